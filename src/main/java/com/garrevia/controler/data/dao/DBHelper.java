/*
 * Opens controler.db through one shared SQLiteOpenHelper and hands each device or month-record
 * read and write to the static TableDevice and TableDeviceMonRecord helpers. Each call opens its
 * own readable or writable database. Callers reach it through getInstance, which builds a new
 * helper when BaseApplication.context changes. A version change drops both tables and recreates
 * them empty, so every stored device and record is lost.
 */
package com.garrevia.controler.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrevia.appbase.BaseApplication;

import java.util.List;

/**
 * The app's database: the device table and the month record table, on BaseApplication.context.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "controler.db";
	/**
	 * Raising this makes onUpgrade run, which drops all stored devices and records.
	 */
	private static final int DB_VERSION = 1;

	private static DBHelper instance;

	private final Context context;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/** A new application context (a restarted app) gets a new helper. */
	public static synchronized DBHelper getInstance() {
		if (instance == null || instance.context != BaseApplication.context) {
			instance = new DBHelper(BaseApplication.context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; adding a column later needs a
		// DB_VERSION bump to reach existing installs.
		TableDevice.createTable(db);
		TableDeviceMonRecord.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables go before onCreate rebuilds them, so no rows are kept across versions.
		TableDevice.dropTable(db);
		TableDeviceMonRecord.dropTable(db);
		onCreate(db);
	}

	/** 保存设备, 同一地址替换旧的 */
	public void addDevice(Device device) {
		TableDevice.addDevice(getWritableDatabase(), device);
	}

	/** 删除设备及其月记录 */
	public void deleteDevice(Device device) {
		// The device row and its month records are both keyed by the device's mac, so one mac
		// removes both.
		SQLiteDatabase db = getWritableDatabase();
		TableDevice.deleteDevice(db, device.getMac());
		TableDeviceMonRecord.deleteDeviceMonRecord(db, device.getMac());
	}

	/** 所有设备, 首页列表用 */
	public List<Device> getAllDevice() {
		return TableDevice.getAllDevice(getReadableDatabase());
	}

	/** 设备月记录的当前年月, 无记录为 "" */
	public String getCurrentYearMon(String mac) {
		return TableDeviceMonRecord.getCurrentYearMon(getReadableDatabase(), mac);
	}

	/** 设备月记录的 map, 无记录为 "" */
	public String getDeviceMap(String mac) {
		return TableDeviceMonRecord.getDeviceMap(getReadableDatabase(), mac);
	}

	public void addDeviceMonRecord(DeviceMonRecord record) {
		TableDeviceMonRecord.addDeviceMonRecord(getWritableDatabase(), record);
	}
}
