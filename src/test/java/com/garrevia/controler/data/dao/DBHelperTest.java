/*
 * Checks the DBHelper singleton's device table and per-MAC month records under Robolectric. Rows
 * are keyed by MAC: a second device or month record with the same MAC replaces the earlier one,
 * and deleteDevice removes a single row. Lookups for a MAC that has no record return an empty
 * string.
 */
package com.garrevia.controler.data.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void sameMacTwiceKeepsOneRowAndDeleteRemovesIt() {
        DBHelper db = DBHelper.getInstance();
        // The second add has the same MAC with type 5, so it replaces the type 4 row. That is why
        // the table ends with 2 rows, not 3.
        db.addDevice(new Device("", "AABBCC000004", 4, "AA:BB:CC:00:00:04"));
        db.addDevice(new Device("", "AABBCC000004", 5, "AA:BB:CC:00:00:04"));
        db.addDevice(new Device("", "AABBCC000002", 2, "AA:BB:CC:00:00:02"));

        List<Device> all = db.getAllDevice();
        assertEquals(2, all.size());
        // The test does not rely on the row order of getAllDevice, so it picks the socket's row by
        // MAC.
        Device socket = all.get(0).mac.equals("AA:BB:CC:00:00:04") ? all.get(0) : all.get(1);
        assertEquals(5, socket.type);
        assertEquals("AABBCC000004", socket.meterCode);
        // The constructor takes no state, and the saved row reads back state 0.
        assertEquals(0, socket.getState());

        db.deleteDevice(socket);
        all = db.getAllDevice();
        assertEquals(1, all.size());
        assertEquals("AA:BB:CC:00:00:02", all.get(0).mac);
    }

    @Test
    public void monthRecordRoundTripReplacesByMac() {
        DBHelper db = DBHelper.getInstance();
        // Before any record exists, both lookups give "" rather than null.
        assertEquals("", db.getCurrentYearMon("AA:BB:CC:00:00:04"));
        assertEquals("", db.getDeviceMap("AA:BB:CC:00:00:04"));

        db.addDeviceMonRecord(new DeviceMonRecord("{1=a}", "26年11月", "AA:BB:CC:00:00:04"));
        // Same MAC as the record above, so this one replaces it: both lookups below return the
        // 26年12月 values.
        db.addDeviceMonRecord(new DeviceMonRecord("{12=b}", "26年12月", "AA:BB:CC:00:00:04"));

        assertEquals("26年12月", db.getCurrentYearMon("AA:BB:CC:00:00:04"));
        assertEquals("{12=b}", db.getDeviceMap("AA:BB:CC:00:00:04"));
        assertEquals("", db.getCurrentYearMon("AA:BB:CC:00:00:05"));
    }
}
