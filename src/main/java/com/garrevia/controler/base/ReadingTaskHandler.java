/*
 * Queues lib645 tasks for one device and drives them through GattHandler one at a time. addTask
 * appends and calls start when the queue was idle; start makes the list head currentTask, handle
 * picks that task's frame bytes by type, and send writes them to the connected device named by
 * macStr. The reply arrives in onNotifyCallback, which stores it on the task, passes the task to
 * the single OnDataCallback, then removes it and starts the next. taskBaseList and currentTask are
 * the shared state and are read and changed under the instance lock, except around the callback
 * itself.
 */
package com.garrevia.controler.base;

import com.garrevia.blebase.base.BleManager;
import com.garrevia.blebase.bluetooth.GattHandler;
import com.garrevia.blebase.state.BleDevice;
import com.garrevia.blebase.utils.GarreViaLog;
import com.garrevia.lib645.task.TaskAirDDDCord;
import com.garrevia.lib645.task.TaskAirDDDState;
import com.garrevia.lib645.task.TaskBase;
import com.garrevia.lib645.task.TaskGetAlarm;
import com.garrevia.lib645.task.TaskGetAllAboutInfo;
import com.garrevia.lib645.task.TaskGetCountdown;
import com.garrevia.lib645.task.TaskGetDeviceButton;
import com.garrevia.lib645.task.TaskGetDeviceDataClear;
import com.garrevia.lib645.task.TaskGetDeviceInit;
import com.garrevia.lib645.task.TaskGetDeviceStatus;
import com.garrevia.lib645.task.TaskGetDeviceVersion;
import com.garrevia.lib645.task.TaskGetMonthEleRecord;
import com.garrevia.lib645.task.TaskGetNoPowerState;
import com.garrevia.lib645.task.TaskGetTakeDemoI;
import com.garrevia.lib645.task.TaskGetTakeDemoPower;
import com.garrevia.lib645.task.TaskGetTimerList;
import com.garrevia.lib645.task.TaskMeterHandshake;
import com.garrevia.lib645.task.TaskMeterMeterCurrent;
import com.garrevia.lib645.task.TaskMeterMeterEnergyConsume;
import com.garrevia.lib645.task.TaskMeterMeterFrequency;
import com.garrevia.lib645.task.TaskMeterMeterPower;
import com.garrevia.lib645.task.TaskMeterMeterPowerFactor;
import com.garrevia.lib645.task.TaskMeterMeterVolt;
import com.garrevia.lib645.task.TaskMeterUpdate;
import com.garrevia.lib645.task.TaskSetAlarm;
import com.garrevia.lib645.task.TaskSetCountdown;
import com.garrevia.lib645.task.TaskSetDeviceButton;
import com.garrevia.lib645.task.TaskSetDeviceStatus;
import com.garrevia.lib645.task.TaskSetNoPowerState;
import com.garrevia.lib645.task.TaskSetTakeDemoI;
import com.garrevia.lib645.task.TaskSetTakeDemoPower;
import com.garrevia.lib645.task.TaskSetTimerList;
import com.garrevia.lib645.task.TaskSocketAllCurrent;
import com.garrevia.lib645.task.TaskSocketAllPower;
import com.garrevia.lib645.task.TaskSocketAllPowerNew;
import com.garrevia.lib645.task.TaskSocketDownRead;
import com.garrevia.lib645.task.TaskSocketDownSet;
import com.garrevia.lib645.task.TaskSocketDownTimeRead;
import com.garrevia.lib645.task.TaskSocketDownTimeSet;
import com.garrevia.lib645.task.TaskSocketGet;
import com.garrevia.lib645.task.TaskSocketGetHZ;
import com.garrevia.lib645.task.TaskSocketGetRandom;
import com.garrevia.lib645.task.TaskSocketGetTZ;
import com.garrevia.lib645.task.TaskSocketGetTime;
import com.garrevia.lib645.task.TaskSocketTime;
import com.garrevia.lib645.task.TaskSocketUpRead;
import com.garrevia.lib645.task.TaskSocketUpSet;
import com.garrevia.lib645.task.TaskSocketUpTimeRead;
import com.garrevia.lib645.task.TaskSocketUpTimeSet;
import com.garrevia.lib645.task.TaskSocketVersion;
import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.HexUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serial queue of tasks sent to one socket or controller over BLE, the twin of ReadingTaskHandlerAIR for bare
 * DL/T645 frames. Only the head task is in flight, and each notification is taken as its reply. That reply
 * completes the task and starts the next one. There is one shared instance; tasks may be added from any thread,
 * and onDataCallback runs on the main thread.
 * <p>
 * Replies are handed over whole (the screens read the control code at hex 16 and the data from hex 28), except the
 * six TaskMeterMeter* readings, which get resolveData's decimal text.
 */
