/*
 * Robolectric tests of the device-management screen, reached from DeviceNewActivity through
 * SocketPage. SocketPage owns a scripted device: its registers are seeded with set() before the
 * page opens, and are read back afterwards with get(), frames() and frameCount(). Each test opens
 * the screen with open(type), acts through clicks, dialog input and spinner picks, and then checks
 * labels, toasts, stored preferences and what the device received. The SocketPage is closed after
 * every test in tearDown.
 */
package com.garrevia.controler.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevia.controler.R;
import com.garrevia.controler.views.spinner.NiceSpinner;
import com.garrevia.lib645.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static com.garrevia.controler.ui.home.SocketPage.click;
import static com.garrevia.controler.ui.home.SocketPage.clickInDialog;
import static com.garrevia.controler.ui.home.SocketPage.frameCount;
import static com.garrevia.controler.ui.home.SocketPage.settle;
import static com.garrevia.controler.ui.home.SocketPage.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceManageActivityTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own SocketPage
     * and device registers.
     */
    private final SocketPage s = new SocketPage();

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * Opens the socket page for the given device type, taps device_manager and takes the
     * DeviceManageActivity it started. It then settles, so pending main-looper work has run before
     * the caller asserts on the labels.
     */
    private DeviceManageActivity open(int type) {
        DeviceNewActivity page = s.open(type);
        click(page, R.id.device_manager);
        DeviceManageActivity a = s.next(page, DeviceManageActivity.class);
        settle();
        return a;
    }

    private static String text(DeviceManageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into the open DlgGarreviaInput (drawn over the screen) and confirms. */
    private static void input(DeviceManageActivity a, String text) {
        ((EditText) a.findViewById(R.id.dlg_garrevia_input)).setText(text);
        click(a, R.id.dlg_garrevia_confirm);
    }

    /** Chooses an entry from a NiceSpinner's drop-down list as a user would. */
    private static void pick(DeviceManageActivity a, int id, String item) {
        // Clicking the spinner opens its drop-down as a popup window, and the latest popup's
        // content view is the list searched here.
        a.findViewById(id).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every entry whose text equals item is clicked. If none matches, nothing is clicked and
        // the assertion after the loop fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (item.equals(list.getAdapter().getItem(i)))
                list.performItemClick(null, i, i);
        assertEquals(item, ((NiceSpinner) a.findViewById(id)).getText().toString());
    }

    /** Job 11: code, old firmware version and live RSSI of a type 4 socket; rename; rate; the upgrade sends every package. */
    @Test
    public void showsTheSocketRenamesPricesAndUpgradesIt() {
        // The registers and RSSI are seeded before open(), so the reads made when the screen
        // starts see them.
        s.device.set("00008EA2", "2933").setRssi(-42);
        DeviceManageActivity a = open(4);
        assertEquals(SocketPage.CODE, text(a, R.id.tv_device_info_mac));
        assertEquals("3329", text(a, R.id.tv_device_info_version));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_device_updata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.device_button).getVisibility());
        // This advances the main-looper clock by 1600 ms. The RSSI label is only checked after
        // that, because it is filled by work scheduled later than the initial settle.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals("-42", text(a, R.id.tv_device_info_rssi));

        click(a, R.id.rl_device_change_name);
        input(a, "客厅插座");
        click(a, R.id.rl_device_change_fee);
        input(a, "0.8");
        assertEquals("客厅插座 0.8", text(a, R.id.tv_device_name) + " " + text(a, R.id.tv_device_fee));
        // The rate is stored under the meter code followed by "fee"; PowerNewActivityTest seeds
        // the same key to price its readings.
        assertEquals("0.8", SharedPreferencesUtil.getPrefString(a, SocketPage.CODE + "fee", ""));

        click(a, R.id.bt_device_updata);
        clickInDialog(R.id.sure);
        // Confirming the upgrade finishes the screen, and the frames are inspected afterwards.
        assertTrue(a.isFinishing());
        // the handshake and the three 200-byte packages of up3333.bin, the last carrying 0x13 bytes (+0x33)
        assertEquals(4, frameCount(s.device, "30"));
        String last = s.device.frames().get(s.device.frames().size() - 1);
        // The string is "46" repeated 200 times (400 characters), which the last frame must
        // contain.
        assertTrue(last.contains(new String(new char[200]).replace("\0", "46")));
        assertEquals("升级完成,请等待插座重启！", toast());
    }

    /** Job 11: sampling intervals, screen and alarm, relay default, power-loss behaviour, button (type 5),
     *  data clear and factory reset reach the device; a pull-down re-reads every value. */
    @Test
    public void readsAndWritesTheSocketSettings() throws Exception {
        // Six registers are seeded before open(5), so the tips and labels below come straight from
        // them.
        s.device.set("04000A03", "0500").set("04000A02", "1500").set("043B5106", "000102")
                .set("043B5105", "02").set("043B510A", "01").set("043B5109", "01").set("00008EA2", "2136");
        DeviceManageActivity a = open(5);
        assertEquals("tip:功率曲线采样频率为5分钟1次", text(a, R.id.tv_device_get_demo_power));
        assertEquals("tip:电流曲线采样频率为15分钟1次", text(a, R.id.tv_device_get_demo_i));
        assertEquals("tip:未使用情况下，屏幕闪烁显示", text(a, R.id.tv_device_alarm_less));
        assertEquals("智能 启用 开启", text(a, R.id.tv_device_status) + " " + text(a, R.id.tv_device_button) + " " + text(a, R.id.tv_nopower_state));
        // Type 5 hides the upgrade row, while type 4 in the previous test shows it.
        assertEquals(View.GONE, a.findViewById(R.id.rl_device_updata).getVisibility());

        // The power and current spinners share one send button, so both are picked before
        // bt_device_get_demo_power is clicked.
        pick(a, R.id.ns_device_get_demo_power, "2");
        pick(a, R.id.ns_device_get_demo_i, "1");
        click(a, R.id.bt_device_get_demo_power);
        pick(a, R.id.ns_device_alarm_default, "轮显");
        click(a, R.id.bt_device_alarm);
        pick(a, R.id.ns_device_status, "合闸");
        click(a, R.id.bt_device_status);
        pick(a, R.id.ns_nopower_status, "关闭");
        click(a, R.id.bt_nopower_state);
        pick(a, R.id.ns_device_button, "禁用");
        click(a, R.id.bt_device_button);
        // The registers are read back in the order 5105, 5109, 510A, which differs from the order
        // they were seeded in.
        assertEquals("0200 0100 020102 00 00 00", s.device.get("04000A03") + " " + s.device.get("04000A02") + " "
                + s.device.get("043B5106") + " " + s.device.get("043B5105") + " " + s.device.get("043B5109") + " " + s.device.get("043B510A"));
        assertEquals("设置按键开关状态成功", toast());

        click(a, R.id.bt_device_clear);
        clickInDialog(R.id.sure);
        assertEquals("设置数据清零成功", toast());
        click(a, R.id.bt_device_init);
        clickInDialog(R.id.sure);
        assertEquals("恢复出厂设置成功", toast());
        // Data clear and factory reset each leave exactly one frame of their own kind.
        assertEquals("1 1", frameCount(s.device, "1A") + " " + frameCount(s.device, "3B"));

        // The register changes after the first read, so the label can only show 跳闸 if the refresh
        // reads it again.
        s.device.set("043B5105", "01");
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reflection calls
        // onRefresh directly instead of simulating a pull gesture; getDeclaredField throws
        // NoSuchFieldException if that field is absent.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.srl_device_manage))).onRefresh();
        settle();
        assertEquals("跳闸", text(a, R.id.tv_device_status));
    }
}
