/*
 * Holds a payload hw and converts it straight to bytes with DESUtils.getBytes0. It skips the
 * utils.getData wrapping that other tasks apply.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskAirDDDCord extends TaskMeterCmd {
    /**
     * mac逆序
     */
    private String mac;
    private String hw;
    public TaskAirDDDCord(String addr, String mac,String hw) {
        super(addr);
        mac = mac.replaceAll(":", "");
        // Needs at least 12 hex digits once colons are removed.
        this.mac = mac.substring(10,12)+mac.substring(8,10)+mac.substring(6,8)+mac.substring(4,6)+mac.substring(2,4)+mac.substring(0,2);
        this.hw = hw;
    }
 
    public byte[] getbyte() {
        // Sent exactly as supplied.
        return DESUtils.getBytes0(hw);
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