public class ReadingTaskHandler implements GattHandler.OnNotifyCallback {
    /**
     * Key for the connected-device lookup in send; it is read on every send, so setMac takes
     * effect from the next task sent, even mid-queue.
     */
    private String macStr;
    public static final String LogTag = ReadingTaskHandler.class.getSimpleName();
    /**
     * Also the key recorded on the BleDevice by setNotified, which is how send knows notifications
     * are already on for this connection.
     */
    public static String NOTIFY_CHARACTERIST = "00002b0800001000800000805f9b34fb";
    public static String SEND_CHARACTERIST = "00002b0700001000800000805f9b34fb";
    /**
     * Fits the largest request (TaskMeterUpdate, 218 bytes) in one write and the largest reply
     * (TaskGetTimerList, 116 bytes) in one notification.
     */
    private static final int MTU = 247;
    /**
     * The task whose reply is awaited; null when idle or after clearAllTask, and a notification
     * that arrives while it is null only calls start.
     */
    private TaskBase currentTask;
    /**
     * Built lazily in getInstance under the class lock, so threads calling at once still share one
     * queue.
     */
    private static ReadingTaskHandler readingTaskHandler;

    private ReadingTaskHandler() {

    }

    public static synchronized ReadingTaskHandler getInstance() {
        if (readingTaskHandler == null)
            readingTaskHandler = new ReadingTaskHandler();
        return readingTaskHandler;
    }

    public void setMac(String mac) {
        this.macStr = mac;
    }

    /**
     * Pending tasks with the one in flight at index 0; start reads the head without removing it,
     * and it leaves only when its reply is handled or its send finds no device.
     */
    List<TaskBase> taskBaseList = new ArrayList<>();

    /**
     * Holds the same instance lock as start, clearAllTask and the locked blocks of
     * onNotifyCallback, so adding from another thread cannot interleave with the hand-over to the
     * next task.
     */
    public synchronized void addTask(TaskBase taskBase) {
        if (taskBase == null)
            return;
        GarreViaLog.e("getTask", taskBase.getClass().getSimpleName());
        // tasks of the same type are not queued twice, except those that queue their next step from their own reply
        for (TaskBase task : taskBaseList) {
            // The check also covers the head in flight: adding TaskGetCountdown while one is
            // queued or awaiting its reply is ignored, while a second TaskSocketAllPower is
            // appended behind the first.
            if (task.getClass() == taskBase.getClass() && task.getClass() != TaskSocketAllCurrent.class
                    && task.getClass() != TaskSocketAllPower.class && task.getClass() != TaskSocketAllPowerNew.class
                    && task.getClass() != TaskGetMonthEleRecord.class && task.getClass() != TaskMeterUpdate.class) {
                // The dropped task is never sent and never reaches the callback.
                return;
            }
        }
        taskBaseList.add(taskBase);
        GarreViaLog.e("taskSize_now", taskBaseList.size() + "");
        // A size of 1 after adding means the queue was idle, so the task is sent now.
        if (taskBaseList.size() <= 1) {
            start();
        }
    }

    public synchronized void clearAllTask() {
        GarreViaLog.e("clear");
        taskBaseList.clear();
        // The reply still on its way for a cleared task then starts nothing, so a cancelled curve read stops.
        currentTask = null;
        // Also clears the commands GattHandler itself holds for writing.
        GattHandler.getInstance().clearAllCmd();
    }

