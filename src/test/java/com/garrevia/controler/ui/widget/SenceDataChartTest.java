/*
 * Checks that a tap on a point of a SenceDataChart in a Robolectric activity ends in a toast with
 * that point's time, value and unit. The chart is built from three readings and laid out before
 * any touch. Each tap is a bare down-up pair, and the toast is polled for because it reaches the
 * main looper only after a delay.
 */
package com.garrevia.controler.ui.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.garrevia.controler.data.SingleChartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SenceDataChartTest {

    @Test
    public void aTappedPointIsToastedWithItsItemCountAndUnit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SenceDataChart chart = new SenceDataChart(activity, new ArrayList<>(Arrays.asList(
                new SingleChartBean("08:00", 10f), new SingleChartBean("09:00", 25.5f), new SingleChartBean("10:00", 7f))), "dl");
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(chart);
        // Runs the posted layout pass so the chart has a real width and height before tap() reads
        // getWidth() and getHeight(); without it both would still be 0.
        shadowOf(Looper.getMainLooper()).idle();

        // Three points spread over the width: the middle of the chart is the second, its right edge the third.
        tap(chart, chart.getWidth() / 2f);
        // The float value is printed in Java's float form, so 25.5f gives 25.5 and 7f gives 7.0.
        // It is followed by three spaces after the time and by the unit mA, for a chart built with
        // "dl".
        assertEquals("09:00   25.5mA", awaitToast("09:00   25.5mA"));
        tap(chart, chart.getWidth() - 1);
        assertEquals("10:00   7.0mA", awaitToast("10:00   7.0mA"));
    }

    /**
     * Sends ACTION_DOWN then ACTION_UP at the same spot with no ACTION_MOVE, so the chart treats
     * it as a tap and not as a drag. The y is the vertical middle, which matters little when
     * points are picked by nearest x first.
     */
    private static void tap(SenceDataChart chart, float x) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
    }

    /** ToastUtils shows its toast from a helper thread through the main looper. */
    private static String awaitToast(String expected) throws InterruptedException {
        // Polls for up to 200 rounds of 10 ms, about two seconds, idling the main looper each
        // round. It returns the latest toast even if it never matched, so the assertion shows the
        // actual text.
        for (int i = 0; i < 200 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
