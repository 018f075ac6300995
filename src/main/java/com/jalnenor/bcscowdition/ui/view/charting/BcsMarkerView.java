/*
 * Inflates the given layout into itself and keeps its markerText view; BCSCombinedChart calls
 * refreshContent for the highlighted entry, then measures, lays out and draws this view. Every
 * entry gets its score label for the scale in AppPreferences; only entries carrying an Object[]
 * add a date line and a background colour.
 */
package com.jalnenor.bcscowdition.ui.view.charting;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a.e.l;
import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.cowlist.BcsValueConverter;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.Date;

/**
 * Shows the touched entry's BCS in the chosen scale and the date it was taken, on the colour of
 * its rating.
 */
public class BcsMarkerView extends RelativeLayout {

    private final TextView text;

    public BcsMarkerView(Context context, int layoutResource) {
        super(context);
        // The layout must contain R.id.markerText; inflating with attachToRoot true makes its
        // views children of this one.
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        text = (TextView) findViewById(R.id.markerText);
    }

    /**
     * Entries of a cow carry {cow, value, day index, colour resource}; the day index counts from
     * the latest calving when the entry sits 100 to the right of it, else from today.
     */
    public void refreshContent(l entry) {
        String label = BcsValueConverter.labelForScore(entry.getVal(), AppPreferences.getInstance().getScaleType());
        if (entry.getData() instanceof Object[]) {
            Object[] data = (Object[]) entry.getData();
            int dayIndex = (Integer) data[2];
            Calving calving = ((Cow) data[0]).getLatestCalving();
            // With x index 130 and day index 30 the difference is 100, so the date is the latest
            // calving plus 30 days; at x index 45, or with no calving, it is today plus 30.
            Date start = entry.getXIndex() - dayIndex == 100 && calving != null ? calving.getDate() : new Date();
            label += "\n" + DateUtils.formatDateMedium(DateUtils.addDays(start, dayIndex), getContext());
            // Entries without the array leave the previous entry's background in place.
            text.setBackgroundColor(getResources().getColor((Integer) data[3]));
        }
        text.setText(label);
    }
}
