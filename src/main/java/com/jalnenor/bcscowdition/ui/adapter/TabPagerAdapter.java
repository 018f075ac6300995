/*
 * Serves a fixed array of tab fragments and titles to a pager. It hands every fragment the same
 * argument bundle whenever the pager asks for it. setFragments must be called before getCount or
 * getItem, and titles must have at least as many entries as the fragments array.
 */
package com.jalnenor.bcscowdition.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class TabPagerAdapter extends CachingPagerAdapter {

	private Fragment[] fragments;
	private String[] titles;
	private Bundle args = new Bundle();

	public TabPagerAdapter(FragmentManager fm, Bundle args) {
		super(fm);
		// Replaces the default empty bundle, so the caller's bundle instance is the one shared by
		// every tab.
		this.args = args;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same instance on every call, giving it the shared bundle each time. Changes
		// to that bundle are therefore seen by all tabs.
		fragments[position].setArguments(args);
		return fragments[position];
	}

	public void setFragments(Fragment[] fragments) {
		this.fragments = fragments;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	/**
	 * Returns the page title for the top indicator.
	 *
	 * @param position the page position
	 * @return the page title
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
