/*
 * Ties a child of a CoordinatorLayout to any Snackbar layout. Each move of the Snackbar resets the
 * child's vertical offset, and removing the Snackbar animates the child back to its resting place.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moves the view upwards while a Snackbar is shown below it.
 */
public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    public MoveUpwardBehavior() {
    }

    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The child rises by the visible part of the Snackbar. A height of 100 at translation 0
        // gives -100, and translation 60 partway through the slide-in gives -40. Taking the min
        // with 0 keeps the child from ever moving below its resting place.
        float translationY = Math.min(0, ViewCompat.getTranslationY(dependency) - dependency.getHeight());
        ViewCompat.setTranslationY(child, translationY);
        // Returning true tells the parent that the child's position changed.
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        ViewCompat.animate(child).translationY(0).start();
    }
}
