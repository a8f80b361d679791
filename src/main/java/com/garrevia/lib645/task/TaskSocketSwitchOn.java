/*
 * Sends the same command as TaskMeterSwitchOn; only the constructor is passed through.
 */
package com.garrevia.lib645.task;

/**
 * 插座远程合闸
 */
public class TaskSocketSwitchOn extends TaskMeterSwitchOn {
    public TaskSocketSwitchOn(String meterCode) {
        super(meterCode);
    }
}
