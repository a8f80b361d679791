/*
 * Maps a device to and from ContentValues. parseToCV writes the four stored fields under the
 * k-keys, and resolveCV reads them back. getFieldMap gives the same keys with their SQL types for
 * table creation. TableDevice inserts with parseToCV and builds each loaded Device from a cursor
 * row through the ContentValues constructor. state never passes through these methods;
 * HomeActivity sets it after loading.
 */
package com.garrevia.controler.data.dao;

import android.content.ContentValues;

import com.garrevia.appbase.dao.CVParse;
import com.garrevia.appbase.dao.DBUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A stored device, one row per mac. The k-constants are both column names and ContentValues keys.
 * state is not stored: 0 is offline, anything else online.
 */
public class Device extends CVParse implements IDevice {

	public static final String kName = "device_name";
	public static final String kMeterCode = "device_meter_code";
	public static final String kType = "device_type";
	public static final String kMac = "device_mac";

	public String name;
	public String meterCode;// 表号
	public int type;
	public String mac;// 地址
	public int state;

	public Device(ContentValues cv) {
		resolveCV(cv);
	}

	public Device(String name, String meterCode, int type, String mac) {
		this.name = name;
		this.meterCode = meterCode;
		this.type = type;
		this.mac = mac;
	}

	@Override
	public ContentValues parseToCV() {
		ContentValues cv = new ContentValues();
		cv.put(kName, name);
		cv.put(kMeterCode, meterCode);
		cv.put(kType, type);
		cv.put(kMac, mac);
		return cv;
	}

	@Override
	public void resolveCV(ContentValues cv) {
		// A null cv leaves every field at its default: null strings and type 0.
		if (cv == null) return;
		name = cv.getAsString(kName);
		meterCode = cv.getAsString(kMeterCode);
		// The cursor stores type as a string such as "3", and getAsInteger parses it. A missing or
		// non-numeric value gives null, and unboxing that into int throws NullPointerException.
		type = cv.getAsInteger(kType);
		mac = cv.getAsString(kMac);
	}

	/** 得到字段名和字段类型的集合 */
	public static final Map<String, String> getFieldMap() {
		// Keys must match parseToCV, so a field added to one must be added to the other.
		Map<String, String> fieldMap = new HashMap<String, String>();
		fieldMap.put(kName, DBUtils.TEXT);
		fieldMap.put(kMeterCode, DBUtils.TEXT);
		fieldMap.put(kType, DBUtils.INTEGER);
		fieldMap.put(kMac, DBUtils.TEXT);
		return fieldMap;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getMac() {
		return mac;
	}

	@Override
	public String getMeterCode() {
		return meterCode;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getState() {
		return state;
	}
}
