/*
 * Runs onboarding as a chain of fragments: each time a step ends, createInitialFragment reads the
 * stored flags again and picks the next one, until none is left and MainActivity takes over. The
 * checks keep a fixed order, conditions before role before settings, so a step is only reached
 * once every earlier flag is set.
 */
package com.jalnenor.bcscowdition.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;
import com.jalnenor.bcscowdition.ui.onboarding.ConditionsFragment;
import com.jalnenor.bcscowdition.ui.onboarding.InitFragment;
import com.jalnenor.bcscowdition.ui.onboarding.RoleSelectionFragment;

/**
 * The launcher: walks the onboarding steps not yet done, by the stored flags, then opens
 * MainActivity.
 */
public class StartActivity extends BaseActivity implements ConditionsFragment.ConditionsListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// Onboarding reuses the main layout but has no use for its bottom bar.
		findViewById(R.id.bottombar).setVisibility(View.GONE);
		// Runs on every creation, unlike MainActivity, so the step is always chosen afresh from
		// the stored flags.
		showFragment(createInitialFragment());
	}

	/**
	 * The first step still open: the conditions, the role, the settings, or null once the app is
	 * started.
	 */
	public BaseFragment createInitialFragment() {
		AppPreferences preferences = AppPreferences.getInstance();
		if (!preferences.isAgreementAccepted()) {
			return new ConditionsFragment();
		}
		if (!preferences.isRoleSelected()) {
			return new RoleSelectionFragment();
		}
		// For example, accepted conditions and a chosen role but no start yet give InitFragment.
		return preferences.isStarted() ? null : new InitFragment();
	}

	/**
	 * Null opens MainActivity and ends onboarding.
	 */
	public void showFragment(BaseFragment fragment) {
		if (fragment == null) {
			startActivity(new Intent(this, MainActivity.class));
			// Finishing means back from MainActivity does not return to onboarding.
			finish();
		} else {
			showFragment(fragment, "CURRENT_FRAGMENT");
		}
	}

	/**
	 * The conditions were accepted.
	 */
	@Override
	public void onConditionsAccepted() {
		// The flag is stored before the next step is chosen, so the role step follows unless a
		// role is already set.
		AppPreferences.getInstance().setAgreementAccepted(true);
		showFragment(createInitialFragment());
	}
}
