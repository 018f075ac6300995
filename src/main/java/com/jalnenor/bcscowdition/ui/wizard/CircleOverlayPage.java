/*
 * Draws circle markers over the background image of an image crop page. The circle positions and
 * the radius fraction come from the "circles" and "circleRadius" arguments. On each setUpView the
 * markers are rebuilt, scaled to the background rectangle, and redrawn through a handler. The
 * marker view is attached to backgroundLayout on resume and removed on pause.
 */
package com.jalnenor.bcscowdition.ui.wizard;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.jalnenor.bcscowdition.app.AppColors;
import com.jalnenor.bcscowdition.ui.drawing.MarkerView;
import com.jalnenor.bcscowdition.ui.drawing.PointTransform;

import java.util.ArrayList;

public class CircleOverlayPage extends ImageCropPage {

    private ArrayList<PointTransform> circles;
    /**
     * Fraction of the background image height; the default 0.4 on a 500 px tall image gives a 200
     * px radius.
     */
    private float circleRadius = 0.4f;

    private MarkerView markerView;

    private Handler handler;

    private void removeMarkerView() {
        if (markerView != null && markerView.getParent() != null) {
            ((ViewGroup) markerView.getParent()).removeView(markerView);
        }
    }

    private void updateMarkers(Rect bgRect) {
        // Without circle arguments no markers are drawn and the marker view stays unchanged.
        if (circles == null) {
            return;
        }

        // draw circles
        int radius = (int)(backgroundImage.getHeight() * circleRadius);
        markerView.setRadius(radius);
        markerView.clearMarkers();

        for (PointTransform ellipse: circles) {
            markerView.addMarker(scalePoint(ellipse.point, bgRect), ellipse.scale, ellipse.offset);
        }
        // The redraw is posted to the handler created in onCreate, so invalidate runs on that
        // thread rather than inside setUpView.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void setUpView(Rect rect) {
        updateMarkers(rect);
        // Markers are rebuilt before the parent lays out its view for the same rectangle.
        super.setUpView(rect);
    }

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);

        markerView = new MarkerView(getActivity());
        markerView.setColor(AppColors.colorPrimary);

        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                markerView.invalidate();
                return true;
            }
        };
        handler = new Handler(callback);
    }

    @Override
    public void prepareState(Bundle args) {
        if (args != null) {
            if (args.containsKey("circles")) {
                circles = (ArrayList<PointTransform>) args.getSerializable("circles");
            }

            if (args.containsKey("circleRadius")) {
                circleRadius = args.getFloat("circleRadius");
            }
        }
        super.prepareState(args);
    }

    @Override
    public void onResume() {
        if (backgroundLayout != null) {
            // Attached only when the parent page has a background layout; onPause removes it
            // again, so each resume adds it exactly once.
            backgroundLayout.addView(markerView);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        removeMarkerView();
        super.onPause();
    }
}
