package com.garrevia.controler.ui.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.support.v7.app.AlertDialog;

import com.garrevia.controler.R;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.FreshBean;
import com.garrevia.controler.data.SetHWCordBean;
import com.garrevia.controler.data.dao.Device;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The air-conditioner controllers: type 2 (AirDeviceActivity) and type 3 (AirDDDDeviceActivity), and AirControlActivity. */
@RunWith(RobolectricTestRunner.class)
public class AirDeviceActivityTest extends ScreenTest {

    static final String MAC2 = "AA:BB:CC:00:00:02", MAC3 = "AA:BB:CC:00:00:03";
    /** Gree, on, 制冷 26 ℃, fan 自动, no swing: the container of the Midea codes, bytes 09 0A 20 50 | 00 20 00 F0. */
    static final String GREE_ON = "076C021C026C02400602012823941123090A205002204E0020002000F0";

    /** Job 1, types 2 and 3: the state read after connecting saves the controller and posts it. */
    @Test
    public void connectsAndRemembersTheControllers() throws Exception {
        attach(MAC2, "Air2");
        assertEquals("电源：已关闭", text(open(AirDeviceActivity.class, 2, MAC2), R.id.status_tv));
        attach(MAC3, "Air3");
        device.setRelayOn(true);
        assertEquals("电源：已打开", text(open(AirDDDDeviceActivity.class, 3, MAC3), R.id.status_tv));
        assertEquals(MAC2, posted.get(0).mac);
        assertEquals(MAC3, posted.get(posted.size() - 1).mac);
        int saved = 0;
        for (Device d : DBHelper.getInstance().getAllDevice())
            if (d.mac.equals(MAC2) && d.type == 2 || d.mac.equals(MAC3) && d.type == 3) saved++;
        assertEquals(2, saved);
    }

    /** Jobs 3 and 7 before the first connection (Bluetooth still off), types 2 and 3: a code is not sent, a refresh says so and connects. */
    @Test
    public void codesAndRefreshBeforeConnectingAreHandled() throws Exception {
        SetHWCordBean code = new SetHWCordBean();
        code.setCode(GREE_ON);
        for (int type = 2; type <= 3; type++) {
            String mac = type == 2 ? MAC2 : MAC3;
            attach(mac, "Air" + type);
            device.setRelayOn(true);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            Class<? extends Activity> screen = type == 2 ? AirDeviceActivity.class : AirDDDDeviceActivity.class;
            Activity a = open(screen, type, mac);
            ShadowToast.reset();
            Thrown thrown = new Thrown();
            EventBus.getDefault().register(thrown);
            EventBus.getDefault().post(code);
            EventBus.getDefault().post(new FreshBean());
            EventBus.getDefault().unregister(thrown);
            assertEquals("[]", thrown.all.toString());
            awaitQuiet();
            assertTrue(ShadowToast.showedToast("蓝牙已断开或暂未连接！"));
            assertEquals("电源：已打开", text(a, R.id.status_tv));
            assertEquals(0, frames("0F").size());
            close();
        }
    }

    /** Job 3, types 2 and 3: PowerActivity shows the controller's registers (type 2 through the envelope). */
    @Test
    public void showsRealTimeReadings() throws Exception {
        attach(MAC2, "Air2");
        DeviceActivityTest.assertReadings(follow(open(AirDeviceActivity.class, 2, MAC2), R.id.power, PowerActivity.class), device, "跳闸");
        close();
        attach(MAC3, "Air3");
        device.setRelayOn(true);
        DeviceActivityTest.assertReadings(follow(open(AirDDDDeviceActivity.class, 3, MAC3), R.id.power, PowerActivity.class), device, "合闸");
    }

