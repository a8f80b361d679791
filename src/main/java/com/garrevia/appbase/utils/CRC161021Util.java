/*
 * Computes a CRC-16 over a byte array and formats it as four hex digits.
 */
package com.garrevia.appbase.utils;

/**
 * CRC-16 (多项式 0x1021，初值 0，XModem)
 */
public class CRC161021Util {

    /**
     * 两字节校验，高字节在前
     */
    public static byte[] CRC_XModem(byte[] bytes) {
        int crc = 0;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // The int may keep bits above 16, but only the low 16 are emitted. For example, the single
        // byte 0x01 gives {0x10, 0x21}, which prints as "1021".
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }

    /**
     * 四位十六进制文本
     */
    public static String getCrc(byte[] crc) {
        return String.format("%02X%02X", crc[0] & 0xFF, crc[1] & 0xFF);
    }
}
