/*
 * Receives one outcome per signal-strength read: either the value or a BleException.
 */
package com.garrevia.blebase.callback;

import com.garrevia.blebase.exception.BleException;

/**
 * 读信号强度的结果，在主线程回调
 */
public interface BleRssiCallback {

    void onRssiSuccess(int rssi);

    void onRssiFailure(BleException exception);
}
