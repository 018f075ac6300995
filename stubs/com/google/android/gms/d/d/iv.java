// Stand-in for Play services' obfuscated protobuf out-of-space error, which no registry here
// serves: the output buffer was too small for the message.
package com.google.android.gms.d.d;

import java.io.IOException;

public class iv extends IOException {

    iv(Throwable cause) {
        super(cause);
    }
}
