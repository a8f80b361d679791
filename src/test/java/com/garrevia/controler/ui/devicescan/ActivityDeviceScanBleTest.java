/*
 * Starts ActivityDeviceScanBle with seven StandInDevice advertisers attached, then reads every row
 * of its RecyclerView and taps each one. Names Garrevia1 to Garrevia5 map to device types 1 to 5.
 * Garrevia9 and Band produce no row, and a second advertisement from the same MAC adds no second
 * row. Each tap starts the screen for that type, carrying type, meter code and MAC, and closes the
 * scan.
 */
package com.garrevia.controler.ui.devicescan;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrevia.controler.R;
import com.garrevia.controler.standin.StandInDevice;
import com.garrevia.controler.ui.home.AirDDDDeviceActivity;
import com.garrevia.controler.ui.home.AirDeviceActivity;
import com.garrevia.controler.ui.home.DeviceActivity;
import com.garrevia.controler.ui.home.DeviceNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDeviceScanBleTest {

    /** Job 2: the scan lists each typed device once with its label; a tap opens its type's screen and closes the scan. */
    @Test
    public void scanListsDevicesByTypeAndOpensTheirScreens() {
        // Every Bluetooth and location permission is granted before the activity is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        List<StandInDevice> devices = new ArrayList<>();
        for (String name : new String[]{"Garrevia1", "Garrevia2", "Garrevia3", "Garrevia4", "Garrevia5", "Garrevia9", "Band"}) {
            // The MAC suffix comes from the list size, so Garrevia1 gets :10 and Band gets :16.
            // The label and the meter_code extra show that MAC without colons, e.g. AABBCC000010.
            devices.add(new StandInDevice("AA:BB:CC:00:00:" + (10 + devices.size()), name).attach());
        }
        // The devices are attached first, but they only advertise after setup, so the adverts
        // arrive while the scan is running.
        ActivityDeviceScanBle scan = Robolectric.setupActivity(ActivityDeviceScanBle.class);
        for (StandInDevice device : devices) {
            device.advertise();
        }
        // Garrevia1 advertises twice, yet it is listed once, so rows are merged by device.
        devices.get(0).advertise();
        // Runs the queued main-thread work so the adapter has bound its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = scan.findViewById(R.id.rv);
        List<String> labels = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            labels.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_scan_device_name)).getText().toString());
            // Each tap starts one activity, and that intent is taken at once, so the intent at
            // index i belongs to row i.
            rv.getChildAt(i).findViewById(R.id.fl).performClick();
            Intent intent = shadowOf(scan).getNextStartedActivity();
            opened.add(intent.getComponent().getClassName() + " " + intent.getIntExtra("type", 0) + " "
                    + intent.getStringExtra("meter_code") + " " + intent.getStringExtra("mac"));
        }
        // Each label is the type's name followed by the meter code. No rows exist for Garrevia9
        // (…:15) or Band (…:16).
        assertEquals(Arrays.asList("移动计量插座AABBCC000010", "空调控制器AABBCC000011", "空调控制器AABBCC000012",
                "蓝牙智能插座AABBCC000013", "蓝牙智能插座AABBCC000014"), labels);
        // Type 1 opens DeviceActivity, 2 opens AirDeviceActivity, 3 opens AirDDDDeviceActivity,
        // and both 4 and 5 open DeviceNewActivity.
        assertEquals(Arrays.asList(
                DeviceActivity.class.getName() + " 1 AABBCC000010 AA:BB:CC:00:00:10",
                AirDeviceActivity.class.getName() + " 2 AABBCC000011 AA:BB:CC:00:00:11",
                AirDDDDeviceActivity.class.getName() + " 3 AABBCC000012 AA:BB:CC:00:00:12",
                DeviceNewActivity.class.getName() + " 4 AABBCC000013 AA:BB:CC:00:00:13",
                DeviceNewActivity.class.getName() + " 5 AABBCC000014 AA:BB:CC:00:00:14"), opened);
        assertTrue(scan.isFinishing());
    }
}
