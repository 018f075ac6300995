/*
 * Maps stored breed category values to their display entries using two parallel resource arrays,
 * where position i of values pairs with position i of entries. Both arrays stay open from
 * construction until recycle, and after that the instance must not be queried.
 */
package com.jalnenor.bcscowdition.cowlist;

import android.content.Context;
import android.content.res.TypedArray;

import com.jalnenor.bcscowdition.R;

/**
 * Looks up the displayed breed category entry for a stored breed category value.
 */
public class DataManager {

    protected TypedArray values;
    protected TypedArray entries;

    public DataManager(Context context) {

        values = context.getResources().obtainTypedArray(R.array.cow_detail_breedCategory_values);
        entries = context.getResources().obtainTypedArray(R.array.cow_detail_breedCategory_entries);
    }

    /**
     * Linear search that returns the first position whose string equals query, or -1 when none
     * does.
     */
    public int indexOfValue(final String query) {

        int index = -1;
        for (int i = 0; i < values.length(); i++) {
            if (values.getString(i).equals(query)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Releases both typed arrays; any later lookup on this instance is invalid.
     */
    public void recycle() {
        values.recycle();
        entries.recycle();
    }

    /**
     * Returns null for a null value or for one that is not in the values array.
     */
    public String getEntryForValue(final String value) {

        if (value == null) {
            return null;
        }

        final int index = indexOfValue(value);
        return (index == -1) ? null : entries.getString(index);
    }
}
