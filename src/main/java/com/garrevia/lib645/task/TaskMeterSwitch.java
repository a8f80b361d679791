/*
 * Builds the remote control frame: getCmd sends control code 1C with a fixed prefix followed by
 * the text of getData, which subclasses build from getN1Flag, getN2 and getTime.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DL/T645 远程控制命令（控制码 1C）：密码 操作者代码 N1 N2 有效截止时间
 */
public abstract class TaskMeterSwitch extends TaskMeterCmd {

    public TaskMeterSwitch(String addr) {
        super(addr);
    }

    /**
     * N1：1C 合闸，1A 跳闸
     */
    public String getN1Flag(boolean on) {
        return on ? "1C" : "1A";
    }

    /**
     * N2 保留
     */
    public String getN2() {
        return "00";
    }

    /**
     * 有效截止时间（十分钟后），ssmmhhDDMMYY
     */
    public String getTime() {
        // 10 * 60 * 1000 ms is ten minutes; the time is formatted in the device's default time
        // zone.
        Date end = new Date(System.currentTimeMillis() + 10 * 60 * 1000);
        return DESUtils.reverseRst(new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(end));
    }

    /**
     * N1 N2 截止时间，十六进制文本的字节
     */
    public abstract byte[] getData();

    @Override
    public String getDI() {
        // getCmd here does not call getDI, so this null never reaches the frame; resolveData
        // treats null as no decimals.
        return null;
    }

    @Override
    public byte[] getCmd() {
        return getCmd("1C", "0200000078563412" + new String(getData()));
    }
}
