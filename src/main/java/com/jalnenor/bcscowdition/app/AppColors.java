/*
 * Shared color ints; the primary one is built with alpha 254 of 255.
 */
package com.jalnenor.bcscowdition.app;

import android.graphics.Color;

public class AppColors {

    public static final int colorPrimary = Color.argb(254, 204, 0, 106);
    public static final int  colorGray = Color.rgb(155,156,158);

}
