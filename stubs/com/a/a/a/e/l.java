// Stand-in for the obfuscated chart library's entry, which no registry here serves: a value at an
// x index, with optional data of the caller's.
package com.a.a.a.e;

public class l {

    private final float val;
    private final int xIndex;
    private final Object data;

    public l(float val, int xIndex) {
        this(val, xIndex, null);
    }

    public l(float val, int xIndex, Object data) {
        this.val = val;
        this.xIndex = xIndex;
        this.data = data;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public Object getData() {
        return data;
    }
}
