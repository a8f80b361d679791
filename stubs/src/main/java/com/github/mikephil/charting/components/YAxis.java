// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), written from the calls in
// SenceDataChart / SenceDataMutilChart: a value axis beside the plot (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
