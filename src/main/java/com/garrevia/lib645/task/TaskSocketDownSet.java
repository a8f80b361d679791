/*
 * Builds a command frame that writes the given value to one addressed device. The constructor
 * keeps the value unchanged and reverses the address pairs. getbyte appends the markers, address,
 * header, the literal identifier, the fixed fields and the value through add33, followed by a
 * checksum over all prior text and the end marker.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 关断
 *
 */
public class TaskSocketDownSet extends TaskMeterCmd {

    private String mac;
    private String down;

    public TaskSocketDownSet(String id, String down, String mac) {
        super(id);
        this.down = down;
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
        String dataField = "35343E37"; //参数标识前，再加上35
        // Appended without add33, unlike the identifier in TaskSetNoPowerState.
        sb.append(dataField);
        //操作者代码
        sb.append("35333333");
        //密码
        sb.append("AB896745");
        //关断值
        sb.append(DESUtils.add33(down));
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
