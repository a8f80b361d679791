/*
 * Builds a 645-protocol frame for a device MAC: 68, the byte-reversed address, 68, then fixed
 * control, length and data bytes. The check value and the 16 end marker follow. The frame is then
 * wrapped by utils.getData and converted to bytes.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.utils;

public class TaskAirClose extends TaskMeterCmd {

    /**
     * mac是逆序的
     */
    private String mac;

    public TaskAirClose(String addr, String mac) {
        super(addr);
        //去掉冒号后按字节逆序
        mac = mac.replaceAll(":", "");

        // For example, 00:11:22:33:44:55 becomes 554433221100. Fewer than 12 hex digits after
        // stripping makes substring throw.
        this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6) + mac.substring(2, 4)
                + mac.substring(0, 2);

    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        sb.append("7802");
        sb.append("36CC");
        // Computed over everything appended so far, so it must follow the data bytes and come
        // before the 16.
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        // The reversed MAC goes both inside the frame and as a separate argument to getData.
        return DESUtils.getBytes0(utils.getData("FF", "01B1", mac, sb.toString()));
    }

    @Override
    public String getDI() {
        return "01021006";
    }


}
