/*
 * Builds a frame for one device carrying three values, normal, over and less. A fixed add33 block
 * and an eight-byte block appended unchanged come first, then the three values through add33, a
 * check value and 16.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskSetAlarm extends TaskMeterCmd {
    private String normal;
    private String over;
    private String less;
    private String mac;

    public TaskSetAlarm(String id, String normal, String over, String less, String mac) {
        super(id);
        // Each value goes through addZeroForNum with width 2, then reverseRst, once at
        // construction; getbyte only applies add33.
        this.normal = DESUtils.reverseRst(DESUtils.addZeroForNum(normal, 2));
        this.over = DESUtils.reverseRst(DESUtils.addZeroForNum(over, 2));
        this.less = DESUtils.reverseRst(DESUtils.addZeroForNum(less, 2));
        mac = mac.replaceAll(":", "");
        this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6)
                + mac.substring(2, 4) + mac.substring(0, 2);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        // 0x0f is 15: four block bytes, eight fixed bytes and one per value.
        sb.append("140f");
        sb.append(DESUtils.add33("06513b04"));
        sb.append("35333333AB896745");
        sb.append(DESUtils.add33(normal));
        sb.append(DESUtils.add33(over));
        sb.append(DESUtils.add33(less));
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
