/*
 * Checked exception whose only content is a description text.
 */
package com.garrevia.blebase.exception;

/**
 * 蓝牙操作失败的原因：连接超时、GATT 错误、读信号强度失败等
 */
public class BleException extends Exception {

    public BleException(String description) {
        super(description);
    }
}
