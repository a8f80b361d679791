/*
 * Builds hex-string device frames: each wraps the payload with the byte-reversed device id, a
 * length field and a checksum, adds a "BD" lead and puts a length-plus-flag prefix in front.
 * getQueryPointData nests a complete inner frame inside the outer one; getData and setData build
 * only the outer frame. The four subPackage methods compute that prefix and differ only in the
 * flag they append.
 */
package com.garrevia.lib645.util;

public class utils {


    /**
     * 组装查询数据帧
     */
    public static String getQueryPointData(String subPre, String top, String devId, String code, String dataType, String data) {

        String rec = dataType + data;
        String lenStr = Udp_Help.getLength_1(rec);

        String innerStr = "68" + Udp_Help.reverseRst(devId) + "68" + code + lenStr + rec;
        // The checksum covers innerStr only; the "16" terminator is appended afterwards, so it is
        // not summed.
        String checkSum2 = Udp_Help.get_sum(innerStr) + "16";
        String innerData = top + innerStr + checkSum2;

        // The outer length counts top plus the whole inner frame, including the inner checksum and
        // terminator.
        String length2 = Udp_Help.getLength_2(innerData);
        String tail = subPre + Udp_Help.reverseRst(devId) + "01" + length2 + innerData;
        String checkSum = Udp_Help.get_sum(tail) + "16";

        // "BD" is prepended after the checksum, so it is excluded from the sum.
        String resultData = "BD" + tail + checkSum;
        System.out.println("resultData:" + resultData);

        String starts = utils.subPackage(resultData);//"05" 完整长度+1
        return starts + resultData;
    }

    public static String getData(String subPre, String top, String devId, String data) {

        String rec = top + data;
        String lenStr = Udp_Help.getLength_2(rec);
        String tail = subPre + Udp_Help.reverseRst(devId) + "01" + lenStr + rec;
        String checkSum = Udp_Help.get_sum(tail) + "16";
        String resultData = "BD" + tail + checkSum;
        System.out.println("resultData:" + resultData);

        String starts = utils.subPackage(resultData);//"05" 完整长度+1
        return starts + resultData;
    }

    public static String setData(String subPre, String top, String devId, String data) {

        String rec =  top + data;
        String lenStr = Udp_Help.getLength_2(rec);
        // Matches getData except for "04" in place of "01" after the device id.
        String tail = subPre + Udp_Help.reverseRst(devId)+  "04" + lenStr + rec;
        String checkSum = Udp_Help.get_sum(tail) + "16";
        String resultData = "BD" + tail + checkSum;
        System.out.println("resultData:" + resultData);

        String starts = utils.subPackage(resultData);//"05" 完整长度+1
        return starts + resultData;
    }

    /**
     * 拆包: 长度+1的十六进制加上分包标志
     */
    public static String subPackage(String data) {

        // Parses the length string as hex and adds one; toHexString gives lowercase, unpadded
        // output, e.g. "1A" gives 26, then "1b05".
        int length = Integer.valueOf(Udp_Help.getLength_1(data), 16);
        return Integer.toHexString(length + 1) + "05";
    }

    public static String subPackageStart(String data) {

        int length = Integer.valueOf(Udp_Help.getLength_1(data), 16);
        // Same computation as subPackage, with flag "45".
        return Integer.toHexString(length + 1) + "45";
    }

    public static String subPackageNext(String data) {

        int length = Integer.valueOf(Udp_Help.getLength_1(data), 16);
        return Integer.toHexString(length + 1) + "85";
    }

    public static String subPackageEnd(String data) {

        int length = Integer.valueOf(Udp_Help.getLength_1(data), 16);
        return Integer.toHexString(length + 1) + "C5";
    }


}
