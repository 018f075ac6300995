/*
 * Builds StartActivity with Robolectric, renders its decor view with native graphics into a bitmap
 * of the same size and saves it as a PNG.
 */
package com.jalnenor.bcscowdition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalnenor.bcscowdition.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric and writes what its first screen shows to target/screen.png.
 * Its name keeps it out of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume until it is visible, so the
        // decor view is attached before it is drawn.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Wait.until(() -> true);
        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so this relies on the decor view
        // having a size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory has to exist; try-with-resources closes the file even when
        // compressing fails, and PNG ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
