package com.garrevia.controler.control;

import com.garrevia.lib645.util.DESUtils;

/**
 * 格力变频空调红外码（自动、抽湿、制热）。The inverter units take the Gree layout described in
 * GreeKTHW, where 抽湿 always runs the fan at 一级.
 */
public class GreeFrequencyComplement {

    /**
     * Returns the code for state ("开,制热,26,自动,上下关,左右关") as hex text in container order.
     */
    public static String getGreeFrequencyComplement(String state) {
        return DESUtils.reverseRst(GreeKTHW.getKTHWM("GREE", state));
    }
}
