// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), written from the calls in
// SenceDataChart / SenceDataMutilChart: it keeps the data, draws the lines with their points, the axes with
// their labels and the legend, and on a tap selects the nearest point and tells the value-selected listener.
// Pan and zoom are not modelled: their settings are accepted and the whole data range is always shown.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private LineData data;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private boolean touchEnabled = true;
    private boolean highlightPerDrag = true;
    private boolean drawGridBackground;
    private float phaseX = 1f;
    private float downX, downY;
    private boolean dragging;
    // Data ranges, worked out when the data is set; the y axis range and label step, worked out for drawing.
    private float xMin, xMax, dataYMin, dataYMax;
    private float yMin, yMax, yStep;
    private List<List<Integer>> legendRows = new ArrayList<>();
    private float legendLine, xLabelHeight;

    public LineChart(Context context) {
        super(context);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        dataYMin = Float.MAX_VALUE;
        dataYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                dataYMin = Math.min(dataYMin, e.getY());
                dataYMax = Math.max(dataYMax, e.getY());
            }
        }
        invalidate();
    }

    /**
     * MPAndroidChart draws the description's text in a corner of the chart; this stub keeps the
     * object but onDraw never draws it.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** While a finger moves over the plot, the point under it is selected as it goes. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * MPAndroidChart uses this coefficient, between 0 and 1, for how slowly a flung chart loses
     * speed after a drag; this stub ignores it.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * In MPAndroidChart this turns moving the chart with a finger on or off; this stub ignores it,
     * and a drag only moves the selection.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    /**
     * In MPAndroidChart true makes two fingers scale both axes together and false scales them
     * separately; this stub ignores it.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /** The lines grow from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private boolean hasData() {
        return data != null && xMin <= xMax;
    }

    /** The lower end of the y axis, the step between its labels, and the upper end (a whole step). */
    private void computeYAxis() {
        float min = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : dataYMin;
        float max = Math.max(dataYMax, min);
        float raw = (max - min) / (axisLeft.getLabelCount() - 1);
        if (raw <= 0) {
            raw = 1f;
        }
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float m = raw / magnitude;
        yStep = (m <= 1 ? 1 : m <= 2 ? 2 : m <= 5 ? 5 : 10) * magnitude;
        yMin = min;
        yMax = min + (float) Math.ceil((max - min) / yStep) * yStep;
        if (yMax <= yMin) {
            yMax = yMin + yStep;
        }
    }

    private float px(float x) {
        return xMax == xMin ? plot.centerX() : plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    private float py(float y) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    private String yLabel(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.valueOf(Math.round(v * 100) / 100f);
    }

    /** Rows of legend keys, each row a list of data-set indexes, wrapped to the width when asked. */
    private List<List<Integer>> legendRows(float keyWidth) {
        List<List<Integer>> rows = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float used = 0;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            float w = keyWidth + paint.measureText(String.valueOf(data.getDataSets().get(i).getLabel())) + dp(10);
            if (legend.isWordWrapEnabled() && !row.isEmpty() && used + w > getWidth()) {
                rows.add(row);
                row = new ArrayList<>();
                used = 0;
            }
            row.add(i);
            used += w;
        }
        rows.add(row);
        return rows;
    }

    private float legendRowWidth(List<Integer> row, float keyWidth) {
        float w = 0;
        for (int i : row) {
            w += keyWidth + paint.measureText(String.valueOf(data.getDataSets().get(i).getLabel())) + dp(10);
        }
        return w;
    }

    /** Works out the y axis and where the plot, the x labels and the legend rows go in the view. */
    private void layoutChart() {
        computeYAxis();
        paint.setTextSize(dp(legend.getTextSize()));
        legendLine = paint.getTextSize() * 1.5f;
        legendRows = legend.isEnabled() ? legendRows(dp(16)) : new ArrayList<List<Integer>>();
        paint.setTextSize(dp(10));
        float yLabelWidth = 0;
        for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(yLabel(v)));
        }
        float pad = dp(8);
        xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? paint.getTextSize() * 1.5f + dp(4) : 0;
        plot.set(pad + (axisLeft.isEnabled() ? yLabelWidth + dp(4) : 0), pad,
                getWidth() - pad - (axisRight.isEnabled() ? yLabelWidth + dp(4) : 0),
                getHeight() - pad - xLabelHeight - legendRows.size() * legendLine);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        layoutChart();
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        float axisText = dp(10);
        float keyWidth = dp(16);
        paint.setTextSize(axisText);
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, paint);
        }

        // Y axis: horizontal grid lines and labels at each step.
        paint.setStrokeWidth(dp(0.5f));
        for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
            float y = py(v);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            paint.setColor(axisLeft.getTextColor());
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabel(v), plot.left - dp(4), y + axisText / 3, paint);
            }
            paint.setColor(axisRight.getTextColor());
            if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabel(v), plot.right + dp(4), y + axisText / 3, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }

        // X axis: labels from the formatter, at most labelCount of them, a whole number of granularity steps apart.
        float range = xMax - xMin;
        float step = Math.max(range / (xAxis.getLabelCount() - 1), Math.max(xAxis.getGranularity(), Float.MIN_VALUE));
        if (xAxis.getGranularity() > 0) {
            step = (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity();
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v = xMin; v <= xMax + step / 1000; v += step) {
            float x = px(v);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getFormattedLabel(v), x, plot.bottom + dp(4) + axisText, paint);
            }
            if (range == 0) {
                break;
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        }

        // The lines, clipped to the part the animation has reached.
        canvas.save();
        canvas.clipRect(0, 0, plot.left + plot.width() * phaseX + dp(8), getHeight());
        for (ILineDataSet set : data.getDataSets()) {
            drawLine(canvas, set);
        }
        canvas.restore();

        if (highlight != null) {
            ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(set.getHighLightColor());
            canvas.drawLine(px(highlight.getX()), plot.top, px(highlight.getX()), plot.bottom, paint);
            canvas.drawLine(plot.left, py(highlight.getY()), plot.right, py(highlight.getY()), paint);
        }

        // Legend: one line-shaped key and label per data set, rows centred under the x labels.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float rowY = plot.bottom + xLabelHeight;
        for (List<Integer> row : legendRows) {
            float x = (getWidth() - legendRowWidth(row, keyWidth)) / 2;
            float baseline = rowY + legendLine * 0.8f;
            for (int i : row) {
                ILineDataSet set = data.getDataSets().get(i);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(dp(3));
                // Keys are always drawn as short thick lines here, whereas MPAndroidChart's
                // default legend key is a square.
                canvas.drawLine(x, baseline - legendLine / 3, x + keyWidth - dp(4), baseline - legendLine / 3, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(String.valueOf(set.getLabel()), x + keyWidth, baseline, paint);
                x += keyWidth + paint.measureText(String.valueOf(set.getLabel())) + dp(10);
            }
            rowY += legendLine;
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        if (set.getEntryCount() == 0) {
            return;
        }
        Path path = new Path();
        Entry prev = set.getEntryForIndex(0);
        path.moveTo(px(prev.getX()), py(prev.getY()));
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (px(prev.getX()) + px(e.getX())) / 2;
                path.cubicTo(midX, py(prev.getY()), midX, py(e.getY()), px(e.getX()), py(e.getY()));
            } else {
                path.lineTo(px(e.getX()), py(e.getY()));
            }
            prev = e;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float radius = dp(set.getCircleRadius());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawText(yLabel(e.getY()), px(e.getX()), py(e.getY()) - radius - dp(2), paint);
            }
        }
    }

    /** The point nearest a touch: nearest in x first, then, among the lines at that x, nearest in y. */
    private Highlight nearest(float touchX, float touchY) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                Entry e = sets.get(s).getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    private Entry entryOf(Highlight h) {
        ILineDataSet set = data.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    private boolean same(Highlight a, Highlight b) {
        return a != null && b != null && a.getX() == b.getX() && a.getDataSetIndex() == b.getDataSetIndex();
    }

    /** Selects the point under a touch; a tap on the point already selected clears the selection. */
    private void select(float x, float y, boolean tap) {
        Highlight h = nearest(x, y);
        if (same(h, highlight)) {
            if (!tap) {
                return;
            }
            h = null;
        }
        highlight = h;
        invalidate();
        if (listener != null) {
            if (h == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entryOf(h), h);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        layoutChart();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging && highlightPerDrag) {
                    select(event.getX(), event.getY(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    select(event.getX(), event.getY(), true);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
