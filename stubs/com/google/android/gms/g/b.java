// Stand-in for Tag Manager's obfuscated container holder, which no registry here serves: holds
// the default container the app ships and whether it could be read.
package com.google.android.gms.g;

public class b {

    private final String container;

    b(String container) {
        this.container = container;
    }

    /**
     * The load status; this stand-in keeps it in the holder itself.
     */
    public b b() {
        return this;
    }

    /**
     * Whether the container was read.
     */
    public boolean c() {
        // This is true even for an empty resource, and false only when reading the resource
        // failed.
        return container != null;
    }
}
