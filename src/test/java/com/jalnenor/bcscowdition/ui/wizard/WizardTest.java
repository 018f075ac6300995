/*
 * Robolectric tests of WizardActivity, which scores a cow from a back picture, a side picture, a
 * line drawn over the body and a run of option pages, then shows the result and stores a BCS. A
 * shadow camera returns a real gray JPEG. The @Before method grants the camera, registers a back
 * camera and saves the cow whose id the wizard intent carries. settle advances the main looper.
 * photograph, next, option, line and drawLine each wait for a page and act on it, and
 * scoreToResult chains them to reach the result page. The last tests cover the herd-to-add-cow
 * path, cropping and the no-camera dialog.
 */
package com.jalnenor.bcscowdition.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.Wait;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.flow.PageType;
import com.jalnenor.bcscowdition.ui.ListsTest;
import com.jalnenor.bcscowdition.ui.activity.CowAddActivity;
import com.jalnenor.bcscowdition.ui.activity.MainActivity;
import com.jalnenor.bcscowdition.ui.activity.WizardActivity;
import com.jalnenor.bcscowdition.ui.drawing.CurveEditView;
import com.jalnenor.bcscowdition.ui.drawing.Point2;
import com.jalnenor.bcscowdition.ui.view.NotificationView;
import com.jalnenor.bcscowdition.ui.view.OptionGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WizardTest.JpegCamera.class)
public class WizardTest {

