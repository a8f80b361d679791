/*
 * Builds one numbered packet frame for a device. The reversed address sits between 68 markers,
 * followed by header 30CE and a fixed block. Next come the index as two bytes, low byte first, and
 * the caller's data, both through add33, then a check value and 16.
 */
package com.garrevia.lib645.task;

import com.garrevia.lib645.util.DESUtils;

public class TaskMeterUpdate extends TaskMeterCmd {
	private String mac;
	private String data;
	private int index;

	public TaskMeterUpdate(String id, String mac, String data, int index) {
		super(id);
		mac = mac.replaceAll(":", "");
		this.mac = mac.substring(10, 12) + mac.substring(8, 10) + mac.substring(6, 8) + mac.substring(4, 6) + mac.substring(2, 4) + mac.substring(0, 2);
		this.data = data;
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public byte[] getbyte() {
		StringBuffer sb = new StringBuffer();
		sb.append("68");
		sb.append(mac);
		sb.append("68");
		// Fixed at 30CE whatever data holds; 0xCE is 206, that is four block bytes plus two index
		// bytes plus 200.
		sb.append("30CE");

		sb.append("553337EF");
		String hex_data = Integer.toHexString(index);
		// Same two-byte index layout as TaskMeterHandshake; e.g. index 300 (0x12c) gives "2c01"
		// before add33.
		if (index <= 15) {//1个F
			sb.append(DESUtils.add33("0" + hex_data + "00"));
		}
		if (index > 15 && index <= 255) {//2个F
			sb.append(DESUtils.add33(hex_data + "00"));
		}
		if (index > 255 && index <= 4095) {//3个F
			sb.append(DESUtils.add33(hex_data.substring(1, 3) + "0" + hex_data.substring(0, 1)));
		}
		if (index > 4095) {//4个F
			sb.append((DESUtils.add33(hex_data.substring(2, 4) + hex_data.substring(0, 2))));
		}

		sb.append(DESUtils.add33(data));
		sb.append(DESUtils.acountYZW(sb.toString()));
		sb.append("16");
		return DESUtils.getBytes0(sb.toString());
	}

	@Override
	public String getDI() {
		return null;
	}
}
