/*
 * Builds one fixed frame with no caller input to the all-A address. It uses the layout of
 * TaskSocketDownRead with a different second fragment, then a checksum and the end marker.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 关断时间
 *
 */
public class TaskSocketDownTimeRead extends TaskMeterCmd {

    private String mac;
    private String time;

    public TaskSocketDownTimeRead(String id) {
        super(id);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68AAAAAAAAAAAA");
        sb.append("68");
        sb.append("11043");
        // Joined with the previous piece, this reads 110436343E37, twelve hex digits.
        sb.append("6343E37");
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }


}
