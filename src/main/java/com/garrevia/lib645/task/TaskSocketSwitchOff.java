/*
 * Sends the same command as TaskMeterSwitchOff; only the constructor is passed through.
 */
package com.garrevia.lib645.task;

/**
 * 插座远程跳闸
 */
public class TaskSocketSwitchOff extends TaskMeterSwitchOff {
    public TaskSocketSwitchOff(String meterCode) {
        super(meterCode);
    }
}
