/*
 * Switch task whose data is getN1Flag(false), getN2() and getTime() joined in that order and
 * encoded with the platform default charset.
 */
package com.garrevia.lib645.task;

public class TaskMeterSwitchOff extends TaskMeterSwitch {
	public TaskMeterSwitchOff(String addr) {
		super(addr);
	}

	@Override
	public byte[] getData() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getN1Flag(false));
		sb.append(this.getN2());
		sb.append(this.getTime());
		return sb.toString().getBytes();
	}
}
