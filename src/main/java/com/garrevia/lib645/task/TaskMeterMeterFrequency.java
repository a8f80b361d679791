package com.garrevia.lib645.task;

public class TaskMeterMeterFrequency extends TaskMeterCmd {
	public TaskMeterMeterFrequency(String t) {
		super(t);
	}
	@Override
	public String getDI() {
		return "02800002";
	}
}
