/*
 * Checks GrowthRating's target curve and the DateUtils day count it relies on. Its static tables
 * are emptied by reflection first. The target 65 days after calving must then be 3.0, and a
 * calving 400 days back must leave no next check date. Finally, daysBetween must count calendar
 * days across a daylight-saving change.
 */
package com.jalnenor.bcscowdition.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnenor.bcscowdition.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GrowthRatingTest {

    @Test
    public void targetsAndCheckMarksFollowTheCalendarDaysSinceCalving() throws Exception {
        // As on a fresh start, before any table was read.
        for (String name : new String[]{"holsteinTable", "simmentalTable"}) {
            Field table = GrowthRating.class.getDeclaredField(name);
            table.setAccessible(true);
            ((Map<?, ?>) table.get(null)).clear();
        }
        Date calving = new Date();
        // The 0.001 tolerance leaves room for float error in the interpolation.
        assertEquals(3.0f, GrowthRating.interpolateByDates(calving, DateUtils.addDays(calving, 65)), 0.001f);

        // Past the last mark at 305 days no check is left.
        assertNull(GrowthRating.nextCheckDate(DateUtils.addDays(new Date(), -400), null));

        // The night the clocks go back lasts 25 hours, and is still one day.
        TimeZone zone = TimeZone.getDefault();
        // The default zone applies to the whole JVM, so it is restored in finally even if the
        // assertion fails; otherwise later tests would run in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Date before = new GregorianCalendar(2026, Calendar.OCTOBER, 24, 12, 0).getTime();
            Date after = new GregorianCalendar(2026, Calendar.OCTOBER, 26, 12, 0).getTime();
            // Noon to noon across this span is 49 hours, so a plain division by 24 would give
            // about 2.04; the expected count is exactly 2.
            assertEquals(2f, DateUtils.daysBetween(before, after), 0f);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
