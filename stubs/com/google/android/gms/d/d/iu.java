// Stand-in for Play services' obfuscated protobuf output, which no registry here serves: hands
// each write and size on to protobuf-javanano's CodedOutputByteBufferNano.
package com.google.android.gms.d.d;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class iu {

    private final CodedOutputByteBufferNano output;

    iu(CodedOutputByteBufferNano output) {
        this.output = output;
    }

    /**
     * Size of an int32 value without its tag.
     */
    public static int a(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int b(int field, jd message) {
        return CodedOutputByteBufferNano.computeMessageSize(field, message);
    }

    public void a(int field, int value) throws eo.c, iv {
        try {
            output.writeInt32(field, value);
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public void a(int field, String value) throws eo.c, iv {
        try {
            output.writeString(field, value);
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public void a(int field, jd message) throws eo.c, iv {
        try {
            output.writeMessage(field, message);
        } catch (IOException e) {
            throw failure(e);
        }
    }

    void a(byte[] raw) throws eo.c, iv {
        try {
            output.writeRawBytes(raw);
        } catch (IOException e) {
            throw failure(e);
        }
    }

    private static eo.c failure(IOException e) throws iv {
        if (e instanceof CodedOutputByteBufferNano.OutOfSpaceException) {
            throw new iv(e);
        }
        return new eo.c(e);
    }
}
