/*
 * Holds target condition scores by age in days for two breeds and rates saved scores against them.
 * The breed in AppPreferences picks the table. interpolateByDays reads between the table points,
 * and ratingIndex turns the gap between a saved score and the target into 0, 1 or 2.
 * colorForRating, colorForRatingNone and textForRating map those indexes to resources.
 * intervalDays and nextCheckDate use today's date to work out which check mark comes next, at day
 * 0, 30, 100, 200 or 305.
 */
package com.jalnenor.bcscowdition.media;

import com.jalnenor.bcscowdition.R;
import com.jalnenor.bcscowdition.app.AppPreferences;
import com.jalnenor.bcscowdition.data.model.local.BCS;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Target scores by age in days, and rating helpers.
 */
public class GrowthRating {

    private static Map<Integer, Float> holsteinTable = new HashMap<>();
    private static Map<Integer, Float> simmentalTable = new HashMap<>();
    private static boolean initialized = false;

    public static float interpolateByDays(long dayAge) {
        Map<Integer, Float> breedTable;

        if (!initialized) {
            initTables();
        }

        // Breeds other than the two in the tables give -1.
        switch (AppPreferences.getInstance().getBreed()) {
            case SIMMENTAL:
                breedTable = GrowthRating.simmentalTable;
                break;
            case HOLSTEIN:
                breedTable = GrowthRating.holsteinTable;
                break;
            default:
                return -1;
        }

        Object[] keyArray = breedTable.keySet().toArray();
        // The keys are Integers, so sorting the Object array orders them by age: 0, 30, 100, 200,
        // 305.
        Arrays.sort(keyArray);
        if (keyArray.length < 2) {
            return -1;
        }

        // Clamp to the table's bounds
        if (dayAge <= 0) {
            // Ages at or below 0, and at or above 305, take the end values directly.
            return breedTable.get(0);
        } else if (dayAge >= 305) {
            return breedTable.get(305);
        }

        // Get 2 adjacent ages to interpolate between
        for (int i = 0; i <= keyArray.length - 2; ++ i) {
            int daysA = (int)keyArray[i];
            int daysB = (int)keyArray[i+1];

            if (dayAge >= daysA && dayAge <= daysB) {
                // Normalize the day of age between two points
                float rA = breedTable.get(daysA);
                float rB = breedTable.get(daysB);
                // A Holstein at day 65 lies between 30 (3.25) and 100 (2.75). relAge is 35/70 =
                // 0.5, so the target is 3.25 - 0.5 * 0.5 = 3.0.
                float relAge = (float) (dayAge - daysA) / (float) (daysB - daysA); // 0-1

                // Linear interpolation
                return rA + (rB - rA) * relAge;
            }
        }

        return -1;
    }

    public static float interpolateByDates(Date birthdate, Date checkdate) {
        if (birthdate == null || checkdate == null) {
            return -1;
        }
        long dayAge = (long) DateUtils.daysBetween(birthdate, checkdate);
        return interpolateByDays(dayAge);
    }

    public static int colorForRating(int rating) {
        switch (rating) {
            case 0: return R.color.bright_green;
            case 1: return R.color.dark_yellow;
            case 2: return R.color.catosal;
            default: return R.color.blue;
        }
    }

    public static int ratingIndex(Date birthdate, Date checkdate, float savedRating) {

        if (!initialized) {
            initTables();
        }

        if (birthdate == null || checkdate == null) {
            return -1;
        }

        long dayAge = (long) DateUtils.daysBetween(birthdate, checkdate);
        float recommendedRating = interpolateByDays(dayAge);
        // At day 65 the Holstein target is 3.0, so a saved 3.1 gives 0, 3.25 gives 1 and 3.5 gives
        // 2. For a breed with no table the target is -1, and any positive saved score lands in 2.
        float dist = Math.abs(recommendedRating - savedRating);

        if (dist <= 0.125f) {
            return 0; // optimal range
        } else if (dist <= 0.375f) {
            return 1; // in range
        } else {
            return 2; // out of range
        }
    }

    /**
     * Date of the next check mark, counted from birth. Null when there is no birthdate or no
     * check is left.
     */
    public static Date nextCheckDate(Date birthdate, BCS bcs) {
        Integer intervalDays = intervalDays(birthdate, bcs);
        // -1 from intervalDays means no check mark is left.
        if (intervalDays == null || intervalDays == -1) {
            return null;
        } else {
            return DateUtils.addDays(birthdate, intervalDays);
        }
    }

    public static Map<Integer, Float> getTable() {

        if (!initialized) {
            initTables();
        }

        // Any breed other than SIMMENTAL gets the Holstein table here, whereas interpolateByDays
        // returns -1 for such breeds.
        switch (AppPreferences.getInstance().getBreed()) {
            case SIMMENTAL:
                return simmentalTable;
            default:
                return holsteinTable;
        }

    }

    public static int textForRating(int rating) {
        switch (rating) {
            case 0: return R.string.rating_optimal;
            case 1: return R.string.rating_in_range;
            case 2: return R.string.rating_out_of_range;
            default: return R.string.txt_empty;
        }
    }

    public static Integer intervalDays(Date birthdate, BCS bcs) {

        if (birthdate == null) {
            return null;
        }

        long ageDays = (long) DateUtils.daysBetween(birthdate, new Date());

        long nextMarkShift = 6; // days added when a check was saved within the last three days
        if (bcs != null && bcs.getDate() != null) {
            // Age is counted up to today. A check saved within three days either side of today
            // pushes the age forward six days, so the mark just checked is passed over. At age 31
            // with no recent check the result is 30; with a check saved yesterday the age becomes
            // 37 and the result is 100.
            if (Math.abs((long) DateUtils.daysBetween(bcs.getDate(), new Date())) <= 3) {
                ageDays += nextMarkShift; // use next mark
            }
        }

        // Each mark stays current until three days after it, so age 32 still maps to mark 30.
        if (ageDays < 3) {
            return 0;
        } else if (ageDays < 33) {
            return 30;
        } else if (ageDays < 103) {
            return 100;
        } else if (ageDays < 203) {
            return 200;
        } else if (ageDays < 308) {
            return 305;
        } else {
            return -1; // no more checks
        }
    }

    /**
     * put replaces values on equal keys, so running this more than once leaves the same five
     * entries in each table.
     */
    private static void initTables() {
        //                       age    score
        holsteinTable.put(0,     3.5f);
        holsteinTable.put(30,    3.25f);
        holsteinTable.put(100,   2.75f);
        holsteinTable.put(200,   3.0f);
        holsteinTable.put(305,   3.5f);

        //                       age    score
        simmentalTable.put(0,    4.0f);
        simmentalTable.put(30,   3.75f);
        simmentalTable.put(100,  3.25f);
        simmentalTable.put(200,  3.5f);
        simmentalTable.put(305,  4.0f);
    }

    /**
     * Same as colorForRating, except that unknown indexes, such as -1 for missing dates, map to
     * grey instead of blue.
     */
    public static int colorForRatingNone(int rating) {
        switch (rating) {
            case 0: return R.color.bright_green;
            case 1: return R.color.dark_yellow;
            case 2: return R.color.catosal;
            default: return R.color.grey;
        }
    }

}
