/*
 * Sends a caller-supplied payload hw to a device. Unlike the frame-building tasks, it adds no 645
 * framing itself. It passes hw unchanged to utils.getData along with the byte-reversed MAC.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.utils;

/**
 * 将传入的数据封装后发送
 */
public class TaskAirCord extends TaskMeterCmd {
    /**
     * mac逆序
     */
    private String mac;
    private String hw;

    public TaskAirCord(String addr, String mac, String hw) {
        super(addr);
        mac = mac.replaceAll(":", "");
        // Reverses byte order: 001122334455 becomes 554433221100.
        this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6) + mac.substring(2, 4)
                + mac.substring(0, 2);
        this.hw = hw;
    }

    public byte[] getbyte() {
        // hw is expected as hex text, the same as the frames other tasks build.
        return DESUtils.getBytes0(utils.getData("FF", "01B1", mac, hw));
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
