/*
 * Hosts the herd list and stacks settings, info and info web pages above it in the fragment back
 * stack, while the chart opens as its own activity. The back stack listener keeps the toolbar
 * title in step with whichever fragment is on top. InfoFragment and InfoWebFragment report
 * selections, deep links and visibility through the listener interfaces, and these all end in
 * showFragment or the back button's visibility.
 */
package com.jalnenor.bcscowdition.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.View;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;
import com.jalnenor.bcscowdition.ui.analysis.CowListFragment;
import com.jalnenor.bcscowdition.ui.analysis.InfoFragment;
import com.jalnenor.bcscowdition.ui.analysis.InfoWebFragment;
import com.jalnenor.bcscowdition.ui.analysis.SettingsFragment;

/**
 * The herd list, with a bottom bar that opens the herd chart, the settings and the info pages.
 */
public class MainActivity extends BaseActivity implements InfoFragment.OnInfoItemSelectedListener,
		InfoWebFragment.OnVisibilityChangedListener, InfoWebFragment.OnDeepLinkClickedListener, View.OnClickListener,
		FragmentManager.OnBackStackChangedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The list is the root screen, so no up arrow.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.bottombar_cows).setOnClickListener(this);
		findViewById(R.id.bottombar_chart).setOnClickListener(this);
		findViewById(R.id.bottombar_settings).setOnClickListener(this);
		findViewById(R.id.bottombar_info).setOnClickListener(this);
		// Registered before any fragment is shown, so every later push and pop updates the
		// toolbar.
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// After a recreation the fragment manager restores its fragments itself, so the list is
		// only created on a fresh start.
		if (savedInstanceState == null) {
			showFragment(new CowListFragment(), "LIST_FRAGMENT");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**
	 * Shows the list's title and menu again.
	 */
	public void initToolbar() {
		setToolbarTitle(R.string.fragment_title_cow_list);
		// Forces onCreateOptionsMenu to run again, so the list's menu comes back after a page that
		// changed it.
		supportInvalidateOptionsMenu();
	}

	/**
	 * Fragments are added on top of each other, so the one uncovered by a pop is not started again:
	 * its title is put back here, and the herd list reloads once it is on top again.
	 */
	@Override
	public void onBackStackChanged() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			initToolbar();
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_UPDATE_COWS"));
		} else {
			// The fragment now in the container must be a BaseFragment; its title resource becomes
			// the toolbar title.
			setToolbarTitle(((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container)).getTitleRes());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bottombar_cows:
				// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and
				// onBackStackChanged then restores the list title and sends the reload broadcast.
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				break;
			case R.id.bottombar_chart:
				startActivity(new Intent(this, ChartActivity.class));
				break;
			case R.id.bottombar_settings:
				// A new instance is created on every tap.
				showFragment(new SettingsFragment(), "SETTINGS_FRAGMENT", true);
				break;
			case R.id.bottombar_info:
				showFragment(new InfoFragment(), "INFO_FRAGMENT", true);
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onInfoItemSelected(String item) {
		Bundle args = new Bundle();
		args.putString("preferences_item", item);
		InfoWebFragment fragment = new InfoWebFragment();
		fragment.setArguments(args);
		showFragment(fragment, "INFO_WEB_FRAGMENT", true);
	}

	@Override
	public void onDeepLinkClicked(String item) {
		// A link inside a web page opens the same way, as a new page stacked above the current
		// one.
		onInfoItemSelected(item);
	}

	@Override
	public void onVisibilityShown() {
		// A web page asks for the back button while it is shown.
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
	}

	@Override
	public void onVisibilityHidden() {
		// A page popped off another page leaves that one showing.
		boolean pageBelow = getSupportFragmentManager().findFragmentById(R.id.container) instanceof InfoWebFragment;
		findViewById(R.id.btn_back).setVisibility(pageBelow ? View.VISIBLE : View.GONE);
	}
}
