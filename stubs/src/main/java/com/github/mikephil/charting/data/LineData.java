// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting), written from the calls in
// SenceDataChart / SenceDataMutilChart: the lines of one chart and the size of their value texts.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;
    private float valueTextSize = 10f;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /** In dp; used for the values of lines that draw them. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
