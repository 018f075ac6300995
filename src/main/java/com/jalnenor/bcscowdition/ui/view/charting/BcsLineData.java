/*
 * Holds the x labels, fixed at construction, beside line data and band data that stay null until
 * set; BCSCombinedChart reads all three when drawing and hit testing.
 */
package com.jalnenor.bcscowdition.ui.view.charting;

import com.a.a.a.e.m;
import com.a.a.a.e.n;

import java.util.List;

/**
 * What BCSCombinedChart shows: line data sets drawn over bands, along one set of x labels.
 */
public class BcsLineData {

    private final List<String> xVals;
    private m lineData;
    private BcsChartData rangeData;

    public BcsLineData(List<String> xVals) {
        this.xVals = xVals;
    }

    public void setLineData(m lineData) {
        this.lineData = lineData;
    }

    public void setRangeData(BcsChartData rangeData) {
        this.rangeData = rangeData;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public m getLineData() {
        return lineData;
    }

    public BcsChartData getRangeData() {
        return rangeData;
    }

    /**
     * The index of a line data set, as a highlight names it; -1 when it is not one of them.
     */
    public int a(n dataSet) {
        // indexOf compares with equals and returns the first match; -1 also comes back while no
        // line data is set.
        return lineData == null ? -1 : lineData.getDataSets().indexOf(dataSet);
    }
}
