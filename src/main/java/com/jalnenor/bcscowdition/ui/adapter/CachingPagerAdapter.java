/*
 * Keeps track of the fragment currently instantiated at each pager position. Fragments are
 * recorded when instantiateItem creates or restores them and removed when destroyItem releases
 * them. Lifecycle and state saving are left to FragmentStatePagerAdapter.
 */
package com.jalnenor.bcscowdition.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * An adapter that caches currently active fragments in memory.
 */
public abstract class CachingPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Keyed by page position, so at most one fragment is held per position.
	 */
	private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();

	public CachingPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		// Records whatever super returned, which may be a restored fragment rather than a new one.
		fragmentCache.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Dropped before super destroys the item, so the cache never holds a fragment the pager
		// has released.
		fragmentCache.remove(position);
		super.destroyItem(container, position, object);
	}

}
