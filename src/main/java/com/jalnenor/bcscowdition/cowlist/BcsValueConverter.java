/*
 * Translates scores on a quarter-step 1.00 to 5.00 scale into the value and label shown for the
 * default, AUS or NZ scale type. Each score maps to an index from 0 to 16 through indexByScore,
 * and that index selects an entry from the value and label arrays of the chosen scale. The tables
 * are filled lazily by initTables, which every public method calls before it reads them.
 */
package com.jalnenor.bcscowdition.cowlist;

import android.util.SparseArray;

import com.jalnenor.bcscowdition.data.ScaleType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores scale score equivalent tables. Provides translations between scoring indices, scores,
 * and the values and labels displayed to the user for each scale type, e.g. "3.00" or "3.00 - 3.50".
 */
public class BcsValueConverter {

    /**
     * Label and value arrays are parallel: position i in each belongs to score index i, and each
     * array holds 17 entries.
     */
    private static String[] labelsDefault;
    private static String[] labelsAus;
    private static String[] labelsNz;
	private static float[] valuesDefault;
	private static float[] valuesAus;
    private static float[] valuesNz;
    /**
     * Lookups match keys exactly, so only the 17 quarter-step Float keys find an index; 3.1f finds
     * none.
     */
    private static Map<Float, Integer> indexByScore = new HashMap<Float, Integer>();
    /**
     * Inverse of indexByScore, built from it at the end of initTables.
     */
    private static SparseArray<Float> scoreByIndex = new SparseArray<>();
    /**
     * Set once the tables are filled, so later initTables calls return at once.
     */
    private static boolean initialized;

    /**
     * Example: 2.1 gives 2.0. An exact midpoint goes to whichever key the map yields first.
     */
    public static float nearestScore(float score) {

        initTables();

        // A starting delta of 10 is larger than any gap inside the key range, but a score more
        // than 10 away from every key, or NaN, leaves nearest at 0.0f.
        float nearest = 0.0f;
        float delta = 10.0f;

        for (float key : indexByScore.keySet()) {
            float newDelta = Math.abs(score - key);
            if (newDelta < delta) {
                delta = newDelta;
                nearest = key;
            }
        }
        return nearest;
    }

    /**
     * An unknown index gets null from the SparseArray, and unboxing it throws
     * NullPointerException.
     */
    public static float scoreAtIndex(int index) {
        initTables();
        return scoreByIndex.get(index);
    }

    /**
     * An index outside 0 to 16 throws ArrayIndexOutOfBoundsException.
     */
    public static float valueAtIndex(int index, ScaleType scaleType) {

        initTables();

        switch (scaleType) {
        	case AUS:
    			return valuesAus[index];
            case NZ:
                return valuesNz[index];
        	default:
    			return valuesDefault[index];
    	}
    }

    public static float valueForScore(Float score, ScaleType scaleType) {

	    initTables();

	    Integer index = indexByScore.get(score);

	    // An unmatched or null score gives -1 instead of a value. For example, 3.0f finds index 8
	    // and for AUS returns valuesAus[8], which is 4.50.
	    if (index == null) {
	    	return -1;
	    }

	    return valueAtIndex(index, scaleType);
    }

    public static int indexOfScore(Float score) {

        initTables();

        // Gives -1 for any score that is not one of the exact quarter-step keys.
        if (indexByScore.containsKey(score)) {
            return indexByScore.get(score);
        } else {
            return -1;
        }
    }

