/*
 * SurfaceView that shows the live preview of a Camera handed in through setCamera, as
 * CameraHelper.createPreview does. It registers itself as its holder's callback, so the surface
 * lifecycle drives it. surfaceCreated binds the camera to the holder and starts the preview.
 * surfaceChanged stops the preview, picks the largest 4:3 preview size that fits the new surface,
 * widens the view to that ratio and restarts the preview. surfaceDestroyed clears the ready flag.
 * The camera is never released here.
 */
package com.jalnenor.bcscowdition.media;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    
    // SurfaceHolder
    private SurfaceHolder holder;
    
    // Our Camera.
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * True only after surfaceCreated has bound the camera and started the preview; setFocusArea in
     * CameraHelper checks it.
     */
    private boolean ready = false;
    private final static String TAG = "c";
    
    public CameraPreview(Context context) {

        super(context);
        
        initHolder();
    }
    
    private Camera.Size findPreviewSize(int maxWidth, int maxHeight) {
        Camera.Size previewSize = null;
    
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();

        // 1.3333334f is 4f/3f as a float, so only 4:3 sizes survive.
        sizes = CameraHelper.filterSizesByAspect(1.3333334f, sizes);
        for (Camera.Size size : sizes) {
            // For a 1000x720 surface, 1280x960 is skipped as too tall, 960x720 and 640x480 fit,
            // and 960x720 wins by area. The result is null when no 4:3 size fits.
            if (size.width > maxWidth || size.height > maxHeight) {
                continue;
            }
        
            if (previewSize == null) {
                previewSize = size;
                continue;
            }
        
            int area = size.width * size.height;
            int bestArea = previewSize.width * previewSize.height;
        
            if (area > bestArea) {
                previewSize = size;
            }
        }
        return previewSize;
    }
    
    private void initHolder() {
    
        // SurfaceHolder Callback
        holder = this.getHolder();
        holder.addCallback(this);
    }
    
    public boolean isReady() {
        return ready;
    }
    
    public int getFrameHeight() {
        // Returns the height that surfaceChanged last stored in the layout params.
        return this.getLayoutParams().height;
    }
    
    public Camera.Size getPreviewSize() {
        return this.previewSize;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // If something went wrong, just leave
        if (holder.getSurface() == null || camera == null) {
            return;
        }
        
        // Reset to perform proper resizing.
        try {
            // The preview is stopped before its size changes; an exception here is ignored so the
            // resizing goes on.
            camera.stopPreview();
        } catch (Exception e) {
            // ignored
        }
        
        // Now set up our preview with the new dimensions
        Camera.Parameters parameters = camera.getParameters();
        previewSize = findPreviewSize(width, height);

        if (previewSize != null) {

            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(0);

            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.height = height;
            float previewFactor = (float) previewSize.width / (float) previewSize.height; // determine frame dimensions according to preview size
            // Height follows the surface and width follows the preview ratio, so a 960x720 preview
            // on a 720-high surface gives a width of 960.
            params.width = (int) (previewFactor * params.height);
            this.setLayoutParams(params);

            try {
                camera.startPreview();
            } catch (Exception e) {
                Log.d(TAG, "Error starting camera preview: " + e.getMessage());
            }
        }
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                ready = true;
            } else {
                ready = false;
            }
        } catch (IOException e) {
            Log.d("CAMACTIVITY", "Error setting camera preview: " + e.getMessage());
            ready = false;
        }
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        ready = false;
    }
}
