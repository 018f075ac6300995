// Stand-in for the obfuscated chart library's line data set, which no registry here serves: keeps
// its entries and style and draws them as a line with circles.
package com.a.a.a.e;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.a.a.a.h.b.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class n implements f {

    private final List<l> entries;
    private float[] dash;
    private int color = 0xFF000000;
    private int fillColor = 0xFF000000;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private boolean drawCircles = true;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private boolean drawFilled;
    private boolean drawCubic;
    private boolean drawHorizontalHighlight = true;
    private boolean drawVerticalHighlight = true;
    private boolean drawCircleHole = true;

    /**
     * Entries are kept in x order.
     */
    public n(List<? extends l> entries, String label) {
        // The label argument is dropped in this stub, unlike the chart library's data set, which
        // keeps it as the set's name.
        this.entries = new ArrayList<>(entries);
        Collections.sort(this.entries, new Comparator<l>() {
            @Override
            public int compare(l first, l second) {
                return first.getXIndex() - second.getXIndex();
            }
        });
    }

    public void a(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void d(int color) {
        this.color = color;
    }

    public void h(int fillColor) {
        this.fillColor = fillColor;
    }

    public void c(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void a(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void b(float circleHoleRadius) {
        this.circleHoleRadius = circleHoleRadius;
    }

    public void a(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void b(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void c(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void d(boolean drawHorizontalHighlight) {
        this.drawHorizontalHighlight = drawHorizontalHighlight;
    }

    public void e(boolean drawCubic) {
        this.drawCubic = drawCubic;
    }

    public void f(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void g(boolean drawVerticalHighlight) {
        this.drawVerticalHighlight = drawVerticalHighlight;
    }

    public void h(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public List<l> getEntries() {
        return entries;
    }


    public int getFillColor() {
        return fillColor;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public void draw(Canvas canvas, Matrix valueToPixel) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        if (dash != null) {
            paint.setPathEffect(new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
        }
        Path path = new Path();
        for (l entry : entries) {
            if (path.isEmpty()) {
                path.moveTo(entry.getXIndex(), entry.getVal());
            } else {
                path.lineTo(entry.getXIndex(), entry.getVal());
            }
        }
        path.transform(valueToPixel);
        if (lineWidth > 0) {
            canvas.drawPath(path, paint);
        }
        if (!drawCircles) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        for (l entry : entries) {
            float[] point = {entry.getXIndex(), entry.getVal()};
            valueToPixel.mapPoints(point);
            paint.setColor(color);
            canvas.drawCircle(point[0], point[1], circleRadius, paint);
            if (drawCircleHole) {
                paint.setColor(0xFFFFFFFF);
                canvas.drawCircle(point[0], point[1], circleHoleRadius, paint);
            }
        }
    }
}
