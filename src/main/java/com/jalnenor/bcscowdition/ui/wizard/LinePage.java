/*
 * Lets the user bend a three-marker curve over the cropped background and sorts its angle into a
 * straight, U or V line. When the parent class reports the image rectangle, setUpView places the
 * markers, either the restored ones or defaults mapped from crop space. The curve view calls
 * onChanged, which sorts the angle by thresholds and posts message 1. The handler then updates the
 * label and picture and calls resetScale, which sets the option value to index 0, 1 or 2. The
 * curve view is created once in onCreate, attached to mainFrame in onResume and detached in
 * onPause, and its points are saved under "pointPositions" for prepareState.
 */
package com.jalnenor.bcscowdition.ui.wizard;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppColors;
import com.jalnenor.bcscowdition.ui.drawing.ChangeListener;
import com.jalnenor.bcscowdition.ui.drawing.CurveEditView;
import com.jalnenor.bcscowdition.ui.drawing.Point2;

import java.io.Serializable;

public class LinePage extends ImageCropPage implements ChangeListener {

    private static final String TAG = "d";

    /**
     * Created in onCreate, so it outlives view re-creation; it is attached in onResume and
     * detached in onPause.
     */
    private CurveEditView angleView;
    private ImageView optionImage;
    private TextView optionLabel;
    private Handler handler;

    /**
     * Drawable id of the current line type. It is set to -1 in onCreateView so that the next
     * classification always updates the label and picture.
     */
    private int selectedLine = R.drawable.ig_phh_straight_line;
    /**
     * Marker positions restored by prepareState; null until a bundle holds "pointPositions".
     */
    private Point2[] points;

    /**
     * Straight maps to 0 and U to 1; V, and also -1 after onCreateView, map to 2.
     */
    private int optionIndex() {
        switch (this.selectedLine) {
            case R.drawable.ig_phh_straight_line:
                return 0;

            case R.drawable.ig_phh_u_line:
                return 1;

            default:
                return 2;
        }
    }

    /**
     * Detaches the curve view from whatever parent holds it so that onResume can add it again,
     * because Android rejects a child that already has a parent.
     */
    private void removeAngleView() {
        if (this.angleView != null && this.angleView.getParent() != null) {
            ViewGroup mainFrame = (ViewGroup) this.angleView.getParent();
            mainFrame.removeView(this.angleView);
        }
    }

    /**
     * Inside the anonymous task, super would refer to AsyncTask, so this gives it a way to reach
     * ImageCropPage.setUpView.
     */
    private void setUpViewBase(Rect bounds) {
        super.setUpView(bounds);
    }

    public LinePage() {
        this.titleRes = R.string.wizard_sb_title_line_page;
    }

    /**
     * The marker radius is 5 percent of the background image height; for example, 600 pixels gives
     * 30.
     */
    private void placePoints(Rect bounds) {
        int radius = (int) (this.backgroundImage.getHeight() * 0.05f);
        this.angleView.setCircleRadius(radius);
        // Put three points
        this.angleView.setBounds(bounds);
        // Restored points are used when at least three exist. Otherwise the defaults are given in
        // crop space and mapped into bounds: with crop 0, 0, 1000, 750 and bounds 100, 0, 900,
        // 600, the first marker lands at 188, 116.
        if (this.points != null && this.points.length >= 3) {
            this.angleView.addMarker(this.points[0], true);
            this.angleView.addMarker(this.points[1], true);
            this.angleView.addMarker(this.points[2], true);
        } else {
            int firstX = this.mapX(bounds, 110);
            int firstY = this.mapY(bounds, 145);

            int secondX = this.mapX(bounds, 270);
            int secondY = this.mapY(bounds, 180);

            int thirdX = this.mapX(bounds, 415);
            int thirdY = this.mapY(bounds, 115);

            this.angleView.addMarker(new Point2(firstX, firstY), true);
            this.angleView.addMarker(new Point2(secondX, secondY), true);
            this.angleView.addMarker(new Point2(thirdX, thirdY), true);
        }

        // Message 2 makes the main-thread handler invalidate the curve view so the new markers are
        // drawn.
        this.handler.sendMessage(this.handler.obtainMessage(2));
    }

