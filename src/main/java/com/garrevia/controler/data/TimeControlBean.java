/*
 * Holds one timer row as five strings. type is fixed at construction, while time, repeat, onoff
 * and state can change through setters. It is Serializable, so TimeManageActivity can pass a whole
 * ArrayList of these as the "list" Intent extra.
 */
package com.garrevia.controler.data;

import java.io.Serializable;

/** type "1" 倒计时, "2" 定时 */
public class TimeControlBean implements Serializable {
    private String type;
    private String time;
    private String repeat;
    private String onoff;
    private String state;

    /**
     * Argument order is type, time, repeat, onoff, state. TimeManageActivity builds countdowns
     * with state "00", and builds timers from 10-character slots, passing characters 8-10 as onoff
     * and 6-8 as state.
     */
    public TimeControlBean(String type, String time, String repeat, String onoff, String state) {
        this.type = type;
        this.time = time;
        this.repeat = repeat;
        this.onoff = onoff;
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getOnoff() {
        return onoff;
    }

    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
