// Stand-in for the obfuscated chart library's y axis, which no registry here serves: keeps its
// range, label count, formatter and settings.
package com.a.a.a.d;

import com.a.a.a.f.h;

public class g {

    private float min = 0f;
    private float max = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private float textSize = 10f;
    private float spaceTop = 10f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean enabled = true;
    private h valueFormatter;

    public void d(float min) {
        this.min = min;
    }

    public void e(float max) {
        this.max = max;
    }

    /**
     * With force, exactly count labels are spread evenly from min to max.
     */
    public void a(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Space above the highest label, in percent of the range.
     */
    public void f(float spaceTop) {
        this.spaceTop = spaceTop;
    }

    public void e(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void b(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void d(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(h valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getLabelCount() {
        return labelCount;
    }


    public float getTextSize() {
        return textSize;
    }


    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The formatter's text for value, or the plain number without one.
     */
    public String format(float value) {
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.a(value, this);
    }
}
