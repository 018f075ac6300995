/*
 * Checks that ImageLoader decodes a picture file into an ImageView at a reduced size and writes it
 * to its disk cache, and that BitmapScaler scales, mirrors and overlays pixels. Native graphics
 * mode makes pixel reads and PNG encoding real, so the colours of split test bitmaps show where
 * each half ended up. halves builds every input with a known left and right colour.
 */
package com.jalnenor.bcscowdition.ui.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.jalnenor.bcscowdition.Wait;
import com.jalnenor.bcscowdition.util.BitmapScaler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * Columns with x below width / 2 get left, and the rest get right. For width 2, column 0 is
     * left and column 1 is right. For an odd width, the middle column goes right.
     */
    private static Bitmap halves(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        return bitmap;
    }

    @Test
    public void loadsAPictureFileIntoAnImageViewScaledDownToItsSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "cow.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            halves(400, 300, Color.RED, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageCacheConfig.ImageCache config = new ImageCacheConfig.ImageCache(activity, "thumbnails");
        // With this loader, the test expects the 400 by 300 picture to arrive at 200 by 150, each
        // side halved and the aspect kept.
        ImageLoader loader = new ImageLoader(activity, 100);
        loader.addImageCache(activity.getSupportFragmentManager(), config);
        final ImageView view = new ImageView(activity);
        final boolean[] loaded = new boolean[1];
        // The callback runs off the test thread, so its result is passed out through a one-element
        // array that the wait polls.
        loader.loadImage(file.getPath(), view, success -> loaded[0] = success);
        Wait.until(() -> loaded[0]);

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(150, shown.getHeight());
        // At x 10 and x 190 of a 200-wide bitmap, both halves must still sit on their own sides
        // after scaling.
        assertEquals(Color.RED, shown.getPixel(10, 10));
        assertEquals(Color.BLUE, shown.getPixel(190, 10));

        loader.flushCache();
        // After the flush, the cache folder holds exactly one file, for the one picture loaded.
        assertEquals(1, config.cacheFolder.list().length);
    }

    @Test
    public void scalesFlipsAndOverlaysPixels() {
        Bitmap source = halves(2, 2, Color.RED, Color.BLUE);
        Bitmap scaled = BitmapScaler.scale(source, 8, 4);
        // Scaling to the same 2 by 2 size still returns a new bitmap instead of the source.
        assertNotSame(source, BitmapScaler.scale(source, 2, 2));
        assertEquals(8, scaled.getWidth());
        assertEquals(Color.RED, scaled.getPixel(0, 0));
        // In the 8 by 4 result, the top-left corner is still red and the bottom-right corner is
        // still blue.
        assertEquals(Color.BLUE, scaled.getPixel(7, 3));

        Bitmap flipped = BitmapScaler.flip(source);
        // Blue moving to x 0 and red to x 1 means the flip mirrors left to right.
        assertEquals(Color.BLUE, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(1, 1));

        Bitmap top = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap overlaid = BitmapScaler.overlay(halves(4, 4, Color.RED, Color.RED), halves(2, 2, Color.TRANSPARENT, Color.GREEN));
        assertEquals(Color.RED, overlaid.getPixel(0, 0));
        // A 2 by 2 top drawn at the origin would not reach pixel (3, 3), so green there means the
        // top covers the base's far corner. Its transparent left half leaves the red base showing
        // at (0, 0).
        assertEquals(Color.GREEN, overlaid.getPixel(3, 3));
        // A fresh 1 by 1 top leaves the base pixel unchanged.
        assertEquals(Color.RED, BitmapScaler.overlay(source, top).getPixel(0, 0));
    }
}
