package com.garrevia.controler.control;

import java.util.Arrays;

/**
 * 华凌空调红外码。
 * <p>
 * 华凌 units take the same 3-byte protocol as the Midea codes in AirControlActivity: bytes A, B, C,
 * each followed by its complement and sent bit 7 first. A = 0xB2. B = fan in bits 5-7 (101 自动,
 * 100 一级, 010 二级, 001 三级, 000 in 自动 and 抽湿 mode) then 11111. C = temperature code in bits 4-7
 * (17-30 ℃: 0000 0001 0011 0010 0110 0111 0101 0100 1100 1101 1001 1000 1010 1011; 1110 for 送风)
 * and mode in bits 2-3 (00 制冷, 01 抽湿 and 送风, 10 自动, 11 制热). Off is B = 0x7B, C = 0xE0. Swing
 * is a separate toggle command in this protocol, so the swing fields are not encoded. Timing: header
 * 4400/4400 µs, bit mark 540 µs, space 540 µs (0) or 1620 µs (1); the frame is sent twice, 5220 µs
 * apart. The container is the one described in GreeKTHW.
 */
public class HuaLingHW {

    /**
     * Returns the code for state ("开,制冷,26,自动,上下关,左右关") as hex text.
     */
    public static String getHuaLinHw(String state) {
        String[] s = state.split(",");
        int mode = Arrays.asList("制冷", "抽湿", "自动", "制热", "送风").indexOf(s[1]);
        int temp = Math.max(17, Math.min(30, Integer.parseInt(s[2].trim())));
        int[] tempCode = {0x0, 0x1, 0x3, 0x2, 0x6, 0x7, 0x5, 0x4, 0xC, 0xD, 0x9, 0x8, 0xA, 0xB};
        int fan = new int[]{5, 4, 2, 1}[Arrays.asList("自动", "一级", "二级", "三级").indexOf(s[3])];
        int b = 0x7B, c = 0xE0;
        if (s[0].equals("开")) {
            b = (mode == 1 || mode == 2 ? 0 : fan) << 5 | 0x1F;
            c = mode == 4 ? 0xE4 : tempCode[temp - 17] << 4 | mode << 2;
        }
        StringBuilder data = new StringBuilder();
        for (int x : new int[]{0xB2, b, c}) {
            // bit 0 of each container byte is sent first, so the bytes are stored bit-reversed
            data.append(String.format("%02X%02X", Integer.reverse(x) >>> 24, Integer.reverse(~x & 0xFF) >>> 24));
        }
        String frame = String.format("01%02X%02X%02X%02X30", 4400 & 0xFF, 4400 >> 8, 4400 & 0xFF, 4400 >> 8) + data;
        return String.format("07%02X%02X%02X%02X%02X%02X%02X%02X02", 540 & 0xFF, 540 >> 8, 540 & 0xFF,
                540 >> 8, 540 & 0xFF, 540 >> 8, 1620 & 0xFF, 1620 >> 8)
                + frame + String.format("%02X%02X", 5220 & 0xFF, 5220 >> 8) + frame;
    }
}
