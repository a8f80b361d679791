/*
 * Builds a frame for one device address, like the other single-block frames here but with its own
 * fixed block passed through add33.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskGetDeviceButton extends TaskMeterCmd {
    private String mac;
    public TaskGetDeviceButton(String id, String mac) {
        super(id);
        mac = mac.replaceAll(":", "");
        // Swaps six two-digit pairs end to end, so "11:22:33:44:55:66" becomes "665544332211";
        // fewer than 12 characters after stripping colons makes substring throw.
        this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6)
                + mac.substring(2, 4) + mac.substring(0, 2);
    }
    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        sb.append("1104");
        sb.append(DESUtils.add33("0A513b04"));
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
