/*
 * Drives BleManager against StandInDevice objects on the Robolectric main looper and records each
 * BleGattCallback event as text in events, so one assertEquals checks the whole order of
 * callbacks. ShadowLooper advances looper time to exercise the connect timeout, and the BleManager
 * singleton is initialised before each test.
 */
package com.garrevia.blebase.base;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import com.garrevia.blebase.callback.BleGattCallback;
import com.garrevia.blebase.callback.BleRssiCallback;
import com.garrevia.blebase.exception.BleException;
import com.garrevia.blebase.state.BleDevice;
import com.garrevia.controler.standin.StandInDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    private final List<String> events = new ArrayList<>();

    private final BleGattCallback callback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            events.add("start");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            events.add("fail");
        }

        // The lookup uses a lower-case MAC while connect was given upper case; the expected
        // "success Socket4" needs the lookup to match across case.
        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // the screens read the device back at once
            events.add("success " + BleManager.getInstance().getConnectedDeviceByMac("aa:bb:cc:00:00:04").getName());
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            events.add("disconnected " + isActiveDisConnected);
        }
    };

    @Before
    public void setUp() {
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Connect, the signal strength, a dropped link, a reconnect and disconnectAllDevice; the screens' "connected" test follows each. */
    @Test
    public void connectsAndReportsDisconnects() {
        StandInDevice device = new StandInDevice("AA:BB:CC:00:00:04", "Socket4").attach();
        BleManager.getInstance().connect("AA:BB:CC:00:00:04", callback, 5000L);
        // Runs the posted connect steps, so the callbacks arrive before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, success Socket4]", events.toString());
        BleManager.getInstance().readRssi(BleManager.getInstance().getConnectedDeviceByMac("AA:BB:CC:00:00:04"), new BleRssiCallback() {
            @Override
            public void onRssiSuccess(int rssi) {
                events.add("rssi " + rssi);
            }

            @Override
            public void onRssiFailure(BleException exception) {
                events.add("rssi failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // -60 is the value the attached device reports.
        assertEquals("[start, success Socket4, rssi -60]", events.toString());
        // Cleared so that the rest checks only events from the drop on.
        events.clear();

        device.drop();
        shadowOf(Looper.getMainLooper()).idle();
        // A link dropped by the device leaves no entry for the MAC and is reported with
        // isActiveDisConnected false.
        assertNull(BleManager.getInstance().getConnectedDeviceByMac("AA:BB:CC:00:00:04"));

        BleManager.getInstance().connect("AA:BB:CC:00:00:04", callback, 5000L);
        // Six seconds of looper time pass the 5000 ms timeout, and the expected list shows that a
        // connection which succeeded is not failed later by its timer.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // destroy disconnects the device and reports it as "disconnected true".
        BleManager.getInstance().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BleManager.getInstance().getConnectedDeviceByMac("AA:BB:CC:00:00:04"));
        assertEquals("[disconnected false, start, success Socket4, disconnected true]", events.toString());
    }

    /** No device answers: onConnectFail once the timeout passes, not before. */
    @Test
    public void connectWithoutDeviceFailsAfterTimeout() {
        // The only device is attached under another MAC, so the connect to ...09 finds nothing.
        new StandInDevice("AA:BB:CC:00:00:04", "Socket4").attach();
        BleManager.getInstance().connect("AA:BB:CC:00:00:09", callback, 5000L);
        // 4900 ms is just short of the 5000 ms timeout, so only start has fired.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals("[start]", events.toString());
        // 200 ms more reaches 5100 ms, past the timeout, and fail is reported once.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("[start, fail]", events.toString());
        assertNull(BleManager.getInstance().getConnectedDeviceByMac("AA:BB:CC:00:00:09"));
    }
}
