// Stand-in for Play services' obfuscated result callback, which no registry here serves.
package com.google.android.gms.common.api;

public interface j<R> {

    void a(R result);
}
