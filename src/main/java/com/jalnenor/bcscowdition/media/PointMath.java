/*
 * Component-wise addition, subtraction and scaling of Point2 values, each returning a new Point2.
 */
package com.jalnenor.bcscowdition.media;

import com.jalnenor.bcscowdition.ui.drawing.Point2;

/**
 * Math utils for points and vectors.
 */

public class PointMath {
    public static Point2 add(Point2 p, Point2 q) {
        return new Point2(p.x + q.x, p.y + q.y);
    }

    public static Point2 scale(Point2 p, float scalar) {
        // The cast truncates toward zero, so (3, -3) scaled by 0.5 gives (1, -1).
        return new Point2((int)(p.x * scalar), (int)(p.y * scalar));
    }


    public static Point2 subtract(Point2 p, Point2 q) {
        return new Point2(p.x - q.x, p.y - q.y);
    }
}
