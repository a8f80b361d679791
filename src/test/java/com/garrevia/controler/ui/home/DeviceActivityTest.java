package com.garrevia.controler.ui.home;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.garrevia.controler.R;
import com.garrevia.controler.data.FreshBean;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.data.dao.ListChartBean;
import com.garrevia.controler.ui.widget.DlgBleRead;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The metering socket (type 1): DeviceActivity and the screens it opens, against the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest extends ScreenTest {

    static final String MAC = "AA:BB:CC:00:00:01";

    @Before
    public void attach() {
        attach(MAC, "Meter1");
    }

    /** Job 1, type 1: the status read after connecting saves the device and posts it. */
    @Test
    public void connectsAndRemembersTheSocket() throws Exception {
        DeviceActivity a = open(DeviceActivity.class, 1, MAC);
        assertEquals(1, posted.size());
        assertEquals(MAC, posted.get(0).mac);
        for (Device d : DBHelper.getInstance().getAllDevice())
            if (d.mac.equals(MAC)) assertEquals(1, d.type);
        assertEquals("AABBCC", device.frames().get(0));
        assertEquals("状态：已关闭", text(a, R.id.status_tv));
    }

    /** Job 1, error path: the link drops right after the first reply; the reads queued 200 ms later say so on screen and reconnect. */
    @Test
    public void aLinkLostBeforeTheFirstReadsIsReported() throws Exception {
        // Bluetooth is off at first, so the screen connects on the refresh below, a step at a time
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        open(DeviceActivity.class, 1, MAC);
        EventBus.getDefault().post(new FreshBean());
        ShadowToast.reset();
        while (device.frames().isEmpty())
            shadowOf(Looper.getMainLooper()).runOneTask();
        device.drop();
        for (int i = 0; i < 100 && !ShadowToast.showedToast("蓝牙已断开或暂未连接！"); i++) {
            settle();
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.showedToast("蓝牙已断开或暂未连接！"));
        awaitQuiet();
        assertEquals(2, Collections.frequency(device.frames(), "AABBCC"));
    }

    /** Job 2: a clock an hour off is offered for correction and 确定 sets it; status switches the relay. */
    @Test
    public void correctsTheClockAndSwitches() throws Exception {
        device.set("0400010C", new SimpleDateFormat("ssmmHH'00'ddMMyy").format(new Date(System.currentTimeMillis() - 3600000)));
        DeviceActivity a = open(DeviceActivity.class, 1, MAC);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("校时成功！", ShadowToast.getTextOfLatestToast());
        String set = device.get("0400010C");
        Date written = new SimpleDateFormat("ssmmHHddMMyy").parse(set.substring(0, 6) + set.substring(8));
        assertTrue(Math.abs(written.getTime() - System.currentTimeMillis()) < 60000);

        click(a, R.id.status);
        assertTrue(device.isRelayOn());
        assertEquals("状态：已打开", text(a, R.id.status_tv));
        click(a, R.id.status);
        assertFalse(device.isRelayOn());
        assertEquals("状态：已关闭", text(a, R.id.status_tv));
    }

    /** Job 3, type 1: PowerActivity shows the device's registers; refresh reads them again. */
    @Test
    public void showsRealTimeReadings() throws Exception {
        device.setRelayOn(true);
        PowerActivity p = follow(open(DeviceActivity.class, 1, MAC), R.id.power, PowerActivity.class);
        assertReadings(p, device, "合闸");
    }

    /** Energy 1234.56 kWh, 220.1 V, 1.234 A, 50.00 Hz, 0.2716 kW, PF 0.998 (set before), then 230.0 V on refresh. */
    static void assertReadings(PowerActivity p, com.garrevia.controler.standin.StandInDevice device, String state) throws Exception {
        assertEquals("0.00", text(p, R.id.power));
        device.set("00000000", "56341200").set("02010100", "0122").set("02020100", "341200")
                .set("02800002", "0050").set("02030000", "162700").set("02060000", "9809");
        p.findViewById(R.id.refresh).performClick();
        assertEquals("---", text(p, R.id.v));
        settle();
        assertEquals("1234.56", text(p, R.id.power));
        assertEquals("220.1", text(p, R.id.v));
        assertEquals("1.234", text(p, R.id.a));
        assertEquals("50.00", text(p, R.id.hz));
        assertEquals("0.2716", text(p, R.id.kw));
        assertEquals("0.998", text(p, R.id.n));
        assertEquals(state, text(p, R.id.state));
    }

    /** Job 4: eight pages of current, then of power, each open ChartActivity with the points. */
    @Test
    public void readsTheCurrentAndPowerCurves() throws Exception {
        device.set("06100201", "563412").set("06100300", "162700");
        DeviceActivity a = open(DeviceActivity.class, 1, MAC);
        click(a, R.id.device_a);
        assertEquals(8, pages());
        Intent chart = shadowOf(a).getNextStartedActivity();
        assertEquals("dl", chart.getStringExtra("titil"));
        ListChartBean points = (ListChartBean) chart.getSerializableExtra("data");
        assertEquals(8, points.getBeans().size());
        assertEquals(123456f, points.getBeans().get(7).count, 0.01f);
        android.view.ViewGroup ll = launch(ChartActivity.class, chart).findViewById(R.id.ll_chart);
        assertTrue(ll.getChildAt(ll.getChildCount() - 1) instanceof com.garrevia.controler.ui.widget.SenceDataChart);

        click(a, R.id.device_p);
        chart = shadowOf(a).getNextStartedActivity();
        assertEquals("gl", chart.getStringExtra("titil"));
        points = (ListChartBean) chart.getSerializableExtra("data");
        assertEquals(16, pages());
        assertEquals(8, points.getBeans().size());
        assertEquals(271.6f, points.getBeans().get(0).count, 0.01f);
    }

    /** Curve pages ask the broadcast address for 10 bytes: DI, point count, start time. */
    int pages() {
        int n = 0;
        for (String f : frames("11")) if (f.startsWith("68AAAAAAAAAAAA68110A")) n++;
        return n;
    }

    /** Job 4, error paths: cancelling the wait dialog stops the download; a device with no curve yet says so. */
    @Test
    public void curveReadStopsWhenCancelledOrEmpty() throws Exception {
        device.set("06100300", "162700");
        DeviceActivity a = open(DeviceActivity.class, 1, MAC);
        int reads = frames("11").size();
        a.findViewById(R.id.device_p).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof DlgBleRead);
        wait.cancel();
        settle();
        assertEquals(reads + 1, frames("11").size());
        assertEquals(0, pages());
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.device_a);
        assertEquals("时间较短，无法产生曲线数据，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Job 5: SettingActivity shows the limits read, the wheels change them, save writes them and closes the wait. */
    @Test
    public void setsThePowerLimits() throws Exception {
        device.set("040B0101", "0006").set("040B0102", "2000").set("040B0103", "003600");
        SettingActivity s = follow(open(DeviceActivity.class, 1, MAC), R.id.setting, SettingActivity.class);
        assertEquals("600瓦特", text(s, R.id.updata));
        assertEquals("20瓦特", text(s, R.id.downdata));
        assertEquals("60分钟", text(s, R.id.downdatatime));

        for (int id : new int[]{R.id.updata, R.id.downdata, R.id.downdatatime}) {
            click(s, id);
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            settle();
        }
        assertEquals("10瓦特", text(s, R.id.updata));
        assertEquals("0瓦特", text(s, R.id.downdata));
        assertEquals("仅报警", text(s, R.id.downdatatime));
        click(s, R.id.save);
        assertEquals("1000", device.get("040B0101"));
        assertEquals("0000", device.get("040B0102"));
        assertEquals("000000", device.get("040B0103"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Jobs 2 and 5, error paths: no command goes out once the link dropped; a limit left unread is not saved. */
    @Test
    public void refusesCommandsOfflineAndUnreadLimits() throws Exception {
        device.set("040B0101", "000600");
        DeviceActivity a = open(DeviceActivity.class, 1, MAC);
        SettingActivity s = follow(a, R.id.setting, SettingActivity.class);
        assertEquals("---", text(s, R.id.updata));
        assertEquals("0瓦特", text(s, R.id.downdata));
        int written = device.frames().size();
        click(s, R.id.save);
        assertEquals("请选择功率上限！", ShadowToast.getTextOfLatestToast());

        device.drop();
        settle();
        click(a, R.id.status);
        assertEquals("蓝牙已断开或暂未连接！", ShadowToast.getTextOfLatestToast());
        assertEquals(written, device.frames().size());
        assertFalse(device.isRelayOn());
    }
}
