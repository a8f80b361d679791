/*
 * Meter task built from an address whose only behavior is returning the DI code 00000000.
 */
package com.garrevia.lib645.task;

/**
 * Read Block Energy
 *
 */
public class TaskMeterMeterEnergyConsume extends TaskMeterCmd {
	public TaskMeterMeterEnergyConsume(String addr) {
		super(addr);
	}

	@Override
	public String getDI() {
		return "00000000";
	}
}
