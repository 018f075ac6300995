// Stand-in for Play services' obfuscated protobuf message base, which no registry here serves: a
// protobuf-javanano message whose size, parsing and writing are its a() methods.
package com.google.android.gms.d.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class jd extends MessageNano {

    /**
     * The cached size: -1 until computed.
     */
    protected int n = -1;

    protected abstract int a();

    public abstract jd a(it input);

    public abstract void a(iu output) throws eo.c, iv;

    @Override
    protected int computeSerializedSize() {
        return a();
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        try {
            return a(new it(input));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        a(new iu(output));
    }
}
