/*
 * Converts hex text to bytes and copies the first bytes of an array.
 */
package com.garrevia.lib645.util;

public class HexUtils {

    /**
     * 十六进制文本（大小写均可）转字节
     */
    public static byte[] hexStringToBytes(String hex) {
        // With an odd length the last digit is dropped; a non-hex pair throws
        // NumberFormatException.
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }

    /**
     * 取前 len 个字节
     */
    public static byte[] intercept(byte[] src, int len) {
        byte[] b = new byte[len];
        // A len beyond src.length throws.
        System.arraycopy(src, 0, b, 0, len);
        return b;
    }
}
