/*
 * A single Robolectric test. It seeds a fee rate and the all-info register, opens the live power
 * page from DeviceNewActivity through SocketPage, and checks the readings and fees. It then
 * changes the register and waits until the voltage label shows the new value.
 */
package com.garrevia.controler.ui.home;

import android.widget.TextView;

import com.garrevia.controler.R;
import com.garrevia.lib645.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrevia.controler.ui.home.SocketPage.click;
import static com.garrevia.controler.ui.home.SocketPage.info;
import static com.garrevia.controler.ui.home.SocketPage.settle;
import static com.garrevia.controler.ui.home.SocketPage.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PowerNewActivityTest {

    private final SocketPage s = new SocketPage();

    @After
    public void tearDown() {
        s.close();
    }

    private static String text(PowerNewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 5: the live panel shows the device's values, refreshes them each second, and prices them at the rate. */
    @Test
    public void showsLiveValuesAndFeesEverySecond() throws Exception {
        // the rate as device management stores it
        SharedPreferencesUtil.setPrefString(RuntimeEnvironment.getApplication(), SocketPage.CODE + "fee", "0.5");
        // 220.0 V, 1.234 A, total 100.00 kWh, today 12.34 kWh
        s.device.set("043B5201", info(6, "0022", 8, "341200", 16, "00000100", 20, "3412"));
        // The register is seeded before the page opens, so the first reading already carries these
        // values.
        DeviceNewActivity page = s.open(4);
        click(page, R.id.power);
        PowerNewActivity a = s.next(page, PowerNewActivity.class);
        settle();
        assertEquals("12.34", text(a, R.id.power));
        assertEquals("220.0", text(a, R.id.v));
        assertEquals("1234.0", text(a, R.id.a));
        assertEquals("100.00", text(a, R.id.h));
        // The fees are 12.34 × 0.5 = 6.170 for today and 100.00 × 0.5 = 50.000 in total.
        assertEquals("6.170", text(a, R.id.todayfee));
        assertEquals("50.000", text(a, R.id.allfee));

        s.device.set("043B5201", info(6, "3022", 16, "00000100", 20, "3412"));
        // until polls, so the changed register must reach the label through the page's repeated
        // reads without any user action.
        until(() -> text(a, R.id.v).equals("223.0"));
        assertEquals("223.0", text(a, R.id.v));
    }
}
