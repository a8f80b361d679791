/*
 * Helpers for hex-text frames; most pass through to DESUtils.
 */
package com.garrevia.lib645.util;

/**
 * 十六进制文本帧的辅助方法
 */
public class Udp_Help {

    /**
     * 字节数，1 字节长度（两位十六进制）
     */
    public static String getLength_1(String hex) {
        // Two characters count as one byte; above 255 bytes the length wraps, so 300 bytes (0x12C)
        // gives "2C".
        return String.format("%02X", (hex.length() / 2) & 0xFF);
    }

    /**
     * 字节数，2 字节长度（四位十六进制，高字节在前）
     */
    public static String getLength_2(String hex) {
        // The same count over four digits, so 300 bytes gives "012C".
        return String.format("%04X", (hex.length() / 2) & 0xFFFF);
    }

    /**
     * 校验和：所有字节之和取低8位
     */
    public static String get_sum(String hex) {
        return DESUtils.acountYZW(hex).toUpperCase();
    }

    /**
     * 按字节逆序
     */
    public static String reverseRst(String hex) {
        return DESUtils.reverseRst(hex);
    }

    /**
     * 645 数据域：每字节加33
     */
    public static String create_645ToHex(String hex) {
        return DESUtils.add33(hex);
    }
}
