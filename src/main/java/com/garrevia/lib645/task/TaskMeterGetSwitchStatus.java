/*
 * Meter task that only supplies the fixed DI code 04000503 to TaskMeterCmd.
 */
package com.garrevia.lib645.task;

public class TaskMeterGetSwitchStatus extends TaskMeterCmd {
	public TaskMeterGetSwitchStatus(String addr) {
		super(addr);
	}
	@Override
	public String getDI() {
		return "04000503";
	}
}
