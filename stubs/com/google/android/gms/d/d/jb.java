// Stand-in for Play services' obfuscated protobuf helpers, which no registry here serves; hands on
// to protobuf-javanano's InternalNano.
package com.google.android.gms.d.d;

import com.google.protobuf.nano.InternalNano;

public final class jb {

    /**
     * Guards the lazy creation of the shared empty arrays.
     */
    public static final Object b = InternalNano.LAZY_INIT_LOCK;

    private jb() {
    }

    /**
     * Null and empty arrays count as equal.
     */
    public static boolean a(int[] first, int[] second) {
        return InternalNano.equals(first, second);
    }

    public static int a(int[] values) {
        return InternalNano.hashCode(values);
    }
}
