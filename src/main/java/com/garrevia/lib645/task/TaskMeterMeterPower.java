/*
 * Meter task built from an address that only returns the fixed DI code 02030000.
 */
package com.garrevia.lib645.task;

/**
 * ReadBlockPower有功功率;
 *
 */
public class TaskMeterMeterPower extends TaskMeterCmd {
	public TaskMeterMeterPower(String addr) {
		super(addr);
	}

	@Override
	public String getDI() {
		return "02030000";
	}
}