    /** Job 6: status opens and closes the AC: type 2 directly, type 3 through the random number and TZ/HZ. */
    @Test
    public void switchesTheAcOnAndOff() throws Exception {
        attach(MAC2, "Air2");
        Activity a = open(AirDeviceActivity.class, 2, MAC2);
        click(a, R.id.status);
        assertTrue(device.isRelayOn());
        assertEquals("电源：已打开", text(a, R.id.status_tv));
        click(a, R.id.status);
        assertEquals("电源：已关闭", text(a, R.id.status_tv));
        assertEquals(2, frames("78").size());
        close();

        attach(MAC3, "Air3");
        a = open(AirDDDDeviceActivity.class, 3, MAC3);
        click(a, R.id.status);
        assertEquals("电源：已打开", text(a, R.id.status_tv));
        click(a, R.id.status);
        assertEquals("电源：已关闭", text(a, R.id.status_tv));
        assertEquals(2, frames("03").size());
        assertEquals(2, frames("1C").size());
    }

    /** Job 7: each control updates the screen, is remembered for the controller and sends the Gree code (type 2). */
    @Test
    public void controlsTheAcByInfrared() throws Exception {
        attach(MAC2, "Air2");
        AirControlActivity c = follow(open(AirDeviceActivity.class, 2, MAC2), R.id.setting, AirControlActivity.class);
        assertEquals("格力", text(c, R.id.airtype));
        click(c, R.id.onoff);
        assertEquals("关闭", text(c, R.id.onoff));
        assertEquals(GREE_ON, irCode(last("0F")));
        assertTrue(last("0F").startsWith("68020000CCBBAA680F"));

        for (int id : new int[]{R.id.add, R.id.mode_zr, R.id.speed, R.id.windway}) click(c, id);
        assertEquals("27", text(c, R.id.temprature));
        assertTrue(c.findViewById(R.id.mode_zr_tv).isSelected());
        assertEquals("风速 一级", text(c, R.id.speed_tv));
        assertEquals("风向 上下", text(c, R.id.windway_tv));
        assertEquals(5, frames("0F").size());
        // 制热, on, fan 一级, vertical swing; 27 ℃; vertical swing auto; checksum 3
        assertEquals("076C021C026C024006020128239411235C0B205002204E002001200030", irCode(last("0F")));

        AirControlActivity again = launch(AirControlActivity.class, c.getIntent());
        assertEquals("27", text(again, R.id.temprature));
        assertTrue(again.findViewById(R.id.mode_zr_tv).isSelected());
        assertEquals("风速 一级", text(again, R.id.speed_tv));
        assertEquals("风向 上下", text(again, R.id.windway_tv));
        assertEquals("关闭", text(again, R.id.onoff));
    }

    /** Job 8: the brand chosen (type 3 here) labels the screen and encodes the next command. */
    @Test
    public void choosesTheAcBrand() throws Exception {
        attach(MAC3, "Air3");
        AirControlActivity c = follow(open(AirDDDDeviceActivity.class, 3, MAC3), R.id.setting, AirControlActivity.class);
        choose(c, 2);
        assertEquals("华凌", text(c, R.id.airtype));
        assertEquals(0, frames("0F").size());
        click(c, R.id.onoff);
        // the Midea/Coolix protocol: B2 BF D0 (制冷 26 ℃, fan 自动) and complements, sent twice
        assertEquals("071C021C021C025406020130113011304DB2FD020BF464140130113011304DB2FD020BF4", irCode(last("0F")));

        choose(c, 1);
        click(c, R.id.mode_zr);
        assertEquals("076C021C026C024006020128239411230C0A205002204E002000200020", irCode(last("0F")));

        choose(c, 3);
        click(c, R.id.onoff);
        assertEquals("0740021B0241023B06020174114B11304DB2DE2107F884140173114E11304DB2DE2107F8", irCode(last("0F")));
        assertEquals("美的", text(launch(AirControlActivity.class, c.getIntent()), R.id.airtype));
    }

    static void choose(AirControlActivity c, int brand) throws InterruptedException {
        click(c, R.id.airtype);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, brand, brand);
        settle();
    }

    String last(String c) {
        List<String> f = frames(c);
        return f.get(f.size() - 1);
    }
}
