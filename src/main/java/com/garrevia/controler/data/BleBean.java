/*
 * Immutable pair of a scanned device's address and its type code, both set in the constructor.
 */
package com.garrevia.controler.data;

/** 扫描到的设备: mac 带冒号, type 1..5 */
public class BleBean {
    private String mac;
    private int type;

    public BleBean(String mac, int type) {
        this.mac = mac;
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public int getType() {
        return type;
    }
}
