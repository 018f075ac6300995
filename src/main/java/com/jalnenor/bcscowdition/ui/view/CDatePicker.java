/*
 * A DatePicker whose spinners keep their drags inside a scrolling parent.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.DatePicker;

/**
 * A DatePicker that keeps its drags when it sits in a scrolling dialog, so its spinners turn
 * instead of the dialog scrolling.
 */
public class CDatePicker extends DatePicker {

	public CDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Asked again at every ACTION_DOWN, since a ViewGroup clears this request when a gesture
		// starts or ends.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The picker still handles the event itself as usual.
		return super.onInterceptTouchEvent(event);
	}
}
