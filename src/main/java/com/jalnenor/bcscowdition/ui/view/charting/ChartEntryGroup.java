package com.jalnenor.bcscowdition.ui.view.charting;

import com.a.a.a.h.b.f;

/**
 * A data set drawn as a band behind the chart's lines.
 */
public interface ChartEntryGroup extends f {
}
