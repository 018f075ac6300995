package com.jalnenor.bcscowdition.ui.drawing;

/**
 * A listener for changes of a view.
 */
public interface ChangeListener {
    /**
     * Called when the view changed, e.g. point X, Y.
     */
    void onChanged();
}
