// Stand-in for the obfuscated chart library's line data, which no registry here serves: the x
// labels and the line data sets drawn over them.
package com.a.a.a.e;

import com.a.a.a.h.b.f;

import java.util.List;

public class m {

    private final List<String> xVals;
    private final List<f> dataSets;

    public m(List<String> xVals, List<f> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<f> getDataSets() {
        return dataSets;
    }
}
