/*
 * Switch task whose data is getN1Flag(true), getN2() and getTime() joined in order; only the true
 * flag differs from TaskMeterSwitchOff.
 */
package com.garrevia.lib645.task;

public class TaskMeterSwitchOn extends TaskMeterSwitch {
	public TaskMeterSwitchOn(String addr) {
		super(addr);
	}

	@Override
	public byte[] getData() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getN1Flag(true));
		sb.append(this.getN2());
		sb.append(this.getTime());
		return sb.toString().getBytes();
	}
}
