/*
 * Exposes horizontal position as a fraction of the view's own width, so with a width of 400 a
 * fraction of 0.5 means x = 200.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

	Integer cachedWidth = null;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public float getTranslationX() {
		return super.getTranslationX();
	}

	public float getXFraction() {
		// The first nonzero width is kept and reused, even if the view is resized later.
		if (cachedWidth == null || cachedWidth == 0) {
			cachedWidth = getWidth();
		}

		if (cachedWidth == 0)
			return 0;

		return getX() / cachedWidth;
	}

	@Override
	public void setTranslationX(float x) {
		super.setTranslationX(x);
	}

	public void setXFraction(float xFraction) {
		if (cachedWidth == null || cachedWidth == 0) {
			cachedWidth = getWidth();
		}

		// Before the view has a width, it is placed at x = -9999 instead.
		setX((cachedWidth > 0) ? (xFraction * cachedWidth) : -9999.0f);
	}
}
