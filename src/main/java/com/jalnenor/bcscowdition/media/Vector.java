package com.jalnenor.bcscowdition.media;

import android.graphics.Point;

/**
 * Vector representation using points.
 */
public class Vector extends Point {
    /**
     * Integer 2D vector, with x and y taken from android.graphics.Point.
     */
    public Vector(int x, int y) {
        super(x, y);
    }
}
