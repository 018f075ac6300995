/*
 * Walks a view tree depth first, detaching background callbacks and clearing image drawables, then
 * empties each ViewGroup after its children have been cleaned.
 */
package com.jalnenor.bcscowdition.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets go of a destroyed view tree's images and children so that their memory can be freed.
 */
public class ViewCleaner {

    public static void clean(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Without a callback the drawable no longer refers back to this view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        // An AdapterView's children belong to its adapter and cannot be removed this way.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            // Children are cleaned before removeAllViews, since afterwards the group has none left
            // to walk; an AdapterView's children are not visited either.
            for (int i = 0; i < group.getChildCount(); i++) {
                clean(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
