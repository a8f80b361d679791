/*
 * Meter task that only supplies the fixed DI code 02020100 to TaskMeterCmd.
 */
package com.garrevia.lib645.task;

public class TaskMeterMeterCurrent extends TaskMeterCmd {
	public TaskMeterMeterCurrent(String addr) {
		super(addr);
	}

	@Override
	public String getDI() {
		return "02020100";
	}
}
