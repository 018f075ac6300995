package com.jalnenor.bcscowdition.ui.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that counts how often it is displayed and cached. Once it has been cached
 * and is neither displayed nor cached any more, its bitmap is recycled.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

	/**
	 * Counts may drop below zero if release calls outnumber acquire calls; the recycle check uses
	 * <= 0 for that reason.
	 */
	private int displayRefs = 0;
	private int cacheRefs = 0;
	private boolean cacheUsed;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/**
	 * Called when the drawable is needed on screen.
	 */
	public void setDisplayed(boolean state) {
		synchronized (this) {
			// Update display reference count
			if (state) {
				displayRefs++;
			} else {
				displayRefs--;
			}
		}
		recycleIfUnused();
	}

	/**
	 * Called when the drawable is in the cache
	 */
	public void setCached(boolean state) {
		synchronized (this) {
			if (state) {
				cacheRefs++;
				// Stays true once set, so a drawable that was only ever displayed, never cached,
				// is never recycled.
				cacheUsed = true;
			} else {
				cacheRefs--;
			}
		}
		recycleIfUnused();
	}

	private synchronized boolean isBitmapValid() {
		final Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	private synchronized void recycleIfUnused() {
		// isBitmapValid keeps an already recycled or missing bitmap from being recycled twice.
		if (displayRefs <= 0 && cacheRefs <= 0 && cacheUsed && isBitmapValid()) {
			getBitmap().recycle();
		}
	}

}
