/*
 * Lists every cow from Cow.getAll in a CowListAdapter, with thumbnails from a shared ImageLoader.
 * The loader is set up in onCreate, paused while the list flings, flushed in onPause and closed in
 * onDestroy. Cows removed through the base list are marked deleted and saved, and the ones with no
 * getDdwId are also removed from the database. When no cows remain, message 2 makes MainActivity
 * rebuild its toolbar. While the fragment is resumed, a local "ACTION_UPDATE_COWS" broadcast
 * reloads the list in the background. A click on a row of view type 3 opens that cow's details.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.CowAddActivity;
import com.jalnenor.bcscowdition.ui.activity.CowDetailsActivity;
import com.jalnenor.bcscowdition.ui.activity.MainActivity;
import com.jalnenor.bcscowdition.ui.adapter.CowListAdapter;
import com.jalnenor.bcscowdition.ui.adapter.ModelListAdapter;
import com.jalnenor.bcscowdition.ui.analysis2.BaseListFragment;
import com.jalnenor.bcscowdition.ui.image.ImageCacheConfig;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;
import com.jalnenor.bcscowdition.ui.image.ImageLoadingState;
import com.jalnenor.bcscowdition.ui.view.FilterableListView;

import java.util.List;

public class CowListFragment extends BaseListFragment<Cow> {

	public CowListFragment() {
		// The title resource is set in the constructor for the base list fragment to use.
		titleRes = R.string.fragment_title_cow_list;
	}

	private ImageLoader imageLoader;

	private void openAddCow() {
		CowAddActivity.start(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// pause image loading while the list is flinging
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					// When ImageLoadingState reports pausing as disabled, flings leave image
					// loading running.
					if (!ImageLoadingState.isPauseDisabled()) {
						imageLoader.setPauseWork(true);
					}
				} else {
					// Any other scroll state resumes loading, so work never stays paused after a
					// fling ends.
					imageLoader.setPauseWork(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});

		// Rows of view types 1 and 2 are hidden, as are cows for which hasHmsId is true; other
		// rows, including positions with no model, are kept.
		listView.setItemFilter(new FilterableListView.ItemFilter() {
			@Override
			public boolean accept(FilterableListView view, int position) {
				// Each createAdapter call builds a new CowListAdapter from the current adapter's
				// visible cows, so each check here builds a fresh adapter.
				if (createAdapter().getItemViewType(position) == 1 || createAdapter().getItemViewType(position) == 2) {
					return false;
				}

				Cow cow = (Cow) createAdapter().getModel(position);

				if (cow != null) {
					return !cow.hasHmsId();
				}

				return true;
			}
		});

		// The filter is applied once, right after it is set.
		listView.applyItemFilter();

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// createAdapter hands imageLoader to every new CowListAdapter, so it is built before
		// super.onCreate.
		ImageCacheConfig.ImageCache imageCache = new ImageCacheConfig.ImageCache(getActivity(), "thumbnails");
		imageCache.setMemCacheSizePercent(0.25f);
		// Thumbnails are loaded at the list icon's size in pixels.
		int size = getActivity().getResources().getDimensionPixelSize(R.dimen.img_list_icon);
		imageLoader = new ImageLoader(getActivity(), size);
		imageLoader.addImageCache(getActivity().getSupportFragmentManager(), imageCache);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onItemsRemoved(List<Cow> removed) {
		if (removed.size() > 0) {
			for (Cow cow : removed) {
				// Each removed cow is first saved with its deleted mark; only cows whose getDdwId
				// is null are then also removed from the database.
				cow.markDeleted();
				cow.save();
				if (cow.getDdwId()==null)
				{
					cow.removeFromDatabase();
				}
			}

			// The store is queried again after the removals, and message 2 is sent only when it
			// returns no cows.
			if (Cow.getAll().size() < 1)
			{
				handler.sendMessage(handler.obtainMessage(2));
			}
		}
	}
	@Override
	protected boolean handleListMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// The message is handled later, so getActivity() can be null by then.
			if (getActivity() != null) 
			{
				((MainActivity) getActivity()).initToolbar();
			}
			return true;
		default:
			return super.handleListMessage(msg);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_add:
			openAddCow();
			return true;
		case R.id.action_wizard:
			((MainActivity)getActivity()).openWizard(new Cow());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected ModelListAdapter<Cow> createAdapter() {
		List<Cow> cows;

		// The current adapter's visible cows are reused only when the list view, its adapter and
		// both the active and inactive lists exist; otherwise all cows are loaded fresh.
		if (listView == null || listView.getAdapter() == null || ((CowListAdapter) listView.getAdapter()).getActiveCows() == null || ((CowListAdapter) listView.getAdapter()).getInactiveCows() == null) {
			cows = loadItems();
		} else {
			cows = ((CowListAdapter) listView.getAdapter()).getVisibleCows();
		}

		return new CowListAdapter(getActivity(), cows, imageLoader);
	}

	@Override
	protected AdapterView.OnItemClickListener createItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only view type 3 opens details; clicks on any other row type do nothing.
				int type = createAdapter().getItemViewType(position);

				switch (type) {
				case 3:
					final Cow cow = (Cow) createAdapter().getModel(position);
					CowDetailsActivity.start(getActivity(), cow.getId());
					break;
				}
			}
		};
	}

	/**
	 * Replaced by a new instance on each onResume.
	 */
	private CowUpdateReceiver receiver;

	IntentFilter createReceiverFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_UPDATE_COWS");
		return filter;
	}

	public class CowUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_UPDATE_COWS")) {
				reloadCows();
			}
		}

		private void reloadCows() {
			// loadItemsInBackground comes from the base list fragment.
			loadItemsInBackground();
		}

	}

	@Override
	protected List<Cow> loadItems() {
		return Cow.getAll();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets the loader's tasks run fully again after onPause set them to exit early.
		imageLoader.setExitTasksEarly(false);
		// A new receiver is registered on each onResume() and unregistered again in onPause().
		receiver = new CowUpdateReceiver();
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(receiver, createReceiverFilter());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unpaused first, so work waiting on the pause can finish and exit early, and the cache is
		// then flushed.
		imageLoader.setPauseWork(false);
		imageLoader.setExitTasksEarly(true);
		imageLoader.flushCache();
		// getInstance returns the same process-wide manager for any context, so this undoes the
		// registration made in onResume.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cache is only closed here, after it was flushed in onPause().
		imageLoader.closeCache();
	}
}
