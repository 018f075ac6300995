// Stand-in for the obfuscated chart library's gesture kinds, which no registry here serves.
package com.a.a.a.i.b;

public enum a {
    DRAG, SINGLE_TAP
}
