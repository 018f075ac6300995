/*
 * Each helper draws its input onto a new bitmap, through a Canvas for resizing and layering or
 * through Bitmap.createBitmap with a mirror matrix.
 */
package com.jalnenor.bcscowdition.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Each method returns a new bitmap and leaves its input as it was, so callers may recycle the
 * input afterwards. A null input gives null.
 */
public class BitmapScaler {

    public static Bitmap scale(Bitmap source, int width, int height) {
        // Zero or negative sizes give null too, as createBitmap rejects them.
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A null source rectangle takes the whole bitmap, which is stretched to fill the target
        // without keeping its shape, so 200 × 100 into 100 × 100 halves only the width; the filter
        // flag smooths the resampling.
        new Canvas(result).drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Mirrors the bitmap left to right.
     */
    public static Bitmap flip(Bitmap source) {
        if (source == null) {
            return null;
        }
        Matrix mirror = new Matrix();
        // Scaling x by −1 mirrors across x = 0; createBitmap moves the result back into view, so
        // the output keeps the source's size.
        mirror.preScale(-1, 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), mirror, true);
    }

    /**
     * Draws top over base, stretched to base's size.
     */
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        if (base == null) {
            return null;
        }
        // The copy is made mutable because a Canvas can draw only into a mutable bitmap; a null
        // top returns the copy unchanged.
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        if (top != null) {
            new Canvas(result).drawBitmap(top, null, new Rect(0, 0, base.getWidth(), base.getHeight()), null);
        }
        return result;
    }
}
