/*
 * Supplies ImageWorker's decode step: each requested key is treated as a file path and decoded
 * with power-of-two subsampling toward the target size, on the worker's background threads.
 */
package com.jalnenor.bcscowdition.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads picture files scaled down to the size it was made with, or the size set later.
 */
public class ImageLoader extends ImageWorker {

    /**
     * When either side is 0 or less, subsampling is turned off and images decode at full size.
     */
    private int width;
    private int height;

    public ImageLoader(Context context, int size) {
        super(context);
        // The size starts square.
        setSize(size, size);
    }

    /**
     * Only decodes that start after the call use the new size.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap processBitmap(String path) {
        return decodeBitmap(path, width, height, null);
    }

    /**
     * Decodes the file with the largest power-of-two subsampling that keeps both sides at least
     * the requested size, e.g. 2000x1500 for 400x300 samples by 4 to 500x375. Returns null when the
     * file cannot be decoded. The caller owns the bitmap, so no cache lends one: cache is not read.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight, ImageCache cache) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Integer division: 400x300 asked of a 400x300 file stops at once, 400/2 = 200 being below
        // 400, so sampling stays 1.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // An unreadable file makes this second decode return null as well.
        return BitmapFactory.decodeFile(path, options);
    }
}
