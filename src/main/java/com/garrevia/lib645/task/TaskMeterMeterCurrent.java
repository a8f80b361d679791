package com.garrevia.lib645.task;

public class TaskMeterMeterCurrent extends TaskMeterCmd {
	public TaskMeterMeterCurrent(String t) {
		super(t);
	}

	@Override
	public String getDI() {
		return "02020100";
	}
}
