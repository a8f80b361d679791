/*
 * Builds a command frame that writes one value to one addressed device, laid out exactly as in
 * TaskSetTakeDemoI apart from the identifier string. The constructor pads the value to width 4,
 * passes it through reverseRst and reverses the address. getbyte assembles the hex text, checksums
 * it and converts it to bytes.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 设置有功需量
 *
 */
public class TaskSetTakeDemoPower extends TaskMeterCmd {

    private String mac;
    private String interval;

    public TaskSetTakeDemoPower(String id, String interval, String mac) {
        super(id);
        //  逆转69 68 01 00
        this.interval = DESUtils.reverseRst(DESUtils.addZeroForNum(interval, 4));
        mac = mac.replaceAll(":", "");
        this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6) + mac.substring(2, 4) + mac.substring(0, 2);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);//表地址
        sb.append("68");
        //控制码 功能码 数据长度
        sb.append("140e");
        //数据域
        String dataField = "030A0004";
        sb.append(DESUtils.add33(dataField));
        //操作者代码
        sb.append("35333333");
        //密码
        sb.append("AB896745");
        //功率需量
        sb.append(DESUtils.add33(interval));
        //校验码
        sb.append(DESUtils.acountYZW(sb.toString()));
        // The end marker comes after the checksum, so it is outside the checked span.
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
