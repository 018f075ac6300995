// Stand-in for the obfuscated chart library's line data, which no registry here serves: the line
// data sets drawn over the x labels it is given with them.
package com.a.a.a.e;

import com.a.a.a.h.b.f;

import java.util.List;

public class m {

    private final List<f> dataSets;

    public m(List<String> xVals, List<f> dataSets) {
        // The x labels in xVals are dropped in this stub, while the library's line data keeps
        // them.
        this.dataSets = dataSets;
    }

    public List<f> getDataSets() {
        return dataSets;
    }
}
