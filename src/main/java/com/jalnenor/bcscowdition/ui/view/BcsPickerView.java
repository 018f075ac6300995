/*
 * Lets the user pick a body condition score and a date. The labels of the current scale type are
 * grouped by equal name into a numerically sorted map, and the picker shows each distinct name
 * once, in that order. getBCS and setValue translate between a picker position and a numeric score
 * through the label indexes held in the map. Tapping the BCS row or the date row toggles its
 * picker. The date picker is limited to dates up to the moment of construction and keeps the date
 * text current.
 */
package com.jalnenor.bcscowdition.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.cowlist.BcsValueConverter;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This view contains the BCS-picker (NumberPicker) and the date picker
 */
public class BcsPickerView extends LinearLayout  {
	private static final String logTag = "a";


	/**
	 * Compares scale values numerically; for a range only the part before the dash counts.<br></br>
	 */
	private Comparator<String> valueComparator = new Comparator()
	{
		private String stripRange(String hi)
		{
			int rangePos = hi.indexOf("-");
			if (rangePos != -1) hi = hi.substring(0,rangePos-1);
			return hi;
		}
		// Labels must parse as a Double once stripped, otherwise Double.valueOf throws
		// NumberFormatException. As the TreeMap's comparator, this method also decides which
		// labels count as the same key: "2" and "2.0" compare equal and would share one entry.
		public int compareNumeric(String hi, String lo){

			hi = stripRange(hi);
			lo = stripRange(lo);

			return  Double.valueOf(hi).compareTo(Double.valueOf(lo));

		}

		@Override
		public int compare(Object l, Object r){
			return compareNumeric((String)l, (String)r);
		}
	};

	/**
	 * Maps the BCS-name to the indexes in the bcs-lookup-table (constant array of bcs-values).<br></br>
	 * We return a list, because one bcs-name can refer to several bcs-values.<br></br>
	 */
	private Map<String, List<Integer>> valueIndexes;

	/**
	 * array of bcs-names
	 */
	private String[] values;

	private TextView dateText;
	private CDatePicker datePicker;
	private TextView indexText;
	private NumberPicker indexPicker;
	private View bcsRow;
	private View dateRow;
	private Button wizardButton;

	public BcsPickerView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View root = inflater.inflate(R.layout.widget_bcs_picker, this, true);
		if (isInEditMode()) return;

		//we get all bcs-values as list of bcs-names
		String[] bcsValues = BcsValueConverter.labelsFor(AppPreferences.getInstance().getScaleType());
		//group equal bcs-names together and map each name to all its value indexes
		valueIndexes = groupIndexesByValue(bcsValues);

		//the sorted bcs-names in picker order
		Set<String> keys = valueIndexes.keySet() ;
		// The TreeMap keySet iterates in comparator order, so values[i] is the name shown at
		// picker position i.
		values=new String[keys.size()];
		int index=0;
		for (String key : keys)
		{
		     values[index]=key;
			index++;
		}

		Date now = new Date();

		wizardButton = (Button) root.findViewById(R.id.wizardbtn);
		dateText = (TextView) root.findViewById(R.id.dateValueTV);
		datePicker = (CDatePicker) root.findViewById(R.id.datePicker);
		indexText = (TextView) root.findViewById(R.id.BCSIndexValueTV);
		bcsRow = root.findViewById(R.id.BCSRow);
		dateRow = root.findViewById(R.id.DateRow);

		dateText.setText(DateUtils.formatDateMedium(now, context));
		// A fixed starting text until setValue shows the picker's value.
		indexText.setText("3,00");

		dateRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the date picker between shown and hidden.
				datePicker.setVisibility(datePicker.getVisibility() == View.VISIBLE ? GONE : VISIBLE);
			}
		});

		bcsRow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				indexPicker.setVisibility(indexPicker.getVisibility() == View.VISIBLE ? GONE : VISIBLE);
			}
		});
		Calendar c = Calendar.getInstance();
		c.setTime(now);

		// earliest selectable date: January 1st of year 1
		Calendar limitLowDate = Calendar.getInstance();
		limitLowDate.set(1, 0, 1);
		datePicker.setMinDate(limitLowDate.getTime().getTime());
		datePicker.setMaxDate(now.getTime());
		// Starts at today's date, and each change rewrites the date text.
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
						dateText.setText(DateUtils.formatDateYmd(year, month, dayOfMonth, getContext()));
					}
				});
		// Both pickers start hidden, so only the text rows show until one is tapped.
		datePicker.setVisibility(GONE);

		//the picker accesses our bcs-names
		indexPicker = (NumberPicker) root.findViewById(R.id.BCSPicker1);
		indexPicker.setMinValue(0);
        // Picker positions run from 0 to values.length - 1, one per distinct name.
        indexPicker.setMaxValue(values.length-1);
		indexPicker.setFocusable(true);
		indexPicker.setFocusableInTouchMode(true);
		indexPicker.setDisplayedValues(values);
		indexPicker.setVisibility(GONE);

		indexPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				indexText.setText(values[newVal]);
			}
		});

	}

	/**
	 * convert data from the lookup-table of all bcs-values to a sorted map "bcs-name" -> indexes of the associated values
	 */
	private SortedMap<String, List<Integer>> groupIndexesByValue(String[] bcsValues) {
		// Example: labels ["1", "2", "2", "3"] give {"1"->[0], "2"->[1, 2], "3"->[3]}. containsKey
		// and get go through the comparator, so a repeated name appends its index to the existing
		// list.
		SortedMap<String, List<Integer>> valueIndexes = new TreeMap<>(valueComparator);

		for (int i = 0; i < bcsValues.length; i++) {
			List<Integer> currentValue;
			if (!valueIndexes.containsKey(bcsValues[i])) {
				currentValue = new ArrayList<>();
			} else {
				currentValue = valueIndexes.get(bcsValues[i]);
			}
			currentValue.add(i);
			valueIndexes.put(bcsValues[i], currentValue);
		}
		return valueIndexes;
	}

	/**
	 * Returns selected bcs in numeric notation
	 */
	public float getBCS() {
        int index = indexPicker.getValue();
		// When no names were merged, the map has one entry per label and the picker position is
		// used directly as the lookup index. Otherwise the score comes from the first label index
		// of the chosen name, and -1 is returned only when that name has no index list.
		if (valueIndexes.size() == BcsValueConverter.labelsFor(AppPreferences.getInstance().getScaleType()).length) {
			return BcsValueConverter.scoreAtIndex(index);
		} else {
			String value = values[index];
			List<Integer> dbValueIndexes = valueIndexes.get(value);
			if (dbValueIndexes != null && dbValueIndexes.size() > 0) {
				return BcsValueConverter.scoreAtIndex(dbValueIndexes.get(0));
			} else {
				return -1;
			}
		}
	}

	public Date getDate() {
		// The calendar starts at the current time, so the returned Date carries the picked day
		// with the current time of day.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		return calendar.getTime();
	}

	public DatePicker getDatePicker() {
		return datePicker;
	}

	public Button getWizardBtn() {
		return wizardButton;
	}

	public void setValue(float bcs) {
		// Maps the score to its label index, or -1 when the score is unknown.
		int index = BcsValueConverter.indexOfScore(bcs);
		if (index != -1) {
			// Without merged names the label index is also the picker position; otherwise the
			// label at that index is looked up by name among the distinct names.
			if (valueIndexes.size() == BcsValueConverter.labelsFor(AppPreferences.getInstance().getScaleType()).length) {
				indexPicker.setValue(index);
				indexText.setText(values[index]);
				return;
			} else {
			 	String name = BcsValueConverter.labelAtIndex(index, AppPreferences.getInstance().getScaleType());
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals(name)) {
						indexPicker.setValue(i);
						indexText.setText(values[i]);
						return;
					}
				}
			}
		}
		// Reached when the score is unknown or its name is not among the picker's names; the
		// picker then falls back to the first position.
		indexPicker.setValue(0);
		indexText.setText(values[0]);
	}
}