    private void send(byte[] data) {
        GarreViaLog.e(LogTag, DESUtils.byte2hex(data));
        // Looked up on every send, so a device that disconnected between tasks is seen as missing
        // here.
        BleDevice device = BleManager.getInstance().getConnectedDeviceByMac(macStr);
        // If no connected device matches macStr, nothing can be written: the task is dropped and the
        // next one tried, so the queue does not wait for a reply that never comes.
        if (device == null) {
            // Removing by identity and then calling start sends the next head; this recursion
            // repeats for each queued task while no device matches, until the list is empty.
            taskBaseList.remove(currentTask);
            currentTask = null;
            start();
            return;
        }
        // Registered again on every send, so notifications return to this handler even if
        // GattHandler's callback was set elsewhere between tasks.
        GattHandler.getInstance().setOnNotifyCallback(this);

        // Notifications and the MTU are set up once per connection, and later writes skip this.
        if (!device.hasNotified(NOTIFY_CHARACTERIST)) {
            // The MTU is requested before notifications are enabled and before the first write, so
            // a long request or reply fits in a single packet on that connection.
            GattHandler.getInstance().setMtu(device.getKey(), MTU);
            GattHandler.getInstance().enableNotifyByUUID(device.getKey(), NOTIFY_CHARACTERIST);
            device.setNotified(NOTIFY_CHARACTERIST);
        }

        // Nothing here waits or times out: the queue moves on only through a notification, a
        // missing device, or clearAllTask.
        GattHandler.getInstance().writeByUuid(device.getKey(), SEND_CHARACTERIST, data);
    }

    /**
     * Called only with the lock held (from addTask, send or onNotifyCallback); on an empty list it
     * leaves currentTask unchanged, so callers set it to null first.
     */
    private synchronized void start() {
        if (taskBaseList.size() > 0) {
            currentTask = taskBaseList.get(0);
            handle();
        }
    }

