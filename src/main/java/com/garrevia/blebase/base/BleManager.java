/*
 * Scans for and connects to Bluetooth LE devices. scan keeps one system callback per caller
 * ScanCallback in scans. connect creates a Connection, which is the GATT callback and is tracked
 * in connections until it ends. Once services are discovered, the Connection moves into connected
 * and its GATT is registered with GattHandler, whose command queue then runs. System callbacks are
 * reposted to the main-thread handler, where the success, finished and active flags decide each
 * state change. init must run before connect, because connectGatt uses the context it stores.
 */
package com.garrevia.blebase.base;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.garrevia.blebase.bluetooth.GattHandler;
import com.garrevia.blebase.callback.BleGattCallback;
import com.garrevia.blebase.callback.BleRssiCallback;
import com.garrevia.blebase.exception.BleException;
import com.garrevia.blebase.state.BleDevice;
import com.garrevia.blebase.utils.GarreViaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙管理：扫描、连接、断开、读信号强度。全部回调都在主线程。
 * <p>
 * 使用前由 Application 初始化一次：{@code BleManager.getInstance().init(Application app)}，
 * 即 BaseApplication.onCreate 里的 {@code BleManager.getInstance().init(this);}。
 * destroy() 之后仍可再用 getInstance() 连接。
 */
public class BleManager {

    private static final String TAG = "BleManager";
    private static BleManager bleManager;

    private Application context;
    /**
     * A main-looper handler through which every listener callback is posted; init replaces it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 所有尚未结束的连接（连接中和已连接），已连接的同时在 connected 里
     */
    private final List<Connection> connections = new ArrayList<>();
    /**
     * Holds only connections whose services were discovered, keyed by BleDevice.getKey(); readRssi
     * and getConnectedDeviceByMac look here.
     */
    private final Map<String, Connection> connected = new HashMap<>();
    /**
     * Maps each caller's ScanCallback to the system callback started for it; that callback is
     * needed to stop the scan, and a ScanCallback already present is not started twice.
     */
    private final Map<ScanCallback, BluetoothAdapter.LeScanCallback> scans = new HashMap<>();

    private BleManager() {

    }

    public static synchronized BleManager getInstance() {
        if (bleManager == null)
            bleManager = new BleManager();
        return bleManager;
    }

    /**
     * Resets all bookkeeping without disconnecting anything, and releases GattHandler so no queued
     * command refers to an earlier GATT.
     */
    public void init(Application app) {
        context = app;
        handler = new Handler(Looper.getMainLooper());
        connections.clear();
        connected.clear();
        scans.clear();
        GattHandler.getInstance().release();
    }

    /**
     * 扫描到的设备（名称、MAC），同一设备可能多次回调
     */
    public interface ScanCallback {
        void onScan(String name, String mac);
    }

