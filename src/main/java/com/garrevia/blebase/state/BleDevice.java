/*
 * Wraps a BluetoothDevice and keeps a case-insensitive record of the characteristic uuids whose
 * notifications have been turned on for this instance.
 */
package com.garrevia.blebase.state;

import android.bluetooth.BluetoothDevice;

import java.util.HashSet;
import java.util.Set;

/**
 * 一个已连接的蓝牙设备。key 是大写的 MAC，GattHandler 用它找到连接。
 */
public class BleDevice {

    private final BluetoothDevice device;
    private final Set<String> notified = new HashSet<>();

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() {
        return getName(device);
    }

    /**
     * Android 12 起读名称要 BLUETOOTH_CONNECT 权限，没有权限时返回 null
     */
    public static String getName(BluetoothDevice device) {
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getKey() {
        // Upper-casing gives one key for an address written in any case.
        return device.getAddress().toUpperCase();
    }

    /**
     * 该特征的通知是否已打开（uuid 不带横线）
     */
    public boolean hasNotified(String uuid) {
        // Both methods lower-case the uuid, so after setNotified("ABC") the call
        // hasNotified("abc") is true, and a null uuid throws.
        return notified.contains(uuid.toLowerCase());
    }

    public void setNotified(String uuid) {
        notified.add(uuid.toLowerCase());
    }
}
