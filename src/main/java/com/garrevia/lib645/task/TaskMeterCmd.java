/*
 * Builds DL/T645 frames from the meter address and a data identifier, and decodes read replies
 * into decimal text. getCmd() hands control code 11 and the reversed DI to getCmd(code, data),
 * which wraps them in header, length, checksum and end byte; resolveData cuts the value out of a
 * reply and places the decimal point the DI calls for.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.Udp_Help;

/**
 * DL/T645 读数据命令：68 地址(逆序) 68 11 04 数据标识(逆序,+33) CS 16
 */
public abstract class TaskMeterCmd extends TaskBase {

    /**
     * 表地址（正序）
     */
    protected String addr;

    public TaskMeterCmd(String addr) {
        this.addr = addr;
    }

    /**
     * 数据标识，高字节在前，如 02010100
     */
    public abstract String getDI();

    @Override
    public byte[] getCmd() {
        return getCmd("11", DESUtils.reverseRst(getDI()));
    }

    /**
     * 68 地址(逆序) 68 控制码 长度 数据(+33) CS 16，十六进制文本的字节
     */
    protected byte[] getCmd(String code, String data) {
        StringBuffer sb = new StringBuffer();
        sb.append("68");
        sb.append(DESUtils.reverseRst(addr));
        sb.append("68");
        sb.append(code);
        sb.append(Udp_Help.getLength_1(data));
        sb.append(DESUtils.add33(data));
        // The checksum covers every character appended so far, from the first 68 through the data.
        sb.append(DESUtils.acountYZW(sb.toString()));
        sb.append("16");
        // Returned as the ASCII bytes of the hex text, not as binary.
        return sb.toString().getBytes();
    }

    /**
     * 应答帧 68 地址 68 C L DI 数据 CS 16：数据减33、逆序，按数据标识的格式加小数点，返回十进制文本
     */
    @Override
    public byte[] resolveData(byte[] data) {
        // 14 bytes lead up to the value and 2 follow it, so a reply of 16 bytes or fewer carries
        // none.
        if (data.length <= 16) {
            return new byte[0];
        }
        byte[] value = new byte[data.length - 16];
        System.arraycopy(data, 14, value, 0, value.length);
        String digits = DESUtils.reverseRst(DESUtils.reduce33(DESUtils.byte2hex(value)));
        int decimals = getDecimals(getDI());
        // "2200" with one decimal becomes "220.0"; digits no longer than the decimal count get no
        // point.
        if (decimals > 0 && decimals < digits.length()) {
            digits = digits.substring(0, digits.length() - decimals) + "." + digits.substring(digits.length() - decimals);
        }
        return digits.getBytes();
    }

    /**
     * Any DI not listed, null included, gives 0 and no point.
     */
    private static int getDecimals(String di) {
        if ("02010100".equals(di)) {
            return 1;
        } else if ("02020100".equals(di) || "02060000".equals(di)) {
            return 3;
        } else if ("02030000".equals(di)) {
            return 4;
        } else if ("00000000".equals(di) || "02800002".equals(di)) {
            return 2;
        }
        return 0;
    }
}
