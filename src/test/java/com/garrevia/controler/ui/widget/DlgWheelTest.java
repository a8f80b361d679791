/*
 * A Robolectric test that shows a DlgWheel over a plain activity, turns its wheel through touch
 * events alone and checks both the unit label and the item that 确定 hands to the listener.
 */
package com.garrevia.controler.ui.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garrevia.controler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DlgWheelTest {

    @Test
    public void sureSendsTheItemTheWheelWasTurnedTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DlgWheel dlg = new DlgWheel(activity, 3, "min");
        List<String> sent = new ArrayList<>();
        // The listener stores each item it is given, so a single 确定 prints as "[2]".
        dlg.setOnLevelOneItemClickListener(sent::add);
        dlg.show();
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = dlg.findViewById(R.id.wheelview);
        View label = dlg.findViewById(R.id.label);
        // The label starts hidden because the first item is not a number.
        assertEquals(View.GONE, label.getVisibility());

        // Drag the wheel up by three of its seven rows and hold still before letting go:
        // 仅报警, 立即跳闸, 1, 2 -> "2", a number, so the unit label comes back.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, row = wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of half a row each, 20 ms apart, reach three rows up: 6 × 0.5 = 3.
        for (int i = 1; i <= 6; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - row * i / 2, 0));
        }
        // At t + 1000 the finger is still three rows up, 880 ms after the last move, which is the
        // holding still; the up at t + 1200 keeps that position.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - row * 3, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, y - row * 3, 0));
        // Two seconds of looper time let the wheel settle on its item and update the label before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, label.getVisibility());

        dlg.findViewById(R.id.sure).performClick();
        assertEquals("[2]", sent.toString());
    }
}
