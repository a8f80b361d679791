// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting), written from the calls in
// SenceDataChart / SenceDataMutilChart: how many labels, their step, grid and axis lines, a fixed minimum.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    int labelCount = 6;
    boolean drawLabels = true;
    float granularity;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;
    Float axisMinimum;

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** force is accepted; the stand-in always rounds label values to a readable step. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** Fixes the lower end of the axis; without it the axis starts at the smallest value. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
