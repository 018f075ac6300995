// Stand-in for the obfuscated chart library's easing options, which no registry here serves.
package com.a.a.a.a.b;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

public enum b {
    EaseInOutQuart(new AccelerateDecelerateInterpolator());

    private final TimeInterpolator interpolator;

    b(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}
