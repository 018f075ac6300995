/*
 * Renders calving events as numbered rows, with a date line or an "unknown date" text when the
 * event has no date. Row views are reused from convertView when available.
 */
package com.jalnenor.bcscowdition.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.List;

/**
 * Adapter for lists of calving events.
 */
public class CalvingListAdapter extends ModelListAdapter<Calving> implements ListAdapter {

	public CalvingListAdapter(Context context, List<Calving> items) {
		super(context, R.layout.list_item_simple, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(layoutResId, parent, false);
		}

		final Calving calving = getModel(position);

		TextView listItem1 = (TextView) view.findViewById(android.R.id.text1);
		TextView listItem2 = (TextView) view.findViewById(android.R.id.text2);

		// Numbering counts down from the list size. With 3 items, position 0 shows 3 and position
		// 2 shows 1.
		listItem1.setText(context.getString(R.string.txt_calving_count, (getCount() - position)));

		if (calving.getDate() != null) {
			listItem2.setText(DateUtils.formatDateMedium(calving.getDate(), context));
		} else {
			// Replaces a null date, so a recycled row never keeps the previous row's date.
			listItem2.setText(R.string.txt_date_unknown);
		}

		return view;
	}

}