    /**
     * The text follows the current line type; -1 falls through to the option text lookup in the
     * parent.
     */
    @Override
    public int getEmptyTextRes(Integer dataIndex) {
        switch (this.selectedLine) {
            case R.drawable.ig_phh_straight_line:
                return R.string.option_straight;

            case R.drawable.ig_phh_u_line:
                return R.string.option_u_line;

            case R.drawable.ig_phh_v_line:
                return R.string.option_v_line;

            default:
                return super.getEmptyTextRes(dataIndex);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // -1 never matches a line drawable, so the handler's change check passes on the next
        // onChanged.
        this.selectedLine = -1;

        this.angleView.rebuildMarkers();
        // trigger update image
        this.onChanged();

        return this.rootView;
    }

    /**
     * The background step does nothing; the task only serves to run the marker work in
     * onPostExecute on the main thread.
     */
    @Override
    protected void setUpView(final Rect bounds) {
        Log.d(TAG, "setUpView on WizardLinePage");
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return true;
            }

            // The markers are changed on the main thread, which draws them.
            @Override
            protected void onPostExecute(Boolean result) {
                // Markers are placed only when the view has none, so a view that already has
                // markers keeps them, and restored points are applied on top.
                if (angleView.getPointCount() <= 0) {
                    placePoints(bounds);
                }
                if (points != null) {
                    angleView.setPoints(points);
                }

                setUpViewBase(bounds);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.angleView = new CurveEditView(this.getActivity());
        this.angleView.setColor(AppColors.colorPrimary);
        this.angleView.addListener(this);
        this.angleView.setAngleLimit(120.0);
        // Message 1 carries the new line drawable in arg1, and the page updates only when it
        // differs from selectedLine. Message 2 only redraws the curve.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        int currentLine = message.arg1;
                        if (currentLine != selectedLine) {
                            switch (currentLine) {
                                case R.drawable.ig_phh_straight_line:
                                    optionLabel.setText(R.string.option_straight);
                                    break;

                                case R.drawable.ig_phh_u_line:
                                    optionLabel.setText(R.string.option_u_line);
                                    break;

                                case R.drawable.ig_phh_v_line:
                                    optionLabel.setText(R.string.option_v_line);
                                    break;

                            }

                            optionImage.setImageResource(currentLine);
                            selectedLine = currentLine;
                            // This keeps the option value in step with the new line type.
                            resetScale();
                        }
                        break;

                    case 2:
                        angleView.invalidate();
                }

                return false;
            }
        });

        // This flag makes the parent's option list pre-select currentValue when it is built.
        this.fixedRange = true;
    }

    @Override
    public Bundle buildOptionBundle() {

        Bundle data = new Bundle();
        // The index is derived from the line type, not read from currentValue.
        data.putInt("optionIndex", this.optionIndex());
        return data;
    }

    /**
     * Replaces the parent's option list with a single picture and label. The layout is inflated
     * into the container, which is what gets returned; the label starts as straight.
     */
    @Override
    public View createContentView() {
        LinearLayout view = new LinearLayout(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout pageView = (LinearLayout) inflater.inflate(R.layout.widget_line_page_content, view, true);

        this.optionImage = (ImageView) pageView.findViewById(R.id.wizardLinePageSelectionImage);
        this.optionLabel = (TextView) pageView.findViewById(R.id.wizardLinePageSelectionText);
        this.optionLabel.setText(R.string.option_straight);

        return view;
    }

    @Override
    public Bundle getArgumentsBundle() {
        Bundle args = super.getArgumentsBundle();
        // Saves the current markers so that prepareState can restore them.
        args.putSerializable("pointPositions", this.angleView.getPoints());
        return args;
    }

    @Override
    public void resetScale() {
        // Sets the value from the line type and applies it. Unlike the parent's version, it leaves
        // fixedRange unchanged.
        this.currentValue = this.optionIndex();
        this.applyPageRange(this.currentValue);
    }

    @Override
    public void prepareState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("pointPositions")) {
            Serializable obj = savedInstanceState.getSerializable("pointPositions");
            // Any other array is copied element by element into a Point2 array, casting each
            // entry.
            if (obj instanceof Point2[]) {
                this.points = (Point2[]) obj;
            } else {
                Object[] objects = (Object[]) obj;
                if (objects != null) {
                    this.points = new Point2[objects.length];
                    for (int i = 0; i < objects.length; i++) {
                        this.points[i] = (Point2) objects[i];
                    }
                }
            }

            // When the curve view exists, the points are pushed to it now; otherwise setUpView
            // applies them later.
            if (this.angleView != null) {
                this.angleView.setPoints(this.points);
            }
        }

        super.prepareState(savedInstanceState);
    }

    @Override
    public void onChanged() {

        // The label exists only after createContentView, so changes that come earlier are ignored.
        if (this.optionLabel == null) {
            return;
        }

        int lineRes;
        double angle = this.angleView.getAngle();
        // Above 160 degrees counts as straight, above 120 up to 160 as U, and 120 or less as V.
        // For example, 150 gives U.
        if (angle > 160) {
            lineRes = R.drawable.ig_phh_straight_line;
        } else if (angle > 120) {
            lineRes = R.drawable.ig_phh_u_line;
        } else {
            lineRes = R.drawable.ig_phh_v_line;
        }
        // The result goes through the handler so that the label and picture are changed on the
        // main thread.
        this.handler.sendMessage(this.handler.obtainMessage(1, lineRes, 0));
    }

    @Override
    public void onResume() {
        if (this.mainFrame != null) {
            this.mainFrame.addView(this.angleView);
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        this.removeAngleView();

        super.onPause();
    }

}
