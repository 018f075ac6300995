/*
 * Runs a two-step photo capture inside one wizard page: first a back view (mode 0), then a side
 * view (mode 1), each shot from a live camera preview under a silhouette guide. Camera start is
 * debounced. initCamera stamps startTime and posts message 1, InitCameraTask builds the
 * CameraHelper off the UI thread only if that stamp is still current, and message 4 installs the
 * helper and preview on the UI thread. PictureHandler writes each shot to a file, then
 * processCapture releases the camera and either composes or reloads a photo-plus-silhouette
 * overlay for photoView. Next and Back first switch mode inside the page, and imagePaths and mode
 * travel through argument bundles.
 */
package com.jalnenor.bcscowdition.ui.wizard;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.media.CameraHelper;
import com.jalnenor.bcscowdition.media.CameraPreview;
import com.jalnenor.bcscowdition.media.FileUtils;
import com.jalnenor.bcscowdition.media.PathCallback;
import com.jalnenor.bcscowdition.util.BitmapScaler;
import com.jalnenor.bcscowdition.ui.activity.WizardActivity;
import com.jalnenor.bcscowdition.ui.image.ImageCache;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;
import com.jalnenor.bcscowdition.ui.view.CameraButtonsView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class CameraWizardPage extends WizardPageFragment {
    private final static String TAG = "a";

    private CameraPreview cameraPreview;
    private CameraHelper cameraHelper;

    private FrameLayout cameraFrame;
    private ImageView silhouetteView;
    private ImageView photoView;
    private CameraButtonsView buttonsView;

    private Ringtone beep;
    /**
     * Stamp of the latest init or release request; an init task runs only if its stamp still
     * equals this value. Being static, it is shared by all instances of this class.
     */
    private static long startTime;
    private Handler handler;

    /**
     * Indexed by mode: slot 0 is the back photo path, slot 1 the side photo path. An empty string
     * marks live view with no photo yet; null marks a discarded or never-taken photo.
     */
    private String[] imagePaths = new String[2];
    private boolean flipped = false;
    private Camera.PictureCallback pictureCallback;
    private Uri clickSoundUri = Uri.parse("file:///system/media/audio/ui/camera_click.ogg");

    /**
     * Set when a release is asked for before a helper exists, so message 4 can release a helper
     * that arrives late.
     */
    private boolean releaseRequested = false;

    private View.OnTouchListener touchListener;
    private int mode = 0; // 0=back, 1=side

    private ImageLoader imageLoader;

    public CameraWizardPage() {
        sideBarOnRight = false;
        this.titleRes = R.string.wizard_sb_title_camera_page;
    }

    /**
     * Keeps a value inside the -1000..1000 coordinate space that Android camera focus areas use,
     * e.g. 1250 becomes 1000 and -1400 becomes -1000.
     */
    private float clampCoordinate(float value) {
        if (value < -1000) {
            value = -1000;
        } else if (value > 1000) {
            value = 1000;
        }
        return value;
    }

    /**
     * Does nothing when no helper exists, so releaseRequested stays set for a helper still being
     * created. Otherwise the request counts as fulfilled and is cleared.
     */
    private void releaseCamera() {
        if (cameraHelper != null) {
            releaseRequested = false;
            // stop and release camera
            cameraHelper.release();
            cameraHelper = null;
            // remove previous preview from layout
            if (cameraPreview != null && cameraPreview.getParent() != null) {
                ((ViewGroup) cameraPreview.getParent()).removeView(cameraPreview);
                cameraPreview = null;
            }

            Log.d(TAG, "Camera is released");
        }
    }

    /**
     * Builds the overlay name from the current mode's photo file, e.g. photo "IMG_1.jpg" maps to
     * "<disk cache>/img/overlayed_IMG_1.jpg". Returns null when there is no cache dir or the img
     * dir cannot be created.
     */
    private String getOverlayPath() {
        File origFile = new File(imagePaths[mode]);

        File cacheDir = ImageCache.getDiskCacheDir(getActivity());
        if (cacheDir == null) {
            return null;
        }
        final String dirPath = cacheDir + File.separator + "img";
        File overlaysDir = new File(dirPath);
        if (!overlaysDir.exists() && !overlaysDir.mkdirs()) {
            Log.d(TAG, "Failed to create directory " + overlaysDir.getPath());
            return null;
        }

        String overlayPath = overlaysDir + File.separator + "overlayed_" + origFile.getName();

        return overlayPath;
    }

    private void initCamera() {
        if (cameraHelper != null) {
            Log.d(TAG, "Camera already initialized");
            return;
        }

        Log.d(TAG, "start init Camera");

        // The message carries this stamp; any initCamera or requestRelease within the next 150 ms
        // replaces startTime, so the earlier request's task does nothing.
        startTime = (new Date()).getTime();
        handler.sendMessageDelayed(handler.obtainMessage(1, startTime), 150);
    }

    private boolean canInitCamera() {
        boolean result = false;

        // Without an attached activity the power and keyguard services cannot be reached, so init
        // is refused.
        if (getActivity() == null) {
            return result;
        }

        // do not start the camera while the screen is off or locked
        PowerManager pm = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();

        KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguardManager.inKeyguardRestrictedInputMode() && isScreenOn) {
            result = true;
        }

        return result;
    }

    /**
     * Runs on the thread pool because creating the camera can block; it must not touch views, so
     * it only posts the result back.
     */
    private class InitCameraTask extends AsyncTask<Long, Void, Void> {
        protected Void doInBackground(Long... args) {

            // only the most recent init request may create the camera
            if (args[0] == CameraWizardPage.startTime) {
                if (cameraHelper != null) {
                    return null;
                }
                // The helper is handed over even when it is not enabled; the capture button checks
                // isEnabled before shooting.
                CameraHelper helper = new CameraHelper(getActivity());
                if (!helper.isEnabled()) {
                    Log.w(TAG, "Could not initialize camera");
                } else {
                    // Requests a 1500 px wide picture from the camera.
                    final int width = 1500;
                    helper.setPictureWidth(width);
                }
                // The camera is handed to the UI thread, which alone sets, releases and clears
                // cameraHelper; the preview is created and attached there too (message 4).
                handler.sendMessage(handler.obtainMessage(4, helper));
            }
            return null;
        }
    }
    /**
     * Plays the camera beep sound
     */
    private void playBeep() {
        try {
            beep.play();
        }
        catch (Exception e) {
            Log.e(TAG, "Could not play beep sound");
        }
    }
    /**
     * Requests the camera release
     */
    private void requestRelease() {
        // Changing the stamp cancels any pending init. releaseRequested stays true if no helper
        // exists yet, so message 4 releases a helper still on its way.
        startTime = (new Date()).getTime();
        releaseRequested = true;
        releaseCamera();
    }

    /**
     * Reuses an existing helper by restarting its preview, otherwise starts async init. Either way
     * the UI switches to live view at once.
     */
    private void startCamera() {
        releaseRequested = false;
        if (cameraHelper == null) {
            initCamera();
        }
        else {
            cameraHelper.startPreview();
        }
        showLiveView();
    }

    /**
     * Back silhouette for mode 0; for mode 1 the side silhouette, or its mirrored drawable when
     * flipped is set.
     */
    private void updateSilhouette() {
        int res = R.drawable.silhouette_back;
        if (mode == 1) {
            res = flipped ? R.drawable.silhouette_side_flipped : R.drawable.silhouette_side;
        }

        silhouetteView.setImageDrawable(null);
        silhouetteView.setImageDrawable(getResources().getDrawable(res));
    }

    /**
     * Marks the current mode as live with an empty path. Clearing fixedRange makes prepareState,
     * onResume and onAnimationFinished pick the camera rather than a stored photo.
     */
    private void showLiveView() {
        // enable tap-to-focus on the camera frame
        cameraFrame.setOnTouchListener(touchListener);
        imagePaths[mode] = "";
        fixedRange = false;

        titleRes = R.string.wizard_sb_title_camera_page;
        this.setTitleRes(titleRes);
        // Mode 1 of the buttons is the capture layout; the second argument tells it whether the
        // side view (where flipping applies) is shown.
        buttonsView.setMode(1, mode == 1);

        cameraFrame.setVisibility(View.VISIBLE);
        silhouetteView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        photoView.setImageDrawable(null);
    }

    /**
     * Switches the buttons to their photo-review layout (mode 2). Setting fixedRange makes later
     * resumes and layouts show the stored photo instead of starting the camera.
     */
    private void showPhotoView() {
        buttonsView.setMode(2, mode == 1);

        cameraFrame.setVisibility(View.GONE);
        silhouetteView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);

        fixedRange = true;
    }

    /**
     * Runs on a background thread from processCapture. It decodes the photo at the silhouette
     * view's size, scales the silhouette bitmap to that size, mirrors it for flipped side shots,
     * and overlays the two. It recycles the intermediates, saves the result to overlayPath and
     * returns it, or returns null when no silhouette drawable is set.
     */
    private Bitmap composePhoto(String overlayPath) {
        if (silhouetteView == null || silhouetteView.getDrawable() == null) {
            return null;
        }

        final int width = silhouetteView.getWidth();
        final int height = silhouetteView.getHeight();

        Bitmap capturedImg = ImageLoader.decodeBitmap(imagePaths[mode], width, height, null);
        if (capturedImg == null && silhouetteView == null) {
            return null;
        }

        // get flipped/original silhouette bitmap
        Bitmap silhouetteCopy = BitmapScaler.scale(((BitmapDrawable) silhouetteView.getDrawable()).getBitmap(), width, height);
        if (flipped && mode == 1) {
            silhouetteCopy = BitmapScaler.flip(silhouetteCopy);
        }

        // scale photo and overlay the silhouette
        Bitmap scale = BitmapScaler.scale(capturedImg, width, height);
        // Only the scaled copy is used from here on, so the decoded photo is recycled right away
        // to free its memory.
        if (capturedImg != null) {
            capturedImg.recycle();
        }

        capturedImg = BitmapScaler.overlay(scale, silhouetteCopy);

        // cleanup
        if (scale != null) {
            scale.recycle();
        }
        if (silhouetteCopy != null) {
            silhouetteCopy.recycle();
        }

        // Saving the composite means the next processCapture finds the file and takes the cheaper
        // message-3 load path instead of recomposing.
        imageLoader.saveBitmap(overlayPath, capturedImg);
        return capturedImg;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The camera layout goes in at index 0 of mainFrame, so it is drawn beneath the frame's
        // other children.
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.mainFrame);
        View v = inflater.inflate(R.layout.fragment_wizard_camera, container, false);
        layout.addView(v, 0);

        silhouetteView = (ImageView) v.findViewById(R.id.wizardCameraSilhouette);
        photoView = (ImageView) v.findViewById(R.id.wizardCameraPhoto);
        // The listener hands the silhouette's laid-out size to the image loader, because sizes are
        // only known after layout.
        silhouetteView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        updateSilhouette();

        // frame that hosts the camera preview
        cameraFrame = (FrameLayout) v.findViewById(R.id.cameraFrame);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = ((WizardActivity)getActivity()).getImageLoader();
        // handler is needed to init Camera and show the composed image in UI thread
        Handler.Callback handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 1 starts init with the posted stamp, 2 shows a freshly composed bitmap,
                // 3 loads an existing overlay file by path, and 4 installs a camera helper created
                // in the background.
                switch (msg.what) {
                    case 1:
                        if (getActivity() == null) {
                            return false;
                        }
                        long callTime = (Long)msg.obj;
                        Log.d(TAG, "init Camera");
                        new InitCameraTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callTime);
                        return true;
                    case 2:
                        photoView.setImageBitmap((Bitmap)msg.obj);
                        showPhotoView();
                        return true;
                    case 3:
                        if (imageLoader != null) {
                            imageLoader.loadImage(msg.obj, photoView, null);
                            showPhotoView();
                        }
                        else {
                            return true;
                        }
                        return true;
                    case 4:
                        // The helper is stored before the preview is created, so the capture
                        // button and focus listener can use it as soon as it exists.
                        cameraHelper = (CameraHelper) msg.obj;
                        if (cameraHelper == null) {
                            return false;
                        }
                        cameraPreview = cameraHelper.createPreview();
                        if (cameraPreview == null) {
                            return false;
                        }
                        cameraFrame.addView(cameraPreview);

                        // A release requested while the helper was being built is carried out now,
                        // after the preview is attached, so releaseCamera can also detach it.
                        if (releaseRequested) {
                            releaseRequested = false;
                            releaseCamera();
                        }
                        return true;

                }
                return true;
            }
        };
        // Created in onCreate, so the handler runs its callbacks on the UI thread; the background
        // tasks post here to touch views.
        handler = new Handler(handlerCallback);
        startTime = (new Date()).getTime();

        beep = RingtoneManager.getRingtone(getActivity(), clickSoundUri);

        // Restores mode, photo paths and fixedRange from the fragment arguments before any view
        // logic runs.
        prepareState(getArguments());

        // saves the captured picture and composes the overlay
        pictureCallback = new PictureHandler();

        // Maps the finger's contact ellipse to a focus rectangle in -1000..1000 camera
        // coordinates. For a 1000 px wide frame, a touch at x=500 with touchMajor 100 gives
        // marginX 50, left 2000*450/1000-1000 = -100 and right 100. Returning false leaves the
        // event unconsumed.
        touchListener = new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // A preview whose surface is not yet created cannot take a focus area, so the
                // touch is ignored.
                if (cameraPreview != null && !cameraPreview.isReady()) {
                    Log.d(TAG, "Cannot set focus, because surface is not created yet");
                    return false;
                }
                float touchMajor = event.getTouchMajor();
                float touchMinor = event.getTouchMinor();

                float eventX = event.getX();
                float eventY = event.getY();

                float marginX = touchMajor / 2.0f;
                float marginY = touchMinor / 2.0f;

                float left = (2000 * (eventX - marginX) / cameraFrame.getWidth() - 1000);
                float top = (2000 * (eventY - marginY) / cameraFrame.getHeight() - 1000);
                float right = (2000 * (eventX + marginX) / cameraFrame.getWidth() - 1000);
                float bottom = (2000 * (eventY + marginY) / cameraFrame.getHeight() - 1000);

                left = clampCoordinate(left);
                top = clampCoordinate(top);
                right = clampCoordinate(right);
                bottom = clampCoordinate(bottom);

                Rect focusRect = new Rect((int)left, (int)top, (int)right, (int)bottom);
                if (cameraHelper != null) {
                    cameraHelper.setFocusArea(focusRect);
                }
                else {
                    Log.d(TAG, "Cannot set focus, camera is null");
                }
                return false;
            }
        };
    }

    /**
     * Runs once: after passing the silhouette's size to the image loader it unregisters itself. If
     * the loader is still null it stays registered and retries on the next layout pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (imageLoader != null) {
                imageLoader.setSize(silhouetteView.getWidth(), silhouetteView.getHeight());
                silhouetteView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
    };

    public String[] getImagePaths() {
        return imagePaths;
    }

    @Override
    public int getPageNumber() {
        // Holds one page number per mode; with an empty array the page reports 0.
        int[] pageNumbers = readIntArrayArgument("pageNumber");
        if (pageNumbers.length > 0) {
            return pageNumbers[mode];
        }
        else {
            return 0;
        }
    }

    @Override
    public int getHelpTextRes() {
        if (mode != 1) {
            return R.string.help_back_camera;
        }
        else {
            return R.string.help_side_camera;
        }
    }

    @Override
    public int getInfoTextRes() {
        if (mode != 1) {
            return R.string.info_back_camera;
        }
        else {
            return R.string.info_side_camera;
        }
    }

    @Override
    public int getCurrentValue() {
        return mode;
    }

    @Override
    public Bundle buildOptionBundle() {
        Bundle bundle = super.buildOptionBundle();
        // Stores the current mode as the option index and both photo paths under "cowImages" for
        // the rest of the wizard.
        bundle.putInt("optionIndex", mode);

        if (imagePaths != null) {
            bundle.putStringArray("cowImages", imagePaths);
        }

        return bundle;
    }

    @Override
    public View createContentView() {
        buttonsView = new CameraButtonsView(getActivity());

        buttonsView.setCaptureBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or disabled camera is reported through the activity when it implements
                // PathCallback, otherwise with a toast.
                if (cameraHelper == null || !cameraHelper.isEnabled()) {
                    if (getActivity() instanceof PathCallback) {
                        ((PathCallback)getActivity()).onPathReady(getString(R.string.txt_camera_not_ready));
                    }
                    else {
                        Toast.makeText(getActivity(), R.string.txt_camera_not_ready, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    capturePicture();
                    // The beep plays right after the picture is requested, without waiting for the
                    // picture callback.
                    playBeep();
                }
            }
        });

        buttonsView.setRestartBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getOverlayPath derives its name from imagePaths[mode], so the overlay is deleted
                // before that path is cleared below.
                if (!FileUtils.deleteFile(imagePaths[mode])) {
                    Log.e(TAG, "Could not delete captured image");
                }
                String overlayImgPath = getOverlayPath();
                if (overlayImgPath != null) {
                    if (!FileUtils.deleteFile(overlayImgPath)) {
                        Log.e(TAG, "Could not delete overlay image");
                    }
                }
                photoView.setImageDrawable(null);
                imagePaths[mode] = null;

                startCamera();
            }
        });

        buttonsView.setFlipBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes both the side silhouette and how the next side shot is saved by
                // PictureHandler.
                flipped = !flipped;
                updateSilhouette();
            }
        });

        return buttonsView;
    }

    @Override
    public Bundle getArgumentsBundle() {
        Bundle bundle = super.getArgumentsBundle();
        // Written under the keys prepareState reads back, so a recreated page returns to the same
        // mode and photos.
        bundle.putStringArray("capturedPicturePath", imagePaths);
        bundle.putInt("mode", mode);

        return bundle;
    }

    @Override
    public boolean canGoNext() {
        // From the back view, Next stays on the page (returns false) and switches to the side
        // view, showing a stored side photo or starting the camera. Only from the side view may
        // the wizard advance.
        switch (mode) {
            case 0:
                mode = 1;
                if (imagePaths[mode] != null && !imagePaths[mode].isEmpty()) {
                    processCapture();
                }
                else {
                    startCamera();
                }
                updateSilhouette();
                updateInfoText();
                return false;
            case 1:
                return true;
        }
        return super.canGoNext();
    }

    @Override
    public boolean canGoBack() {
        switch (mode) {
            case 0:
                return true;
            case 1:
                // From the side view, Back returns to the back view and reshows its photo, keeping
                // the wizard on this page.
                mode = 0;
                processCapture();
                updateSilhouette();
                updateInfoText();
                return false;
        }
        return super.canGoBack();
    }

    @Override
    protected void onLayoutReady() {
        // Once layout is done, a page restored with a photo recomposes or reloads it, since
        // composePhoto needs the silhouette's size.
        if (fixedRange && imagePaths != null) {
            processCapture();
        }
        super.onLayoutReady();
    }

    /**
     * Stops the camera, then in the background either composes and saves a new overlay (message 2)
     * or, when the overlay file already exists or no cache path exists, posts the path for loading
     * (message 3).
     */
    public void processCapture() {
        // disable touch events while new image is composed
        cameraFrame.setOnTouchListener(null);

        // Releases the camera while the photo is shown; this also cancels any pending init through
        // the new stamp.
        requestRelease();

        // compose photo
        new AsyncTask<Void, Void, Boolean>() {
            protected Boolean doInBackground(Void... params) {
                String overlayImgPath = getOverlayPath();
                Bitmap bmp = null;
                if (overlayImgPath != null && !new File(overlayImgPath).exists()) {
                    bmp = composePhoto(overlayImgPath);
                    handler.sendMessage(handler.obtainMessage(2, bmp));
                }
                else {
                    handler.sendMessage(handler.obtainMessage(3, overlayImgPath));
                }
                return true;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public CharSequence getNoSelectionError(Context context) {
        Resources resources = context.getResources();
        return resources.getString(R.string.error_take_picture_first);
    }

    @Override
    protected void onAnimationFinished() {
        // The camera is started only after the page's entry animation, and only for live view with
        // no helper yet.
        if (canInitCamera() && !fixedRange) {
            if (cameraHelper == null) {
                Log.d(TAG, "##Init CAM FROM: animationCompleted");
                startCamera();
            }
        }
        super.onAnimationFinished();
    }

    @Override
    public void prepareState(Bundle args) {
        if (args != null) {
            // A missing "mode" key keeps the current mode.
            mode = args.getInt("mode", mode);
            if (args.containsKey("capturedPicturePath")) {
                imagePaths = args.getStringArray("capturedPicturePath");
            }

            if (imagePaths == null) {
                // Ensures two slots exist, one per mode, before indexing by mode below.
                imagePaths = new String[2];
            }

            // A stored, non-empty photo for the current mode puts the page in photo-review state.
            fixedRange = imagePaths[mode] != null && !imagePaths[mode].isEmpty();
        }
        super.prepareState(args);
    }

    public void capturePicture() {
        if (cameraHelper != null) {
            cameraHelper.takePicture(pictureCallback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        GtmTracker.getInstance().trackPageOpen("Wizard", getClass());
    }

    @Override
    public void onResume() {
        // Starts from a clean state: any stale release request is dropped, and the new stamp
        // invalidates init requests from before the pause.
        releaseRequested = false;
        startTime = (new Date()).getTime();

        // Live view starts the camera here only if the entry animation already finished; otherwise
        // onAnimationFinished does it. In photo state the stored image is shown instead.
        if (canInitCamera() && !fixedRange) {
            if (animationFinished && cameraHelper == null) {
                Log.d(TAG, "##Init CAM FROM: onResume");
                startCamera();
            }
        }
        else if (fixedRange) {
            processCapture();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Releases the camera and cancels pending init while the page is not visible.
        requestRelease();
        super.onPause();
    }

    /**
     * Receives the JPEG bytes of a shot. Unflipped or back shots are written as-is; flipped side
     * shots are decoded, mirrored and re-encoded as JPEG at quality 80. It then records the path,
     * sets the "done" title and shows the composed photo through processCapture.
     */
    public class PictureHandler implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            File pictureFile = FileUtils.createMediaFile(getActivity(), 1);
            if (pictureFile == null){
                // Without a file no path is recorded, so the page stays in live view.
                Log.d(TAG, "Error creating media file, check storage permissions: ");
                return;
            }

            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                if (!flipped || mode != 1) {
                    fos.write(bytes);
                }
                else {
                    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    bmp = BitmapScaler.flip(bmp);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    bmp.recycle();
                }
            } catch (IOException e) {
                // Nothing usable was written, so no capture is recorded.
                e.printStackTrace();
                return;
            }

            // The path is recorded only after a successful write, so processCapture always finds a
            // complete photo.
            imagePaths[mode] = pictureFile.getPath();

            titleRes = R.string.wizard_sb_title_camera_done_page;
            setTitleRes(titleRes);

            processCapture();
        }
    }
}
