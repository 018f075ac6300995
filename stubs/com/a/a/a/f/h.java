// Stand-in for the obfuscated chart library's y axis value formatter, which no registry here
// serves.
package com.a.a.a.f;

import com.a.a.a.d.g;

public interface h {

    String a(float value, g axis);
}
