/*
 * Draws a list of markers that cannot be dragged, each placed, vertically scaled and rotated as
 * given to addMarker. Radius and colour are copied into a marker when it is added, so setRadius
 * and setColor affect only later markers. The size goes through PointMarker.setDiameter, so the
 * default radius 30 gives bounds 60 pixels wide.
 */
package com.jalnenor.bcscowdition.ui.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;

public class MarkerView extends View {
    private static final String TAG = "b";
    private int radius = 30;
    private int color = Color.argb(100, 200, 0, 0);
    private ArrayList<PointMarker> markers = new ArrayList<>();

    public MarkerView(Context context) {
        super(context);
        // Makes sure the framework calls onDraw for this view.
        this.setWillNotDraw(false);
    }

    public void clearMarkers() {
        this.markers.clear();
    }

    public void addMarker(Point2 point, float scaleY, float rotation) {
        PointMarker marker = new PointMarker(0);
        marker.setFillColor(Color.argb(1, 0, 0, 0));
        marker.setDiameter(radius);
        marker.setScaleY(scaleY);
        marker.setRotation(rotation);
        marker.getStrokePaint().setStrokeWidth(10);
        marker.getStrokePaint().setColor(color);
        marker.setPoint(point);
        markers.add(marker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (PointMarker marker : markers) {
            marker.draw(canvas);
        }

        super.onDraw(canvas);
    }

    public void setColor(int lineColor) {
        this.color = lineColor;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
