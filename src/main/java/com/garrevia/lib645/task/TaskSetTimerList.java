/*
 * Builds the timer setting frame by hand in getbyte, addressed by the reversed MAC rather than the
 * id given to the super constructor; getCmd stays the inherited read of DI 01021006.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

/**
 * 电表定时任务设置
 *
 */
public class TaskSetTimerList extends TaskMeterCmd {

    private String mac;

    private String data;

    public TaskSetTimerList(String id, String mac, String data) {
        super(id);
        //  逆转69 68 01 00
        mac = mac.replaceAll(":", "");
        // "AA:BB:CC:00:00:04" becomes "AABBCC000004", then "040000CCBBAA".
        this.mac = DESUtils.reverseRst(mac);
        this.data = data;
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);//表地址
        sb.append("68");
        //控制码 功能码 数据长度
        sb.append("1470");
        //数据域
        String dataField = "08513b04";
        // The fixed field and the timer data get the 0x33 offset, while the operator code and
        // password are appended as written.
        sb.append(DESUtils.add33(dataField));
        //操作者代码
        sb.append("35333333");
        //密码
        sb.append("AB896745");
        //定时任务数据
        sb.append(DESUtils.add33(data));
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
