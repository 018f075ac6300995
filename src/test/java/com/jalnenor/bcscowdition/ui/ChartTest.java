/*
 * Opens ChartActivity under Robolectric with native graphics and inspects the chart it builds.
 * Given EXTRA_COW_ID it charts one cow; with no id it charts the whole herd. The cow helper stores
 * an optional calving and BCS records ten days apart, the last one ten days ago. drawnTexts
 * collects the strings the view draws, which is how the marker and the no-data text are checked.
 * Chart entries keep standard scores, while the axis labels follow the scale chosen in
 * AppPreferences.
 */
package com.jalnenor.bcscowdition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.a.e.l;
import com.a.a.a.e.n;
import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.data.ScaleType;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.data.model.local.Calving;
import com.jalnenor.bcscowdition.data.model.local.Cow;
import com.jalnenor.bcscowdition.ui.activity.ChartActivity;
import com.jalnenor.bcscowdition.ui.view.charting.BCSCombinedChart;
import com.jalnenor.bcscowdition.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {

    private static Cow cow(String earTag, int calvingDaysAgo, float... values) {
        Cow cow = new Cow();
        cow.setEarTag(earTag);
        cow.save();
        // A negative calvingDaysAgo means no calving is stored.
        if (calvingDaysAgo >= 0) {
            Calving calving = new Calving();
            calving.setCow(cow);
            calving.setDate(DateUtils.addDays(new Date(), -calvingDaysAgo));
            calving.save();
        }
        for (int i = 0; i < values.length; i++) {
            BCS bcs = new BCS();
            bcs.setCow(cow);
            // The i-th of n values is dated 10 * (n - i) days ago; three values fall 30, 20 and 10
            // days back.
            bcs.setDate(DateUtils.addDays(new Date(), -10 * (values.length - i)));
            bcs.setValue(values[i]);
            bcs.save();
        }
        return cow;
    }

    private static BCSCombinedChart chart(Cow cow) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class);
        if (cow != null) {
            // The cast to a primitive long makes Java pick the long overload of putExtra rather
            // than the Serializable one used for a boxed Long.
            intent.putExtra("EXTRA_COW_ID", (long) cow.getId());
        }
        return Robolectric.buildActivity(ChartActivity.class, intent).setup().get().findViewById(R.id.chart1);
    }

    /**
     * The texts the view draws, in order.
     */
    private static List<String> drawnTexts(View view) {
        final List<String> texts = new ArrayList<>();
        // Bitmap sizes must be at least 1, so a view that has not been laid out still gets a
        // one-pixel canvas.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // Only the text calls are overridden, so the rest of the drawing goes to the bitmap as
        // usual.
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }
        });
        return texts;
    }

    @Test
    public void aCowsChartPlacesEachBcsAtItsDayAfterCalvingInTheChosenScale() {
        AppPreferences.getInstance().setScaleType(ScaleType.AUS);
        // With the calving 60 days ago, the three scores are 30, 40 and 50 days after calving; the
        // expected x indexes below are each 100 higher.
        BCSCombinedChart chart = chart(cow("1", 60, 3.5f, 3.0f, 2.75f));

        List<com.a.a.a.h.b.f> sets = chart.getData().getLineData().getDataSets();
        // The BCS points are in the second line data set, at index 1.
        assertEquals(2, sets.size());
        List<l> entries = ((n) sets.get(1)).getEntries();
        assertEquals(3, entries.size());
        int[] xs = {130, 140, 150};
        float[] values = {3.5f, 3.0f, 2.75f};
        for (int i = 0; i < 3; i++) {
            assertEquals(xs[i], entries.get(i).getXIndex());
            assertEquals(values[i], entries.get(i).getVal(), 0f);
        }
        // The entry holds the standard 3.0, and the left axis formats it on the AUS scale as 4.50,
        // the same mapping BcsValueConverterTest expects.
        assertEquals("4.50", chart.getAxisLeft().format(3.0f));
        assertEquals(3, chart.getData().getRangeData().getDataSets().size());
    }

    @Test
    public void theHerdChartHighlightsAPickedCowAndACowWithoutBcsShowsTheNoDataText() {
        cow("1", 20, 3.25f);
        Cow picked = cow("2", 40, 2.0f);
        BCSCombinedChart chart = chart(null);
        ViewGroup outOfRange = ((View) chart.getParent()).findViewById(R.id.outOfRangeItems);
        // Of the two cows, only the one scored 2.0 is out of range, so the single row clicked
        // below belongs to the picked cow.
        assertEquals(1, outOfRange.getChildCount());

        // The marker shows the picked cow's latest BCS with its date.
        String date = DateUtils.formatDateMedium(picked.getLatestBcs().getDate(), chart.getContext());
        // No marker is drawn before a cow is picked, so the date must not appear yet.
        assertFalse(drawnTexts(chart).contains(date));
        outOfRange.getChildAt(0).findViewById(R.id.listItemInfoBtn).performClick();
        assertTrue(drawnTexts(chart).containsAll(Arrays.asList("2.00", date)));

        // Built again on the same fragment, the view counts each cow once.
        ChartActivity activity = (ChartActivity) chart.getContext();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
        // commitNow runs each transaction at once, so the view is torn down and rebuilt before the
        // stat is read; 1/2 (50%) means one out-of-range cow among two.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals("1/2 (50%)", ((TextView) activity.findViewById(R.id.outOfRangeStatTxt)).getText().toString());

        // Cow 3 has neither a calving nor a BCS, so the chart gets no data and draws only its
        // no-data text.
        BCSCombinedChart empty = chart(cow("3", -1));
        assertNull(empty.getData());
        assertTrue(drawnTexts(empty).contains("No BCS in the last 120 days"));
    }
}
