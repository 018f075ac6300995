/*
 * Draws one round or elliptical marker as a ShapeDrawable: first a fill with the drawable's own
 * paint, then an outline with a separate stroke paint. The bounds are a square centred on the
 * point, and only setPoint recomputes them. Size changes therefore reach the bounds only if they
 * come before setPoint, as in both views' addMarker.
 */
package com.jalnenor.bcscowdition.ui.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

public class PointMarker extends ShapeDrawable {
    private final static String TAG = "a";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point2 point;
    private float scaleY = 1.0f;
    private float rotation;
    private int radius = 10;

    /**
     * A position assigned by the owner: CurveEditView uses the list position, while MarkerView
     * always passes 0.
     */
    private int index;

    public PointMarker(int index) {
        // A shape of its own, as resizing a shared one would resize every marker.
        super(new OvalShape());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        this.index = index;
    }

    public Point2 getPoint() {
        return point;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setFillColor(int color) {
        getPaint().setColor(color);
    }

    public void setPoint(Point2 point) {
        this.point = point;
        updateBounds();
    }

    public int getIndex() {
        return index;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        getShape().resize(radius, radius);
    }

    public Paint getStrokePaint() {
        return paint;
    }

    /**
     * Passes twice its argument to setRadius: setDiameter(10) sets radius 20, which gives 20×20
     * bounds through updateBounds.
     */
    public void setDiameter(int diameter) {
        this.setRadius(diameter * 2);
    }

    public void updateBounds() {
        float r2 = radius / 2.0f;
        setBounds((int) (point.x - r2), (int) (point.y - r2), (int) (point.x + r2), (int) (point.y + r2));
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // The rotation is in degrees; both it and the vertical scale act about the current canvas
        // origin.
        canvas.rotate(rotation);
        canvas.scale(1.0f, scaleY);
        shape.draw(canvas, paint);
        shape.draw(canvas, this.paint);
    }
}
