/*
 * Serializable pairing of a point with a scale and an offset; the one-argument constructor leaves
 * scale 1 and offset 0.
 */
package com.jalnenor.bcscowdition.ui.drawing;

import java.io.Serializable;

public class PointTransform implements Serializable {
    public Point2 point;
    public float scale = 1.0f;
    public float offset = 0;

    public PointTransform(Point2 point) {
        this.point = point;
    }

    public PointTransform(Point2 point, float scale, float offset) {
        this.point = point;
        this.offset = offset;
        this.scale = scale;
    }
}
