/*
 * Robolectric tests of the timer and countdown screens against a StandInDevice socket. setUp seeds
 * the countdown register 043B5107 and the timer register 043B5108; each test opens screens through
 * launch, drives wheels, dialogs and rows, and compares what the device then holds or which beans
 * were posted. Every controller from launch is kept in started, and tearDown destroys them newest
 * first. pick, click and idle are static and package-visible, so SetCountdownActivityTest uses the
 * same gestures and looper stepping.
 */
package com.garrevia.controler.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.garrevia.controler.R;
import com.garrevia.controler.data.SetTimerBean;
import com.garrevia.controler.data.TimeControlBean;
import com.garrevia.controler.standin.StandInDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeManageActivityTest {
    private static final String MAC = "AA:BB:CC:00:00:04";
    /**
     * One empty timer slot of ten hex digits; 043B5108 holds twenty slots, so a register with one
     * timer is that timer followed by 19 of these.
     */
    private static final String EMPTY = "0000000000";
    private StandInDevice device;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private ActivityController<TimeManageActivity> manage;

    @Before
    public void setUp() {
        // 倒计时 3660 s (stored reversed: 003660 -> 603600), repeating, on; one timer 08:30 Mon-Fri, 合闸, on.
        device = new StandInDevice(MAC, "Socket4").attach()
                .set("043B5107", "6036000101")
                .set("043B5108", "30083E0001" + repeat(EMPTY, 19));
    }

    @After
    public void tearDown() {
        // EventBus is process-wide: screens left registered would answer the next test's events.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        idle();
    }

    /** Job 10, timers: add one with its weekdays, edit one, switch one off, delete one; each reaches the device. */
    @Test
    public void timersAreListedAddedEditedSwitchedAndDeleted() {
        openTimeManage();
        assertRow(1, "定时控制", "08:30", "工作日 合闸", "开关：开启");

        click(manage.get().findViewById(R.id.ll_timing));
        // Robolectric records a started intent without opening it, so each next screen is launched
        // by hand from getNextStartedActivity.
        SetTimerActivity add = start(SetTimerActivity.class, shadowOf(manage.get()).getNextStartedActivity());
        pick(add, R.id.wheelview_hour, 7);
        pick(add, R.id.wheelview_min, 45);
        click(add.findViewById(R.id.set_repeat));
        ShadowActivity.IntentForResult forResult = shadowOf(add).getNextStartedActivityForResult();
        TimerDateActivity date = start(TimerDateActivity.class, forResult.intent);
        ((CheckBox) date.findViewById(R.id.cb_sat)).setChecked(true);
        ((CheckBox) date.findViewById(R.id.cb_sun)).setChecked(true);
        click(date.findViewById(R.id.sure));
        // Hands TimerDateActivity's result to SetTimerActivity, as the framework would when the
        // days screen finishes.
        shadowOf(add).receiveResult(forResult.intent, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
        assertEquals("双休日", text(add, R.id.set_repeat));
        click(add.findViewById(R.id.set_switch));
        choose(1);
        click(add.findViewById(R.id.sure));
        idle();
        // Set against the first slot, the new one reads 45 07 41 01 01: minute then hour (07:45),
        // the day byte 41 shown as 双休日 where 3E shows 工作日, 01 for 跳闸 against 00 for 合闸, and 01 for
        // on.
        assertEquals("30083E0001" + "4507410101" + repeat(EMPTY, 18), device.get("043B5108"));
        assertTrue(add.isFinishing());

        // Pausing and resuming the list screen makes it show the device's timers again, so the new
        // timer appears as row 2, after the countdown at row 0 and the first timer.
        manage.pause().resume();
        idle();
        assertRow(2, "定时控制", "07:45", "双休日 跳闸", "开关：开启");

        click(row(1).findViewById(R.id.rl));
        SetTimerActivity edit = start(SetTimerActivity.class, shadowOf(manage.get()).getNextStartedActivity());
        assertEquals("工作日", text(edit, R.id.set_repeat));
        pick(edit, R.id.wheelview_hour, 9);
        click(edit.findViewById(R.id.sure));
        idle();
        // Only the hour byte of slot one changes, 08 to 09; the new timer's slot is untouched.
        assertEquals("30093E0001" + "4507410101" + repeat(EMPTY, 18), device.get("043B5108"));

        manage.pause().resume();
        idle();
        click(row(1).findViewById(R.id.onoff));
        idle();
        // Switching the first timer off changes only its last byte, 01 to 02.
        assertEquals("30093E0002" + "4507410101" + repeat(EMPTY, 18), device.get("043B5108"));
        assertEquals("开关：关闭", text(row(1), R.id.onoff_tv));

        // Long click opens the delete confirmation; confirming empties the last used slot, leaving
        // the countdown and one timer in the list.
        row(2).findViewById(R.id.rl).performLongClick();
        click(manage.get().findViewById(R.id.dlg_garrevia_confirm));
        idle();
        assertEquals("30093E0002" + repeat(EMPTY, 19), device.get("043B5108"));
        assertEquals(2, list().getAdapter().getItemCount());
    }

    /** Job 10, countdown: edit it (time, once, off), switch it on, delete it; each reaches the device. */
    @Test
    public void countdownIsSetSwitchedAndDeleted() {
        openTimeManage();
        // 3660 s shows as 1时1分: 3600 s for the hour plus 60 s for the minute.
        assertRow(0, "倒计时控制", "1时1分", "循环执行", "开关：开启");

        click(row(0).findViewById(R.id.rl));
        SetCountdownActivity set = start(SetCountdownActivity.class, shadowOf(manage.get()).getNextStartedActivity());
        // Hour 2 with the minute left at 1 gives 2 × 3600 + 60 = 7260 s.
        pick(set, R.id.wheelview_hour, 2);
        click(set.findViewById(R.id.set_repeat));
        // Row 0 of each dialog picks 执行一次 for repeat and 关闭 for the switch, which become 00 and 02
        // after the reversed seconds.
        choose(0);
        click(set.findViewById(R.id.set_onoff));
        choose(0);
        click(set.findViewById(R.id.sure));
        idle();
        // 2 h 1 min = 7260 s -> 007260, sent reversed
        assertEquals("6072000002", device.get("043B5107"));
        assertTrue(set.isFinishing());

        manage.pause().resume();
        idle();
        assertRow(0, "倒计时控制", "2时1分", "执行一次", "开关：关闭");
        // Switching on from the row changes only the last byte, 02 to 01.
        click(row(0).findViewById(R.id.onoff));
        idle();
        assertEquals("6072000001", device.get("043B5107"));

        row(0).findViewById(R.id.rl).performLongClick();
        click(manage.get().findViewById(R.id.dlg_garrevia_confirm));
        idle();
        // Deleting the countdown writes ten zeros, the same as an empty timer slot.
        assertEquals(EMPTY, device.get("043B5107"));
    }

    /** A countdown reply of the wrong length is refused with a toast; the timers still show. */
    @Test
    public void aShortCountdownReplyIsRefused() throws Exception {
        // Eight digits where setUp gives ten.
        device.set("043B5107", "60360001");
        openTimeManage();
        assertEquals("倒计时数据获取失败", ChartActivityTest.awaitToast("倒计时数据获取失败"));
        // With the countdown refused, the single row is the timer, at position 0.
        assertEquals(1, list().getAdapter().getItemCount());
        assertRow(0, "定时控制", "08:30", "工作日 合闸", "开关：开启");
    }

    /**
     * Collects getData() of each SetTimerBean posted while registered, in order.
     */
    public static class Sent {
        final List<String> data = new ArrayList<>();

        @Subscribe
        public void onEvent(SetTimerBean bean) {
            data.add(bean.getData());
        }
    }

    /** A new timer whose 确定 is tapped again before the device has answered is sent once, not added twice. */
    @Test
    public void aNewTimerTappedTwiceIsAddedOnce() {
        ArrayList<TimeControlBean> timers = new ArrayList<>();
        timers.add(new TimeControlBean("2", "3008", "3E", "01", "00"));
        SetTimerActivity add = start(SetTimerActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetTimerActivity.class)
                .putExtra("list", timers));
        Sent sent = new Sent();
        EventBus.getDefault().register(sent);
        // The second tap comes after the looper has run, so it is not dropped; both posts must
        // carry the same two slots, the old timer and one new 00:00 timer, and not the new timer
        // twice.
        click(add.findViewById(R.id.sure));
        click(add.findViewById(R.id.sure));
        EventBus.getDefault().unregister(sent);
        String both = "30083E0001" + "0000000001" + repeat(EMPTY, 18);
        assertEquals(Arrays.asList(both, both), sent.data);
    }

    /**
     * Opens the device page as type 4 for the seeded MAC, then follows its time button to the list
     * screen, whose controller is kept in manage for pause and resume.
     */
    private void openTimeManage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceNewActivity.class)
                .putExtra("type", 4).putExtra("meter_code", MAC.replace(":", "")).putExtra("mac", MAC);
        DeviceNewActivity deviceNew = start(DeviceNewActivity.class, intent);
        click(deviceNew.findViewById(R.id.time));
        manage = launch(TimeManageActivity.class, shadowOf(deviceNew).getNextStartedActivity());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    /**
     * Keeps the controller for tearDown and idles so the screen's queued and delayed work,
     * including its first reads, has run before it is returned.
     */
    private <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller;
    }

    /** Turns a wheel to an item and taps its middle, as a user settling on that item. */
    static void pick(Activity activity, int id, int item) {
        WheelView wheel = activity.findViewById(id);
        wheel.setCurrentItem(item);
        // After setCurrentItem, a down and an up at the wheel's vertical middle, 50 ms apart, pass
        // through the wheel's own touch handling as a real tap does, and idling the main looper
        // for 1 s runs whatever that posts.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, wheel.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** ButterKnife drops a second click until the main looper has run, as between two taps. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks row 0 or 1 of the DlgTmChoose on screen and confirms. */
    private static void choose(int row) {
        // Uses only the most recent dialog, so it must follow the click that opened a DlgTmChoose;
        // any row other than 0 picks rl_2.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row == 0 ? R.id.rl_1 : R.id.rl_2).performClick();
        click(dialog.findViewById(R.id.sure));
    }

    private RecyclerView list() {
        return manage.get().findViewById(R.id.rv_time);
    }

    /**
     * The row must be laid out: findViewHolderForAdapterPosition gives null for one that is not,
     * and reading itemView then throws.
     */
    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins the four texts of a row with single spaces, so a failure shows the whole row at once.
     */
    private void assertRow(int position, String type, String time, String count, String onoff) {
        View row = row(position);
        assertEquals(type + " " + time + " " + count + " " + onoff, text(row, R.id.type) + " "
                + text(row, R.id.time) + " " + text(row, R.id.count) + " " + text(row, R.id.onoff_tv));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Advances the main looper's clock by 3 s, running what falls due for the screens' delayed
     * posts, then runs whatever is still pending.
     */
    static void idle() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
