package com.garrevia.controler.control;

import java.util.Arrays;

/**
 * 格力空调红外码。
 * <p>
 * Gree layout: 8 bytes, each sent bit 0 first. Byte 0: mode (0 自动, 1 制冷, 2 抽湿, 3 送风, 4 制热) in
 * bits 0-2, power in bit 3, fan (0 自动, 1-3 一级-三级) in bits 4-5, vertical swing in bit 6. Byte 1:
 * temperature - 16 (16-30 ℃). Byte 2: 0x20 (light). Byte 3: 0x50. Byte 4: vertical swing 1 (auto) in
 * bits 0-3, horizontal swing 1 (auto) in bits 4-6. Byte 5: 0x20. Byte 6: 0. Byte 7: checksum in bits
 * 4-7, (10 + low nibbles of bytes 0-3 + high nibbles of bytes 4-6) mod 16. Timing: header 9000/4500
 * µs, bit mark 620 µs, space 540 µs (0) or 1600 µs (1). Bytes 0-3 are followed by the three bits 010,
 * a 20000 µs gap, then bytes 4-7 without a header. In 抽湿 the fan always runs at 一级.
 * <p>
 * The code uses the container of the Midea codes in AirControlActivity (16-bit values low byte first):
 * 07, zero mark, zero space, one mark, one space, frame count, then per frame a flag (01: header
 * mark and space follow, 00: no header), the bit count and the data bytes (bit 0 sent first), with a
 * 2-byte gap between frames.
 */
public class GreeKTHW {

    /**
     * Returns the code for state ("开,制冷,26,自动,上下关,左右关") as hex text with its byte order
     * reversed; the caller reverses it back. brand is always "GREE".
     */
    public static String getKTHWM(String brand, String state) {
        String[] s = state.split(",");
        int mode = Arrays.asList("自动", "制冷", "抽湿", "送风", "制热").indexOf(s[1]);
        int fan = mode == 2 ? 1 : Arrays.asList("自动", "一级", "二级", "三级").indexOf(s[3]);
        int temp = Math.max(16, Math.min(30, Integer.parseInt(s[2].trim())));
        boolean upDown = s[4].equals("上下");
        boolean leftRight = s[5].equals("左右");
        int[] b = new int[8];
        b[0] = mode | (s[0].equals("开") ? 0x08 : 0) | fan << 4 | (upDown ? 0x40 : 0);
        b[1] = temp - 16;
        b[2] = 0x20;
        b[3] = 0x50;
        b[4] = (upDown ? 0x01 : 0) | (leftRight ? 0x10 : 0);
        b[5] = 0x20;
        int sum = 10;
        for (int i = 0; i < 4; i++) sum += b[i] & 0x0F;
        for (int i = 4; i < 7; i++) sum += b[i] >> 4;
        b[7] = (sum & 0x0F) << 4;
        String code = String.format("07%02X%02X%02X%02X%02X%02X%02X%02X02", 620 & 0xFF, 620 >> 8,
                540 & 0xFF, 540 >> 8, 620 & 0xFF, 620 >> 8, 1600 & 0xFF, 1600 >> 8)
                + String.format("01%02X%02X%02X%02X23%02X%02X%02X%02X02", 9000 & 0xFF, 9000 >> 8,
                4500 & 0xFF, 4500 >> 8, b[0], b[1], b[2], b[3])
                + String.format("%02X%02X0020%02X%02X%02X%02X", 20000 & 0xFF, 20000 >> 8, b[4], b[5], b[6], b[7]);
        StringBuilder reversed = new StringBuilder();
        for (int i = code.length(); i > 0; i -= 2) reversed.append(code, i - 2, i);
        return reversed.toString();
    }
}
