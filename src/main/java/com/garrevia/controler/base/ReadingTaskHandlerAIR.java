/*
 * Runs queued device tasks one at a time over a Bluetooth GATT link to the device whose address
 * was given to setMac. addTask appends to taskBaseList and starts the queue when the list holds a
 * single task. handle turns the head task into bytes, and send writes them to the write
 * characteristic. Each notification that reaches onNotifyCallback fills the head task's result,
 * passes it to the registered OnDataCallback, removes it and starts the next task. So the queue
 * moves on only when a reply arrives or when no device is connected. One shared instance is handed
 * out by getInstance.
 */
package com.garrevia.controler.base;

import com.garrevia.blebase.base.BleManager;
import com.garrevia.blebase.bluetooth.GattHandler;
import com.garrevia.blebase.state.BleDevice;
import com.garrevia.blebase.utils.GarreViaLog;
import com.garrevia.lib645.task.TaskAirClose;
import com.garrevia.lib645.task.TaskAirCord;
import com.garrevia.lib645.task.TaskAirCurrent;
import com.garrevia.lib645.task.TaskAirEnergyComuse;
import com.garrevia.lib645.task.TaskAirFrequency;
import com.garrevia.lib645.task.TaskAirOpen;
import com.garrevia.lib645.task.TaskAirPower;
import com.garrevia.lib645.task.TaskAirPowerFactor;
import com.garrevia.lib645.task.TaskAirState;
import com.garrevia.lib645.task.TaskAirVolt;
import com.garrevia.lib645.task.TaskBase;
import com.garrevia.lib645.task.TaskSocketAllCurrent;
import com.garrevia.lib645.task.TaskSocketAllPower;
import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.HexUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadingTaskHandlerAIR implements GattHandler.OnNotifyCallback {
    private String macStr;
    public static final String LogTag = ReadingTaskHandlerAIR.class.getSimpleName();
    /**
     * Identifier of the characteristic on which replies arrive; send enables notifications on it
     * only the first time for each device.
     */
    public static String NOTIFY_CHARACTERIST = "00002b0800001000800000805f9b34fb";
    /**
     * Identifier of the characteristic that every command is written to.
     */
    public static String SEND_CHARACTERIST = "00002b0700001000800000805f9b34fb";
    /**
     * Task awaiting a reply. It is null between removeTask and the next start, and
     * onNotifyCallback then only restarts the queue instead of parsing.
     */
    private TaskBase currentTask;
    /**
     * Created lazily by getInstance; the private constructor keeps it the only instance.
     */
    private static ReadingTaskHandlerAIR readingTaskHandler;

    private ReadingTaskHandlerAIR() {

    }

    public static ReadingTaskHandlerAIR getInstance() {
        if (readingTaskHandler == null)
            readingTaskHandler = new ReadingTaskHandlerAIR();
        return readingTaskHandler;
    }

    public void setMac(String mac) {
        this.macStr = mac;
    }

    /**
     * Pending tasks in order. Index 0 is the task in progress, and it stays in the list until its
     * reply or a missing device is handled.
     */
    List<TaskBase> taskBaseList = new ArrayList<>();

    public void addTask(TaskBase taskBase) {
        if (taskBase != null) {
            GarreViaLog.e("getTask", taskBase.getClass().getSimpleName());
            // tasks of the same type are not queued twice, except the socket totals
            for (TaskBase task : taskBaseList) {
                if (task.getClass() == taskBase.getClass() && task.getClass() != TaskSocketAllCurrent.class && task.getClass() != TaskSocketAllPower.class) {
                    return;
                }
            }
            GarreViaLog.e("taskSize_now", taskBaseList.size() + "");
            if (taskBaseList.size() > 1) {
                taskBaseList.add(taskBase);
            } else {
                taskBaseList.add(taskBase);
            }
            // Starts at once only when the queue was empty before this add; otherwise the new task
            // waits until replies to earlier tasks advance the queue.
            if (taskBaseList.size() <= 1) {
                start();
            }
        } else {
            return;
        }
    }

    /**
     * Empties this queue and GattHandler's pending commands; currentTask is not reset here.
     */
    public void clearAllTask() {
        GarreViaLog.e("clear");
        taskBaseList.clear();
        GattHandler.getInstance().clearAllCmd();
    }


    private boolean hasNextTask() {
        return taskBaseList.size() > 0;
    }

    /**
     * Reads the head without removing it; removeTask drops it once its reply or failure is
     * handled.
     */
    private TaskBase getNextTask() {
        if (taskBaseList.size() < 1)
            return null;
        return taskBaseList.get(0);
    }

    private void removeTask() {
        if (taskBaseList.size() > 0) {
            taskBaseList.remove(0);
            currentTask = null;
        }
    }

    private void setTask(TaskBase tb) {
        currentTask = tb;
    }


    /**
     * Logs the raw command, then writes its DESUtils-converted form to SEND_CHARACTERIST on the
     * connected device that matches macStr.
     */
    private void send(byte[] data) {
        GarreViaLog.e(LogTag, new String(data));
        byte[] data0 = DESUtils.getBytes0(DESUtils.byte2hex(data));
        BleDevice device = BleManager.getInstance().getConnectedDeviceByMac(macStr);
        // If no connected device matches macStr, nothing can be written: the task is dropped and the
        // next one tried, so the queue does not wait for a reply that never comes.
        if (device == null) {
            removeTask();
            start();
            return;
        }
        // Registered on every send so that GattHandler delivers replies to this instance.
        GattHandler.getInstance().setOnNotifyCallback(this);

        // The MTU request and the notification enable run only once per device, because
        // setNotified marks the device afterwards.
        if (!device.hasNotified(NOTIFY_CHARACTERIST)) {
            GattHandler.getInstance().setMtu(device.getKey(), 100);
            GattHandler.getInstance().enableNotifyByUUID(device.getKey(), NOTIFY_CHARACTERIST);
            device.setNotified(NOTIFY_CHARACTERIST);
        }

        GattHandler.getInstance().writeByUuid(device.getKey(), SEND_CHARACTERIST, data0);
    }

    public void start() {
        if (hasNextTask()) {
            setTask(getNextTask());
            handle();
        }
    }

    /**
     * Ten task types supply their own bytes through getbyte; any other task's getCmd is read as a
     * hex string and converted to bytes.
     */
    private void handle() {

        if (currentTask instanceof TaskAirOpen) {
            send(((TaskAirOpen) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirClose) {
            send(((TaskAirClose) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirState) {
            send(((TaskAirState) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirEnergyComuse) {
            send(((TaskAirEnergyComuse) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirVolt) {
            send(((TaskAirVolt) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirCurrent) {
            send(((TaskAirCurrent) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirFrequency) {
            send(((TaskAirFrequency) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirPower) {
            send(((TaskAirPower) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirPowerFactor) {
            send(((TaskAirPowerFactor) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirCord) {
            send(((TaskAirCord) currentTask).getbyte());
        } else {
            send(HexUtils.hexStringToBytes(new String(currentTask.getCmd())));
        }
    }


    @Override
    public void onNotifyCallback(int status, int connectState, byte[] value, String uuid) {
        if (currentTask == null) {
            start();
            return;
        }
        if (callback != null) {

            byte[] result0;
            String result = DESUtils.byte2hex(value);
            // Drops the first two bytes (four hex characters) of the reply. A reply of two bytes
            // or fewer gives an empty string.
            result0 = DESUtils.getBytes0(result.length() > 4 ? result.substring(4) : "");

            // Open, close, state and cord tasks store the reply minus its first two bytes as their
            // result, with no further decoding.
            if (currentTask instanceof TaskAirOpen) {

                currentTask.setResultData(result0);
                callback.onDataCallback(currentTask);
            } else if (currentTask instanceof TaskAirClose) {
                currentTask.setResultData(result0);
                callback.onDataCallback(currentTask);
            } else if (currentTask instanceof TaskAirState) {
                currentTask.setResultData(result0);
                callback.onDataCallback(currentTask);
            } else if (currentTask instanceof TaskAirCord) {
                currentTask.setResultData(result0);
                callback.onDataCallback(currentTask);
            } else {
                // Keeps the payload between the first 15 bytes and the last 2. For example, a
                // 20-byte reply (40 hex characters) yields characters 30 to 35, which is 3 bytes.
                // A reply shorter than 17 bytes carries none.
                result0 = DESUtils.getBytes0(result.length() >= 34 ? result.substring(30, result.length() - 4) : "");
                // The task's own resolveData turns the trimmed payload into the value stored as
                // its result.
                result0 = currentTask.resolveData(result0);
                currentTask.setResultData(result0);
                callback.onDataCallback(currentTask);
            }
        }
        GarreViaLog.e("taskSize", taskBaseList.size() + "");
        removeTask();
        start();

    }


    /**
     * Receives each completed task. While it is null, replies still advance the queue but are not
     * parsed.
     */
    private OnDataCallback callback;

    public interface OnDataCallback {
        void onDataCallback(TaskBase task);
    }

    public void setCallback(OnDataCallback callback) {
        this.callback = callback;
    }

}
