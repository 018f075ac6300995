/*
 * Sorts every stored cow into optimal, in-range, out-of-range or unknown body-condition groups and
 * lists each group in a collapsible section with its count and percentage. loadData resets the
 * counters and calls createCowData once per cow, which both classifies the cow and adds its row.
 * It then writes the statistics, trims empty sections and passes the placed cows to the chart
 * owned by the parent class. Rows of charted cows get this fragment as their CowCallback, and
 * onCowSelected scrolls to the top and hands the chart a point built from that cow's calving and
 * BCS dates. Tapping any row opens the cow's details.
 */
package com.jalnenor.bcscowdition.ui.analysis;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.a.a.e.n;
import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.cowlist.CowViewBinder;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.media.CowCallback;
import com.jalnenor.bcscowdition.ui.activity.CowDetailsActivity;
import com.jalnenor.bcscowdition.ui.adapter.CowListAdapter;
import com.jalnenor.bcscowdition.ui.analysis2.AnalysisChartFragment;
import com.jalnenor.bcscowdition.ui.image.ImageLoader;
import com.jalnenor.bcscowdition.ui.view.charting.BcsLineData;
import com.jalnenor.bcscowdition.ui.view.charting.CowBcsEntries;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BcsAnalysisFragment extends AnalysisChartFragment implements CowCallback {

    private static final String TAG = "c";

    /**
     * Filled by createCowData and read by loadData; the first three tally range types and the last
     * tallies cows that could not be placed.
     */
    private int optimalCount = 0;
    private int inRangeCount = 0;
    private int outOfRangeCount = 0;
    private int unknownRangeCount = 0;

    /**
     * Entries of every placed cow, in Cow.getAll order; onCowSelected searches it for the selected
     * cow.
     */
    private ArrayList<CowBcsEntries> chartEntries;

    private TextView optimalStatText;
    private TextView inRangeStatText;
    private TextView outOfRangeStatText;
    private TextView unknownRangeStatText;

    private LinearLayout optimalItems;
    private LinearLayout inRangeItems;
    private LinearLayout outOfRangeItems;
    private LinearLayout unknownRangeItems;

    private View optimalCowsLayout;
    private ImageView showOptimalCowsIcon;
    private View inRangeCowsLayout;
    private ImageView showInRangeCowsIcon;
    private View outOfRangeCowsLayout;
    private ImageView showOutOfRangeCowsIcon;
    private ImageView showUnknownRangeCowsIcon;
    private View unknownRangeCowsLayout;
    private ScrollView scrollView;
    private ImageLoader imageLoader;

    /**
     * Kept from onCreateView so createCowView can inflate rows later.
     */
    private LayoutInflater layoutInflater;

    /**
     * Truncates toward zero: 1 of 3 gives 33.33 and then 33. When total is 0 the float division
     * gives NaN, and the int cast turns NaN into 0.
     */
    private int percent(float value, float total) {
        return (int) ((value / total) * 100f);
    }

    private void hideSectionIfEmpty(LinearLayout section, ImageView iv) {
        // Every row is inflated with its divider shown, so the last row's divider is hidden to
        // keep the list from ending with one; an empty section loses its expand icon instead.
        if (section.getChildCount() > 0){
            View v = section.getChildAt((section.getChildCount() - 1));
            if (v.findViewById(R.id.divider) != null)
                v.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        else
            iv.setVisibility(View.GONE);
    }

    private void addUnknownRangeCow(Cow c) {
        // Unknown rows get no chart callback and show the list arrow.
        unknownRangeCount++;
        View cowView = createCowView(c, false);
        cowView.findViewById(R.id.listItemArrow).setVisibility(View.VISIBLE);
        unknownRangeItems.addView(cowView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutInflater = inflater;

       rootView = inflater.inflate(R.layout.fragment_combined_chart, container, false);

        titleView = (TextView) rootView.findViewById(R.id.header);
        titleView.setText(getString(R.string.title_bcs_analysis_all));

        optimalStatText = (TextView) rootView.findViewById(R.id.optimalStatTxt);
        inRangeStatText = (TextView) rootView.findViewById(R.id.inRangeStatTxt);
        outOfRangeStatText = (TextView) rootView.findViewById(R.id.outOfRangeStatTxt);
        unknownRangeStatText = (TextView) rootView.findViewById(R.id.unknownRangeStatTxt);

        optimalItems = (LinearLayout) rootView.findViewById(R.id.optimalItems);
        inRangeItems = (LinearLayout) rootView.findViewById(R.id.inRangeItems);
        outOfRangeItems = (LinearLayout) rootView.findViewById(R.id.outOfRangeItems);
        unknownRangeItems = (LinearLayout) rootView.findViewById(R.id.unknownRangeItems);

        showOptimalCowsIcon = (ImageView) rootView.findViewById(R.id.showOptimalCowsIcon);
        showInRangeCowsIcon = (ImageView) rootView.findViewById(R.id.showInRangeCowsIcon);
        showOutOfRangeCowsIcon = (ImageView) rootView.findViewById(R.id.showOutOfRangeCowsIcon);
        showUnknownRangeCowsIcon = (ImageView) rootView.findViewById(R.id.showUnknownRangeCowsIcon);

        optimalCowsLayout = rootView.findViewById(R.id.optimalCowsLayout);
        inRangeCowsLayout = rootView.findViewById(R.id.inRangeCowsLayout);
        outOfRangeCowsLayout = rootView.findViewById(R.id.outOfRangeCowsLayout);
        unknownRangeCowsLayout = rootView.findViewById(R.id.unknownRangeLayout);

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        // Each header toggles its own list: a visible list is hidden and gets the expand-more
        // icon, and a hidden list is shown with the expand-less icon.
        optimalCowsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean collapse = optimalItems.getVisibility() == View.VISIBLE;
                if (collapse)
                    showOptimalCowsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more));
                else
                    showOptimalCowsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less));

                optimalItems.setVisibility(collapse ? View.GONE : View.VISIBLE);
            }
        });
        inRangeCowsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean collapse = inRangeItems.getVisibility() == View.VISIBLE;
                if (collapse)
                    showInRangeCowsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more));
                else
                    showInRangeCowsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less));

                inRangeItems.setVisibility(collapse ? View.GONE : View.VISIBLE);
            }
        });
        outOfRangeCowsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean collapse = outOfRangeItems.getVisibility() == View.VISIBLE;
                if (collapse)
                    showOutOfRangeCowsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more));
                else
                    showOutOfRangeCowsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less));

                outOfRangeItems.setVisibility(collapse ? View.GONE : View.VISIBLE);
            }
        });
        unknownRangeCowsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean collapse = unknownRangeItems.getVisibility() == View.VISIBLE;
                if (collapse)
                    showUnknownRangeCowsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more));
                else
                    showUnknownRangeCowsIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less));

                unknownRangeItems.setVisibility(collapse ? View.GONE : View.VISIBLE);
            }
        });

        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    public View createCowView(final Cow cow, boolean chart) {
        // Inflated without a parent; the caller adds the row to a section.
        View itemView = layoutInflater.inflate(R.layout.list_item_analysis_cow, null);
        itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        CowListAdapter.ViewHolder viewHolder = new CowListAdapter.ViewHolder();

        CowViewBinder.bindViews(viewHolder, itemView);
        // Chart rows get this fragment as their CowCallback, while unknown-range rows get null.
        CowViewBinder.bindCowItem(viewHolder, cow, getActivity(), imageLoader, chart? this : null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is unboxed with longValue, so the cow must have a non-null id.
                CowDetailsActivity.start(getActivity(), cow.getId().longValue());
            }
        });

        return itemView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The image loader is created before super.onCreate, with thumbnails sized to the
        // list-icon dimension in pixels.
        int thumbSize = getActivity().getResources().getDimensionPixelSize(R.dimen.img_list_icon);
        imageLoader = new ImageLoader(getActivity(), thumbSize);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCowSelected(Cow cow) {
        scrollView.smoothScrollTo(0, 0);
        // Handles the first entry whose cow equals the selected one, then stops.
        for(CowBcsEntries e : chartEntries)
        {
            if (!e.cow.equals(cow))
                continue;

            Log.d(TAG, "Found entries");
            Log.d(TAG, e.toString());

            Calving latestCalving = cow.getLatestCalving();
            BCS latestBcs = cow.getLatestBcs();
            // An entry with a missing date is skipped and the search goes on through the remaining
            // entries.
            if (latestCalving == null || latestBcs == null || latestCalving.getDate() == null || latestBcs.getDate() == null)
                continue;
            // Uses the latest calving and latest BCS overall, not the window-limited BCS chosen by
            // createCowData. Days from calving to BCS are shifted by 100, so a BCS taken 100 days
            // before calving gives x = 0 and one taken 30 days after gives x = 130.
            int x = (int) DateUtils.daysBetween(latestCalving.getDate(), latestBcs.getDate()) + 100;
            // cowDataSets comes from the parent class and is looked up by the entry.
            n dataSet = cowDataSets.get(e);

            int y = ((BcsLineData) chart.getData()).a(dataSet);
            com.a.a.a.g.c yWithDate = new com.a.a.a.g.c(x, y);
            chart.a(yWithDate);
            chart.k();

            break;
        }
    }

    /**
     * Returns null and files the cow under unknown when it cannot be placed; otherwise builds
     * chart entries and adds one count and one row for each range type they report.
     */
    @Override
    protected CowBcsEntries createCowData(Cow cow) {
        CowBcsEntries bcsEntries = null;
        Calving calving = cow.getLatestCalving();
        // First unknown case: no calving, or a calving without a date.
        if (calving == null || calving.getDate() == null) {
            addUnknownRangeCow(cow);
            return bcsEntries;
        }
        // latest BCS taken between 100 days before the latest calving and today
        BCS bcs = cow.findLatestBcsBetween(addDays(calving.getDate(), -100), new Date());
        // Second unknown case: no dated BCS in the window from 100 days before the latest calving
        // up to now.
        if (bcs == null || bcs.getDate() == null) {
            addUnknownRangeCow(cow);
            return bcsEntries;
        }

        Date today = new Date();
        int bcsDaysFromToday = (int) DateUtils.daysBetween(bcs.getDate(), today);
        int calvingDaysFromToday = (int) DateUtils.daysBetween(calving.getDate(), today);
        // Third unknown case, stale data: a calving 200 days ago with a BCS 50 days ago passes,
        // but a BCS 121 days old or a calving 351 days old sends the cow to unknown.
        if (bcsDaysFromToday > 120 || calvingDaysFromToday > 350) {
            addUnknownRangeCow(cow);
            return bcsEntries;
        }

        // Only the one chosen BCS is charted for each cow.
        List<BCS> bcsList = new ArrayList<>();
        bcsList.add(bcs);
        bcsEntries = buildEntries(cow, calving.getDate(), bcsList);
        // Each reported type adds one count and one row, so the counters tally types rather than
        // cows; 0 is optimal, 1 in range, 2 out of range, and any other value adds nothing.
        for (Integer type : bcsEntries.getRangeTypes()) {
            LinearLayout items = null;
            switch (type) {
                case 0:
                    optimalCount++;
                    items = optimalItems;
                    break;
                case 1:
                    inRangeCount++;
                    items = inRangeItems;
                    break;
                case 2:
                    outOfRangeCount++;
                    items = outOfRangeItems;
                    break;
            }
            if (items != null) {
                View cowView = createCowView(cow, true);
                items.addView(cowView);
            }
        }
        return bcsEntries;
    }

    @Override
    protected void loadData() {

        // Counted afresh each time the view is built.
        optimalCount = inRangeCount = outOfRangeCount = unknownRangeCount = 0;
        chartEntries = new ArrayList();
        // Unknown cows come back null and stay off the chart, though they already have rows.
        for(Cow cow : Cow.getAll())
        {
            CowBcsEntries bcsEntries = createCowData(cow);
            if (bcsEntries != null)
                chartEntries.add(bcsEntries);
        }

        // Percentages use only placed types, while the unknown line is set against all of them.
        // For example, 3 optimal, 1 in range, 0 out of range and 2 unknown give allCount 4,
        // percentages 75, 25 and 0, and the text "2/6".
        int allCount = optimalCount + inRangeCount + outOfRangeCount;
        int allCowCount = allCount + unknownRangeCount;

        optimalStatText.setText(getString(R.string.txt_statistics_values, optimalCount, allCount, percent(optimalCount, allCount)));
        inRangeStatText.setText(getString(R.string.txt_statistics_values, inRangeCount, allCount, percent(inRangeCount, allCount)));
        outOfRangeStatText.setText(getString(R.string.txt_statistics_values, outOfRangeCount, allCount, percent(outOfRangeCount, allCount)));
        unknownRangeStatText.setText(unknownRangeCount + "/" + allCowCount);

        // Runs after every row has been added, so only the final row of each section loses its
        // divider.
        hideSectionIfEmpty(optimalItems, showOptimalCowsIcon);
        hideSectionIfEmpty(inRangeItems, showInRangeCowsIcon);
        hideSectionIfEmpty(outOfRangeItems, showOutOfRangeCowsIcon);
        hideSectionIfEmpty(unknownRangeItems, showUnknownRangeCowsIcon);

        // The chart is left untouched when no cow could be placed.
        if(chartEntries.size() != 0)
        {
            updateChartData(chartEntries);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the page open to the tracker under a fixed screen name each time the fragment
        // starts.
        GtmTracker.getInstance().trackPageOpen("BCS Analysis All Cows", getClass());
    }
}
