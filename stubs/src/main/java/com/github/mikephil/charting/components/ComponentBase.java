// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting), written from the calls in
// SenceDataChart / SenceDataMutilChart: what every chart part shares, whether it is drawn and its text colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    boolean enabled = true;
    int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
