/*
 * Holds RangeEntry bands in n and draws them as one filled shape, built in value units and mapped
 * with the chart's matrix; BCSCombinedChart calls draw on each band set before the lines.
 */
package com.jalnenor.bcscowdition.ui.view.charting;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.a.a.a.e.l;
import com.a.a.a.e.n;

import java.util.List;

/**
 * Bands between two values per x, filled with the fill colour when filling is on.
 */
public class RangeDataSet extends n implements ChartEntryGroup {

    public RangeDataSet(List<RangeEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Goes along the starts and back along the ends, and fills what lies between.
     */
    @Override
    public void draw(Canvas canvas, Matrix valueToPixel) {
        // Entries are taken in list order, so they need to be sorted by x index; entries (0, 2 to
        // 3) and (1, 2.5 to 3.5) give the outline (0,2), (1,2.5), (1,3.5), (0,3).
        List<l> entries = getEntries();
        if (!isDrawFilled() || entries.isEmpty()) {
            return;
        }
        Path band = new Path();
        band.moveTo(entries.get(0).getXIndex(), entries.get(0).getVal());
        for (l entry : entries) {
            band.lineTo(entry.getXIndex(), entry.getVal());
        }
        for (int i = entries.size() - 1; i >= 0; i--) {
            // Every entry must be a RangeEntry, which the constructor's list type ensures.
            band.lineTo(entries.get(i).getXIndex(), ((RangeEntry) entries.get(i)).getEnd());
        }
        band.close();
        band.transform(valueToPixel);
        // A fresh fill paint on each draw, in the set's fill colour.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getFillColor());
        canvas.drawPath(band, paint);
    }
}
