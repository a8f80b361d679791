/*
 * Draws one list of SingleChartBean records as a single styled line chart that builds itself in
 * its constructor. The constructor stores the list and kind, then initthis sizes the view, sets
 * touch behaviour, calls setData to turn each bean's count into a point at its list index, and
 * styles the legend and axes. The x-axis formatter and the selection toast both turn an x index
 * back into the bean at that position, so labels and toasts follow list order. The kind decides
 * the unit label that setData stores and onValueSelected appends.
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
import com.garrevia.controler.data.SingleChartBean;

import java.util.ArrayList;

/**
 * 单个的折线图组件
 */

public class SenceDataChart extends LineChart implements OnChartValueSelectedListener {


    private Context context;
    private ArrayList<SingleChartBean> senceData;
    /**
     * Points at this same instance once initthis runs; every chart call goes through it, so it
     * must be assigned before setData is called.
     */
    private SenceDataChart mChart;
    private String kind;
    /**
     * Unit text written by setData and read later by onValueSelected; it stays null until setData
     * has run.
     */
    private String label;


    public ArrayList<SingleChartBean> getSenceData() {
        return senceData;
    }


    /**
     * Builds and styles the chart during construction. senceData and kind must be non-null,
     * because setData calls size() and equals() on them.
     */
    public SenceDataChart(Context context, ArrayList<SingleChartBean> senceData, String kind) {
        super(context);
        this.context = context;
        this.senceData = senceData;
        this.kind = kind;
        // Runs only after the fields are assigned, because setData and the axis formatter read
        // senceData and kind.
        initthis();
    }

    private void initthis() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width is the default display's pixel width minus 30, e.g. 1080 gives 1050; the margins
        // below are raw pixels as well, while the height is converted from 450 dp.
        int width = wm.getDefaultDisplay().getWidth() - 30;
        int height = DensityUtils.dp2px(getContext(), 450);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);// LayoutParams的子类
        params.setMargins(20, 10, 20, 0);
        this.setLayoutParams(params);
        // Must come before the listener and setData calls below, which all go through mChart.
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
        // A granularity of 1 keeps axis steps on whole numbers, so labels fall on integer indexes
        // that map to beans.
        x.setGranularity(1f);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(true);
        //设置字体的颜色
        x.setTextColor(Color.parseColor("#abb1cd"));
        x.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so 2.7 maps to bean 2; an index outside the
                // list, as when panned past either end, gives an empty label.
                int valueint = (int) value;
                String time = "";
                if (valueint >= 0 && valueint < senceData.size()) {
                    time = senceData.get(valueint).item;
                }
                return time;
            }
        });
        // Y轴设定
        //左边y轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        // The y range is pinned to start at 0 whatever the smallest count is.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.parseColor("#abb1cd"));

        //右边y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    private void setData(ArrayList<SingleChartBean> senceData) {

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<Entry> e1 = new ArrayList<>();

        // Each bean becomes one point whose x is its list index i and whose y is its count; an
        // empty list yields a data set with no entries.
        for (int i = 0; i < senceData.size(); i++) {
            if (kind.equals("dl")) {
                e1.add(new Entry(i, senceData.get(i).count));
            } else {
                e1.add(new Entry(i, senceData.get(i).count));
            }
        }

        // Only "dl" selects mA and every other kind shows w. The toast in onValueSelected also
        // uses label.
        if (kind.equals("dl")) {
            label = "mA";

        } else {
            label = "w";
        }
        // The legend reads "单位：mA" for kind "dl" and "单位：w" for any other kind.
        LineDataSet d1 = new LineDataSet(e1, "单位：" + label);
        d1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        d1.setLineWidth(2.5f);
        d1.setDrawCircles(true);
        d1.setDrawCircleHole(true);
        d1.setCircleRadius(3f);
        d1.setHighLightColor(Color.rgb(244, 117, 117));
        d1.setColor(Color.parseColor("#4cb99d"));
        d1.setCircleColor(Color.parseColor("#4cb99d"));
        d1.setDrawValues(false);
        dataSets.add(d1);
        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(9f);
        mChart.setData(lineData);
        mChart.getLegend().setTextColor(Color.parseColor("#abb1cd"));
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // e.getX() is the index given in setData, so casting it back selects the tapped bean; the
        // text is item, three spaces, then count with the unit, such as 12mA.
        ToastUtils.showlong(context,
                senceData.get((int) e.getX()).item + "   " + senceData.get((int) e.getX()).count+label);

    }

    /**
     * Clearing a selection needs no action, since no selection state is kept.
     */
    @Override
    public void onNothingSelected() {

    }
}
