/*
 * Plots power, current and voltage from a list of RealDataBean readings as three lines on one
 * chart that configures itself in its constructor. initthis sizes the view and sets touch
 * behaviour, then setData parses each bean's three string fields into points keyed by list index,
 * after which the legend and axes are styled. The x-axis formatter and the selection toast both
 * map an index back to the bean at that position, so x labels come from getTime and a tap reports
 * all three readings of that bean. All three series share the left y-axis, since the right one is
 * disabled.
 */
package com.garrevia.controler.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garrevia.appbase.utils.ToastUtils;
import com.garrevia.controler.base.DensityUtils;
import com.garrevia.controler.data.RealDataBean;

import java.util.ArrayList;

/**
 * 多组的折线图组件
 */

public class SenceDataMutilChart extends LineChart implements OnChartValueSelectedListener {


    private Context context;
    private ArrayList<RealDataBean> senceData;

    /**
     * Holds this same instance after initthis runs; setData relies on it, so it must be set before
     * setData is called.
     */
    private SenceDataMutilChart mChart;

    public ArrayList<RealDataBean> getSenceData() {
        return senceData;
    }


    /**
     * Builds and styles the chart during construction. senceData must be non-null, and every bean
     * must hold numeric power, current and voltage strings.
     */
    public SenceDataMutilChart(Context context, ArrayList<RealDataBean> senceData) {
        super(context);
        this.context = context;
        this.senceData = senceData;
        // Called only once the list is stored, because setData and the formatter both read
        // senceData.
        initthis();
    }

    private void initthis() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width is the display's pixel width minus 30, e.g. 1080 gives 1050; the height is 400 dp
        // converted to pixels.
        int width = wm.getDefaultDisplay().getWidth() -30;
        int height = DensityUtils.dp2px(getContext(), 400);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);// LayoutParams的子类
        params.setMargins(20, 10, 20, 0);
        this.setLayoutParams(params);
        // Must precede the listener registration and setData, which call through mChart.
        mChart = this;

        mChart.setOnChartValueSelectedListener(this);
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(true);
        // 背景色
        mChart.setDrawGridBackground(false);
        // 对每个点的值的高亮绘制
        mChart.setHighlightPerDragEnabled(true);
        // 动画
        mChart.animateX(1500);
        mChart.setPinchZoom(false);
        // get the legend (only possible after setting data)
        setData(senceData);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setWordWrapEnabled(true);
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        // X轴设定
        XAxis x = mChart.getXAxis();
        x.setLabelCount(4);
        x.setDrawLabels(true);
        // Step of 1 keeps x labels on integer indexes, which the formatter below maps to bean
        // times.
        x.setGranularity(1f);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(true);
        //设置字体的颜色
        x.setTextColor(Color.parseColor("#abb1cd"));

        x.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String larbelstr = "";
                // Truncation maps 3.6 to bean 3; an index beyond either end of the list, as after
                // panning, gets an empty label.
                if ((int) value >= 0 && (int) value < senceData.size()) {
                    larbelstr = senceData.get((int) value).getTime();
                }
                return larbelstr;
            }
        });
        // Y轴设定
        //左边y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        // The shared y-axis always starts at 0, so power, current and voltage are drawn against
        // one scale from zero.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.parseColor("#abb1cd"));
        //右边y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Draws three lines over one shared x index: power from getPower, current from getCurrent and
     * voltage from getVoltage. Because they share index i, a tap on any line selects the same bean.
     */
    private void setData(ArrayList<RealDataBean> dataSetList) {

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<Entry> e1 = new ArrayList<>();

        //功率
        for (int i = 0; i < dataSetList.size(); i++) {
            // A string such as "220.5" becomes 220.5f; a non-numeric string makes parseFloat throw
            // NumberFormatException, which aborts the constructor.
            e1.add(new Entry(i, Float.parseFloat(dataSetList.get(i).getPower())));
        }
        // Each series has its own unit label and color so the legend can tell them apart, while
        // the highlight color is the same for all three.
        LineDataSet d1 = new LineDataSet(e1, "单位：W");
        d1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d1.setLineWidth(2.5f);
        d1.setDrawCircles(true);
        d1.setDrawCircleHole(true);
        d1.setCircleRadius(3f);
        d1.setHighLightColor(Color.rgb(244, 117, 117));

        d1.setColor(Color.parseColor("#F9904B"));
        d1.setCircleColor(Color.parseColor("#F9904B"));
        d1.setDrawValues(false);
        dataSets.add(d1);

        ArrayList<Entry> e2 = new ArrayList<>();

        //电流
        for (int i = 0; i < dataSetList.size(); i++) {
            // Uses the same index i as the power loop, so the points of all three series line up
            // per bean.
            e2.add(new Entry(i, Float.parseFloat(dataSetList.get(i).getCurrent())));
        }
        LineDataSet d2 = new LineDataSet(e2, "单位：mA");
        d2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d2.setLineWidth(2.5f);
        d2.setDrawCircles(true);
        d2.setDrawCircleHole(true);
        d2.setCircleRadius(3f);
        d2.setHighLightColor(Color.rgb(244, 117, 117));
        d2.setColor(Color.parseColor("#4cb99d"));
        d2.setCircleColor(Color.parseColor("#4cb99d"));
        d2.setDrawValues(false);
        dataSets.add(d2);

        ArrayList<Entry> e3 = new ArrayList<>();

        //电压
        for (int i = 0; i < dataSetList.size(); i++) {
            // The voltage series repeats the pattern with index i again, keeping a third point
            // over each bean.
            e3.add(new Entry(i, Float.parseFloat(dataSetList.get(i).getVoltage())));
        }
        LineDataSet d3 = new LineDataSet(e3, "单位：V");
        d3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d3.setLineWidth(2.5f);
        d3.setDrawCircles(true);
        d3.setDrawCircleHole(true);
        d3.setCircleRadius(3f);
        d3.setHighLightColor(Color.rgb(244, 117, 117));
        d3.setColor(Color.parseColor("#5C5CD6"));
        d3.setCircleColor(Color.parseColor("#5C5CD6"));
        d3.setDrawValues(false);
        dataSets.add(d3);


        // The order in which sets were added, power then current then voltage, is the order of the
        // legend entries.
        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(9f);

        // Replaces any data the chart held, and must run before the legend is styled, as the
        // comment above notes.
        mChart.setData(lineData);

        mChart.getLegend().setTextColor(Color.parseColor("#abb1cd"));

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {


        // Only e's x is used, not which line was tapped, so any of the three series gives the same
        // toast; it shows the raw strings, e.g. "time--功率：P  电流：C  电压：V", not the parsed floats.
        ToastUtils.showlong(context,
                senceData.get((int) e.getX()).getTime() + "--功率：" + senceData.get((int) e.getX()).getPower() + "  电流：" + senceData.get((int) e.getX()).getCurrent() + "  电压：" + senceData.get((int) e.getX()).getVoltage());
    }

    /**
     * Clearing the selection needs no handling, since nothing is stored when a value is selected.
     */
    @Override
    public void onNothingSelected() {

    }
}
