/*
 * Builds a 645 frame with control 11, length 04 and the fixed data bytes 333335EF. It converts the
 * frame to bytes directly, without the utils.getData wrapper that TaskAirState applies to the same
 * frame.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskAirDDDState extends TaskMeterCmd {

    /**
     * mac是逆序的
     */
    private String mac;
    public TaskAirDDDState(String addr,String mac) {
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
        sb.append("333335EF");
        // The check value covers everything from the first 68 through the data bytes.
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        // Not wrapped with the MAC, unlike most tasks here.
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }

}
