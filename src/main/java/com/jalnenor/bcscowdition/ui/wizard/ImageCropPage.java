/*
 * Shows a cropped copy of an image as the page background and finds where that image lands on
 * screen. When layout is ready, a background task builds a cache file name from the crop rectangle
 * and the image file name. If that file is absent, the task decodes, crops and resizes the image,
 * saves it and hands the bitmap to the main-thread handler; otherwise it asks the handler to load
 * the saved file. Once the image is in the view, updateImageBounds measures the displayed
 * rectangle and posts it to setUpView, which subclasses override, and mapX and mapY map crop-space
 * coordinates into it. prepareState restores the image name, crop rectangle and path that this
 * work reads.
 */
package com.jalnenor.bcscowdition.ui.wizard;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenor.bcscowdition.ui.activity.WizardActivity;
import com.jalnenor.bcscowdition.ui.drawing.Point2;
import com.jalnenor.bcscowdition.ui.image.BackgroundTask;
import com.jalnenor.bcscowdition.ui.image.ImageCache;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;
import com.jalnenor.bcscowdition.ui.image.ImageWorker;
import com.jalnenor.bcscowdition.util.BitmapScaler;

import java.io.File;

public class ImageCropPage extends OptionPage {

    private static final String TAG = "c";

    /**
     * Crop rectangle in left, top, right, bottom order. loadCroppedBitmap reads it against a 1000
     * by 750 grid, mapX and mapY use it as their source space, and its four values are part of the
     * cached file name.
     */
    protected Rect cropBounds = new Rect(0, 0, 100, 75);
    protected String imageName = "Image";
    /**
     * Null means there is no image to crop, and onLayoutReady then only measures whatever drawable
     * the view already holds.
     */
    protected String imagePath = null;

    private ImageLoader imageLoader;
    private Handler handler;

    /**
     * Hook that receives the on-screen rectangle of the displayed image; updateImageBounds posts
     * it, so it runs on the handler's thread.
     */
    protected void setUpView(Rect bounds) {

    }

    /**
     * Takes the position of rawX across the crop rectangle's width as a fraction and places it at
     * the same fraction of bounds. Example: crop left 0 and width 100, bounds left 20 and width
     * 400, rawX 50 gives 0.5, so 20 + 200 = 220.
     */
    protected int mapX(Rect bounds, float rawX) {
        float rawWidth = this.cropBounds.width();
        float x = (rawX - this.cropBounds.left) / rawWidth;
        float matchWidth = bounds.width();
        int newX = (int) (bounds.left + (matchWidth * x));
        return newX;
    }

    /**
     * Same mapping as mapX along the vertical axis, using the crop rectangle's top and height.
     */
    protected int mapY(Rect bounds, float rawY) {
        float rawHeight = this.cropBounds.height();
        float y = (rawY - this.cropBounds.top) / rawHeight;
        float matchHeight = bounds.height();
        int newY = (int) (bounds.top + (matchHeight * y));
        return newY;
    }

    protected Point2 scalePoint(Point2 raw, Rect bounds) {
        Point2 newPoint = null;

        int newX = mapX(bounds, raw.x);
        int newY = mapY(bounds, raw.y);
        newPoint = new Point2(newX, newY);

        return newPoint;
    }

    /**
     * Returns null when there are no crop bounds or the decode fails. The crop edges are read as
     * parts of a 1000 by 750 grid and scaled to the decoded size. Example: an 800 by 600 decode
     * with crop 250, 0, 750, 750 starts at x 200 and y 0 and cuts 400 by 600 before it is scaled
     * to the requested size.
     */
    public Bitmap loadCroppedBitmap(String path, Rect cropBounds, int resizeWidth, int resizeHeight) {
        Bitmap decoded = ImageLoader.decodeBitmap(path, resizeWidth, resizeHeight, null);
        if (cropBounds == null || decoded == null) {
            return null;
        }

        final int boundWidth = cropBounds.right - cropBounds.left;
        final int boundHeight = cropBounds.bottom - cropBounds.top;

        final int cutWidth = (int) (decoded.getWidth() * (boundWidth / 1000f));
        final int cutHeight = (int) (decoded.getHeight() * (boundHeight / 750f));

        Bitmap bitmapCrop = Bitmap.createBitmap(
                decoded, (int) (decoded.getWidth() * (cropBounds.left / 1000f)),
                (int) (decoded.getHeight() * (cropBounds.top / 750f)),
                cutWidth, cutHeight);
        // A cut of the whole decode is the decode itself, which the scaling below still reads.
        if (bitmapCrop != decoded) {
            decoded.recycle();
        }
        // The crop is scaled to the requested size, and the intermediate crop is then recycled so
        // only the scaled result stays in memory.
        Bitmap resizedBitmap = BitmapScaler.scale(bitmapCrop, resizeWidth, resizeHeight);
        bitmapCrop.recycle();

        return resizedBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.imageLoader = ((WizardActivity) getActivity()).getImageLoader();

        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, so its messages are handled on the main thread: what 1 carries a
        // ready Bitmap and what 2 carries the path of a saved crop.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        // The bounds depend on the drawable that is now in the view, so they are
                        // measured only after the bitmap is set.
                        backgroundImage.setImageBitmap((Bitmap) message.obj);
                        updateImageBounds();
                        break;

                    case 2:
                        // The saved crop loads asynchronously, and the bounds are measured in the
                        // callback whether or not the load succeeded.
                        imageLoader.loadImage(message.obj,
                                backgroundImage, new ImageWorker.ImageLoadCallback() {
                                    @Override
                                    public void onLoadFinished(boolean result) {
                                        updateImageBounds();
                                    }
                                });
                }

