/*
 * Renders each historical BCS entry as a row. The row shows the score label in the current scale,
 * the medium-format date, and an arrow that appears only when the entry has both a back and a side
 * image. Row views are reused from convertView when available.
 */
package com.jalnenor.bcscowdition.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.cowlist.BcsValueConverter;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.List;

/**
 * Adapter for lists of historical BCS values.
 */
public class BcsListAdapter extends ModelListAdapter<BCS> implements ListAdapter {

	public BcsListAdapter(Context context, List<BCS> items) {
		super(context, R.layout.list_item_bcs, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(layoutResId, parent, false);
		}

		final BCS bcs = getModel(position);
		// The scale type is read from preferences for every row, so a changed setting shows up on
		// the next redraw.
		final String bcsString =
				BcsValueConverter.labelForScore(bcs.getValue(), AppPreferences.getInstance().getScaleType());

		TextView listItem1 = (TextView) view.findViewById(android.R.id.text1);
		TextView listItem2 = (TextView) view.findViewById(android.R.id.text2);
		ImageView arrow = (ImageView) view.findViewById(R.id.arrow);

		listItem1.setText(bcsString);
		// Entries without a date show an empty second line.
		listItem2.setText(bcs.getDate() != null ? DateUtils.formatDateMedium(bcs.getDate(), context) : "");

		// Both images must be present. An entry with only a back image gets no arrow.
		if ((bcs.getBackImg() != null && bcs.getSideImg() != null)) {
			arrow.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.GONE);
		}

		return view;
	}

}