    private static void initTables() {

        if (initialized) {
            return;
        }

        labelsDefault = new String[] {
                "1.00", "1.25", "1.50", "1.75",
                "2.00", "2.25", "2.50", "2.75",
                "3.00", "3.25", "3.50", "3.75",
                "4.00", "4.25", "4.50", "4.75", "5.00"
        };

        // AUS repeats 3.00 at indices 4 and 5 and 5.00 at indices 9 and 10, so two different
        // scores can show the same value and label.
        labelsAus = new String[] {
                "1.00",
                "1.50",
                "2.00",
                "2.50",
                "3.00", "3.00",
                "3.50",
                "4.00",
                "4.50",
                "5.00", "5.00",
                "5.50",
                "6.00",
                "6.50",
                "7.00",
                "7.50",
                "8.00"
        };

        // The NZ labels at indices 4 and 13 are ranges, and the matching valuesNz entries hold the
        // lower bounds, 3 and 8.
        labelsNz = new String[] {
                "1.00",
                "1.50",
                "2.00",
                "2.50",
                "3.00 - 3.50",
                "4.00",
                "4.50",
                "5.00",
                "5.50",
                "6.00",
                "6.50",
                "7.00",
                "7.50",
                "8.00 - 8.50",
                "9.00",
                "9.50",
                "10.00",
        };
		
		valuesDefault = new float[] {
				1, 1.25f, 1.50f, 1.75f,
                2, 2.25f, 2.50f, 2.75f,
                3, 3.25f, 3.50f, 3.75f,
                4, 4.25f, 4.50f, 4.75f,
                5
        };

		valuesAus = new float[] {
				1, 1.50f, 2.00f, 2.50f,
                3, 3.00f, 3.50f, 4.00f,
                4.50f, 5, 5.00f, 5.50f,
                6.00f, 6.50f, 7, 7.50f,
                8
        };

        valuesNz = new float[] {
                1, 1.50f, 2.00f, 2.50f,
                3, 4.00f, 4.50f, 5,
                5.50f, 6, 6.50f, 7,
                7.50f, 8, 9.00f, 9.50f,
                10

        };

        indexByScore.put(1.0f, 0);
        indexByScore.put(1.25f, 1);
        indexByScore.put(1.5f, 2);
        indexByScore.put(1.75f, 3);
        indexByScore.put(2.0f, 4);
        indexByScore.put(2.25f, 5);
        indexByScore.put(2.5f, 6);
        indexByScore.put(2.75f, 7);
        indexByScore.put(3.0f, 8);
        indexByScore.put(3.25f, 9);
        indexByScore.put(3.5f, 10);
        indexByScore.put(3.75f, 11);
        indexByScore.put(4.0f, 12);
        indexByScore.put(4.25f, 13);
        indexByScore.put(4.5f, 14);
        indexByScore.put(4.75f, 15);
        indexByScore.put(5.0f, 16);

        // Must come after every put above, because the reverse table is built only from the
        // entries present at this point.
        for (Map.Entry<Float, Integer> entry : indexByScore.entrySet()) {
            scoreByIndex.put(entry.getValue(), entry.getKey());
        }

        initialized = true;
    }

    /**
     * Returns the table array itself, so a caller that writes into it changes the labels that
     * every later call sees.
     */
    public static String[] labelsFor(ScaleType scaleType) {
    	
	    initTables();

	    switch (scaleType) {
	    	case AUS:
	    		return labelsAus;
            case NZ:
                return labelsNz;
	    	default:
	    		return labelsDefault;
	    }
    }

    /**
     * Same 0 to 16 bound as valueAtIndex; index 8 gives "3.00", "4.50" or "5.50" for the default,
     * AUS and NZ scales.
     */
    public static String labelAtIndex(int index, ScaleType scaleType) {

        initTables();

	    switch (scaleType) {
	    	case AUS:
	    		return labelsAus[index];
            case NZ:
                return labelsNz[index];
	    	default:
	    		return labelsDefault[index];
	    }
    }

    /**
     * An unmatched score, such as 3.1f, gives an empty string instead of an exception.
     */
    public static String labelForScore(Float score, ScaleType scaleType) {

        initTables();

        Integer index = indexByScore.get(score);

        if (index == null) {
            return "";
        }

        return labelAtIndex(index, scaleType);
    }
}
