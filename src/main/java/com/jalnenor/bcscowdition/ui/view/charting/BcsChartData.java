/*
 * Passes the x labels and a new list holding the band groups to m's constructor.
 */
package com.jalnenor.bcscowdition.ui.view.charting;

import com.a.a.a.e.m;
import com.a.a.a.h.b.f;

import java.util.ArrayList;
import java.util.List;

/**
 * The bands of a chart over its x labels.
 */
public class BcsChartData extends m {

    public BcsChartData(List<String> xVals, List<ChartEntryGroup> groups) {
        super(xVals, new ArrayList<f>(groups));
    }
}
