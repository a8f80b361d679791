/*
 * Builds a frame to one addressed device that carries only a fixed literal identifier after the
 * header. A checksum over the preceding hex text and the end marker follow. No caller value enters
 * the frame beyond the address.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 时间获取
 *
 */
public class TaskSocketGetTime extends TaskMeterCmd {

    private String time;
    private String mac;

    public TaskSocketGetTime(String id, String mac) {
        super(id);
        this.time = time;
        mac = mac.replaceAll(":", "");
        this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6) + mac.substring(2, 4) + mac.substring(0, 2);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        //控制码 功能码 数据长度
        sb.append("1104");
        //数据域
        String dataField = "3f343337";
        // Appended as written, without add33.
        sb.append(dataField);
        //校验码
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
