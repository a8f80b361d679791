/*
 * Sends lib645 tasks through the ReadingTaskHandler and ReadingTaskHandlerAIR singletons to a
 * StandInDevice connected before each test, collects every answered task through the callback, and
 * checks replies as hex text, sent frames through device.frames() and the relay state. Both
 * handlers outlive a test, so every test clears their queues and sets the MAC and callback again
 * before adding tasks.
 */
package com.garrevia.controler.base;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import com.garrevia.blebase.base.BleManager;
import com.garrevia.blebase.callback.BleGattCallback;
import com.garrevia.blebase.exception.BleException;
import com.garrevia.blebase.state.BleDevice;
import com.garrevia.controler.standin.StandInDevice;
import com.garrevia.lib645.task.TaskAirCurrent;
import com.garrevia.lib645.task.TaskAirState;
import com.garrevia.lib645.task.TaskAirVolt;
import com.garrevia.lib645.task.TaskBase;
import com.garrevia.lib645.task.TaskGetAlarm;
import com.garrevia.lib645.task.TaskGetMonthEleRecord;
import com.garrevia.lib645.task.TaskGetTimerList;
import com.garrevia.lib645.task.TaskMeterGetSwitchStatus;
import com.garrevia.lib645.task.TaskMeterMeterVolt;
import com.garrevia.lib645.task.TaskMeterUpdate;
import com.garrevia.lib645.task.TaskSocketAllPowerNew;
import com.garrevia.lib645.task.TaskSocketDownRead;
import com.garrevia.lib645.task.TaskSocketDownTimeRead;
import com.garrevia.lib645.task.TaskSocketSwitchOff;
import com.garrevia.lib645.task.TaskSocketUpRead;
import com.garrevia.lib645.util.DESUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTaskHandlerTest {

    private static final String MAC = "AA:BB:CC:00:00:04";
    /**
     * The MAC without colons; byte-reversed it is 040000CCBBAA, the address at the start of the
     * asserted frames.
     */
    private static final String CODE = "AABBCC000004";
    private final List<TaskBase> answered = new ArrayList<>();
    private StandInDevice device;
    private ReadingTaskHandler handler;

    @Before
    public void connect() {
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        device = new StandInDevice(MAC, "Socket4").attach();
        BleManager.getInstance().connect(MAC, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            }
        }, 5000L);
        // Lets the connection finish; a task for a device that is not connected is dropped, as the
        // third test shows.
        idle();
        handler = ReadingTaskHandler.getInstance();
        handler.setMac(MAC);
        // Drops tasks and replies an earlier test left in the singleton.
        handler.clearAllTask();
        handler.setCallback(answered::add);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String result(int i) {
        // Hex text of the stored reply of the i-th task answered, in answer order.
        return DESUtils.byte2hex(answered.get(i).getResultData());
    }

    /** getbyte() frames come back whole (the timer list in one notification), getCmd() meter readings as the screens' decimal text, the switch by getCmd(). */
    @Test
    public void repliesReachTheScreensWholeOrAsDecimalText() {
        device.set("040B0101", "0006").set("02010100", "0022").setRelayOn(true);
        handler.addTask(new TaskSocketUpRead(CODE));
        handler.addTask(new TaskMeterMeterVolt(CODE));
        handler.addTask(new TaskMeterGetSwitchStatus(CODE));
        handler.addTask(new TaskSocketSwitchOff(CODE));
        handler.addTask(new TaskGetTimerList(CODE, MAC));
        idle();
        // A second status read, queued after the switch-off, shows the status change.
        handler.addTask(new TaskMeterGetSwitchStatus(CODE));
        idle();

        assertEquals(6, answered.size());
        String upRead = result(0);
        // Hex chars 16-17 are byte 8, the control code of the reply.
        assertEquals("91", upRead.substring(16, 18));
        // 36 hex chars make an 18-byte frame, with two value bytes at chars 28-31.
        assertEquals(36, upRead.length());
        // The value bytes, with 0x33 removed and reversed, parse as decimal 600.
        assertEquals(600, Integer.parseInt(DESUtils.reverseRst(DESUtils.reduce33(upRead.substring(28, 32)))));
        // The volt task answers with resolveData's decimal text rather than a raw frame.
        assertEquals("220.0", new String(answered.get(1).getResultData()));
        // Status read before the switch-off: both value bytes are 0x33.
        assertEquals("3333", result(2).substring(28, 32));
        assertFalse(device.isRelayOn());
        // 232 hex chars, 116 bytes, arrive as one answer for the timer list.
        assertEquals(232, result(4).length());
        // The same read after the switch-off no longer gives "3333".
        assertEquals("8333", result(5).substring(28, 32));
        // Frame 1 is the volt read: address 040000CCBBAA, control 11, length 04, then 33343435,
        // which is 02010100 byte-reversed with 0x33 added to each byte.
        assertTrue(device.frames().get(1).startsWith("68040000CCBBAA68110433343435"));
        // Frame 3 is the switch-off, with control code 1C.
        assertTrue(device.frames().get(3).startsWith("68040000CCBBAA681C"));
    }

    /** Order is kept, a queued type is not queued twice, except the three steps that queue their next one; clearAllTask drops the waiting tasks and the reply still on its way. */
    @Test
    public void queueKeepsOrderDropsDuplicatesAndClears() {
        final List<String> names = new ArrayList<>();
        handler.setCallback(task -> {
            names.add(task.getClass().getSimpleName());
            // After four answers the callback queues nothing more, which ends the chain the three
            // self-queueing steps would otherwise keep going.
            if (names.size() > 4)
                return;
            if (task instanceof TaskSocketAllPowerNew)
                handler.addTask(new TaskSocketAllPowerNew(CODE, "0000170625", MAC));
            if (task instanceof TaskGetMonthEleRecord)
                handler.addTask(new TaskGetMonthEleRecord(CODE, MAC, "2505"));
            if (task instanceof TaskMeterUpdate)
                handler.addTask(new TaskMeterUpdate(CODE, MAC, "00", 1));
        });
        handler.addTask(new TaskSocketAllPowerNew(CODE, "0000160625", MAC));
        handler.addTask(new TaskGetAlarm(CODE, MAC));
        // A second TaskGetAlarm while one is queued is dropped, so names holds only one.
        handler.addTask(new TaskGetAlarm(CODE, MAC));
        handler.addTask(new TaskGetMonthEleRecord(CODE, MAC, "2506"));
        handler.addTask(new TaskMeterUpdate(CODE, MAC, "00", 0));
        idle();
        // The four queued types answer in order, then the three follow-ups queued from the
        // callback.
        assertEquals(Arrays.asList("TaskSocketAllPowerNew", "TaskGetAlarm", "TaskGetMonthEleRecord", "TaskMeterUpdate",
                "TaskSocketAllPowerNew", "TaskGetMonthEleRecord", "TaskMeterUpdate"), names);

        names.clear();
        handler.addTask(new TaskSocketUpRead(CODE));
        handler.addTask(new TaskSocketDownRead(CODE));
        // By now TaskSocketUpRead has gone out and TaskSocketDownRead waits; clearing drops both,
        // and the TaskSocketUpRead reply is discarded.
        handler.clearAllTask();
        idle();
        handler.addTask(new TaskSocketDownTimeRead(CODE));
        idle();
        assertEquals(Arrays.asList("TaskSocketDownTimeRead"), names);
        // 9 frames: 7 from the first part, the TaskSocketUpRead sent before clearAllTask, and
        // TaskSocketDownTimeRead; TaskSocketDownRead was never sent.
        assertEquals(9, device.frames().size());
    }

    /** Both queues: a task for a device that is not connected is dropped instead of holding up the next; a reply too short to carry data reaches the screen empty. */
    @Test
    public void unsendableTasksAreDroppedAndShortRepliesCarryNothing() {
        ReadingTaskHandlerAIR air = ReadingTaskHandlerAIR.getInstance();
        air.clearAllTask();
        air.setCallback(answered::add);
        device.set("02010100", "0022");
        // Both handlers point at a MAC with no connection, so the next two tasks are dropped.
        air.setMac("AA:BB:CC:00:00:09");
        handler.setMac("AA:BB:CC:00:00:09");
        air.addTask(new TaskAirState(CODE, MAC));
        handler.addTask(new TaskSocketUpRead(CODE));
        air.setMac(MAC);
        handler.setMac(MAC);
        air.addTask(new TaskAirVolt(CODE, MAC));
        idle();
        handler.addTask(new TaskSocketDownRead(CODE));
        idle();
        // Only TaskAirVolt and TaskSocketDownRead were answered.
        assertEquals(2, answered.size());
        assertEquals("220.0", new String(answered.get(0).getResultData()));
        assertTrue(answered.get(1) instanceof TaskSocketDownRead);

        air.addTask(new TaskAirCurrent(CODE, MAC));
        // A 3-byte frame passed in as the AIR notification answers TaskAirCurrent at once, before
        // any idle.
        air.onNotifyCallback(0, 0, new byte[]{0x68, 0x04, 0x00}, ReadingTaskHandlerAIR.NOTIFY_CHARACTERIST);
        // Too short to carry data, the reply resolves to an empty result.
        assertEquals(0, answered.get(2).getResultData().length);
        idle();
        // No further answer comes after idling, so the injected frame settled TaskAirCurrent.
        assertEquals(3, answered.size());
    }

    /** ReadingTaskHandlerAIR: frames go out in the controller envelope and come back through it. */
    @Test
    public void airHandlerRoundTripsThroughTheEnvelope() {
        ReadingTaskHandlerAIR air = ReadingTaskHandlerAIR.getInstance();
        air.setMac(MAC);
        air.clearAllTask();
        air.setCallback(answered::add);
        device.setRelayOn(false).set("02010100", "0022");
        air.addTask(new TaskAirState(CODE, MAC));
        air.addTask(new TaskAirVolt(CODE, MAC));
        idle();

        String state = result(0);
        // The state reply is 68 hex chars, 34 bytes.
        assertEquals(68, state.length());
        // Byte 28 with 0x33 removed has bit 0 set while the relay is off.
        assertEquals(1, Integer.parseInt(DESUtils.reduce33(state.substring(56, 58)), 16) & 1);
        assertEquals("220.0", new String(answered.get(1).getResultData()));
        // The device records a plain read with control 11, addressed to 040000CCBBAA.
        assertTrue(device.frames().get(0).startsWith("68040000CCBBAA681104333335EF"));
    }
}
