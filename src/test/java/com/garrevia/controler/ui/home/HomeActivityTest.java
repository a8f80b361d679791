package com.garrevia.controler.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevia.controler.R;
import com.garrevia.controler.constants.AppConfig;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.standin.StandInDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Before
    public void setUp() {
        AppConfig.isNeedCheck = true;
    }

    /** Job 1: missing permissions → the tip asks for them; refused → settings-mode tip; granted → no dialog. */
    @Test
    public void permissionTipAsksThenSendsToSettingsWhenRefused() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(View.GONE, ask.findViewById(R.id.tv_tip).getVisibility());
        ask.findViewById(R.id.btn_summit).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));

        int[] results = new int[PERMISSIONS.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotSame(ask, tip);
        assertEquals(View.VISIBLE, tip.findViewById(R.id.tv_tip).getVisibility());
        tip.findViewById(R.id.btn_summit).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Robolectric.setupActivity(HomeActivity.class);
        assertSame(tip, ShadowDialog.getLatestDialog());
    }

    /** Job 3: a device saved by its screen is listed; tap opens it; rename is kept across restarts; delete removes it. */
    @Test
    public void savedDeviceIsListedOpenedRenamedAndDeleted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        new StandInDevice("AA:BB:CC:00:00:04", "Garrevia4").attach();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<DeviceNewActivity> screen = Robolectric.buildActivity(DeviceNewActivity.class,
                new Intent().putExtra("type", 4).putExtra("meter_code", "AABBCC000004").putExtra("mac", "AA:BB:CC:00:00:04")).setup();
        settle();
        assertEquals("蓝牙智能插座 AABBCC000004 device_online", row(home.get()));

        rowView(home.get()).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DeviceNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("AABBCC000004", open.getStringExtra("meter_code"));
        screen.pause().stop().destroy();

        rowView(home.get()).performLongClick();
        click(home.get(), "修改名称");
        ((EditText) home.get().getWindow().getDecorView().findViewById(R.id.dlg_garrevia_input)).setText("客厅插座");
        click(home.get(), "确认");
        home.pause().stop().destroy();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertEquals("客厅插座 AABBCC000004 device_offline", row(home.get()));

        rowView(home.get()).performLongClick();
        click(home.get(), "删除设备");
        click(home.get(), "确认");
        settle();
        assertEquals(0, ((RecyclerView) home.get().findViewById(R.id.rv)).getChildCount());
        assertEquals(0, DBHelper.getInstance().getAllDevice().size());
    }

    private static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View rowView(Activity home) {
        RecyclerView rv = home.findViewById(R.id.rv);
        assertEquals(1, rv.getChildCount());
        return rv.getChildAt(0).findViewById(R.id.cl);
    }

    private static String row(Activity home) {
        View row = rowView(home);
        int state = shadowOf(((ImageView) row.findViewById(R.id.item_home_list_devicestate)).getDrawable()).getCreatedFromResId();
        return ((TextView) row.findViewById(R.id.item_home_list_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_home_list_desc)).getText() + " " + home.getResources().getResourceEntryName(state);
    }

    /** Clicks the topmost view showing text (dialogs are layered over the screen). */
    private static void click(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        assertTrue(text, found != null);
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        View found = null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
