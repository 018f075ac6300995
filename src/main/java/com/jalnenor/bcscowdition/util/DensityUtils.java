/*
 * Converts dp to pixels with the system screen density, dropping fractions, so 10 dp at density
 * 1.5 gives 15.
 */
package com.jalnenor.bcscowdition.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dipToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
