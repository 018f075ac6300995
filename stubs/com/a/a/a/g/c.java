// Stand-in for the obfuscated chart library's highlight, which no registry here serves: the entry
// at an x index in one data set.
package com.a.a.a.g;

public class c {

    private final int xIndex;
    private final int dataSetIndex;

    public c(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
