/*
 * Checks how BcsValueConverter turns a standard score into the label and value of each ScaleType,
 * using scores 1, 3 and 5 on every scale. The second test first resets the converter's private
 * static state by reflection, so indexOfScore has to rebuild its lookup. It then shows that a
 * score off the quarter-step grid gets an empty label, a value of -1 and an index of -1 until
 * nearestScore rounds it.
 */
package com.jalnenor.bcscowdition.cowlist;

import static org.junit.Assert.assertEquals;

import com.jalnenor.bcscowdition.data.ScaleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BcsValueConverterTest {

    @Test
    public void eachScaleLabelsTheQuarterStepsOfTheStandardScore() {
        // Rows are indexed by ScaleType ordinal, so adding or reordering enum constants means
        // changing this table to match.
        String[][] expected = {
                {"1.00", "3.00", "5.00"},
                {"1.00", "4.50", "8.00"},
                {"1.00", "5.50", "10.00"},
        };
        for (ScaleType scale : ScaleType.values()) {
            // 17 labels are the quarter steps from 1 to 5 inclusive: (5 - 1) / 0.25 + 1 = 17.
            assertEquals(17, BcsValueConverter.labelsFor(scale).length);
            assertEquals(expected[scale.ordinal()][0], BcsValueConverter.labelForScore(1f, scale));
            assertEquals(expected[scale.ordinal()][1], BcsValueConverter.labelForScore(3f, scale));
            assertEquals(expected[scale.ordinal()][2], BcsValueConverter.labelForScore(5f, scale));
        }
        // On the NZ scale an index can carry a range label rather than a single number.
        assertEquals("3.00 - 3.50", BcsValueConverter.labelAtIndex(4, ScaleType.NZ));
        assertEquals(4.5f, BcsValueConverter.valueForScore(3f, ScaleType.AUS), 0f);
    }

    @Test
    public void scoresOffTheQuarterGridHaveNoLabelUntilRounded() throws Exception {
        // As on a fresh start, before any table was read.
        Field initialized = BcsValueConverter.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        Field indexByScore = BcsValueConverter.class.getDeclaredField("indexByScore");
        indexByScore.setAccessible(true);
        ((Map<?, ?>) indexByScore.get(null)).clear();
        // With the flag false and the map empty, the lookup must be built again; 3.25 lies (3.25 -
        // 1) / 0.25 = 9 quarter steps above 1.
        assertEquals(9, BcsValueConverter.indexOfScore(3.25f));

        assertEquals("", BcsValueConverter.labelForScore(3.1f, ScaleType.STANDARD));
        assertEquals(-1f, BcsValueConverter.valueForScore(3.1f, ScaleType.STANDARD), 0f);
        assertEquals(3f, BcsValueConverter.nearestScore(3.1f), 0f);
        // 3.1 has no entry in the grid, so the index is -1 and no rounding takes place.
        assertEquals(-1, BcsValueConverter.indexOfScore(3.1f));
        assertEquals(3.25f, BcsValueConverter.scoreAtIndex(BcsValueConverter.indexOfScore(3.25f)), 0f);
    }
}
