/*
 * Meter task that only supplies the fixed DI code 02800002 to TaskMeterCmd.
 */
package com.garrevia.lib645.task;

public class TaskMeterMeterFrequency extends TaskMeterCmd {
	public TaskMeterMeterFrequency(String addr) {
		super(addr);
	}
	@Override
	public String getDI() {
		return "02800002";
	}
}
