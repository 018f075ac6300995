/*
 * Mutable, serializable integer x/y position shared by the drawing views and markers.
 */
package com.jalnenor.bcscowdition.ui.drawing;

import java.io.Serializable;

public class Point2 implements Serializable {
    public int x = 0;
    public int y = 0;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
