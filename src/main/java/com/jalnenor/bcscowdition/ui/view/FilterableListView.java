/*
 * Wraps the adapter it is given in FilteredAdapter whenever a filter is set, while getAdapter
 * still returns the caller's adapter. The wrapper forwards everything to the source, except that
 * rejected positions get a zero-height view, the ignore view type and no clicks. The filter is
 * asked again for each row, and applyItemFilter sets the same adapter again to rebuild the rows
 * after the filter or its result changes.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that hides the rows its filter rejects. Rejected rows keep their position but show as
 * empty rows of no height, so positions still match the adapter that getAdapter returns.
 */
public class FilterableListView extends ListView {

    public interface ItemFilter {
        boolean accept(FilterableListView view, int position);
    }

    /**
     * Whether the adapter is wrapped depends on the filter in place at setAdapter time; a filter
     * set later only applies after applyItemFilter.
     */
    private ItemFilter itemFilter;
    /**
     * The caller's adapter, never the wrapper.
     */
    private ListAdapter adapter;

    public FilterableListView(Context context) {
        super(context);
    }

    public void setItemFilter(ItemFilter itemFilter) {
        this.itemFilter = itemFilter;
    }

    /**
     * Shows the adapter's rows through the filter set last.
     */
    public void applyItemFilter() {
        // Also needed after setItemFilter(null) to remove the wrapper.
        setAdapter(adapter);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // With no adapter or no filter, the adapter is passed through unwrapped.
        super.setAdapter(adapter == null || itemFilter == null ? adapter : new FilteredAdapter(adapter));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    private class FilteredAdapter extends BaseAdapter {
        private final ListAdapter source;

        FilteredAdapter(ListAdapter source) {
            this.source = source;
        }

        private boolean accepted(int position) {
            return itemFilter.accept(FilterableListView.this, position);
        }

        @Override
        public int getCount() {
            // Rejected rows still count, which keeps positions equal to the source's.
            return source.getCount();
        }

        @Override
        public Object getItem(int position) {
            return source.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return source.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // The ignore type is not counted among these, so the count stays the source's.
            return source.getViewTypeCount();
        }

        /**
         * Hidden rows are never recycled into shown ones.
         */
        @Override
        public int getItemViewType(int position) {
            return accepted(position) ? source.getItemViewType(position) : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rejected rows cannot be clicked or selected.
            return accepted(position) && source.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (accepted(position)) {
                return source.getView(position, convertView, parent);
            }
            // A new view every time, since ignored types never come back as convertView.
            View hidden = new View(getContext());
            // ListView needs AbsListView.LayoutParams on its children; a height of 0 hides the
            // row.
            hidden.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            return hidden;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the source, so its notifyDataSetChanged refreshes the
            // list through the wrapper.
            source.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            source.unregisterDataSetObserver(observer);
        }
    }
}
