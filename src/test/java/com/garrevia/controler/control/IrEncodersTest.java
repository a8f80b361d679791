package com.garrevia.controler.control;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The brands' rules the encoders keep: temperature ranges, fixed fan speeds, the fan-only and off codes. */
@RunWith(RobolectricTestRunner.class)
public class IrEncodersTest {

    @Test
    public void greeClampsTo16To30AndDriesAtLowFan() {
        assertEquals(GreeKTHW.getKTHWM("GREE", "开,制冷,16,自动,上下关,左右关"), GreeKTHW.getKTHWM("GREE", "开,制冷,9,自动,上下关,左右关"));
        assertEquals(GreeKTHW.getKTHWM("GREE", "开,制冷,30,自动,上下关,左右关"), GreeKTHW.getKTHWM("GREE", "开,制冷,31,自动,上下关,左右关"));
        // 抽湿 on, fan 一级 (bits 4-5), 26 ℃: bytes 1A 0A 20 50, checksum (10+A+A+2) mod 16 = 0
        String dry = GreeFrequencyComplement.getGreeFrequencyComplement("开,抽湿,26,三级,上下关,左右关");
        assertTrue(dry, dry.contains("231A0A205002204E002000200000"));
    }

    @Test
    public void huaLingClampsTo17To30AndFixesFanAndFanOnlyCodes() {
        // B2 9F 0C: fan 一级, 17 ℃ (code 0000), 制热; stored bit-reversed with complements
        assertTrue(HuaLingHW.getHuaLinHw("开,制热,10,一级,上下,左右").contains("304DB2F90630CF"));
        assertEquals(HuaLingHW.getHuaLinHw("开,制冷,30,自动,上下,左右"), HuaLingHW.getHuaLinHw("开,制冷,40,自动,上下,左右"));
        // 自动 mode: fan bits 000 whatever is asked (B 1F), 26 ℃ 自动 (C D8)
        assertTrue(HuaLingHW.getHuaLinHw("开,自动,26,三级,上下关,左右关").contains("304DB2F8071BE4"));
        // 送风: temperature code 1110 with the 抽湿 mode bits (C E4), fan 二级 (B 5F)
        assertTrue(HuaLingHW.getHuaLinHw("开,送风,26,二级,上下关,左右关").contains("304DB2FA0527D8"));
        // off is B2 7B E0 whatever the rest says
        assertEquals(HuaLingHW.getHuaLinHw("关,制冷,26,自动,上下关,左右关"), HuaLingHW.getHuaLinHw("关,制热,18,三级,上下,左右"));
    }
}
