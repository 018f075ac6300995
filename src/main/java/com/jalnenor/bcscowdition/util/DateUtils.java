/*
 * Date helpers for whole-day differences, age in years, locale-dependent formatting and parsing,
 * and day arithmetic. daysBetween compares the local midnights that start each day, through
 * startOfDay, so the time of day does not change the count. The Calendar and SimpleDateFormat
 * instances use the default time zone.
 */
package com.jalnenor.bcscowdition.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final String tag = "b";

    private static String dateFormats[] = new String[]{"M/d/y", "M-d-y", "d.M.y"};

    public static float daysBetween(final Date date1, final Date date2) {

        // The count runs from date1 to date2 and is negative when date2 is earlier; if either date
        // is null the result is 0. From 23:00 one day to 01:00 the next gives 1.
        if ((date1 != null) && (date2 != null)) {
            // Rounded, as a day across a daylight-saving change lasts 23 or 25 hours.
            return (float) Math.round((double) (startOfDay(date2) - startOfDay(date1)) / (1000 * 60 * 60 * 24));
        } else {
            return 0;
        }
    }

    public static Integer ageInYears(final Date birthDate){

        if (birthDate == null) {
            return null;
        }

        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTime(birthDate);

        // One year is subtracted when this year's birthday has not yet come, such as a birth month
        // later than the current month; a future birth date gives a negative age.
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
            age --;
        } else if (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            age --;
        }

        return (age);
    }

    public static String formatDateYmd(final int year, final int month, final int day, final Context context) {

        Calendar calendar = Calendar.getInstance();
        // month is zero-based as Calendar expects, so 0 is January; the time of day keeps the
        // current time, which a date-only format does not show.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return formatDateMedium(calendar.getTime(), context);
    }

    public static String formatDateMedium(final Date date, final Context context) {

        if (date == null) {
            return null;
        }

        return DateFormat.getMediumDateFormat(context).format(date);
    }

    public static Date parseDate(final String dateTime) {

        // Uses the default locale's medium date format; text that does not match it fails to
        // parse, is logged and yields null.
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM);
        Date date = null;

        try {
            date = dateFormat.parse(dateTime);

        } catch (ParseException e) {
            // Log the failure and return null
            Log.e(tag, "Could not parse date from string: " + dateTime, e);
        }

        return date;
    }

    public static Date addDays(final Date date, final long days) {
        // Adds fixed 24-hour days, so across a daylight-saving change the local time of day shifts
        // by an hour; 2 days adds 172,800,000 ms. A null date throws NullPointerException.
        return new Date(date.getTime() + days * 1000 * 60 * 60 * 24);
    }

    /**
     * Epoch milliseconds of local midnight at the start of the day containing date; only the time
     * fields are cleared, and the date fields keep their values.
     */
    private static long startOfDay(final Date date) {

         Calendar cal = Calendar.getInstance();
         cal.setTimeInMillis(date.getTime());
         cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
         cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
         cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
         cal.set(Calendar.HOUR_OF_DAY, 0);
         cal.set(Calendar.MINUTE, 0);
         cal.set(Calendar.SECOND, 0);
         cal.set(Calendar.MILLISECOND, 0);

         return cal.getTime().getTime();
    }
}
