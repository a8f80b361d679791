/*
 * Builds a 645 read request for identifier 02030000. The MAC is reversed byte by byte, and the
 * identifier goes through add33 then reverseRst. The check value is computed over the frame so
 * far, then 16 is added. The result is wrapped by utils.getData and turned into bytes.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.utils;

public class TaskAirPower extends TaskMeterCmd {

    /**
     * mac是逆序的
     */
    private String mac;
    public TaskAirPower(String addr,String mac) {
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
        // The four identifier bytes match length 04 in 1104.
        sb.append(DESUtils.reverseRst(DESUtils.add33("02030000")));
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(utils.getData("FF", "01B1", mac,sb.toString()));
    }

    @Override
    public String getDI() {
        // Same identifier that getbyte encodes.
        return "02030000";
    }
}
