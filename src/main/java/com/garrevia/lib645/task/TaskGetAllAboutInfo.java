/*
 * Builds a 645 frame with 1104 and the data 01523b04 after add33, then the check value and 16. It
 * is sent as a bare frame. The MAC is reordered by DESUtils.reverseRst rather than by fixed
 * substrings.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskGetAllAboutInfo extends TaskMeterCmd {

    /**
     * mac是逆序的
     */
    private String mac;
    public TaskGetAllAboutInfo(String addr, String mac) {
        super(addr);
        mac = mac.replaceAll(":", "");
        // Unlike the other tasks, there is no fixed 12-digit substring split here.
        this.mac = DESUtils.reverseRst(mac);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();

        sb.append("68");
        sb.append(mac);
        sb.append("68");
        sb.append("1104");
        // Only add33 is applied, with no reverseRst.
        sb.append(DESUtils.add33("01523b04"));
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }


}
