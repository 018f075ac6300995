/*
 * Gives list screens the main layout right after the base setup, so subclasses must call
 * super.onCreate before looking up views in it.
 */
package com.jalnenor.bcscowdition.ui.activity.base;

import android.os.Bundle;

import com.jalnenor.bcscowdition.R;

/**
 * Base of the list screens: sets the layout whose container the list fragment is shown in.
 */
public abstract class BaseListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
