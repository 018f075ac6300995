package com.jalnenor.bcscowdition.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.activeandroid.Model;

import java.util.Collection;
import java.util.List;

/**
 * Array adapter for lists of {@link Model} objects. This adapter can connect {@link ListView} and {@link Model}
 * objects to let the objects directly displayed in a list view.
 *
 * @param <T> the model type we want to display.
 */
public abstract class ModelListAdapter<T extends Model> extends BaseAdapter {

	/**
	 * The models referenced by this adapter.
	 */
	protected final List<T> items;

	/**
	 * The context needed to inflate the view layout.
	 */
	protected final Context context;

	/**
	 * The item layout.
	 */
	protected int layoutResId;

	/**
	 * The inflater to inflate the layout.
	 */
	protected LayoutInflater inflater;

	/**
	 * The control variable to suppress changes to list data from triggering lots of notifyDataSetChange events.
	 */
	protected boolean notifyEnabled = true;

	/**
	 * Thread-safety lock.
	 */
	protected final Object lock = new Object();

	/**
	 * Constructor.
	 *
	 * @param context the context for the inflation process
	 * @param layoutResId the layout resource for the items
	 * @param items the items to display
	 */
	public ModelListAdapter(Context context, int layoutResId, List<T> items) {
		// The list is kept by reference, so insert, remove, addAll and clear change the caller's
		// list.
		this.items = items;
		this.context = context;
		this.layoutResId = layoutResId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void remove(T item) {
		synchronized (lock) {
			items.remove(item);
		}

		// Listeners are notified after the lock is released. When notifyEnabled is false,
		// notification waits until the caller invokes notifyDataSetChanged.
		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}

	public void insert(T item, int position) {
		synchronized (lock) {
			items.add(position, item);
		}

		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}

	public void addAll(Collection<? extends T> items) {
		synchronized (lock) {
			this.items.addAll(items);
		}

		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}

	public T getModel(int position) {
		T model = null;

		// A position at or past the end returns null. A negative position is not checked here and
		// goes straight to List.get.
		if (items.size() > position) {
			model = items.get(position);
		}

		return model;
	}

	/**
	 * This method does not notify. Callers must call notifyDataSetChanged themselves.
	 */
	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts whenever items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Every notification turns notifyEnabled back on. A caller that switched it off to batch
		// changes gets it re-enabled by the first notify.
		notifyEnabled = true;
	}

	public void onReset() {
	}

}