    /**
     * The shadow camera, handing a real JPEG to the picture callback.
     */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Builds an 800 by 600 gray frame and encodes it at quality 90. Only the JPEG callback
            // is called, with a null camera, and the shutter and raw callbacks are ignored.
            Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            jpeg.onPictureTaken(bytes.toByteArray(), null);
        }
    }

    /**
     * Set again before every test by grantTheCamera.
     */
    private Application app;
    private Cow cow;

    @Before
    public void grantTheCamera() {
        app = RuntimeEnvironment.getApplication();
        // The camera feature, the permission and a back-facing camera at index 0 are all set up
        // here. The no-camera test clears the camera info to reach the dialog path.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        cow = new Cow();
        cow.setEarTag("31");
        cow.save();
    }

    private ActivityController<WizardActivity> controller() {
        Intent intent = new Intent(app, WizardActivity.class).putExtra("EXTRA_COW_ID", (long) cow.getId());
        return Robolectric.buildActivity(WizardActivity.class, intent).setup();
    }

    private static void settle() {
        // Runs main-thread tasks due within one second, including ones posted with a delay, as
        // page transitions and camera start-up may be.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static WizardPageFragment page(WizardActivity activity) {
        return (WizardPageFragment) activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
    }

    private static void photograph(final WizardActivity activity) {
        // Capture only works once the preview view is inside the camera frame, so this polls,
        // advancing the looper each time.
        Wait.until(() -> {
            settle();
            ViewGroup cameraFrame = activity.findViewById(R.id.cameraFrame);
            return cameraFrame != null && cameraFrame.getChildCount() > 0;
        });
        activity.findViewById(R.id.wizardCameraCaptureBtn).performClick();
        // The photo view becomes visible after the JPEG callback has been handled.
        Wait.until(() -> activity.findViewById(R.id.wizardCameraPhoto).getVisibility() == View.VISIBLE);
    }

    private static void next(WizardActivity activity) {
        settle();
        // Settling before the click lets the page finish loading, and settling after it lets the
        // next page take the CURRENT_FRAGMENT tag.
        shadowOf(activity).clickMenuItem(R.id.action_next_page);
        settle();
    }

    private static RadioButton option(WizardActivity activity, int option) {
        // The second check keeps the line page from counting as an options page.
        Wait.until(() -> { settle(); return page(activity) instanceof OptionPage && !(page(activity) instanceof LinePage); });
        ViewGroup options = find(activity.findViewById(R.id.fragment_sidebar), OptionGroup.class);
        // The option index is the row's child position within the OptionGroup.
        return (RadioButton) options.getChildAt(option).findViewById(R.id.widgetOptionRadio);
    }

    /**
     * Searches depth first in pre-order and returns the first view of the type, or null when the
     * tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CurveEditView line(WizardActivity activity) {
        Wait.until(() -> {
            settle();
            CurveEditView line = find(activity.findViewById(R.id.mainFrame), CurveEditView.class);
            // The line page is ready once its curve view holds its three markers.
            return page(activity) instanceof LinePage && line != null && line.getPointCount() == 3;
        });
        return find(activity.findViewById(R.id.mainFrame), CurveEditView.class);
    }

    /**
     * Drags the line's middle marker as a finger does, between the outer two for a straight line
     * or 200 px below for a V, and goes on.
     */
    private static void drawLine(WizardActivity activity, boolean straight) {
        CurveEditView line = line(activity);
        Point2[] points = line.getPoints();
        // For outer ends at y 100 and 300, a straight line moves the middle marker to 200, while a
        // V moves it to 200 px below its current y. x stays the same.
        int y = straight ? (points[0].y + points[2].y) / 2 : points[1].y + 200;
        // Both events carry time 0, and no ACTION_UP follows the move.
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[1].x, points[1].y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, points[1].x, y, 0));
        next(activity);
    }

    /**
     * Photographs the back and the side, keeps the line, takes option 0 and returns the score the
     * result page shows: trochanter visible, both ligaments visible, round hooks.
     */
    private static float scoreToResult(WizardActivity activity) throws InterruptedException {
        photograph(activity);
        next(activity);
        Thread.sleep(1000); // picture files are named by the wall clock's second
        photograph(activity);
        next(activity);
        line(activity);
        next(activity);
        // The page after the line page decides the result, so its type is read before the option
        // is chosen.
        PageType branch = page(activity).getPageType();
        option(activity, 0).setChecked(true);
        next(activity);
        Wait.until(() -> { settle(); return page(activity) instanceof WizardResultFragment; });
        // Maps that page to the score option 0 is expected to give there: 4.0 after PERTUBANCE,
        // 3.25 after RIBBON, and 3.0 otherwise.
        return branch == PageType.PERTUBANCE ? 4.0f : branch == PageType.RIBBON ? 3.25f : 3.0f;
    }

    /**
     * Each label sits right of its radio, above its picture and left of its zoom button, and its
     * lines fit in its height.
     */
    private static void assertLabelsFit(WizardActivity activity, PageType type) {
        assertEquals(type, page(activity).getPageType());
        ViewGroup options = find(activity.findViewById(R.id.fragment_sidebar), OptionGroup.class);
        for (int i = 0; i < options.getChildCount(); i++) {
            View field = options.getChildAt(i);
            TextView text = field.findViewById(R.id.widgetOptionText);
            // Compares the label's edges with its siblings' edges in the row's own coordinates.
            assertTrue(text.getLeft() >= field.findViewById(R.id.widgetOptionRadio).getRight());
            assertTrue(text.getBottom() <= field.findViewById(R.id.widgetOptionImageView).getTop());
            assertTrue(text.getRight() <= field.findViewById(R.id.widgetOptionZoomButton).getLeft());
            // The laid-out text must fit within the view's height minus its padding, so no line is
            // clipped.
            assertTrue(text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi") // the wizard is landscape only; 1280 x 720 px
    public void scoresACowFromTwoPicturesTheLineAndAnOptionAndStoresTheBcs() throws Exception {
        // Paused once, as the camera permission dialog does on a first run.
        WizardActivity activity = controller().pause().resume().get();
        scoreToResult(activity);
        // Going back from the result returns to the option page, with the earlier choice still
        // checked and its info text shown.
        activity.onBackPressed();
        assertTrue(option(activity, 0).isChecked());
        assertTrue(page(activity).getView().findViewById(R.id.infoText).isShown());
        // A straight line, then none of it.
        activity.onBackPressed();
        drawLine(activity, true);
        option(activity, 2).setChecked(true);
        next(activity);
        // A straight line and the third option lead to the pin-hook page.
        assertLabelsFit(activity, PageType.PIN_HOOK);

        // A V line, then hooks not round.
        activity.onBackPressed();
        activity.onBackPressed();
        drawLine(activity, false);
        option(activity, 1).setChecked(true);
        next(activity);
        assertLabelsFit(activity, PageType.PELVIC_OUTLET);
        option(activity, 0).setChecked(true);
        next(activity);
        Wait.until(() -> { settle(); return page(activity) instanceof WizardResultFragment; });
        float score = 2.75f;
        // 2.75 formats with two decimals, using the default locale as the screen is expected to.
        assertEquals(String.format("%.2f", score), ((TextView) activity.findViewById(R.id.wizardResultValue)).getText().toString());
        // The result's picture loads after the page appears, so the test waits for the drawable.
        Wait.until(() -> { settle(); return ((ImageView) activity.findViewById(R.id.widgetBCSRightImg)).getDrawable() != null; });

        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertTrue(activity.isFinishing());
        BCS bcs = Cow.findById(cow.getId()).getLatestBcs();
        assertEquals(score, bcs.getValue(), 0f);
        assertNotNull(bcs.getBackImg());
        assertNotNull(bcs.getSideImg());
        // The back and side pictures must be separate files. The one-second sleep in scoreToResult
        // keeps their second-based names apart.
        assertTrue(!bcs.getBackImg().equals(bcs.getSideImg()));
        // Named by its month and 24-hour time, e.g. IMG_20261216-18_05_09.jpg.
        Date taken = new SimpleDateFormat("'IMG_'yyyyMMdd-HH_mm_ss'.jpg'").parse(new File(bcs.getBackImg()).getName());
        // Both the parse and the clock use the default time zone, so a picture taken during the
        // test lies within 60 s of now.
        assertTrue(Math.abs(System.currentTimeMillis() - taken.getTime()) < 60000);
    }

    @Test
    public void theHerdMenusWizardScoresANewCowThatTheAddScreenThenStores() throws InterruptedException {
        ActivityController<MainActivity> herd = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(herd.get()).clickMenuItem(R.id.action_wizard);
        // The wizard is built from the intent the herd menu actually started, not from one made by
        // the test.
        Intent wizardIntent = shadowOf(herd.get()).getNextStartedActivity();
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, wizardIntent).setup().get();
        float score = scoreToResult(wizard);
        shadowOf(wizard).clickMenuItem(R.id.action_done);
        // Finishing the wizard here opens the add screen, and that screen's intent carries the
        // score onward.
        Intent addIntent = shadowOf(wizard).getNextStartedActivity();
        assertEquals(CowAddActivity.class.getName(), addIntent.getComponent().getClassName());

        CowAddActivity add = Robolectric.buildActivity(CowAddActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.cowAddNumberEditText)).setText("41");
        add.findViewById(R.id.cowAddSaveButton).performClick();
        Wait.until(add::isFinishing);
        BCS bcs = Cow.findByEarTag("41").getLatestBcs();
        assertEquals(score, bcs.getValue(), 0f);
        assertNotNull(bcs.getBackImg());
        assertNotNull(bcs.getSideImg());

        // Pausing and resuming the herd reloads its list. The test expects the new cow in the
        // second row, after cow 31 from the setup.
        ListView list = ListsTest.list(herd.pause().resume().get());
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals(String.format("%.2f", score), ((TextView) list.getChildAt(1).findViewById(R.id.listItemCowBCS)).getText().toString());
    }

    @Test
    public void aCropOfTheWholePictureIsScaledAndAStyledMessageIsShown() throws Exception {
        File picture = new File(app.getCacheDir(), "whole.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop rectangle reaches past the 400 by 300 picture, and the result is still expected
        // to be 40 px wide.
        Bitmap crop = new LinePage().loadCroppedBitmap(picture.getPath(), new Rect(0, 0, 1000, 750), 40, 30);
        assertEquals(40, crop.getWidth());

        NotificationView message = new NotificationView(controller().get());
        message.showMessage(new SpannableString("Styled"), 100);
        assertEquals("Styled", ((TextView) message.findViewById(R.id.widgetNotificationText)).getText().toString());
    }

    @Test
    public void withoutABackCameraTheInfoDialogEndsTheWizard() {
        ShadowCamera.clearCameraInfo();
        WizardActivity activity = controller().get();
        // The wizard shows the no-back-camera dialog while it is being built, so it is the latest
        // dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_no_back_cam), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler ends the wizard through posted work, so the looper is
        // idled before checking that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
