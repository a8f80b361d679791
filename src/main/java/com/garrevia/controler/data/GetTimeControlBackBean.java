/*
 * Immutable pair of a reply's type and its data text, both fixed in the constructor with no
 * setters.
 */
package com.garrevia.controler.data;

/** type "Countdown" 或 "TimerList", data 是应答中的原始数据 (未减33) */
public class GetTimeControlBackBean {
    private String type;
    private String data;

    public GetTimeControlBackBean(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
