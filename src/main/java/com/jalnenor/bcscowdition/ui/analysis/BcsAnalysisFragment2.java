/*
 * Shows one cow's body condition score (BCS) chart, in one of two layouts depending on whether the
 * cow's latest calving was at most 350 days ago. onCreateView loads the cow from the
 * "EXTRA_COW_ID" argument, caches its latest calving and BCS, and colours the header by a growth
 * rating. It then hands off to the superclass and sets the empty-chart text. The axis, range-line,
 * axis-value and data overrides each choose between the superclass's calving-based layout and a
 * fixed window of the last 120 days. They all read the cached fields, which stay null if the cow
 * is not found, so every check then takes the 120-day branch.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.analysis2.AnalysisChartFragment;
import com.jalnenor.bcscowdition.ui.view.charting.ChartEntryGroup;
import com.jalnenor.bcscowdition.ui.view.charting.CowBcsEntries;
import com.jalnenor.bcscowdition.media.GrowthRating;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BcsAnalysisFragment2 extends AnalysisChartFragment {
    private static final String logTag = "l";

    private Cow cow;
    private BCS bcs;
    private Calving calving = null;

    private boolean hasCalvingDate() {
        return calving != null && calving.getDate() != null;
    }

    private boolean hasBcs() {
        return bcs != null;
    }

    /** Returns true if the latest calving was at most 350 days ago. **/
    private boolean isRecentlyCalved() {
        if (!hasCalvingDate()) return false;
        // The day count is cut to int before comparing: a calving 30 days ago gives 30 and counts
        // as recent, while 351 days does not.
        int daysCalved = (int) DateUtils.daysBetween(calving.getDate(), new Date());
        return daysCalved <= 350;
    }

    private boolean hasCalvingAndBcs() {
        return isRecentlyCalved() && hasBcs();
    }

    @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart, container, false);
        titleView = (TextView) rootView.findViewById(R.id.header);

        cow = Cow.findById(getArguments().getLong("EXTRA_COW_ID"));
        if (cow != null) {
            this.calving = this.cow.getLatestCalving();
            this.bcs = this.cow.getLatestBcs();

            // Stays -1 unless there is a recent calving and a BCS, and -1 is still passed to
            // colorForRating for the header colour.
            int ratingIndex = -1;
            if (this.calving != null && this.bcs != null && hasCalvingAndBcs()) {
                ratingIndex = GrowthRating.ratingIndex(this.calving.getDate(), this.bcs.getDate(), this.bcs.getValue());
            }

            titleView.setText(cow.getDisplayName());
            titleView.setBackgroundColor(getResources().getColor(GrowthRating.colorForRating(ratingIndex)));
        }

        super.onCreateView(inflater, container, savedInstanceState);
        // The second text goes with the 120-day window that createCowData falls back to when there
        // is no recent calving.
        chart.setNoDataText( isRecentlyCalved() ?
                getString(R.string.txt_no_analysis_data) :
                getString(R.string.txt_no_analysis_data_last_120_days));
        return rootView;
    }

    @Override
    protected void addXAxisLabels(com.a.a.a.d.f xAxis) {
        if (isRecentlyCalved()) {
            super.addXAxisLabels(xAxis);

            // The line sits at days since calving plus 100, so a calving 30 days ago puts it at
            // 130. The 100 matches the data start, 100 days before calving, used in createCowData.
            com.a.a.a.d.d todayLine = createStyledLimitLine((int) DateUtils.daysBetween(calving.getDate(), new Date()) + 100, getString(R.string.txt_measure_today), com.a.a.a.d.d.a.RIGHT_BOTTOM, getResources().getColor(R.color.light_blue), false);
            todayLine.b(15f);
            xAxis.a(todayLine);
        } else {
            // With the fixed labels from buildAxisValues, index 120 shows "0" (today), index 70
            // shows "-50" and index 20 shows "-100".
            xAxis.a(createStyledLimitLine(120, getString(R.string.txt_measure_today), com.a.a.a.d.d.a.LEFT_BOTTOM, getResources().getColor(R.color.light_blue), false));
            xAxis.a(createLimitLine(70, -50 + " " + getString(R.string.chart_calving_days), com.a.a.a.d.d.a.RIGHT_BOTTOM));
            xAxis.a(createLimitLine(20, -100 + " " + getString(R.string.chart_calving_days), com.a.a.a.d.d.a.RIGHT_BOTTOM));
        }
    }

    @Override
    protected void addRangeLines(ArrayList<com.a.a.a.h.b.f> xValsDateLabel, ArrayList<ChartEntryGroup> dataSources) {
        // Range lines are drawn only in the calving-based layout. The 120-day layout has none.
        if (isRecentlyCalved()) {
            super.addRangeLines(xValsDateLabel, dataSources);
        }
    }

    @Override
    protected ArrayList<String> buildAxisValues() {
        if (isRecentlyCalved()) {
            return super.buildAxisValues();
        }

        ArrayList<String> xVals = new ArrayList<>();
        // Builds 141 labels, from "-120" at index 0 to "20" at index 140, so label = index - 120.
        for (int i=-120; i<=20; i++) {
            xVals.add(i + "");
        }

        return xVals;
    }

    @Override
    protected CowBcsEntries createCowData(Cow cow) {
        List<BCS> cowBcs;
        Date calvingDate = null;
        // calvingDate stays null unless there is both a recent calving and a BCS, and buildEntries
        // receives that null.
        if (hasCalvingAndBcs()) {
            calvingDate = this.calving.getDate();
            // The recent case reads scores from 100 days before calving up to now.
            Date calvingDateCutoff = addDays(calvingDate, -100);
            cowBcs = cow.listBcsBetween(calvingDateCutoff, new Date());
        } else {
            cowBcs = cow.listBcsBetween(addDays(new Date(), -120), new Date());
        }

        // An empty list returns null, and loadData then skips updating the chart, so the no-data
        // text set in onCreateView remains.
        if (cowBcs.size() == 0) return null;

        return buildEntries(cow, calvingDate, cowBcs);
    }

    @Override
    protected void loadData() {
        CowBcsEntries chartData = createCowData(cow);
        if (chartData == null) return;

        List<CowBcsEntries> datasets = new ArrayList<>();
        datasets.add(chartData);
        updateChartData(datasets);
    }

    /* Tracks this screen as opened. */
    @Override
    public void onStart() {
        super.onStart();
        GtmTracker.getInstance().trackPageOpen("BCS Analysis", this.getClass());
    }
}