    public void scan(final ScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, or a scan already running for this callback, nothing happens and no
        // error is reported.
        if (adapter == null || scans.containsKey(callback))
            return;
        BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results still queued on the handler when stopScan runs are dropped by
                        // this check.
                        if (scans.containsKey(callback))
                            callback.onScan(BleDevice.getName(device), device.getAddress());
                    }
                });
            }
        };
        try {
            // Only a scan the system accepted is recorded, so after a refused start the same
            // callback can try again.
            if (adapter.startLeScan(leScanCallback))
                scans.put(callback, leScanCallback);
        } catch (SecurityException e) {
            GarreViaLog.e(TAG, "scan: " + e.getMessage());
        }
    }

    public void stopScan(ScanCallback callback) {
        // Removed first, so the entry is gone even if stopping throws.
        BluetoothAdapter.LeScanCallback leScanCallback = scans.remove(callback);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (leScanCallback == null || adapter == null)
            return;
        try {
            adapter.stopLeScan(leScanCallback);
        } catch (SecurityException e) {
            GarreViaLog.e(TAG, "stopScan: " + e.getMessage());
        }
    }

    /**
     * 连接并发现服务。先回调 onStartConnect，成功时 onConnectSuccess，GATT 出错或 timeOut 毫秒内没连上时
     * onConnectFail，连接断开时 onDisConnected。MAC 格式不对时抛出 IllegalArgumentException。
     */
    public void connect(String mac, final BleGattCallback callback, long timeOut) {
        // Upper-casing lets lower-case MACs through getRemoteDevice, which requires upper-case
        // hex; a malformed MAC throws before anything is recorded.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.toUpperCase());
        final Connection connection = new Connection(new BleDevice(device), callback);
        // Posted, so onStartConnect arrives on the main thread ahead of any GATT callback, since
        // those are posted later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
            }
        });
        synchronized (this) {
            // Recorded before connectGatt starts, so a connection is tracked from the beginning.
            connections.add(connection);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // autoConnect false makes this a direct attempt; TRANSPORT_LE on API 23 and above
            // forces LE on dual-mode devices.
            connection.gatt = device.connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE);
        } else {
            connection.gatt = device.connectGatt(context, false, connection);
        }
        // The timeout runs fail unless discovery, fail or disconnect removes it first. For
        // example, a timeOut of 10000 gives up after 10 s without discovered services.
        handler.postDelayed(connection.timeout, timeOut);
    }

    /**
     * 已连接（服务已发现）的设备，没有则返回 null
     */
    public synchronized BleDevice getConnectedDeviceByMac(String mac) {
        Connection connection = mac == null ? null : connected.get(mac.toUpperCase());
        return connection == null ? null : connection.bleDevice;
    }

    /**
     * 断开所有连接，连接中的也取消（它们不再回调）
     */
    public synchronized void disconnectAllDevice() {
        // Iterates over a copy because disconnect removes each entry from connections during the
        // loop.
        for (Connection connection : new ArrayList<>(connections)) {
            connection.disconnect();
        }
    }

    /**
     * 断开所有连接并停止扫描
     */
    public void destroy() {
        disconnectAllDevice();
        // Iterates over a copy because stopScan removes entries from scans.
        for (ScanCallback callback : new ArrayList<>(scans.keySet())) {
            stopScan(callback);
        }
        // Only queued commands are dropped; the one in flight still waits for its callback.
        GattHandler.getInstance().clearAllCmd();
    }

    public void readRssi(BleDevice bleDevice, final BleRssiCallback callback) {
        Connection connection;
        synchronized (this) {
            // Only devices whose services were discovered qualify.
            connection = bleDevice == null ? null : connected.get(bleDevice.getKey());
        }
        if (connection != null) {
            // Set before the read so onReadRemoteRssi can find it. A connection holds one pending
            // callback, so a second call replaces the first.
            connection.rssiCallback = callback;
            if (connection.gatt.readRemoteRssi())
                return;
            // The read did not start, so the callback is cleared and failure is reported below.
            connection.rssiCallback = null;
        }
        // Also reached when the device is null or not connected, so on this path failure arrives
        // asynchronously on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRssiFailure(new BleException("readRemoteRssi failed"));
            }
        });
    }

    /**
     * 一次连接。系统的 GATT 回调在主线程处理。
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice bleDevice;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        BleRssiCallback rssiCallback;
        /**
         * success is set once services are discovered. finished is set when the attempt or link is
         * over, after which state reports are ignored. active marks a disconnect this side asked
         * for and is passed on to onDisConnected.
         */
        boolean success;
        boolean finished;
        boolean active;

        /**
         * Runs on the main handler; fail ignores it once the connection has succeeded or ended.
         */
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                fail(gatt, "connect timeout");
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
        }

        private void fail(BluetoothGatt g, String why) {
            // This guard makes repeated calls do nothing and keeps fail from tearing down an
            // established connection.
            if (finished || success)
                return;
            finished = true;
            handler.removeCallbacks(timeout);
            synchronized (BleManager.this) {
                connections.remove(this);
            }
            // The GATT client is released before the listener hears of the failure.
            g.disconnect();
            g.close();
            callback.onConnectFail(bleDevice, new BleException(why));
        }

        /**
         * 主动断开；连接中的直接取消
         */
        void disconnect() {
            connections.remove(this);
            // For a connected device, active marks the coming disconnect as requested, and cleanup
            // plus onDisConnected wait for the STATE_DISCONNECTED report. For a pending
            // connection, it is closed at once, and finished stops the listener from hearing
            // anything more.
            if (success) {
                connected.remove(bleDevice.getKey());
                // Removed here so its queued commands are dropped at once rather than after the
                // disconnect report.
                GattHandler.getInstance().removeGatt(bleDevice.getKey());
                active = true;
                gatt.disconnect();
            } else {
                finished = true;
                handler.removeCallbacks(timeout);
                gatt.disconnect();
                gatt.close();
            }
        }

        private void post(Runnable runnable) {
            handler.post(runnable);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    // A connection that already failed, was cancelled or disconnected ignores late
                    // reports.
                    if (finished)
                        return;
                    if (newState == BluetoothProfile.STATE_CONNECTED && !success) {
                        // A connected report with an error status, or a discovery that could not
                        // start, fails at once. Otherwise the wait continues for
                        // onServicesDiscovered, still under the timeout; the !success check above
                        // ignores a repeated connected report after discovery.
                        if (status != BluetoothGatt.GATT_SUCCESS || !g.discoverServices())
                            fail(g, "connect failed, status " + status);
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A disconnect before discovery counts as a connect failure, not as
                        // onDisConnected.
                        if (!success) {
                            fail(g, "connect failed, status " + status);
                            return;
                        }
                        finished = true;
                        synchronized (BleManager.this) {
                            connections.remove(Connection.this);
                            // Removed only if this same Connection is the entry, so a newer
                            // connection stored under the same key stays.
                            if (connected.get(bleDevice.getKey()) == Connection.this)
                                connected.remove(bleDevice.getKey());
                        }
                        // When active is set, disconnect() has already removed the GATT from
                        // GattHandler.
                        if (!active)
                            GattHandler.getInstance().removeGatt(bleDevice.getKey());
                        g.close();
                        // active tells the listener whether this side asked for the disconnect.
                        callback.onDisConnected(active, bleDevice, g, status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    // A late discovery after a failure, a cancel or an earlier discovery is
                    // ignored.
                    if (finished || success)
                        return;
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        fail(g, "discover services failed, status " + status);
                        return;
                    }
                    // success is set first, so the timeout does nothing if it still runs.
                    success = true;
                    handler.removeCallbacks(timeout);
                    synchronized (BleManager.this) {
                        connected.put(bleDevice.getKey(), Connection.this);
                    }
                    // Registered before onConnectSuccess, so commands queued from that callback
                    // find their GATT.
                    GattHandler.getInstance().addGatt(bleDevice.getKey(), g);
                    callback.onConnectSuccess(bleDevice, g, status);
                }
            });
        }

        /**
         * Completion of a queued operation, whatever its status, lets GattHandler start the next
         * one; posting keeps that step on the main thread.
         */
        private void operationDone(final BluetoothGatt g) {
            post(new Runnable() {
                @Override
                public void run() {
                    GattHandler.getInstance().onOperationDone(g);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            operationDone(g);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            operationDone(g);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            operationDone(g);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The newer form of the notification callback passes the value in; it is copied so the
            // delivered bytes stay as received.
            GattHandler.getInstance().onNotify(characteristic, value.clone());
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The older form reads the value from the characteristic and copies it at once.
            GattHandler.getInstance().onNotify(characteristic, characteristic.getValue().clone());
        }

        @Override
        public void onReadRemoteRssi(final BluetoothGatt g, final int rssi, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Taken and cleared first, so each response reaches the pending callback once.
                    // A report with no pending request still reaches the connection listener.
                    BleRssiCallback rssiCb = rssiCallback;
                    rssiCallback = null;
                    if (rssiCb != null) {
                        if (status == BluetoothGatt.GATT_SUCCESS)
                            rssiCb.onRssiSuccess(rssi);
                        else
                            rssiCb.onRssiFailure(new BleException("readRemoteRssi failed, status " + status));
                    }
                    callback.onReadRemoteRssi(g, rssi, status);
                }
            });
        }
    }
}
