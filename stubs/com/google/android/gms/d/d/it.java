// Stand-in for Play services' obfuscated protobuf input, which no registry here serves: hands each
// read on to protobuf-javanano's CodedInputByteBufferNano. A read error comes out unchecked.
package com.google.android.gms.d.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class it {

    final CodedInputByteBufferNano input;

    it(CodedInputByteBufferNano input) {
        this.input = input;
    }

    /**
     * The next tag, or 0 at the end.
     */
    public int a() {
        try {
            return input.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String c() {
        try {
            return input.readString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int d() {
        try {
            return input.readInt32();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads a length-delimited message into message.
     */
    public void a(jd message) {
        try {
            input.readMessage(message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Limits reading to the next length bytes; returns the limit before.
     */
    public int c(int length) {
        try {
            return input.pushLimit(length);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void d(int oldLimit) {
        input.popLimit(oldLimit);
    }

    public int i() {
        return input.getPosition();
    }

    public int h() {
        return input.getBytesUntilLimit();
    }

    public void e(int position) {
        input.rewindToPosition(position);
    }

    /**
     * Skips the field of this tag; false for an end-group tag.
     */
    boolean b(int tag) {
        try {
            return input.skipField(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    byte[] a(int offset, int length) {
        return input.getData(offset, length);
    }
}
