// Stand-in for Play services' obfuscated protobuf errors, which no registry here serves.
package com.google.android.gms.d.d;

import java.io.IOException;

public final class eo {

    private eo() {
    }

    /**
     * A message could not be written.
     */
    public static class c extends IOException {

        c(Throwable cause) {
            super(cause);
        }
    }
}
