/*
 * Robolectric tests of the yearly month summary and the per-month calendar. The first test walks
 * from DeviceNewActivity through PowerNewActivity to PowerDetailActivity and
 * MonTimeRecordActivity, using a seeded device clock and month record, and checks the month
 * labels, the totals, browsing between months and a tap on a day. The second test starts
 * PowerDetailActivity directly with an AllMonTimeBean holding one month. start() records every
 * controller, and tearDown destroys them newest first.
 */
package com.garrevia.controler.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrevia.controler.R;
import com.garrevia.controler.data.AllMonTimeBean;
import com.garrevia.controler.standin.StandInDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.garrevia.controler.ui.home.TimeManageActivityTest.click;
import static com.garrevia.controler.ui.home.TimeManageActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerDetailActivityTest {
    /**
     * The meter code passed to the device page is this address with its colons removed.
     */
    private static final String MAC = "AA:BB:CC:00:00:04";
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Pages are torn down in reverse start order, so each page goes before the page that
        // started it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        idle();
    }

    /** Job 8: the 12 months read from the device, then one month's days in the calendar, moving between months. */
    @Test
    public void monthsAndTheirDaysAreShownAndBrowsed() throws Exception {
        // Device clock 2026-03-15 12:30, so the year on record runs from 2025-04 to 2026-03; every month has
        // 12.34 kWh on day 1 and 1.00 kWh on day 2.
        new StandInDevice(MAC, "Socket4").attach().set("0400010C", "00301200150326").set("043B5301", "34120001");
        DeviceNewActivity deviceNew = start(DeviceNewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeviceNewActivity.class).putExtra("type", 4).putExtra("meter_code", MAC.replace(":", "")).putExtra("mac", MAC));
        click(deviceNew.findViewById(R.id.power));
        PowerNewActivity power = start(PowerNewActivity.class, shadowOf(deviceNew).getNextStartedActivity());
        click(power.findViewById(R.id.ll_detail_click));
        // The detail page is not started at once. The loop alternates 20 ms of real sleep with
        // idling, for at most 200 rounds (about 4 s), until an activity has been started.
        for (int i = 0; i < 200 && shadowOf(power).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        PowerDetailActivity detail = start(PowerDetailActivity.class, shadowOf(power).getNextStartedActivity());
        // Each month holds 12.34 + 1.00 = 13.34 kWh, and twelve months give 12 × 13.34 = 160.08.
        assertEquals("26年03月 13.34kwh", text(detail, R.id.tv_current_month) + " " + text(detail, R.id.tv_current_month_ele));
        assertEquals("25年04月 13.34kwh", text(detail, R.id.tv_last11_month) + " " + text(detail, R.id.tv_last11_month_ele));
        assertEquals("合计：160.08kwh", text(detail, R.id.tv_sum));

        click(detail.findViewById(R.id.ll_last_month_click));
        MonTimeRecordActivity month = start(MonTimeRecordActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("2026年02月 02月 13.34", shown(month));
        click(month.findViewById(R.id.iv_to_pre));
        // Two steps back from February 2026 reach December 2025.
        click(month.findViewById(R.id.iv_to_pre));
        assertEquals("2025年12月 12月 13.34", shown(month));
        // GregorianCalendar months count from zero, so 11 is December.
        tapDay(month.findViewById(R.id.calendarView), new GregorianCalendar(2025, 11, 1));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("电量：12.34kwh"));
        // Four steps forward from December go to January, February and March; the fourth step
        // finds no later month, so the page shows a toast and stays on March.
        for (int i = 0; i < 4; i++) {
            click(month.findViewById(R.id.iv_to_next));
        }
        assertEquals("下个月无记录", ShadowToast.getTextOfLatestToast());
        assertEquals("2026年03月 3月 13.34", shown(month));
    }

    /** Job 8 on a meter with fewer than twelve months on record: the missing months stay blank and add nothing. */
    @Test
    public void missingMonthsStayBlankAndAddNothing() {
        // a 645 month-record reply for 2026-03 (MM yy + 0x33 at characters 28-32), 12.34 kWh on day 1, no data after
        String march = "68040000CCBBAA6891443366876E" + "3659" + "6745" + new String(new char[30]).replace("\0", "3232") + "0016";
        // Only key "12" is filled; it becomes the current month, and every other month has no
        // entry.
        Map<String, String> months = new HashMap<>();
        months.put("12", march);
        PowerDetailActivity detail = start(PowerDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PowerDetailActivity.class).putExtra("list", new AllMonTimeBean(months)));
        assertEquals("26年03月 12.34kwh", text(detail, R.id.tv_current_month) + " " + text(detail, R.id.tv_current_month_ele));
        assertEquals("", text(detail, R.id.tv_last_month_ele));
        assertEquals("合计：12.34kwh", text(detail, R.id.tv_sum));
    }

    /**
     * Builds the activity through setup(), records its controller for tearDown and idles before
     * returning the activity.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    private static String shown(Activity month) {
        return text(month, R.id.tv_year_month_show) + " " + text(month, R.id.title) + " " + text(month, R.id.tv_all_power);
    }

    /** Taps a day of the month shown: a grid of weeks from Sunday under a header of 1/13 of the height. */
    private static void tapDay(View calendar, GregorianCalendar day) {
        // The header takes 1/13 of the height and six week rows share the rest. For 1 Dec 2025, a
        // Monday, DAY_OF_WEEK is 2, so cell = 2 − 1 + 1 − 1 = 1. That gives column 1 and row 0, so
        // x = width/7 × 1.5 and y = header + row/2.
        float header = calendar.getHeight() / 13f;
        float row = (calendar.getHeight() - header) / 6f;
        int cell = day.get(GregorianCalendar.DAY_OF_WEEK) - 1 + day.get(GregorianCalendar.DAY_OF_MONTH) - 1;
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = header + row * (cell / 7 + 0.5f);
        // A down and an up event 50 ms apart at the same point are dispatched as a tap.
        long t = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
