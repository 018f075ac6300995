// Stand-in for Play services' obfuscated protobuf wire format, which no registry here serves;
// hands on to protobuf-javanano's WireFormatNano.
package com.google.android.gms.d.d;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class jg {

    public static final int[] a = WireFormatNano.EMPTY_INT_ARRAY;

    private jg() {
    }

    /**
     * How many fields of this tag follow one another, the current one included; the input stays
     * where it was.
     */
    public static int a(it input, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.input, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
