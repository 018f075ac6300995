/*
 * Shows cows in a list split into two groups by whether the cow has an HMS id. visibleCows is
 * rebuilt from these groups: cows without an HMS id come first, and cows with one follow only
 * while herds management is linked. Every base method that would touch the base items list is
 * overridden to work on these lists, and positions index into visibleCows. insertCow and removeCow
 * notify the list view, while addAll and clear do not.
 */
package com.jalnenor.bcscowdition.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.Model;
import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;
import com.jalnenor.bcscowdition.cowlist.CowViewBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for {@link Cow} objects which should include a header and other UI handling.
 */
public class CowListAdapter extends ModelListAdapter {

	private static final String TAG = "c";
	/**
	 * activeCows holds cows without an HMS id and inactiveCows holds cows with one. visibleCows is
	 * derived from both by buildVisibleCows and must be rebuilt after any change to them.
	 */
	protected List<Cow> activeCows;
	protected List<Cow> inactiveCows;
	private List<Cow> visibleCows;
	private ImageLoader imageLoader;

	public CowListAdapter(Context context, List<Cow> items, ImageLoader imageLoader) {
		// Passes null items, so the base list is never used.
		super(context, R.layout.list_item_cow, null);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Both null checks always succeed here, because the fields have no initializers.
		if (this.activeCows == null) {
			this.activeCows = new ArrayList<Cow>();
			// items must not be null. Null entries are skipped.
			for (Cow cow : items) {
				if (cow != null) {
					if (!cow.hasHmsId()) {
						this.activeCows.add(cow);
					}
				}
			}
		}

		if (this.inactiveCows == null) {
			this.inactiveCows = new ArrayList<Cow>();

			for (Cow cow : items) {
				if (cow != null) {
					if (cow.hasHmsId()) {
                         this.inactiveCows.add(cow);
					}
				}
			}
		}

		this.visibleCows = buildVisibleCows();
		this.imageLoader = imageLoader;
	}

	private List<Cow> buildVisibleCows() {
		List<Cow> cows = new ArrayList<Cow>();
		if (this.activeCows != null && this.activeCows.size() > 0) {
			cows.addAll(activeCows);
		}
		// The preference is read on every rebuild, so a change to the link state takes effect at
		// the next insert, remove or addAll.
		if (this.inactiveCows != null && this.inactiveCows.size() > 0 && AppPreferences.getInstance().isHerdsManagementLinked()) {
			cows.addAll(inactiveCows);
		}
		return cows;
	}

	/**
	 * With 2 active cows, 1 inactive cow and a linked herd, positions 0-1 are active and position
	 * 2 is inactive. When unlinked, the count is 2.
	 */
	public Cow getCow(int position) {
		return visibleCows.get(position);
	}

	public List<Cow> getActiveCows() {
		return this.activeCows;
	}

	@Override
	public void remove(Model cow) {
		removeCow((Cow) cow);
	}

	@Override
	public void insert(Model cow, int position) {
		insertCow((Cow) cow, position);
	}

	public void removeCow(Cow cow) {
		synchronized (lock) {
			// The cow is removed from both lists because its group is not checked here. Only the
			// first equal element is removed from each list.
			this.activeCows.remove(cow);
			this.inactiveCows.remove(cow);
			this.visibleCows = buildVisibleCows();
		}

		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}

	public void insertCow(Cow cow, int position) {
		synchronized (lock) {

			// The position argument is ignored. Each group is re-sorted by ear tag after the add,
			// so the cow lands in sort order.
			if (!cow.hasHmsId()) {
				this.activeCows.add(cow);
				Collections.sort(this.activeCows, Cow.EAR_TAG_ORDER);
			}

			if (cow.hasHmsId()) {
				this.inactiveCows.add(cow);
				Collections.sort(this.inactiveCows, Cow.EAR_TAG_ORDER);
			}

			this.visibleCows = buildVisibleCows();
		}

		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}


	@Override
	public void addAll(Collection items) {
		// Unlike insertCow, this does not call notifyDataSetChanged, so callers must do so after
		// adding.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (this.activeCows == null) {
			this.activeCows = new ArrayList<Cow>();
		}
		for (Cow cow : (Collection<Cow>) items) {
			if (cow != null) {
				if (!cow.hasHmsId()) {
					this.activeCows.add(cow);
				}
			}
		}

		if (this.inactiveCows == null) {
			this.inactiveCows = new ArrayList<Cow>();
		}
		for (Cow cow : (Collection<Cow>) items) {
			if (cow != null) {
				if (cow.hasHmsId()) {
					this.inactiveCows.add(cow);
				}
			}
		}

		this.visibleCows = buildVisibleCows();
	}

	@Override
	public Model getModel(int position) {
		return getCow(position);
	}

	public List<Cow> getInactiveCows() {
		return this.inactiveCows;
	}

	public List<Cow> getVisibleCows() {
		return this.visibleCows;
	}

	@Override
	public void clear() {
		if (this.activeCows != null) {
			this.activeCows.clear();
		}
		if (this.inactiveCows != null) {
			this.inactiveCows.clear();
		}
		if (this.visibleCows != null) {
			this.visibleCows.clear();
		}
	}

	@Override
	public int getCount() {
		return this.visibleCows.size();
	}

	@Override
	public Object getItem(int position) {
		return getCow(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports type 3, so getView always takes the cow-item branch.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 3: cow item, 1: header
		if (getItemViewType(position) == 3) {
			Cow cow = getCow(position);
			ViewHolder holder;
			// A recycled view is reused only if its tag holds a ViewHolder. Otherwise a row is
			// inflated, its views are bound once, and the holder is stored as the tag.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
				CowViewBinder.bindCowItem(holder, cow, context, imageLoader, null);
			} else {
				convertView = inflater.inflate(layoutResId, parent, false);
				holder = new ViewHolder();
				CowViewBinder.bindViews(holder, convertView);
				CowViewBinder.bindCowItem(holder, cow, context, imageLoader, null);
				convertView.setTag(holder);
			}

			return convertView;
		} else if (getItemViewType(position) == 1) {
			return inflater.inflate(R.layout.list_item_header, parent, false);
		}

		return convertView;
	}

	/**
	 * The fields are filled by CowViewBinder.bindViews and read by bindCowItem.
	 */
	public static class ViewHolder {

		public TextView info;
		public TextView title;
		public Button infoButton;
		public TextView bcs;
		public ImageView photo;

	}

}
