/*
 * Adds an end value beside the start that l keeps as the entry's value, giving RangeDataSet a
 * band's other edge.
 */
package com.jalnenor.bcscowdition.ui.view.charting;

import com.a.a.a.e.l;

/**
 * A band from start to end at one x index; start is the entry's value.
 */
public class RangeEntry extends l {

    private final float end;

    public RangeEntry(float start, float end, int xIndex) {
        super(start, xIndex);
        this.end = end;
    }

    public float getEnd() {
        return end;
    }
}
