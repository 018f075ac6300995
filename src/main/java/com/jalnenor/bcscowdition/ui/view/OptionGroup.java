/*
 * Stacks OptionView children vertically and keeps at most one checked, keyed by each option's
 * integer value. addView makes the group each option's listener, and onOptionChecked unchecks the
 * others before passing the event to one outer listener.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class OptionGroup extends LinearLayout implements OptionView.OnOptionCheckedListener {

    private static final String TAG = "e";
	OptionView.OnOptionCheckedListener listener;
	private boolean updating = false;
	/**
	 * A second option with the same value replaces the first here, so selectOption no longer
	 * reaches the first one.
	 */
	private Map<Integer, OptionView> options = new HashMap<Integer, OptionView>();

	public OptionGroup(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void selectOption(int value) {
		// -1 means none, so an option whose value is -1 cannot be selected here; clearing reports
		// each uncheck to the listener.
		if (value == -1) {
			// deselect all options
			for (Map.Entry<Integer, OptionView> entry : options.entrySet()) {
				entry.getValue().getRadio().setChecked(false);
			}
		} else {
	        if (options.containsKey(value)) {
	        	options.get(value).setChecked(true);
	        }
		}
	}
	
	@Override
	public void onOptionChecked(OptionView optionView, boolean isChecked) {
		// Unchecking the other radios below calls back into this method; the flag drops those
		// calls, so the outer listener hears only the changed option.
		if (updating) return;
		
		updating = true;
		if (isChecked) {
			for (Map.Entry<Integer, OptionView> entry : options.entrySet()) {
				if (entry.getValue().getValue() != optionView.getValue()) {
					entry.getValue().getRadio().setChecked(false);
				}
			}
        }
		if (listener != null) {
			listener.onOptionChecked(optionView, isChecked);
		}
		updating = false;
	}
	
	@Override
	public void addView(View v) {
		super.addView(v);
		
		if(v instanceof OptionView) {
			OptionView ov = (OptionView) v;
			ov.setOnCheckedChangeListener(this);
			options.put(ov.getValue(), ov);
		}
	}
	
	public void setOnCheckedChangeListener(OptionView.OnOptionCheckedListener listener) {
		this.listener = listener;
	}

}
