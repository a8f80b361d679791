/*
 * Holds three text values (mac, year-month and map) and converts them to and from ContentValues
 * keyed by the three column-name constants. getFieldMap declares the same three keys as TEXT
 * columns, so a row read back through resolveCV fills the same fields that parseToCV wrote.
 */
package com.garrevia.controler.data.dao;

import android.content.ContentValues;

import com.garrevia.appbase.dao.CVParse;
import com.garrevia.appbase.dao.DBUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceMonRecord extends CVParse {

	public static final String kMac = "device_mac";
	public static final String kCurrentYearMon = "current_year_mon";
	public static final String kDeviceMap = "device_map";

	public String mac;// 地址
	public String currentYearMon;
	public String map;

	public DeviceMonRecord(ContentValues cv) {
		resolveCV(cv);
	}

	public DeviceMonRecord(String map, String currentYearMon, String mac) {
		this.map = map;
		this.currentYearMon = currentYearMon;
		this.mac = mac;
	}

	@Override
	public ContentValues parseToCV() {

		ContentValues cv = new ContentValues();
		// map must be non-null here because toString is called on it; currentYearMon and mac may
		// be null.
		cv.put(kDeviceMap, map.toString());
		cv.put(kCurrentYearMon, currentYearMon);
		cv.put(kMac, mac);
		return cv;
	}
	
	
	@Override
	public void resolveCV(ContentValues cv) {
		// A null cv leaves every field unchanged, so the ContentValues constructor then yields a
		// record whose fields are all null.
		if(cv == null) return;
		map = cv.getAsString(kDeviceMap);
		currentYearMon = cv.getAsString(kCurrentYearMon);
		mac = cv.getAsString(kMac);
	}


	/** 得到字段名和字段类型的集合 */
	public static final Map<String, String> getFieldMap() {
		// Maps each column name to its SQL type for table creation; a HashMap gives no fixed
		// column order.
		Map<String, String> fieldMap = new HashMap<String, String>();
		fieldMap.put(kDeviceMap, DBUtils.TEXT);
		fieldMap.put(kCurrentYearMon, DBUtils.TEXT);
		fieldMap.put(kMac, DBUtils.TEXT);

		return fieldMap;
	}

	public String getMap() {
		return map;
	}

	public void setMap(String map) {
		this.map = map;
	}

	public String getCurrentYearMon() {
		return currentYearMon;
	}

	public void setCurrentYearMon(String currentYearMon) {
		this.currentYearMon = currentYearMon;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	

}
