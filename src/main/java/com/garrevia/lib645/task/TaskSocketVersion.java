/*
 * Builds one fixed frame to the all-A address entirely from literal hex fragments. No acountYZW
 * call is made, so every byte before the end marker is literal.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 版本获取
 *
 */
public class TaskSocketVersion extends TaskMeterCmd {

    private String mac;
    private String time;

    public TaskSocketVersion(String id) {
        super(id);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append("AAAAAAAAAAAA");
        // The odd-length pieces join to 680102D5C165.
        sb.append("68010");
        sb.append("2D5");
        sb.append("C165");
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
