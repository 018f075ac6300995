/*
 * Shows a single BCS analysis chart full-screen, with the back button shown and the bottom bar
 * hidden. Without a cow id extra it shows a BcsAnalysisFragment. When start() supplies an id, it
 * loads that cow into the inherited cow field and shows a BcsAnalysisFragment2 instead, passing
 * the same id as an argument.
 */
package com.jalnenor.bcscowdition.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;
import com.jalnenor.bcscowdition.ui.analysis.BcsAnalysisFragment;
import com.jalnenor.bcscowdition.ui.analysis.BcsAnalysisFragment2;
import com.jalnenor.bcscowdition.ui.analysis2.AnalysisChartFragment;

/**
 * Activity for showing charts.
 */
public class ChartActivity extends BaseActivity {

	private View backButton;

	/**
	 * Builds the intent that makes onCreate take the per-cow branch.
	 */
	public static void start(Context context, long cowId) {
		Intent intent = new Intent(context, ChartActivity.class);
		intent.putExtra("EXTRA_COW_ID", cowId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		setToolbarTitle(R.string.fragment_title_analysis);

		// the chart we are showing
		AnalysisChartFragment fragment = new BcsAnalysisFragment();

		// Select the cow for all fragments
		if (getIntent().hasExtra("EXTRA_COW_ID")) {
			// The default 0 is never used here, because hasExtra was checked first.
			long id = getIntent().getLongExtra("EXTRA_COW_ID", 0);
			this.cow = Cow.findById(id);
			Bundle args = new Bundle();
			args.putLong("EXTRA_COW_ID", id);
			// The per-cow fragment replaces the default one only in this branch, so only
			// BcsAnalysisFragment2 receives the id bundle.
			fragment = new BcsAnalysisFragment2();
			fragment.setArguments(args);
		}

		// initialize back button
		backButton = findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// hide bottom bar
		View bottomBar = findViewById(R.id.bottombar);
		bottomBar.setVisibility(View.GONE);

		showFragment(fragment, "CURRENT_FRAGMENT");
	}
}
