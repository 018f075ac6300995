/*
 * Shows one stored cow in three swipeable tabs: analysis, profile and BCS images. Every tab gets
 * the same argument bundle, which holds the cow id. The activity also owns an image cache tied to
 * its lifecycle. The cache is built in onCreate, re-initialised in onResume, flushed in onPause
 * and closed in onDestroy. The shown cow is saved on every pause and on back.
 */
package com.jalnenor.bcscowdition.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;
import com.jalnenor.bcscowdition.ui.adapter.TabPagerAdapter;
import com.jalnenor.bcscowdition.ui.analysis.BcsHistoryFragment;
import com.jalnenor.bcscowdition.ui.analysis.CowAnalysisFragment;
import com.jalnenor.bcscowdition.ui.analysis.CowProfileFragment;
import com.jalnenor.bcscowdition.ui.analysis2.BaseFragment;
import com.jalnenor.bcscowdition.ui.analysis2.CowEditFragment;
import com.jalnenor.bcscowdition.ui.image.ImageCacheConfig;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;

public class CowDetailsActivity extends BaseActivity {

	public static void start(Context context, long cowId) {
		Intent intent = new Intent(context, CowDetailsActivity.class);
		intent.putExtra("EXTRA_COW_ID", cowId);
		context.startActivity(intent);
	}

	private View backButton;

	private TabPagerAdapter pagerAdapter;
	private ViewPager pager;
	private Cow shownCow;

	// image loading components
	private ImageCacheConfig.ImageCache imageCacheConfig;
	private ImageLoader imageLoader;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Saves after super.onBackPressed has started leaving the screen. This means edits are
		// also persisted on this path, not only in onPause.
		shownCow.save();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cow_details);

		// initialize image loader
		imageCacheConfig = new ImageCacheConfig.ImageCache(this, "cowdetails");
		// Lets the memory cache use a quarter of the portion the cache config sizes from.
		imageCacheConfig.setMemCacheSizePercent(0.25f);
		imageLoader = new ImageLoader(this, 100);
		imageLoader.addImageCache(getSupportFragmentManager(), imageCacheConfig);

		// initialize back button
		backButton = findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// read intent extras
		shownCow = Cow.findById(getIntent().getLongExtra("EXTRA_COW_ID", 0));

		// Select the cow for all fragments
		Bundle args = new Bundle();
		// ARG_COW_ID is how each tab fragment learns which cow to show.
		args.putLong("ARG_COW_ID", shownCow.getId());

		// new pager adapter
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), args);
		BcsHistoryFragment fragment = new BcsHistoryFragment();

		// The adapter holds this same Bundle instance, so ARG_TYPE "image" is also present when
		// getItem hands args to the analysis and profile tabs. getItem also replaces this
		// fragment's arguments with that same bundle.
		args.putString("ARG_TYPE", "image");
		fragment.setArguments(args);

		// add fragments
		pagerAdapter.setFragments(new Fragment[]{
				new CowAnalysisFragment(),
				new CowProfileFragment(),
				fragment
		});

		// add tab names
		pagerAdapter.setTitles(new String[]{
				getResources().getString(R.string.chart_view_title),
				getResources().getString(R.string.fragment_title_profile),
				getResources().getString(R.string.fragment_title_images)
		});

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
		tabLayout.setupWithViewPager(pager);

		setToolbarTitle(getResources().getString(R.string.fragment_title_cow_details));

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				// getItem returns the stored instance from the array rather than a new one, so
				// currentFragment is the page's own fragment. The keyboard is hidden on every page
				// change, and a CowEditFragment is told to refresh its data.
				currentFragment = (BaseFragment) pagerAdapter.getItem(position);
				currentFragment.hideKeyboard();
				if (currentFragment instanceof CowEditFragment) {
					((CowEditFragment) currentFragment).onDataChanged();
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bayer_logo_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageLoader.closeCache();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Saving on every pause persists tab edits even when the user leaves without pressing
		// back.
		shownCow.save();

		// save all to cache
		imageLoader.setPauseWork(false);
		// Work is unpaused first, then pending loads are told to exit early, and the cache is
		// flushed last. onResume clears the exit flag again.
		imageLoader.setExitTasksEarly(true);
		imageLoader.flushCache();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// restore all caches
		imageCacheConfig.init(this, "cowdetails");
		checkImageCache(imageCacheConfig);
		imageLoader.setExitTasksEarly(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Records a page-open event each time the activity becomes visible, not just on first
		// creation.
		GtmTracker.getInstance().trackPageOpen("Cow Details", getClass());
	}
}
