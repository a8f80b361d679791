/*
 * Base class that callers subclass to follow a connection: four abstract methods report its start,
 * failure, success and end. Because it extends BluetoothGattCallback, any of the platform's GATT
 * callback methods can also be overridden.
 */
package com.garrevia.blebase.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.garrevia.blebase.exception.BleException;
import com.garrevia.blebase.state.BleDevice;

/**
 * 连接的回调，全部在主线程。BleManager 另外把 onReadRemoteRssi 转给它。
 */
public abstract class BleGattCallback extends BluetoothGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    /**
     * 服务已发现，BleManager.getConnectedDeviceByMac 已能取到此设备
     */
    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /**
     * @param isActiveDisConnected 由 disconnectAllDevice / destroy 主动断开
     */
    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
