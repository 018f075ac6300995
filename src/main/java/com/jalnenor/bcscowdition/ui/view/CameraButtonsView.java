/*
 * Holds the capture, re-take and camera-flip buttons and shows the ones that fit the current
 * camera step. Click handling is supplied by the caller through the listener setters.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalnenor.bcscowdition.R;

public class CameraButtonsView extends RelativeLayout {

    protected View rootView;
	private ImageButton captureButton;
	private ImageButton restartButton;
	private ImageButton flipButton;

	public CameraButtonsView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.widget_camera_btns, this, true);

		captureButton = (ImageButton) rootView.findViewById(R.id.wizardCameraCaptureBtn);
		restartButton = (ImageButton) rootView.findViewById(R.id.wizardCameraRestartBtn);
		flipButton = (ImageButton) rootView.findViewById(R.id.wizardCameraFlipImageBtn);

		// Starts in the take-picture step with the flip button hidden.
		setMode(1, false);
	}

	/**
	 * Mode 1 shows the capture button, and the flip button only when hasFlipCamera is true. Mode 2
	 * shows only the re-take button and ignores hasFlipCamera. Any other mode leaves every
	 * button's visibility as it was.
	 */
	public void setMode(int mode, boolean hasFlipCamera) {
		switch (mode) {
			case 1://Take Picture
				captureButton.setVisibility(VISIBLE);
				restartButton.setVisibility(GONE);
                if (hasFlipCamera) {
                    flipButton.setVisibility(VISIBLE);
                    // This break skips the hide below.
                    break;
                }
				flipButton.setVisibility(GONE);
				break;
			case 2://re-take
				captureButton.setVisibility(GONE);
				restartButton.setVisibility(VISIBLE);
				flipButton.setVisibility(GONE);
				break;

		}
	}

	public void setCaptureBtnListener(OnClickListener listener) {
		captureButton.setOnClickListener(listener);
	}

	public void setFlipBtnListener(OnClickListener listener) {
		flipButton.setOnClickListener(listener);
	}

	public void setRestartBtnListener(OnClickListener listener) {
		restartButton.setOnClickListener(listener);
	}
}
