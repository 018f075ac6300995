// Stand-in for Play services' obfuscated extendable protobuf message, which no registry here
// serves: keeps the fields a message does not know as unknown fields and writes them back.
// A message without fields of its own keeps all it reads this way.
package com.google.android.gms.d.d;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ix<M extends ix<M>> extends jd {

    /**
     * The unknown fields, or null while there are none.
     */
    protected UnknownFields m;

    @Override
    protected int a() {
        return m == null ? 0 : m.size();
    }

    @Override
    public void a(iu output) throws eo.c, iv {
        if (m != null) {
            for (byte[] field : m.fields) {
                output.a(field);
            }
        }
    }

    /**
     * Keeps every field read as an unknown field; messages that know fields read them instead.
     */
    @Override
    public jd a(it input) {
        while (true) {
            int tag = input.a();
            if (tag == 0 || !a(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Messages without fields of their own are equal when their unknown fields are.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        UnknownFields otherFields = ((ix<?>) other).m;
        return (m == null || m.b()) ? otherFields == null || otherFields.b() : m.equals(otherFields);
    }

    @Override
    public int hashCode() {
        return m == null || m.b() ? 0 : m.hashCode();
    }

    /**
     * Keeps the field of this tag as it was read; false for an end-group tag.
     */
    protected boolean a(it input, int tag) {
        int start = input.i() - CodedOutputByteBufferNano.computeRawVarint32Size(tag);
        if (!input.b(tag)) {
            return false;
        }
        if (m == null) {
            m = new UnknownFields();
        }
        m.fields.add(input.a(start, input.i() - start));
        return true;
    }

    /**
     * Each unknown field's bytes, its tag included.
     */
    public static final class UnknownFields {
        final List<byte[]> fields = new ArrayList<>();

        int size() {
            int size = 0;
            for (byte[] field : fields) {
                size += field.length;
            }
            return size;
        }

        /**
         * Whether there are none.
         */
        public boolean b() {
            return fields.isEmpty();
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof UnknownFields) || ((UnknownFields) other).fields.size() != fields.size()) {
                return false;
            }
            for (int i = 0; i < fields.size(); i++) {
                if (!Arrays.equals(fields.get(i), ((UnknownFields) other).fields.get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 0;
            for (byte[] field : fields) {
                hash = hash * 31 + Arrays.hashCode(field);
            }
            return hash;
        }
    }
}
