/*
 * Runs GATT work one command at a time. Commands wait in cmds, and current holds the one in
 * flight. next() starts queued commands in order, dropping any that cannot be sent, until one is
 * in flight or the queue is empty. The queue is shared by all connections, so a command for one
 * device waits behind another device's. gatts, cmds and current are changed only under this
 * object's lock.
 */
package com.garrevia.blebase.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.garrevia.blebase.utils.GarreViaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * GATT 操作队列：设置 MTU、打开通知、写特征。Android 同一时间只允许一个 GATT 操作，所以排队执行，
 * 上一个操作的回调到了才执行下一个。可以在任何线程调用。key 是 BleDevice.getKey()；uuid 不带横线。
 * 连接由 BleManager 登记（addGatt / removeGatt），它也把 GATT 回调转到这里（onOperationDone / onNotify）。
 */
public class GattHandler {

    private static final String TAG = "GattHandler";
    /**
     * The standard Client Characteristic Configuration descriptor; writing it is what turns
     * notifications on at the device.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static GattHandler gattHandler;

    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    private final List<Cmd> cmds = new ArrayList<>();
    /**
     * The command that was sent and is awaiting its callback; null when idle.
     */
    private Cmd current;
    private OnNotifyCallback onNotifyCallback;

    private GattHandler() {

    }

    public static synchronized GattHandler getInstance() {
        if (gattHandler == null)
            gattHandler = new GattHandler();
        return gattHandler;
    }

    public interface OnNotifyCallback {
        void onNotifyCallback(int status, int connectState, byte[] value, String uuid);
    }

    public void setOnNotifyCallback(OnNotifyCallback callback) {
        this.onNotifyCallback = callback;
    }

    public void setMtu(String key, int mtu) {
        add(new Cmd(Cmd.MTU, key, null, null, mtu));
    }

    public void enableNotifyByUUID(String key, String uuid) {
        // uuid names the characteristic and is matched without dashes, ignoring case.
        add(new Cmd(Cmd.NOTIFY, key, uuid, null, 0));
    }

    public void writeByUuid(String key, String uuid, byte[] data) {
        add(new Cmd(Cmd.WRITE, key, uuid, data, 0));
    }

    /**
     * 丢掉排队的操作；正在执行的那个等它的回调
     */
    public synchronized void clearAllCmd() {
        cmds.clear();
    }

    /**
     * 新的连接：上一次连接留下的操作不会再有回调，丢掉
     */
    public synchronized void addGatt(String key, BluetoothGatt gatt) {
        // Clearing first also drops a command in flight from an earlier GATT under this key. Its
        // callback would never match the new GATT in onOperationDone, so the queue would stall.
        removeGatt(key);
        gatts.put(key, gatt);
    }

    /**
     * 连接断开：丢掉它的操作，正在执行的也不再等
     */
    public synchronized void removeGatt(String key) {
        gatts.remove(key);
        // Walks backwards so that removing by index skips no entries.
        for (int i = cmds.size() - 1; i >= 0; i--) {
            if (cmds.get(i).key.equals(key))
                cmds.remove(i);
        }
        if (current != null && current.key.equals(key)) {
            // Without this, the queue would wait for a callback that the ended connection never
            // sends.
            current = null;
            next();
        }
    }

    /**
     * 丢掉所有连接和操作（BleManager.init / destroy）
     */
    public synchronized void release() {
        gatts.clear();
        cmds.clear();
        // current is dropped without calling next(), because the queue is already empty.
        current = null;
    }

    /**
     * 当前操作的回调到了（onMtuChanged / onDescriptorWrite / onCharacteristicWrite）
     */
    public synchronized void onOperationDone(BluetoothGatt gatt) {
        // Matches by GATT object, so a callback from another connection while this command is in
        // flight is ignored, as is any callback while idle.
        if (current != null && gatts.get(current.key) == gatt) {
            current = null;
            next();
        }
    }

    /**
     * 收到一条通知，在主线程交给 OnNotifyCallback
     */
    public void onNotify(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        // A Handler is built for each call. The listener is read when the post runs, so a listener
        // set in between receives the value. Status and state are passed as constants; only value
        // and uuid vary.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onNotifyCallback != null)
                    onNotifyCallback.onNotifyCallback(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED, value,
                            uuidText(characteristic.getUuid()));
            }
        });
    }

    private synchronized void add(Cmd cmd) {
        cmds.add(cmd);
        next();
    }

    private void next() {
        while (current == null && !cmds.isEmpty()) {
            // A command that fails to start is logged and dropped, and the loop moves on to the
            // next. For example, with a queue of [WRITE to an unknown uuid, MTU], the write is
            // dropped and the MTU command becomes current.
            current = cmds.remove(0);
            if (!current.start(gatts.get(current.key))) {
                GarreViaLog.e(TAG, "failed: " + current.type + " " + current.uuid);
                current = null;
            }
        }
    }

    private static String uuidText(UUID uuid) {
        // For example, 00002902-0000-1000-8000-00805f9b34fb becomes
        // 0000290200001000800000805f9b34fb.
        return uuid.toString().replace("-", "").toLowerCase();
    }

    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, String uuid) {
        // Searches every service and returns the first characteristic with that UUID; before
        // discovery the service list is empty and the result is null.
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (uuidText(characteristic.getUuid()).equalsIgnoreCase(uuid))
                    return characteristic;
            }
        }
        return null;
    }

    private static class Cmd {
        static final int MTU = 0, NOTIFY = 1, WRITE = 2;
        final int type;
        final String key;
        final String uuid;
        final byte[] data;
        final int mtu;

        Cmd(int type, String key, String uuid, byte[] data, int mtu) {
            this.type = type;
            this.key = key;
            this.uuid = uuid;
            this.data = data;
            this.mtu = mtu;
        }

        /**
         * 发起操作；返回 false 表示没有发出，不会有回调
         */
        @SuppressWarnings("deprecation")
        boolean start(BluetoothGatt gatt) {
            // With no GATT registered for the key, for example after a disconnect, the command is
            // not sent.
            if (gatt == null)
                return false;
            if (type == MTU)
                return gatt.requestMtu(mtu);
            BluetoothGattCharacteristic characteristic = find(gatt, uuid);
            if (characteristic == null)
                return false;
            if (type == WRITE) {
                // The value is set on the characteristic object just before the write, which uses
                // the characteristic's current write type.
                characteristic.setValue(data);
                return gatt.writeCharacteristic(characteristic);
            }
            // The local notification switch comes first, then the descriptor write that tells the
            // device. Only the descriptor write produces the callback that advances the queue.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
            if (descriptor == null)
                return false;
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        }
    }
}
