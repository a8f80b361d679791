/*
 * Builds a 645 frame whose data is 06513b04 after add33. This is the only transform applied; there
 * is no reverseRst step, unlike the read tasks. The frame is converted to bytes directly, without
 * the utils.getData wrapper.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskGetAlarm extends TaskMeterCmd {

    /**
     * mac是逆序的
     */
    private String mac;
    public TaskGetAlarm(String addr,String mac){
        super(addr);
        //去掉冒号后按字节逆序
        mac = mac.replaceAll(":", "");
        this.mac = mac.substring(10,12)+mac.substring(8,10)+mac.substring(6,8)+mac.substring(4,6)+mac.substring(2,4)+mac.substring(0,2);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        sb.append("1104");
        // Lowercase hex is passed to add33 here, whereas the other identifiers are uppercase.
        sb.append(DESUtils.add33("06513b04"));
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        // Sent as a bare frame, with no MAC wrapper.
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }

}
