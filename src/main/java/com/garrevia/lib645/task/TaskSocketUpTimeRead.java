/*
 * Builds one fixed frame with no caller input to the all-A address. It uses the layout of
 * TaskSocketDownRead with a different second fragment, followed by a checksum and the end marker.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 开启时间
 *
 */
public class TaskSocketUpTimeRead extends TaskMeterCmd {

    private String mac;
    private String time;

    public TaskSocketUpTimeRead(String id) {
        super(id);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68AAAAAAAAAAAA");
        sb.append("68");
        sb.append("11043");
        // Joined with the previous piece, this reads 110437846E37, twelve hex digits.
        sb.append("7846E37");
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
