/*
 * Builds a frame for the fixed all-A address rather than a given device. It carries the identifier
 * through add33, a fixed 57 byte and the caller's time through add33, then a checksum and the end
 * marker. getDI returns the same string that is used here as dataField.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 全部电量获取
 *
 */
public class TaskSocketAllCurrent extends TaskMeterCmd {

    private String time;
    private String mac;

    public TaskSocketAllCurrent(String id, String time, String mac) {
        super(id);
        this.time = time;
        this.mac = mac;
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append("aaaaaaaaaaaa");
        sb.append("68");
        //控制码 功能码 数据长度
        sb.append("110A");
        //数据域
        String dataField = "01021006";
        sb.append(DESUtils.add33(dataField));
        sb.append("57");
        sb.append(DESUtils.add33(time));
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
