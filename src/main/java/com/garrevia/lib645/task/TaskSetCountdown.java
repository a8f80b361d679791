/*
 * Builds a frame for one device: header 1411, an add33 block, two fixed blocks appended unchanged,
 * then the caller's data through add33, a check value and 16.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskSetCountdown extends TaskMeterCmd {
    private String mac;
    private String data;

    public TaskSetCountdown(String id, String mac, String data) {
        super(id);
        this.mac = DESUtils.reverseRst(mac.replaceAll(":", ""));
        this.data = data;
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        // 0x11 is 17, so after the twelve fixed bytes, data is expected to fill five.
        sb.append("1411");

        sb.append(DESUtils.add33("07513b04"));
        sb.append("35333333");
        sb.append("AB896745");
        sb.append(DESUtils.add33(data));
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
