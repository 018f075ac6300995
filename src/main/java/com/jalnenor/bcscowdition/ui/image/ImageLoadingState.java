/*
 * Reports whether pausing image loading during flings is turned off, by checking the platform
 * version.
 */
package com.jalnenor.bcscowdition.ui.image;

import android.os.Build;

/**
 * Whether image loading may be paused while a list flings.
 */
public class ImageLoadingState {

    /**
     * From Honeycomb on, decoding keeps up with a fling, so loading is not paused.
     */
    public static boolean isPauseDisabled() {
        // True on API level 11 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