                return false;
            }
        });

    }

    /**
     * Works out the displayed image rectangle from the view's image matrix and the drawable's
     * intrinsic size. It centres horizontally but takes the top edge from the view. Example: view
     * width 1000, drawable 800 by 600, scale 1 gives a left margin of 100 and a rectangle from 100
     * to 900 wide and 600 tall below the view's top.
     */
    protected void updateImageBounds() {
        new BackgroundTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                float[] values = new float[9];
                backgroundImage.getImageMatrix().getValues(values);

                // extract the scaling factor
                float scaleX = values[Matrix.MSCALE_X];// (1,1) element
                float scaleY = values[Matrix.MSCALE_Y];// (2,2) element

                // get drawable
                Drawable drawable = backgroundImage.getDrawable();
                // With no drawable yet there is nothing to measure, and setUpView is not called.
                if (drawable == null) {
                    return false;
                }
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();

                // calculating the actual dimensions
                int actualWidth = Math.round(drawableWidth * scaleX);
                int actualHeight = Math.round(drawableHeight * scaleY);

                int leftMargin = (backgroundImage.getWidth() - actualWidth) / 2;

                Rect newBounds = new Rect(leftMargin, backgroundImage.getTop(),
                        leftMargin + actualWidth,
                        backgroundImage.getTop() + actualHeight);

                // setUpView changes views, so it runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setUpView(newBounds);
                    }
                });
                return true;
            }
        }.executeOnExecutor(BackgroundTask.EXECUTOR);
    }

    @Override
    protected void onLayoutReady() {
        new BackgroundTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                if (imagePath != null) {
                    File file = new File(imagePath);

                    // Without a disk cache directory no crop is produced and the bounds are not
                    // measured.
                    File cacheDir = ImageCache.getDiskCacheDir(getActivity());
                    if (cacheDir == null) {
                        return null;
                    }
                    String croppedPath = cacheDir + File.separator + "img";
                    File tmpDirectory = new File(croppedPath);

                    if (!tmpDirectory.exists()) {
                        if (!tmpDirectory.mkdirs()) {
                            Log.d(TAG, "Failed to create directory " + tmpDirectory.getPath());
                            return false;
                        }
                    }

                    // The crop values are put in the name in left, right, top, bottom order, so
                    // each crop of one image gets its own file. Example: bounds 0, 0, 100, 75 and
                    // photo.jpg give cropped_0_100_0_75_photo.jpg.
                    croppedPath += File.separator + "cropped_" + cropBounds.left + "_" + cropBounds.right + "_" + cropBounds.top + "_" + cropBounds.bottom + "_" + file.getName();

                    File croppedFile = new File(croppedPath);

                    // The saved crop is reused whenever the name matches; the name holds no view
                    // size.
                    if (!croppedFile.exists()) {

                        // The crop is resized to the background view's current size, which is why
                        // this runs only once layout is ready.
                        Bitmap bitmap = loadCroppedBitmap(imagePath, cropBounds, backgroundImage.getWidth(), backgroundImage.getHeight());
                        // Without an image loader the bitmap is neither saved nor shown.
                        if (bitmap != null && imageLoader != null) {
                            imageLoader.saveBitmap(croppedPath, bitmap);

                            // Views are only touched on the main thread, so the bitmap goes
                            // through the handler.
                            Message msg = handler.obtainMessage(1, bitmap);

                            handler.sendMessage(msg);

                        }

                    } else if (croppedPath != null && !croppedPath.isEmpty() && imageLoader != null) {

                        Message msg = handler.obtainMessage(2, croppedPath);
                        handler.sendMessage(msg);
                    }
                } else {
                    // No path was restored, so only the current drawable's bounds are measured.
                    updateImageBounds();
                }

                return true;
            }
        }.executeOnExecutor(BackgroundTask.EXECUTOR);

        super.onLayoutReady();
    }

    @Override
    public void prepareState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("imageName")) {
                imageName = savedInstanceState.getString("imageName");
            }

            // Only a four-value array is used, in left, top, right, bottom order; arrays of any
            // other length are ignored.
            if (savedInstanceState.containsKey("croppedBound")) {
                int[] bound = savedInstanceState.getIntArray("croppedBound");

                if (bound.length == 4) {
                    cropBounds = new Rect(bound[0], bound[1], bound[2], bound[3]);
                }
            }

            // The path is stored under the image name as the key, so imageName has to be restored
            // first.
            if (savedInstanceState.containsKey(imageName)) {
                imagePath = savedInstanceState.getString(imageName);
            }
        }

        super.prepareState(savedInstanceState);
    }
}
