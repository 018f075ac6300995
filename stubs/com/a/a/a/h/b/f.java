// Stand-in for the obfuscated chart library's line data set interface, which no registry here
// serves: what a line chart can draw.
package com.a.a.a.h.b;

import android.graphics.Canvas;
import android.graphics.Matrix;

public interface f {

    /**
     * Draws the set; valueToPixel maps (x index, value) to the canvas.
     */
    void draw(Canvas canvas, Matrix valueToPixel);
}
