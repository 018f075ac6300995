/*
 * One selectable row with an image, a label, a radio button and a zoom button, inflated from a
 * layout into this view. Tapping the image or label checks the radio, and each change of the radio
 * is reported, with this view, to a single OnOptionCheckedListener; OptionGroup uses that to keep
 * one choice. setImage makes the image square on the next layout pass.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;

public class OptionView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

	private ViewGroup root;
	private ImageView image;
	private TextView text;
	private RadioButton radio;
	private ImageButton zoomButton;
	
	/**
	 * The key OptionGroup stores this option under; 0 until setValue is called.
	 */
	private int value = 0;
	
	private OnOptionCheckedListener listener;
	
	public interface OnOptionCheckedListener {
		public void onOptionChecked(OptionView optionView, boolean isChecked);
	}
	
	/**
	 * Only ever checks, so tapping the image or label of a checked option leaves it checked.
	 */
	private View.OnClickListener radioClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			radio.setChecked(true);
		}
	};
	
	// makes the image square once its width is known
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
		@Override
        public void onGlobalLayout() {
        	// The height is set equal to the laid-out width, so an image 240 pixels wide becomes
        	// 240 by 240.
        	ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = image.getWidth();
            params.height = params.width;
            image.setLayoutParams(params);
            // Removed after one run; setting the layout params causes another layout pass, and
            // otherwise this would run on every later one.
            image.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    };
	
	public OptionView(Context context) {
		super(context);
	
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = (ViewGroup) inflater.inflate(R.layout.widget_option_page_field, this, true);
		
		image = (ImageView) root.findViewById(R.id.widgetOptionImageView);
		text = (TextView) root.findViewById(R.id.widgetOptionText);
		radio = (RadioButton) root.findViewById(R.id.widgetOptionRadio);
		zoomButton = (ImageButton) root.findViewById(R.id.widgetOptionZoomButton);
		
		image.setOnClickListener(radioClickListener);
		text.setOnClickListener(radioClickListener);
		
		// Set before the listener is attached, so this starting state is not reported.
		radio.setChecked(false);
		radio.setOnCheckedChangeListener(this);
	}
	
	public void setChecked(boolean checked) {
		radio.setChecked(checked);
	}
	
	public ImageView getImage() {
		return image;
	}
	
	public void setImage(Drawable image) {
        this.image.setImageDrawable(image);
        // calculate new dimensions
        this.image.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
	
	public void setText(String text) {
		this.text.setText(text);
	}
	
	public RadioButton getRadio() {
		return radio;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public void setOnCheckedChangeListener(OnOptionCheckedListener listener) {
		this.listener = listener;
	}

	public View getZoomButton() {
		return zoomButton;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reports both checks and unchecks, including those made through setChecked or by
		// OptionGroup clearing the other options.
		if(listener != null) listener.onOptionChecked(this, isChecked);	
	}

}
