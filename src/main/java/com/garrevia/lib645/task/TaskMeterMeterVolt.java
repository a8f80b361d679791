package com.garrevia.lib645.task;

public class TaskMeterMeterVolt extends TaskMeterCmd {
	public TaskMeterMeterVolt(String t) {
		super(t);
	}

	@Override
	public String getDI() {
		return "02010100";
	}
}
