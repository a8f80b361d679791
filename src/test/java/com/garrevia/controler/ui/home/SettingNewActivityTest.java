package com.garrevia.controler.ui.home;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garrevia.controler.R;
import com.garrevia.controler.data.SetFinishBean;
import com.garrevia.controler.ui.widget.DlgBleRead2;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garrevia.controler.ui.home.SocketPage.click;
import static com.garrevia.controler.ui.home.SocketPage.clickInDialog;
import static com.garrevia.controler.ui.home.SocketPage.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingNewActivityTest {

    private final SocketPage s = new SocketPage();

    @After
    public void tearDown() {
        s.close();
    }

    /**
     * Joins the upper limit, its delay, the lower limit and its delay as shown, space-separated,
     * e.g. "600瓦特 5秒 20瓦特 60分钟".
     */
    private static String fields(SettingNewActivity a) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.updata, R.id.updatatime, R.id.downdata, R.id.downdatatime})
            b.append(((TextView) a.findViewById(id)).getText()).append(' ');
        return b.toString().trim();
    }

    private String registers() {
        return s.device.get("040B0101") + " " + s.device.get("043B5104") + " " + s.device.get("040B0102") + " " + s.device.get("040B0103");
    }

    /** The wait dialog was opened and SetFinishBean closed it. */
    private static void assertWaitClosed() {
        // Checks only the latest dialog, so it must run right after the save or set_fast settle,
        // before any other dialog opens.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DlgBleRead2);
        assertFalse(d.isShowing());
    }

    /** Job 9: the limits and delays are read, changed in the pickers, saved and written back; e-bike mode. */
    @Test
    public void readsChangesAndWritesThePowerProtection() {
        // upper 600 W after 5 s, lower 20 W tripping after 3600 s
        s.device.set("040B0101", "0006").set("043B5104", "050000").set("040B0102", "2000").set("040B0103", "003600");
        DeviceNewActivity page = s.open(4);
        click(page, R.id.device_p);
        SettingNewActivity a = s.next(page, SettingNewActivity.class);
        SocketPage.settle();
        assertEquals("600瓦特 5秒 20瓦特 60分钟", fields(a));

        // Confirming each picker without turning it sets the lower limit to 0瓦特, which hides its
        // delay, and the upper delay to 仅报警.
        click(a, R.id.downdata);
        clickInDialog(R.id.sure);
        assertEquals(View.GONE, a.findViewById(R.id.downdatatime).getVisibility());
        click(a, R.id.updatatime);
        clickInDialog(R.id.sure);
        assertEquals("600瓦特 仅报警 0瓦特 60分钟", fields(a));
        click(a, R.id.save);
        // Save writes the unchanged upper limit and lower delay back, with 000000 for 仅报警 and 0000
        // for 0 W.
        assertEquals("0006 000000 0000 003600", registers());
        assertWaitClosed();
        assertEquals("设置成功！", toast());

        // set_fast, once confirmed, restores 600 W, 5 s, 20 W and 3600 s (shown as 60分钟, 3600 /
        // 60), shows the lower delay again and also writes 01 to 043B5109.
        click(a, R.id.set_fast);
        clickInDialog(R.id.sure);
        assertEquals("600瓦特 5秒 20瓦特 60分钟", fields(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.downdatatime).getVisibility());
        assertEquals("0006 050000 2000 003600", registers());
        assertEquals("01", s.device.get("043B5109"));
        assertWaitClosed();
    }

    /** A SetFinishBean from another screen's save, before this screen saved anything, is taken quietly. */
    @Test
    public void aFinishBeforeAnySaveIsTakenQuietly() {
        DeviceNewActivity page = s.open(4);
        click(page, R.id.device_p);
        s.next(page, SettingNewActivity.class);
        SocketPage.settle();
        // Thrown is registered only around the post, so an empty list shows no subscriber threw
        // while handling this SetFinishBean.
        ScreenTest.Thrown thrown = new ScreenTest.Thrown();
        EventBus.getDefault().register(thrown);
        EventBus.getDefault().post(new SetFinishBean());
        EventBus.getDefault().unregister(thrown);
        assertEquals("[]", thrown.all.toString());
    }

    /** A limit read with the wrong length is reported and leaves its field unset; save then asks for it and writes nothing. */
    @Test
    public void aFailedReadLeavesTheLimitToBeChosen() {
        // Two hex digits where the first test gives four, so this limit's read is refused.
        s.device.set("040B0101", "06");
        DeviceNewActivity page = s.open(5);
        click(page, R.id.device_p);
        SettingNewActivity a = s.next(page, SettingNewActivity.class);
        SocketPage.settle();
        assertEquals("--- 仅报警 0瓦特 仅报警", fields(a));
        // The frame count taken before save lets the assertion below show that save wrote no frame
        // after its toast.
        int frames = s.device.frames().size();
        click(a, R.id.save);
        assertEquals("请选择功率上限！", toast());
        assertEquals(frames, s.device.frames().size());
    }
}
