/*
 * Lists the events of one cow. The intent extras choose the event type, the cow and the toolbar
 * title. Type "bcs" shows a BcsHistoryFragment and "calving" shows a CalvingHistoryFragment; both
 * receive the type and cow id as arguments. Any other type shows no list fragment. The bottom bar
 * is hidden and the back button is shown when those views exist.
 */
package com.jalnenor.bcscowdition.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.base.BaseListActivity;
import com.jalnenor.bcscowdition.ui.analysis.BcsHistoryFragment;
import com.jalnenor.bcscowdition.ui.analysis.CalvingHistoryFragment;
import com.jalnenor.bcscowdition.ui.analysis2.CowItemListFragment;

public class EventListActivity extends BaseListActivity {

	public static void start(Context context, long cowId, String eventType, int titleResId) {
		Intent intent = new Intent(context, EventListActivity.class);
		intent.putExtra("EXTRA_COW_ID", cowId);
		intent.putExtra("EXTRA_EVENT_TYPE", eventType);
		intent.putExtra("EXTRA_TITLE_RES_ID", titleResId);
		context.startActivity(intent);
	}

	View backButton;
	View bottomBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// read extras
		String eventType = getIntent().getStringExtra("EXTRA_EVENT_TYPE");
		cow = Cow.findById(getIntent().getLongExtra("EXTRA_COW_ID", 0));
		// Falls back to the BCS history title when the caller passes no title resource.
		int titleResId = getIntent().getIntExtra("EXTRA_TITLE_RES_ID", R.string.fragment_title_bcs_history);

		// set title
		setToolbarTitle(getResources().getString(titleResId));

		// initialize fragment
		Bundle args = new Bundle();
		args.putString("ARG_TYPE", eventType);
		args.putLong ("ARG_COW_ID", cow.getId());
		CowItemListFragment fragment = null;
		// Switching on a String throws NullPointerException when eventType is null. Unmatched
		// values leave fragment null.
		switch (eventType) {
			case "bcs":
				fragment = new BcsHistoryFragment();
				break;

			case "calving":
				fragment = new CalvingHistoryFragment();
				break;
		}

		if (fragment != null) {
			fragment.setArguments(args);
			showFragment(fragment, "LIST_FRAGMENT");
		}

		// remove bottom bar
		bottomBar = findViewById(R.id.bottombar);
		// Both views are looked up defensively and skipped when the layout lacks them.
		if (bottomBar != null) {
			bottomBar.setVisibility(View.GONE);
		}

		// initialize back button
		backButton = findViewById(R.id.btn_back);
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
}
