/*
 * Launches ChartActivity with three points in "data" and the unit key "gl" in "titil", then finds
 * the SenceDataChart that was added last to ll_chart. Tapping the chart's left and right edges
 * must toast the nearest point's time and value in watts. The back button must finish the
 * activity.
 */
package com.garrevia.controler.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.garrevia.controler.R;
import com.garrevia.controler.data.SingleChartBean;
import com.garrevia.controler.data.dao.ListChartBean;
import com.garrevia.controler.ui.widget.SenceDataChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    /** Job 7 (its chart half): the curve handed over in "data" is drawn point by point, in "titil"'s unit. */
    @Test
    public void showsThePointsOfTheGivenCurve() throws Exception {
        ListChartBean data = new ListChartBean();
        // The points run from 12:30 down to 12:00. A tap at the left edge gives the first bean and
        // one at the right edge gives the last, so the chart draws them in list order from left to
        // right.
        data.setBeans(new ArrayList<>(Arrays.asList(new SingleChartBean("12:30", 1250f),
                new SingleChartBean("12:15", 300f), new SingleChartBean("12:00", 80f))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("data", data).putExtra("titil", "gl");
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout llChart = activity.findViewById(R.id.ll_chart);
        // The chart is taken as the last child of ll_chart.
        SenceDataChart chart = (SenceDataChart) llChart.getChildAt(llChart.getChildCount() - 1);

        tap(chart, 0);
        // The toast text is the time, three spaces, the float value and "w" for "gl": "12:30
        // 1250.0w".
        assertEquals("12:30   1250.0w", awaitToast("12:30   1250.0w"));
        // width - 1 keeps the tap inside the view at its right edge.
        tap(chart, chart.getWidth() - 1);
        assertEquals("12:00   80.0w", awaitToast("12:00   80.0w"));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void tap(SenceDataChart chart, float x) {
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point halfway down the chart, so it reads
        // as a single tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
    }

    /** ToastUtils shows its toast from a helper thread through the main looper. */
    static String awaitToast(String expected) throws InterruptedException {
        // Polls at most 200 times with a 10 ms sleep, about 2 s in all. Each round idles the main
        // looper so a toast posted from another thread gets shown. The latest text is returned
        // even without a match, so a failing assert prints what was actually shown.
        for (int i = 0; i < 200 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
