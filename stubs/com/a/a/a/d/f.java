// Stand-in for the obfuscated chart library's x axis, which no registry here serves: keeps its
// settings and limit lines.
package com.a.a.a.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the x axis settings it is given and appends each limit line in call order, with no check
 * for duplicates or null.
 */
public class f {

    public enum a {
        BOTTOM
    }

    private a position = a.BOTTOM;
    private boolean drawGridLines = true;
    private boolean limitLinesBehindData;
    private boolean drawAxisLine = true;
    private float textSize = 10f;
    private boolean drawLabels = true;
    private final List<d> limitLines = new ArrayList<>();

    public void a(a position) {
        this.position = position;
    }

    public void a(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void e(boolean limitLinesBehindData) {
        this.limitLinesBehindData = limitLinesBehindData;
    }

    public void b(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void b(float textSize) {
        this.textSize = textSize;
    }

    public void c(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void a(d limitLine) {
        limitLines.add(limitLine);
    }



    public boolean isLimitLinesBehindData() {
        return limitLinesBehindData;
    }




    public List<d> getLimitLines() {
        return limitLines;
    }
}
