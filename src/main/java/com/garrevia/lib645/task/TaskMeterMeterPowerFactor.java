/*
 * Meter task built from an address that only supplies the fixed DI code 02060000 to TaskMeterCmd.
 */
package com.garrevia.lib645.task;

/**
 * 功率因素
 *
 */
public class TaskMeterMeterPowerFactor extends TaskMeterCmd {
    public TaskMeterMeterPowerFactor(String addr) {
        super(addr);
    }

    @Override
    public String getDI() {
        return "02060000";
    }
}
