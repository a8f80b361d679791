/*
 * Builds a command frame that writes the given value to one addressed device, in the same layout
 * as TaskSocketDownSet with a different literal identifier. The constructor keeps the value
 * unchanged and reverses the address. getbyte appends the fields, a checksum over all earlier hex
 * text and the end marker.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 开启
 *
 */
public class TaskSocketUpSet extends TaskMeterCmd {

    private String mac;
    private String up;

    public TaskSocketUpSet(String id, String up, String mac) {
        super(id);
        this.up = up;
        mac = mac.replaceAll(":", "");
        this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6) + mac.substring(2, 4) + mac.substring(0, 2);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        //控制码 功能码 数据长度
        sb.append("140E");
        //数据域
        String dataField = "34343E37"; //参数标识前，再加上35
        // Appended without add33, so it is sent exactly as written.
        sb.append(dataField);
        //操作者代码
        sb.append("35333333");
        //密码
        sb.append("AB896745");
        //开启值
        sb.append(DESUtils.add33(up));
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
