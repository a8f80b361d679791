/*
 * Builds an encoded frame for one device. A plain data field holding the address twice, a two-byte
 * packageCount and the reversed crc is XORed with a key string and left-padded. The result passes
 * through add33 and is framed with 68 markers, header 3020, a fixed block, a check value and 16.
 */
package com.garrevia.lib645.task;

import android.util.Log;

import com.garrevia.lib645.util.DESUtils;

public class TaskMeterHandshake extends TaskMeterCmd {
	private String mac;
	private int packageCount;
	private String crc;

	/**
	 * The key is 32 hex digits; getbyte extends it with its first 24 to reach 56, matching the
	 * padded result width.
	 */
	private String xorKey = "170526010203040506070809bcbcbbcc";
	public TaskMeterHandshake(String id, String mac,int packageCount,String crc) {
		super(id);
		mac =mac.replaceAll(":","");
		this.mac = mac.substring(10,12)+mac.substring(8,10)+mac.substring(6,8)+mac.substring(4,6)
		+mac.substring(2,4)+mac.substring(0,2);
		this.packageCount = packageCount;
		this.crc = crc;
	}
	public byte[] getbyte() {
		StringBuffer sbx = new StringBuffer();
		sbx.append(DESUtils.reverseRst("0000"));
		sbx.append(DESUtils.reverseRst("9999"));
		sbx.append("330A");

		sbx.append(mac);
		sbx.append(mac);
		sbx.append(DESUtils.reverseRst("9999"));

		String  hex_data = Integer.toHexString(packageCount);
		// Writes packageCount as two bytes, low byte first; e.g. 10 gives "0a00", 200 gives
		// "c800", 300 (0x12c) gives "2c01", 4660 (0x1234) gives "3412".
		if (packageCount<= 15 ) {//1个F
			sbx.append("0"+hex_data+"00");
		}
		if(packageCount>15&&packageCount<=255) {//2个F
			sbx.append(hex_data+"00");
		}
		if(packageCount>255&&packageCount<=4095){//3个F
			sbx.append(hex_data.substring(1,3)+"0"+hex_data.substring(0,1));
		}
		if(packageCount>4095){//4个F
			sbx.append(hex_data.substring(2,4)+hex_data.substring(0,2));
		}
		sbx.append("C800");
		sbx.append(DESUtils.reverseRst(crc));

		sbx.append("55");
		sbx.append("00");
		Log.e("数据域1",sbx.toString());
		String  xorData=DESUtils.StringXor(sbx.toString(),xorKey+xorKey.substring(0,24));
		// left-pad the XOR result to 56 hex digits
		int data_len=56-xorData.length();
		// A longer result makes data_len negative, so the loop does not run and the result is left
		// as is.
		if (xorData.length()!=56){
			for (int i = 0; i <data_len ; i++) {
				xorData ="0"+xorData;
			}
		}
		Log.e("数据域2",xorData);
		Log.e("数据域3", DESUtils.add33(xorData));
		StringBuffer sb = new StringBuffer();
		sb.append("68");
		sb.append(mac);
		sb.append("68");

		sb.append("3020");
		sb.append("543337EF");
		sb.append(DESUtils.add33(xorData));
		sb.append(DESUtils.acountYZW(sb.toString()));
		sb.append("16");

		return DESUtils.getBytes0(sb.toString());
	}

	@Override
	public String getDI() {
		return null;
	}
}
