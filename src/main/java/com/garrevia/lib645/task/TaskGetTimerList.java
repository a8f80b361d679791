/*
 * Builds a frame for one device: the reverseRst-ordered address between two 68 markers, header
 * 1104, one add33 block, a check value and 16.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskGetTimerList extends TaskMeterCmd {
    private String mac;

    public TaskGetTimerList(String id, String mac) {
        super(id);
        this.mac = DESUtils.reverseRst(mac.replaceAll(":", ""));
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        sb.append("1104");
        // Only this fixed block tells the frame apart from the other 1104 frames here.
        sb.append(DESUtils.add33("08513b04"));
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