    /**
     * The first matching instanceof wins, so a subclass of a listed task type takes its parent's
     * branch unless it is listed above it.
     */
    private void handle() {
        if (currentTask instanceof TaskSocketGet) {
            send(((TaskSocketGet) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketGetTime) {
            send(((TaskSocketGetTime) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketTime) {
            send(((TaskSocketTime) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketAllCurrent) {
            send(((TaskSocketAllCurrent) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketAllPower) {
            send(((TaskSocketAllPower) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketAllPowerNew) {
            send(((TaskSocketAllPowerNew) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketUpRead) {
            send(((TaskSocketUpRead) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketDownRead) {
            send(((TaskSocketDownRead) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketDownTimeRead) {
            send(((TaskSocketDownTimeRead) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketUpTimeRead) {
            send(((TaskSocketUpTimeRead) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketUpSet) {
            send(((TaskSocketUpSet) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketDownSet) {
            send(((TaskSocketDownSet) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketDownTimeSet) {
            send(((TaskSocketDownTimeSet) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketUpTimeSet) {
            send(((TaskSocketUpTimeSet) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetAllAboutInfo) {
            send(((TaskGetAllAboutInfo) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetMonthEleRecord) {
            send(((TaskGetMonthEleRecord) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetCountdown) {
            send(((TaskGetCountdown) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetTimerList) {
            send(((TaskGetTimerList) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetDeviceVersion) {
            send(((TaskGetDeviceVersion) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetTakeDemoPower) {
            send(((TaskGetTakeDemoPower) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetTakeDemoI) {
            send(((TaskGetTakeDemoI) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetAlarm) {
            send(((TaskGetAlarm) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetDeviceStatus) {
            send(((TaskGetDeviceStatus) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetDeviceButton) {
            send(((TaskGetDeviceButton) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetNoPowerState) {
            send(((TaskGetNoPowerState) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetDeviceDataClear) {
            send(((TaskGetDeviceDataClear) currentTask).getbyte());
        } else if (currentTask instanceof TaskGetDeviceInit) {
            send(((TaskGetDeviceInit) currentTask).getbyte());
        } else if (currentTask instanceof TaskSetCountdown) {
            send(((TaskSetCountdown) currentTask).getbyte());
        } else if (currentTask instanceof TaskSetTimerList) {
            send(((TaskSetTimerList) currentTask).getbyte());
        } else if (currentTask instanceof TaskSetTakeDemoPower) {
            send(((TaskSetTakeDemoPower) currentTask).getbyte());
        } else if (currentTask instanceof TaskSetTakeDemoI) {
            send(((TaskSetTakeDemoI) currentTask).getbyte());
        } else if (currentTask instanceof TaskSetAlarm) {
            send(((TaskSetAlarm) currentTask).getbyte());
        } else if (currentTask instanceof TaskSetDeviceStatus) {
            send(((TaskSetDeviceStatus) currentTask).getbyte());
        } else if (currentTask instanceof TaskSetDeviceButton) {
            send(((TaskSetDeviceButton) currentTask).getbyte());
        } else if (currentTask instanceof TaskSetNoPowerState) {
            send(((TaskSetNoPowerState) currentTask).getbyte());
        } else if (currentTask instanceof TaskMeterHandshake) {
            send(((TaskMeterHandshake) currentTask).getbyte());
        } else if (currentTask instanceof TaskMeterUpdate) {
            send(((TaskMeterUpdate) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirDDDState) {
            send(((TaskAirDDDState) currentTask).getbyte());
        } else if (currentTask instanceof TaskAirDDDCord) {
            send(((TaskAirDDDCord) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketGetRandom) {
            send(((TaskSocketGetRandom) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketGetTZ) {
            send(((TaskSocketGetTZ) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketGetHZ) {
            send(((TaskSocketGetHZ) currentTask).getbyte());
        } else if (currentTask instanceof TaskSocketVersion) {
            send(((TaskSocketVersion) currentTask).getbyte());
        } else {
            // The meter readings, TaskMeterGetSwitchStatus and the switch commands carry their frame as hex text.
            send(HexUtils.hexStringToBytes(new String(currentTask.getCmd())));
        }
    }

    /**
     * Runs on the main thread; the lock is released around the callback, so other threads can add
     * tasks while the screen handles the reply.
     */
    @Override
    public void onNotifyCallback(int status, int connectState, byte[] value, String uuid) {
        TaskBase task;
        synchronized (this) {
            // The task is captured under the lock so the check at the end can tell whether the
            // queue moved on during the callback.
            task = currentTask;
            if (task == null) {
                start();
                return;
            }
        }
        // With no callback set the reply is not stored on the task, but the task still completes
        // and the queue moves on.
        if (callback != null) {
            if (task instanceof TaskMeterMeterEnergyConsume || task instanceof TaskMeterMeterVolt || task instanceof TaskMeterMeterCurrent || task instanceof TaskMeterMeterFrequency || task instanceof TaskMeterMeterPower || task instanceof TaskMeterMeterPowerFactor) {
                task.setResultData(task.resolveData(value));
            } else {
                task.setResultData(value);
            }
            // The callback may add tasks or clear the queue; tasks it adds while this one is still
            // current are queued behind it and sent by the start below.
            callback.onDataCallback(task);
        }
        synchronized (this) {
            GarreViaLog.e("taskSize", taskBaseList.size() + "");
            // Removes the task just answered, unless the callback cleared the queue and started another,
            // then sends the next one if any.
            if (currentTask == task) {
                taskBaseList.remove(task);
                currentTask = null;
                start();
            }
        }
    }

    /**
     * A single slot: the last screen to call setCallback receives every reply, including replies
     * to tasks added by other screens.
     */
    private OnDataCallback callback;

    public interface OnDataCallback {
        void onDataCallback(TaskBase task);
    }

    public void setCallback(OnDataCallback callback) {
        this.callback = callback;
    }

}
