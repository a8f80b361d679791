package com.garrevia.controler.ui.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garrevia.controler.R;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.standin.StandInDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.garrevia.controler.ui.home.SocketPage.click;
import static com.garrevia.controler.ui.home.SocketPage.info;
import static com.garrevia.controler.ui.home.SocketPage.settle;
import static com.garrevia.controler.ui.home.SocketPage.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceNewActivityTest {

    private final SocketPage s = new SocketPage();
    private final List<Device> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(Device device) {
        posted.add(device);
    }

    @After
    public void tearDown() {
        s.close();
        EventBus.getDefault().unregister(this);
    }

    private static String text(DeviceNewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 1: the page connects, the socket lands in the device table and a Device event tells the home list. */
    @Test
    public void connectsAndRemembersTheSocket() {
        EventBus.getDefault().register(this);
        s.device.setRelayOn(true);
        DeviceNewActivity a = s.open(5);
        Device saved = DBHelper.getInstance().getAllDevice().get(0);
        assertEquals(SocketPage.CODE + " 5 " + SocketPage.MAC, saved.getMeterCode() + " " + saved.getType() + " " + saved.getMac());
        assertEquals(SocketPage.CODE, posted.get(0).getMeterCode());
        assertEquals("状态：已打开", text(a, R.id.status_tv));
    }

    /** Job 2: the all-info reply fills the summary; a clock 5+ minutes off offers the correction, 确定 sets it. */
    @Test
    public void showsTheSummaryAndCorrectsAFarOffClock() {
        // today 12.34 kWh, countdown 1325 s running, a timer active; the device clock says 2020-01-01 00:00:00
        s.device.set("043B5201", info(20, "3412", 26, "251300", 29, "01")).set("0400010C", "00000003010120");
        DeviceNewActivity a = s.open(4);
        assertEquals("状态：已关闭", text(a, R.id.status_tv));
        assertEquals("12.34kWh", text(a, R.id.tv_temperature));
        assertEquals("进行中", text(a, R.id.tv_timing_status));
        assertEquals("0时22分5秒", text(a, R.id.tv_count_down_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_device_close).getVisibility());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("校时成功！", toast());
        String yy = new java.text.SimpleDateFormat("yy").format(new java.util.Date());
        assertTrue(s.device.get("0400010C").endsWith(yy));
    }

    /** Job 2, the adjust flag: with the clock right but the flag set the correction is offered; 取消 sends nothing. */
    @Test
    public void theAdjustFlagOffersTheCorrectionAndCancelSendsNothing() {
        s.device.set("043B5201", info(41, "01"));
        s.open(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertNull(s.device.get("0400010C"));
    }

    /** Job 3: status switches the relay on and off and the label follows. */
    @Test
    public void switchesTheSocketOnAndOff() {
        DeviceNewActivity a = s.open(4);
        assertEquals("状态：已关闭", text(a, R.id.status_tv));
        click(a, R.id.status);
        assertTrue(s.device.isRelayOn());
        assertEquals("状态：已打开", text(a, R.id.status_tv));
        click(a, R.id.status);
        assertFalse(s.device.isRelayOn());
        assertEquals("状态：已关闭", text(a, R.id.status_tv));
    }

    /** Job 4: bt_device_close stops a running countdown on the device. */
    @Test
    public void stopsARunningCountdown() {
        s.device.set("043B5201", info(26, "001000"));
        DeviceNewActivity a = s.open(4);
        click(a, R.id.bt_device_close);
        assertEquals("0000000000", s.device.get("043B5107"));
        assertEquals("未开启", text(a, R.id.tv_count_down_time));
        assertEquals(View.GONE, a.findViewById(R.id.bt_device_close).getVisibility());
        assertEquals("设置成功！", toast());
    }

    /** Bluetooth off: the page asks to turn it on and connects once the user has. */
    @Test
    public void asksForBluetoothAndConnectsOnceItIsOn() {
        DeviceNewActivity a = s.page(4);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        s.device.attach();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, DBHelper.getInstance().getAllDevice().size());
    }

    /** Nothing answers: each connect times out after 5 s and the fifth failure closes the page with a message. */
    @Test
    public void givesUpAfterFiveFailedConnects() {
        new StandInDevice("AA:BB:CC:00:00:05", "Other").attach();
        DeviceNewActivity a = s.page(4);
        for (int i = 0; i < 5; i++) {
            assertFalse(a.isFinishing());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        settle();
        assertTrue(a.isFinishing());
        assertEquals("多次连接不成功！请确定插座已上电，手机蓝牙已开启，或减少距离后重试！", toast());
    }

    /** A dropped link: switching is refused with a message and nothing is written. */
    @Test
    public void refusesToSwitchWhenTheLinkIsDown() {
        DeviceNewActivity a = s.open(4);
        int frames = s.device.frames().size();
        s.device.drop();
        settle();
        click(a, R.id.status);
        assertEquals("蓝牙已断开或暂未连接！", toast());
        assertEquals(frames, s.device.frames().size());
    }

    /** A reply of the wrong length: an all-info reply one byte short is reported and leaves the labels alone. */
    @Test
    public void reportsAShortAllInfoReply() {
        s.device.set("043B5201", info(20, "3412").substring(0, 86));
        DeviceNewActivity a = s.open(4);
        assertEquals("数据获取失败", toast());
        assertNotEquals("12.34kWh", text(a, R.id.tv_temperature));
    }
}
