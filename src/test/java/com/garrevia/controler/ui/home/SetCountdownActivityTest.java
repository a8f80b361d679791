/*
 * Robolectric tests that open SetCountdownActivity directly with its starting extras, register a
 * Sent subscriber, tap 确定 and compare the data of each posted SetCountDownBean. The wheel and
 * click helpers come from TimeManageActivityTest, and each test unregisters and destroys its
 * screen in finally so no stale subscriber or screen reaches a later test.
 */
package com.garrevia.controler.ui.home;

import android.content.Intent;
import android.view.View;

import com.garrevia.controler.R;
import com.garrevia.controler.data.SetCountDownBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.garrevia.controler.ui.home.TimeManageActivityTest.click;
import static com.garrevia.controler.ui.home.TimeManageActivityTest.pick;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SetCountdownActivityTest {
    /**
     * Collects getData() of every SetCountDownBean posted while registered, in posting order, so
     * one post prints as e.g. "[0064080001]".
     */
    public static class Sent {
        final List<String> data = new ArrayList<>();

        @Subscribe
        public void onEvent(SetCountDownBean bean) {
            data.add(bean.getData());
        }
    }

    /** 24 hours swaps in the "00"-only minute wheel and sends 86400 s, whatever minutes were set before. */
    @Test
    public void twentyFourHoursCarriesNoMinutes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetCountdownActivity.class)
                .putExtra("xs", "23").putExtra("fz", "30").putExtra("cf", "00").putExtra("kg", "01");
        ActivityController<SetCountdownActivity> controller = Robolectric.buildActivity(SetCountdownActivity.class, intent).setup();
        SetCountdownActivity activity = controller.get();
        Sent sent = new Sent();
        // Registered only after setup, so only beans posted by the clicks below are counted.
        EventBus.getDefault().register(sent);
        try {
            // With 23 h 30 min given as xs and fz, moving the hour wheel to 24 must drop the
            // minutes, since the value sent is 24 × 3600 = 86400 s and not 86400 + 1800.
            pick(activity, R.id.wheelview_hour, 24);
            assertEquals(View.GONE, activity.findViewById(R.id.wheelview_min).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.wheelview_min2).getVisibility());
            click(activity.findViewById(R.id.sure));
            // 86400 s -> 086400, sent byte-reversed, then once (00) and on (01)
            assertEquals("[0064080001]", sent.data.toString());
        } finally {
            EventBus.getDefault().unregister(sent);
            controller.pause().stop().destroy();
        }
    }

    /** Both wheels left at zero still send six digits of seconds. */
    @Test
    public void zeroTimeKeepsSixDigits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetCountdownActivity.class)
                .putExtra("xs", "0").putExtra("fz", "0").putExtra("cf", "00").putExtra("kg", "01");
        ActivityController<SetCountdownActivity> controller = Robolectric.buildActivity(SetCountdownActivity.class, intent).setup();
        Sent sent = new Sent();
        EventBus.getDefault().register(sent);
        try {
            click(controller.get().findViewById(R.id.sure));
            // 0 h 0 min is 0 s padded to 000000, which reversal leaves unchanged, followed by 00
            // and 01, the same two values given as cf and kg.
            assertEquals("[0000000001]", sent.data.toString());
        } finally {
            EventBus.getDefault().unregister(sent);
            controller.pause().stop().destroy();
        }
    }
}
