/*
 * Wraps the legacy android.hardware.Camera API around one camera opened in the constructor, which
 * checks for the camera feature, opens the camera, marks the helper enabled and requests auto
 * flash and auto focus. Later calls resize pictures, focus on an area, take pictures and build a
 * CameraPreview that shares the same Camera. release() frees the camera. createPreview must run
 * before setFocusArea, which reads the preview's ready flag.
 */
package com.jalnenor.bcscowdition.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CameraHelper {
    
    private static String TAG = "b";
    private Camera camera;
    private CameraPreview preview;
    private float aspectRatio;
    /**
     * True once a camera has opened, even if setting the initial parameters then failed.
     */
    private boolean enabled = false;
    private Context context;
    
    public CameraHelper(Context context) {
    
        this.context = context;
        
        if (!hasCamera(context)) {
            return;
        }
        
        camera = openCamera();
        if (null == camera) {
            Log.d(TAG, "Could not start camera.");
            return;
        }
        this.enabled = true;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.d(TAG, "Could not set camera parameters");
        }
        // Stays 0 when the constructor returned early.
        this.aspectRatio = 4f / 3f;
    }

    public static Camera openCamera() {
    
        Camera c = null;

        try {
            // Camera.open() opens the first back-facing camera; any failure is logged and turned
            // into null.
            c = Camera.open();
        } catch (Exception e) {
            Log.d(TAG, "Camera is not available" + e.getMessage());
            c = null;
        }
        
        return c;
    }

    /**
     * Keeps the sizes whose float width/height equals wantedRatio exactly: 640x480 gives the same
     * float as 4f/3f and is kept, while 1280x720 is not. A null list yields an empty list.
     */
    public static List<Camera.Size> filterSizesByAspect(float wantedRatio, List<Camera.Size> sizes) {
        List<Camera.Size> filteredSizes = new ArrayList<Camera.Size>();

        if (sizes != null) {
            for (Camera.Size size : sizes) {
                float ratio = (float)size.width / (float)size.height;
                if (ratio == wantedRatio) {
                    filteredSizes.add(size);
                }
            }
        }

        return filteredSizes;
    }

    public static boolean hasBackCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return true;
            }
        }
        return false;
    }
    
    public void setPictureWidth(int maxWidth) {

        if (camera == null) {
            return;
        }
        
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = filterSizesByAspect(aspectRatio, parameters.getSupportedPictureSizes());
        Camera.Size bestSize = null;
        // The first 4:3 size is taken as it is; a later size replaces it only if its width is
        // closer to maxWidth and not below it. With maxWidth 1000 and widths 640, 1024 and 2048,
        // 640 is taken first, 1024 replaces it and 2048 does not.
        for (Camera.Size size : sizes) {
            if (bestSize == null) {
                bestSize = size;
                continue;
            }
            int diff = Math.abs(size.width - maxWidth);
            int bestDiff = Math.abs(bestSize.width - maxWidth);
            if (diff < bestDiff && size.width >= maxWidth) {
                bestSize = size;
            }
        }
        
        if (bestSize != null) {
            parameters.setPictureSize(bestSize.width, bestSize.height);
            camera.setParameters(parameters);
        }
    }

    public void setFocusArea(Rect focusRect) {

        if (camera == null || !preview.isReady()) {
            Log.d(TAG, "Could not set autofocus");
            return;
        }

        List<Camera.Area> focusList = new ArrayList<Camera.Area>();
        // 1000 is the highest weight the Camera API accepts; this one area drives both focus and
        // metering.
        Camera.Area focusArea = new Camera.Area(focusRect, 1000);
        focusList.add(focusArea);

        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusAreas(focusList);
        parameters.setMeteringAreas(focusList);

        try {

            camera.setParameters(parameters);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });

        } catch (RuntimeException e) {
            Log.d(TAG, "Could not set camera parameters or focus");
        }
    }

    public boolean hasCamera(Context context) {
        // A null context counts as no camera.
        if (context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }
    
    public boolean takePicture(Camera.PictureCallback pictureCallback) {
        try {
            if (null == camera) {
                Log.e(TAG, "Could not take a picture, camera is null.");
            } else {
                // True means the capture has started. The JPEG arrives later in pictureCallback;
                // the shutter and raw callbacks are not used.
                camera.takePicture(null, null, pictureCallback);
                return true;
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "Could not take a picture.", ex);
        }
        return false;
    }
    
    public CameraPreview createPreview() {
        Log.d(TAG, "create Camera Preview");
        if (camera == null) {
            return null;
        }
        preview = new CameraPreview(this.context);
        preview.setCamera(camera);
        return preview;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void release() {
    
        if (camera != null) {
            camera.release();
            // After release, the null checks in takePicture, createPreview, setPictureWidth and
            // setFocusArea make them return early.
            camera = null;
        }
    }
    
    public void startPreview() {
        camera.startPreview();
    }
}
