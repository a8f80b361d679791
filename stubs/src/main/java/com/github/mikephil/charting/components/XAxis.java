// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting), written from the calls in
// SenceDataChart / SenceDataMutilChart: the horizontal axis under the plot, its labels made by a formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    IAxisValueFormatter valueFormatter;

    /** Only BOTTOM is used, and it is where LineChart draws the axis. */
    public void setPosition(XAxisPosition position) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label for an x value: the formatter's text, or the value itself when none is set. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
