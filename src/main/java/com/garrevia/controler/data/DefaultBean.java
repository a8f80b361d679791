/*
 * Mutable holder of a type string, optional data text and an optional BleDevice. The one-argument
 * constructor leaves data null, neither constructor sets device, and device stays null until
 * setDevice is called.
 */
package com.garrevia.controler.data;

import com.garrevia.blebase.state.BleDevice;

public class DefaultBean {
    private String type;
    private String data;
    private BleDevice device;

    public DefaultBean(String type) {
        this.type = type;
    }

    public DefaultBean(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }
}
