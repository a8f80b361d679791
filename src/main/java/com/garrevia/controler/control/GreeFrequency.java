package com.garrevia.controler.control;

import com.garrevia.lib645.util.DESUtils;

/**
 * 格力变频空调红外码（制冷、送风）。The inverter units take the Gree layout described in GreeKTHW.
 */
public class GreeFrequency {

    /**
     * Returns the code for state ("开,制冷,26,自动,上下关,左右关") as hex text in container order.
     */
    public static String getGreeFrequency(String state) {
        return DESUtils.reverseRst(GreeKTHW.getKTHWM("GREE", state));
    }
}
