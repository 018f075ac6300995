/*
 * Shows a swipeable, tabbed set of image pages, one ImageViewFragment per page, built from the
 * intent's lists. File paths win over resource ids when both lists are given, and each page gets
 * its own title, image and the shared background colour as fragment arguments. The back button in
 * the layout simply acts as the system back.
 */
package com.jalnenor.bcscowdition.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.ui.activity.base.BaseActivity;
import com.jalnenor.bcscowdition.ui.analysis.ImageViewFragment;

import java.util.List;

/**
 * Pages through full-screen images: files from the "Image" extra or resources from "resImages",
 * each with its title from "titles", starting at the file named by "imageName".
 */
public class ImageViewerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cow_details);
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The title is only replaced when the caller passes one; otherwise the base title stays.
		if (getIntent().hasExtra("titleRes")) {
			setToolbarTitle(getIntent().getIntExtra("titleRes", 0));
		}

		// Unchecked casts: the caller must put these extras as serializable lists of the right
		// element type. Either images or resImages must be present, and titles needs one entry per
		// page.
		final List<String> images = (List<String>) getIntent().getSerializableExtra("Image");
		final List<Integer> resImages = (List<Integer>) getIntent().getSerializableExtra("resImages");
		final List<Integer> titles = (List<Integer>) getIntent().getSerializableExtra("titles");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// The page count comes from whichever list is in use; with no file paths,
				// resImages must be given.
				return images != null ? images.size() : resImages.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// The tab title uses the same index as the page, so titles must be at least as
				// long as the image list.
				return getString(titles.get(position));
			}

			@Override
			public Fragment getItem(int position) {
				Bundle args = new Bundle();
				if (images != null) {
					args.putString("Image", images.get(position));
				} else {
					args.putInt("resImages", resImages.get(position));
				}
				args.putInt("titleRes", titles.get(position));
				// Every page gets the same background colour, 0 when the caller sent none.
				args.putInt("bgColor", getIntent().getIntExtra("bgColor", 0));
				Fragment fragment = new ImageViewFragment();
				fragment.setArguments(args);
				return fragment;
			}
		});
		((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(pager);
		// The contains check comes first because indexOf gives -1 for a missing name.
		// Resource-only lists always open at the first page.
		if (images != null && images.contains(getIntent().getStringExtra("imageName"))) {
			pager.setCurrentItem(images.indexOf(getIntent().getStringExtra("imageName")));
		}
	}
}
