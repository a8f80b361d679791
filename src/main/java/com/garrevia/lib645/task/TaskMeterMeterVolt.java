/*
 * Meter task that only supplies the fixed DI code 02010100 to TaskMeterCmd.
 */
package com.garrevia.lib645.task;

public class TaskMeterMeterVolt extends TaskMeterCmd {
	public TaskMeterMeterVolt(String addr) {
		super(addr);
	}

	@Override
	public String getDI() {
		return "02010100";
	}
}
