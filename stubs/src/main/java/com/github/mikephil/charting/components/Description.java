// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting): the chart's description; the app
// only turns it off, and the stand-in draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
