// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), written from the calls in
// SenceDataChart / SenceDataMutilChart: one key per data set (its colour and label), drawn by LineChart.
// The only layout the app asks for is drawn: line-shaped keys in a horizontal band centred below the plot,
// so the form, alignment, orientation and inside setters take that choice and need not keep it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    boolean wordWrap;
    float textSize = 10f;

    public void setForm(LegendForm form) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    /** Keys that do not fit on one row go on to the next. */
    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }

    /** Only false is used: the legend gets its own band below the plot. */
    public void setDrawInside(boolean inside) {
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
