package com.garrevia.lib645.task;

/**
 * Read Block Energy
 *
 */
public class TaskMeterMeterEnergyConsume extends TaskMeterCmd {
	public TaskMeterMeterEnergyConsume(String t) {
		super(t);
	}

	@Override
	public String getDI() {
		return "00000000";
	}
}
