/*
 * Builds a frame for one device with header 3B04 and one fixed four-byte block appended unchanged,
 * followed by a check value and closing 16.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskGetDeviceInit extends TaskMeterCmd {
    private String mac;
    public TaskGetDeviceInit(String id, String mac) {
        super(id);
        mac = mac.replaceAll(":", "");

        // The colons are already gone, so only reverseRst changes the address here.
        this.mac = DESUtils.reverseRst(mac.replaceAll(":", ""));
    }
    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        sb.append("3B04");
        sb.append("34E0f1ff");
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
