/*
 * Base fragment that plots body condition scores (BCS) for one or more cows on a combined chart,
 * against a day axis counted from calving. onCreateView wires the help button, then calls
 * setupChart and then the subclass's loadData. setupChart sets the starting minBcs/maxBcs for the
 * current breed and configures the chart, its axes, legend and marker. Subclasses turn BCS records
 * into points with buildEntries, which can widen minBcs/maxBcs, and pass them to updateChartData.
 * updateChartData sizes the left axis from those bounds, adds the reference bands, adds one line
 * set per cow (recorded in cowDataSets) and hands everything to the chart.
 */
package com.jalnenor.bcscowdition.ui.analysis2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.a.a.a.e.l;
import com.a.a.a.e.m;
import com.a.a.a.e.n;
import com.a.a.a.f.h;
import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.app.GtmTracker;
import com.jalnenor.bcscowdition.data.Breed;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.view.charting.BCSCombinedChart;
import com.jalnenor.bcscowdition.ui.view.charting.BcsChartData;
import com.jalnenor.bcscowdition.ui.view.charting.BcsLineData;
import com.jalnenor.bcscowdition.ui.view.charting.BcsMarkerView;
import com.jalnenor.bcscowdition.ui.view.charting.ChartEntryGroup;
import com.jalnenor.bcscowdition.ui.view.charting.CowBcsEntries;
import com.jalnenor.bcscowdition.ui.view.charting.RangeDataSet;
import com.jalnenor.bcscowdition.ui.view.charting.RangeEntry;
import com.jalnenor.bcscowdition.media.GrowthRating;
import com.jalnenor.bcscowdition.cowlist.BcsValueConverter;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AnalysisChartFragment extends BaseFragment {

    /**
     * Log tag used by buildEntries and updateChartData.
     */
    private static final String TAG = "b";

    /**
     * Initial vertical bounds of the chart. setupChart replaces them with breed values,
     * buildEntries widens them to fit outlying scores, and updateChartData and computeLabelCount
     * read them.
     */
    protected float minBcs = 0.75f;
    protected float maxBcs = 5.25f;

    protected TextView titleView;
    protected BCSCombinedChart chart;

    /**
     * Keyed by each cow's entries, holding the line set updateChartData built for that cow, so
     * subclasses can reach a cow's set later. The map is created in onCreate, which Android runs
     * before onCreateView, so it exists before loadData can fill the chart.
     */
    protected Map<CowBcsEntries, n> cowDataSets;

    /**
     * titleRes is inherited from BaseFragment; the analysis title string is set before any
     * lifecycle call.
     */
    public AnalysisChartFragment() {
        titleRes = R.string.fragment_title_analysis;
    }

    /**
     * Shorthand that puts the label at RIGHT_TOP and uses the default grey dashed style.
     */
    private com.a.a.a.d.d createLimitLine(int dayIndex, String text) {
        return createLimitLine(dayIndex, text, com.a.a.a.d.d.a.RIGHT_TOP);
    }

    /**
     * Needs the fragment to be attached, since getResources throws otherwise.
     */
    private int resolveColor(int resId) {
        return getResources().getColor(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads from rootView, which must already hold the inflated layout containing linkBtn and
        // chart1, or this and setupChart fail.
        Button helpBtn = (Button)rootView.findViewById(R.id.linkBtn);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for confirmation before leaving the app. Yes records a "More Info" page
                // open and then opens the help URL in an ACTION_VIEW intent. No passes a null
                // listener, so the dialog just closes.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.chart_help_link_open_safari)
                        .setMessage(R.string.chart_help_link_open_safari_message)
                        .setPositiveButton(R.string.btn_yes_please, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GtmTracker.getInstance().trackPageOpen("More Info", getClass());
                                final String url = getString(R.string.chart_help_url);
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(url));
                                startActivity(browserIntent);
                            }
                        })
                        .setNegativeButton(R.string.btn_no, null)
                        .show();
            }
        });
        // setupChart must run before loadData: it creates the chart reference and resets
        // minBcs/maxBcs. buildEntries can then widen those bounds from the loaded data without a
        // later reset undoing it.
        setupChart();
        loadData();
        return rootView;
    }

    /**
     * Default style for the x-axis marker lines: light grey and dashed.
     */
    protected com.a.a.a.d.d createLimitLine(int dayIndex, String text, com.a.a.a.d.d.a labelPosition) {
        return createStyledLimitLine(dayIndex, text, labelPosition, resolveColor(R.color.light_grey), true);
    }

    protected com.a.a.a.d.d createStyledLimitLine(int dayIndex, String text, com.a.a.a.d.d.a labelPosition,
                                                  int color, boolean isDashed) {
        // Built from the x position and label text. The color is passed to both b and a, and the
        // 20/10/0 call is made only when isDashed is true.
        com.a.a.a.d.d limitLine = new com.a.a.a.d.d(dayIndex, text);
        limitLine.c(9f);
        if (isDashed) {
            limitLine.a(20f, 10f, 0f);
        }
        limitLine.b(color);
        limitLine.a(color);
        limitLine.a(labelPosition);
        return limitLine;
    }

    /**
     * Turns one cow's BCS records into chart points in list order, tagging each with its growth
     * rating and matching color.
     */
    protected CowBcsEntries buildEntries(final Cow cow, Date calvingDate, List<BCS> bcsList) {
        final CowBcsEntries cowBcsEntries = new CowBcsEntries(cow);
        Log.d(TAG, "New entries");
        for (BCS bcs : bcsList) {

            final float bcsValue = bcs.getValue();
            final int index;
            final int offestIndex; // offset for chart start before start date line
            // With a calving date, x is the day count from calving plus 100, matching
            // addXAxisLabels: a day count of 30 lands at x 130, where the day-30 line sits.
            // Without a calving date, the day count is taken against today and shifted by 120
            // instead.
            if (calvingDate != null) {
                index = (int) DateUtils.daysBetween(calvingDate, bcs.getDate());
                offestIndex = index + 100;
            } else {
                index = (int) DateUtils.daysBetween(new Date(), bcs.getDate());
                offestIndex = index + 120;
            }
            // A null calvingDate is passed on to GrowthRating as well. The resulting rating and
            // color resource go both into the entry's payload and into cowBcsEntries.add.
            final int rating = GrowthRating.ratingIndex(calvingDate, bcs.getDate(), bcsValue);
            final int colorResId = GrowthRating.colorForRating(rating);
            final int color = resolveColor(colorResId);

            // The payload keeps the cow, the raw score, the unshifted day index and the color
            // resource id, so later code can read the true day without undoing the offset.
            l entry = new l(bcsValue, offestIndex,
                new Object[]{cow, bcsValue, index, colorResId});
            cowBcsEntries.add(entry, color, rating);

            // Widens the lower bound to 0.25 below any score at or under it, but only for scores
            // of 1 or more. For example, with minBcs 2.25, a score of 2.0 sets minBcs to 1.75. A
            // score equal to the bound, 2.25, still lowers it to 2.0. A score of 0.5 is ignored.
            if (bcsValue <= minBcs && bcsValue >= 1) {
                minBcs = bcsValue - 0.25f;
            }
            // Mirror rule for the top: only scores up to 5 count. With maxBcs 4.0, a score of 4.25
            // sets it to 4.5. Each later score is compared against the already widened bound.
            if (bcsValue >= maxBcs && bcsValue <= 5) {
                maxBcs = bcsValue + 0.25f;
            }
        }
        return cowBcsEntries;
    }

    /**
     * Returns null for a null date instead of throwing. Calendar.add carries across year ends, and
     * a negative days value moves the date backwards.
     */
    protected Date addDays(Date calvingDate, int days) {
        if (calvingDate == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(calvingDate);
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cowDataSets = new HashMap<>();
    }

    /**
     * x coordinates are day plus 100. Calving/day 0 is at 100, day 30 at 130, day 100 at 200, day
     * 200 at 300 and day 305 at 405. Stage names go on top and day numbers at the bottom. Two
     * lines share x 100, so calving uses LEFT_TOP and "one third" RIGHT_TOP to keep them apart.
     */
    protected void addXAxisLabels(com.a.a.a.d.f xLabels) {
        xLabels.a(createLimitLine(100, getString(R.string.txt_calving), com.a.a.a.d.d.a.LEFT_TOP));
        xLabels.a(createLimitLine(100, getString(R.string.txt_one_third)));
        xLabels.a(createLimitLine(200, getString(R.string.txt_two_third)));
        xLabels.a(createLimitLine(300, getString(R.string.txt_three_third)));
        xLabels.a(createLimitLine(405, getString(R.string.txt_dry_cow)));

        xLabels.a(createLimitLine(100, getString(R.string.txt_day_nr, 0), com.a.a.a.d.d.a.LEFT_BOTTOM));
        xLabels.a(createLimitLine(130, getString(R.string.txt_day_nr, 30), com.a.a.a.d.d.a.RIGHT_BOTTOM));
        xLabels.a(createLimitLine(200, getString(R.string.txt_day_nr, 100), com.a.a.a.d.d.a.RIGHT_BOTTOM));
        xLabels.a(createLimitLine(300, getString(R.string.txt_day_nr, 200), com.a.a.a.d.d.a.RIGHT_BOTTOM));
        xLabels.a(createLimitLine(405, getString(R.string.txt_day_nr, 305), com.a.a.a.d.d.a.RIGHT_BOTTOM));
    }

    /**
     * Appends one optimal line to lineDataSets and three shaded bands to barDataSets, in the order
     * optimal, above and below.
     */
    protected void addRangeLines(ArrayList<com.a.a.a.h.b.f> lineDataSets, ArrayList<ChartEntryGroup> barDataSets) {

        // The table must hold keys 0, 30, 100, 200 and 305. A missing key unboxes null and throws.
        final Map<Integer, Float> ratingTable = GrowthRating.getTable();
        final float optimal0 = ratingTable.get(0);
        final float optimal30 = ratingTable.get(30);
        final float optimal100 = ratingTable.get(100);
        final float optimal200 = ratingTable.get(200);
        final float optimal305 = ratingTable.get(305);

        // Each optimal band spans ±0.125 around the table value. Each outer band adds another 0.25
        // beyond that. For an optimal value of 3.0: the optimal band is 2.875–3.125, the top band
        // 3.125–3.375, and the bottom band 2.875 down to 2.625.
        final float start100 = optimal0 - 0.125f;
        final float end100 = optimal0 + 0.125f;
        final float start130 = optimal30 - 0.125f;
        final float end130 = optimal30 + 0.125f;
        final float start200 = optimal100 - 0.125f;
        final float end200 = optimal100 + 0.125f;
        final float start300 = optimal200 - 0.125f;
        final float start400 = optimal305 - 0.125f;
        final float end400 = optimal305 + 0.125f;
        final float maxEnd400 = end400 + 0.25f;
        final float end300 = optimal200 + 0.125f;
        final float maxEnd300 = end300 + 0.25f;

        // Optimal line
        ArrayList<l> optimalVals = new ArrayList<>();
        // Points sit at x 0, 100, 130, 200, 300, 400 and 500. The calving value stays flat from x
        // 0 to 100, and the day-305 value is drawn at 400 and held flat to 500.
        optimalVals.add(new l(optimal0, 0));
        optimalVals.add(new l(optimal0, 100));
        optimalVals.add(new l(optimal30, 130));
        optimalVals.add(new l(optimal100, 200));
        optimalVals.add(new l(optimal200, 300));
        optimalVals.add(new l(optimal305, 400));
        optimalVals.add(new l(optimal305, 500));

        n bigLine = new n(optimalVals, "Optimal BCS");
        bigLine.a(40f, 10f, 0f);
        bigLine.d(resolveColor(R.color.green));
        bigLine.c(2f);
        bigLine.a(9f);
        bigLine.a(false);
        bigLine.e(false);
        bigLine.f(false);
        bigLine.c(false);
        bigLine.b(false);

        // Optimal range
        ArrayList<RangeEntry> optimalRangeEntries = new ArrayList<>();
        optimalRangeEntries.add(new RangeEntry(start100, end100, 0));
        optimalRangeEntries.add(new RangeEntry(start100, end100, 100));
        optimalRangeEntries.add(new RangeEntry(start130, end130, 130));
        optimalRangeEntries.add(new RangeEntry(start200, end200, 200));
        optimalRangeEntries.add(new RangeEntry(start300, end300, 300));
        optimalRangeEntries.add(new RangeEntry(start400, end400, 400));
        optimalRangeEntries.add(new RangeEntry(start400, end400, 500));
        // The three band sets are configured alike except for color. Bright green marks optimal
        // and light orange marks the two outer bands; the legend uses green and light orange for
        // these ratings.
        RangeDataSet optimalRange = new RangeDataSet(optimalRangeEntries, "Optimal Range");
        optimalRange.d(resolveColor(R.color.bright_green));
        optimalRange.h(resolveColor(R.color.bright_green));
        optimalRange.c(0f);
        optimalRange.a(false);
        optimalRange.c(false);
        optimalRange.f(true);
        optimalRange.b(false);

        // Top range
        ArrayList<RangeEntry> minTopRangeEntries = new ArrayList<>();
        minTopRangeEntries.add(new RangeEntry(end100, end100 + 0.25f, 0));
        minTopRangeEntries.add(new RangeEntry(end100, end100 + 0.25f, 100));
        minTopRangeEntries.add(new RangeEntry(end130, end130 + 0.25f, 130));
        minTopRangeEntries.add(new RangeEntry(end200, end200 + 0.25f, 200));
        minTopRangeEntries.add(new RangeEntry(end300, maxEnd300, 300));
        minTopRangeEntries.add(new RangeEntry(end400, maxEnd400, 400));
        minTopRangeEntries.add(new RangeEntry(end400, maxEnd400, 500));
        RangeDataSet minTopRange = new RangeDataSet(minTopRangeEntries, "Min Range Top");
        minTopRange.d(resolveColor(R.color.light_orange));
        minTopRange.h(resolveColor(R.color.light_orange));
        minTopRange.c(0f);
        minTopRange.a(false);
        minTopRange.c(false);
        minTopRange.f(true);
        minTopRange.b(false);

        // Bottom range
        ArrayList<RangeEntry> minBottomRangeEntries = new ArrayList<>();
        // Here the first argument is the upper edge and the second the lower, 0.25 below the
        // optimal band.
        minBottomRangeEntries.add(new RangeEntry(start100, start100 - 0.25f, 0));
        minBottomRangeEntries.add(new RangeEntry(start100, start100 - 0.25f, 100));
        minBottomRangeEntries.add(new RangeEntry(start130, start130 - 0.25f, 130));
        minBottomRangeEntries.add(new RangeEntry(start200, start200 - 0.25f, 200));
        minBottomRangeEntries.add(new RangeEntry(start300, start300 - 0.25f, 300));
        minBottomRangeEntries.add(new RangeEntry(start400, start400 - 0.25f, 400));
        minBottomRangeEntries.add(new RangeEntry(start400, start400 - 0.25f, 500));
        RangeDataSet minBottomRange = new RangeDataSet(minBottomRangeEntries, "Min Range Bottom");
        minBottomRange.d(resolveColor(R.color.light_orange));
        minBottomRange.h(resolveColor(R.color.light_orange));
        minBottomRange.c(0f);
        minBottomRange.a(false);
        minBottomRange.c(false);
        minBottomRange.f(true);
        minBottomRange.b(false);

        lineDataSets.add(bigLine);

        barDataSets.add(optimalRange);

        barDataSets.add(minTopRange);
        barDataSets.add(minBottomRange);
    }

    /**
     * Rebuilds the whole chart data from the given cows. It runs after buildEntries so the widened
     * minBcs/maxBcs reach the left axis.
     */
    protected void updateChartData(List<CowBcsEntries> cowBcsEntriesList) {
        com.a.a.a.d.g leftAxis = chart.getAxisLeft();

        leftAxis.d(minBcs);
        leftAxis.e(maxBcs);
        // true takes the label count from computeLabelCount, so it matches the current bounds.
        updateLeftAxisLabels(true);

        // Values for x axis
        ArrayList<String> minMaxVals = buildAxisValues();

        ArrayList<com.a.a.a.h.b.f> lineDataSets = new ArrayList<com.a.a.a.h.b.f>();
        ArrayList<ChartEntryGroup> barDataSets = new ArrayList<ChartEntryGroup>();

        final BcsLineData bcsLineData = new BcsLineData(minMaxVals);

        // Optimal line and shading
        addRangeLines(lineDataSets, barDataSets);

        // Add cow data line(s)
        for (CowBcsEntries cowBcsEntries : cowBcsEntriesList) {
            Log.d(TAG, "Add entries count: " + cowBcsEntries.getEntries().size());
            // Every cow gets the same light-blue style. Only the label, taken from the display
            // name, and the isVisible flag differ between cows.
            n cowSet = new n(cowBcsEntries.getEntries(), "Current BCS " + cowBcsEntries.cow.getDisplayName());
            cowSet.d(resolveColor(R.color.light_blue));
            cowSet.c(2f);
            cowSet.a(9f);
            cowSet.a(true);
            cowSet.b(5f);
            cowSet.e(false);
            cowSet.f(false);
            cowSet.c(false);
            cowSet.b(true);
            cowSet.a(cowBcsEntries.isVisible());
            cowSet.d(false);
            cowSet.g(false);
            cowSet.h(false);

            lineDataSets.add(cowSet);
            // Each cow set is also stored in cowDataSets under its entries.
            cowDataSets.put(cowBcsEntries, cowSet);
        }

        // Both the line data and the range data are built on the same x label list and combined
        // into one BcsLineData before setData.
        m lineChartData = new m(minMaxVals, lineDataSets);
        BcsChartData bcsChartData = new BcsChartData(minMaxVals, barDataSets);
        bcsLineData.setLineData(lineChartData);
        bcsLineData.setRangeData(bcsChartData);

        chart.setData(bcsLineData);
    }

    /**
     * true gives the computed quarter-step count and forces it; false gives 8 labels without
     * forcing.
     */
    protected void updateLeftAxisLabels(boolean longList) {
        com.a.a.a.d.g leftAxis = chart.getAxisLeft();
        int labelCount = 8;
        boolean force = false;
        if (longList) {
            labelCount = computeLabelCount();
            force = true;
        }
        leftAxis.a(labelCount, force);
    }

    /**
     * Returns 501 strings, "-100" through "400" inclusive.
     */
    protected ArrayList<String> buildAxisValues() {
        ArrayList<String> minMaxVals = new ArrayList<String>();
        for (int i = -100; i <= 400; i++) {
            minMaxVals.add(i + "");
        }
        return minMaxVals;
    }

    // Number of labels for quarter steps between minBcs and maxBcs
    public int computeLabelCount() {
        // Result = whole units × 4 + a fraction term of 1, 2, 3 or 4. Examples: 4.0 − 2.25 = 1.75
        // gives 4 + 4 = 8, the eight quarter steps 0 to 1.75. A range of 2.0 gives 8 + 1 = 9. A
        // range of 1.25 gives 4 + 2 = 6. A negative range falls to the 0 term. The cast applies to
        // range before the multiply.
        final float range = maxBcs - minBcs;
        final float fraction = range % 1f;
        return (int) range * 4 + (fraction == 0f ? 1 : fraction > 0f && fraction < 0.5f ? 2 :
            fraction >= 0.5f && fraction < 0.75f ? 3 : fraction >= 0.75f ? 4 : 0);
    }

    protected void setupChart() {
        // Sets the starting bounds from the breed preference: Holstein 2.25–4, any other breed
        // 2.75–4.5. Both spans are 1.75, so computeLabelCount starts at 8.
        if (AppPreferences.getInstance().getBreed() == Breed.HOLSTEIN) {
            minBcs = 2.25f;
            maxBcs = 4f;
        } else {
            minBcs = 2.75f;
            maxBcs = 4.5f;
        }
        chart = (BCSCombinedChart) rootView.findViewById(R.id.chart1);

        chart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        chart.setDragEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setHighlightPerDragEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.getAxisRight().d(false);
        chart.getAxisLeft().d(true);
        chart.setDrawBorders(false);

        // Of this listener's callbacks, only a(MotionEvent, float, float) does anything. When dY
        // is at most 1 it forces the computed label count; otherwise it falls back to 8 unforced
        // labels.
        chart.setOnChartGestureListener(new com.a.a.a.i.c() {
            @Override
            public void a(MotionEvent me) {

            }

            @Override
            public void a(MotionEvent me, float dX, float dY) {
                final float threshold = 1f;
                updateLeftAxisLabels(dY <= threshold);
            }

            @Override
            public void b(MotionEvent me, float dX, float dY) {

            }

            @Override
            public void c(MotionEvent me) {

            }

            @Override
            public void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void b(MotionEvent me) {

            }

            @Override
            public void a(MotionEvent me, com.a.a.a.i.b.a lastPerformedGesture) {

            }

            @Override
            public void b(MotionEvent me, com.a.a.a.i.b.a lastPerformedGesture) {

            }
        });

        chart.setDrawMarkerViews(true);
        chart.setDrawHighlightArrow(false);
        // background color
        chart.setBackgroundColor(Color.WHITE);

        chart.setDrawGridBackground(false);

        com.a.a.a.d.g leftAxis = chart.getAxisLeft();
        leftAxis.a(12f);
        leftAxis.f(100);
        leftAxis.e(false);
        leftAxis.b(false);

        // Each left-axis value is converted with the scale type read from preferences on every
        // call, so a scale change shows on the next redraw. A converted value of -1 leaves the
        // label blank. "#.00" prints 3 as "3.00" and 0.5 as ".50".
        leftAxis.a(new h() {
            @Override
            public String a(float v, com.a.a.a.d.g axis) {
                final DecimalFormat format = new DecimalFormat("#.00");
                final float converted = BcsValueConverter.valueForScore(v, AppPreferences.getInstance().getScaleType());
                if (converted == -1f) {
                    return "";
                }
                return format.format(converted);
            }
        });

        com.a.a.a.d.f xLabels = chart.getXAxis();
        xLabels.a(com.a.a.a.d.f.a.BOTTOM);
        xLabels.a(false);
        xLabels.e(true);
        xLabels.b(false);
        xLabels.b(10f);
        xLabels.c(false);
        // Labels are added only after the axis is configured.
        addXAxisLabels(xLabels);

        com.a.a.a.d.c legend = chart.getLegend();
        legend.a(com.a.a.a.d.c.b.SQUARE);
        legend.d(10f);
        // The three legend colors and labels are fixed here, independent of the data sets.
        legend.a(new int[]{
            resolveColor(R.color.green),
            resolveColor(R.color.light_orange),
            resolveColor(R.color.catosal),
        }, new String[]{
            getString(R.string.chart_rating_optimal),
            getString(R.string.chart_rating_in_range),
            getString(R.string.chart_rating_out_of_range),
        });

        chart.setDescription("");
        chart.a(BCSCombinedChart.PAINT_INFO).setColor(resolveColor(R.color.medium_grey));

        // if no data have been set
        chart.setNoDataText(getString(R.string.txt_no_analysis_data));
        chart.setNoDataTextDescription("");
        chart.setTouchEnabled(true);

        chart.a(500, com.a.a.a.a.b.b.EaseInOutQuart);

        // Marker views are enabled above; this supplies the layout that draws them.
        final BcsMarkerView markerView = new BcsMarkerView(getActivity(), R.layout.view_marker);
        chart.setMarkerView(markerView);
    }

    /**
     * Runs from onCreateView after setupChart, so the chart exists and the breed bounds are
     * already set.
     */
    protected abstract void loadData();

    protected abstract CowBcsEntries createCowData(Cow cow);
}
