/*
 * Builds a frame for one device and one month: a fixed four-byte block plus the caller's
 * yearMonth, each passed through add33.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskGetMonthEleRecord extends TaskMeterCmd {
    private String mac;
    private String yearMonth;

    public TaskGetMonthEleRecord(String id, String mac, String yearMonth) {
        super(id);
        this.mac = DESUtils.reverseRst(mac.replaceAll(":", ""));
        // yearMonth is reordered by reverseRst once here; getbyte only appends it.
        this.yearMonth = DESUtils.reverseRst(yearMonth);
    }

    public byte[] getbyte() {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(mac);
        sb.append("68");
        // 06 here, not 04, allows two extra bytes for yearMonth.
        sb.append("1106");
        sb.append(DESUtils.add33("01533b04"));
        sb.append(DESUtils.add33(yearMonth));
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        return DESUtils.getBytes0(sb.toString());
    }

    @Override
    public String getDI() {
        return "01021006";
    }
}
