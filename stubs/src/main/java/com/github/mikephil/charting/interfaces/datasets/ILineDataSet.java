// Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting): what LineChart reads from a line
// to draw it, its legend key and the tapped point.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    LineDataSet.Mode getMode();

    int getColor();

    /** In dp. */
    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    /** In dp. */
    float getCircleRadius();

    int getCircleColor();

    int getHighLightColor();

    boolean isDrawValuesEnabled();
}
