/*
 * Keeps DeviceMonRecord rows in one SQLite table, looked up by mac. createTable builds its columns
 * from DeviceMonRecord.getFieldMap. addDeviceMonRecord removes rows with the record's mac before
 * inserting, so adds made through it leave one row per mac. The two getters read the year-month or
 * map text for a mac. Every method is static and uses the caller's open database without closing
 * it.
 */
package com.garrevia.controler.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrevia.appbase.dao.TableBase;

import java.util.ArrayList;
import java.util.List;

public class TableDeviceMonRecord extends TableBase {
	
	public static final String TABLE_NAME = "table_device_mon_record";
	
	
	/**
	 * 创建设备月记录表
	 * 
	 * @param db
	 */
	public static void createTable(SQLiteDatabase db) {
		createTable(db, TABLE_NAME, DeviceMonRecord.getFieldMap());
	}

	/** 删除表 */
	public static void dropTable(SQLiteDatabase db) {
		dropTable(TABLE_NAME, db);
	}

	
	/**增加*/
	public static void addDeviceMonRecord(SQLiteDatabase db,DeviceMonRecord record) {
		// 插入前先删除之前的值
		deleteDeviceMonRecord(db, record);
		// Deleting first makes a repeated add replace the mac's row instead of adding a second
		// one.
		db.insert(TABLE_NAME, null, record.parseToCV());
	}
	
	/**删除*/
	public static void deleteDeviceMonRecord(SQLiteDatabase db, DeviceMonRecord record) {
		if (record != null) {
			deleteDeviceMonRecord(db, record.getMac());
		}
	}

	/**删除*/
	public static void deleteDeviceMonRecord(SQLiteDatabase db, String mac) {
		// Removes every row whose mac column equals the argument, not only the first.
		db.delete(TABLE_NAME, DeviceMonRecord.kMac
				+ "=?", new String[] { mac });
	}

	/**查询所有设备*/
	public static List<DeviceMonRecord> getAllDevice(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery(queryAllSql(TABLE_NAME), null, null);
		List<DeviceMonRecord> list = new ArrayList<DeviceMonRecord>();
		cursor.moveToFirst();
		
		ContentValues cv;
		while (!cursor.isAfterLast()) {
			
			// Each column is copied as a string under its own name, so resolveCV finds the same
			// keys that parseToCV wrote.
			int count = cursor.getColumnCount();
			cv = new ContentValues();
			for(int i=0; i<count; i++) {
				cv.put(cursor.getColumnName(i), cursor.getString(i));
			}
			
			list.add(new DeviceMonRecord(cv));

			cursor.moveToNext();
		}
		cursor.close();
		
		return list;
	}
	
	/**查询设备的当前年月*/
	public static String getCurrentYearMon(SQLiteDatabase db, String mac) {
		Cursor cursor = db.query(TABLE_NAME, new String[] { DeviceMonRecord.kCurrentYearMon },
				DeviceMonRecord.kMac + "=?", new String[] { mac }, null, null,
				null);
		
		if(cursor == null) {
			return "";
		}
		String currentYearMon = "";
		// When no row matches, the result stays ""; when several rows share the mac, only the
		// first is read.
		if (cursor.moveToFirst()) {
			currentYearMon = cursor.getString(cursor.getColumnIndex(DeviceMonRecord.kCurrentYearMon));
		} 
		
		cursor.close();
		
		return currentYearMon;
	}
	
	/**查询设备的map*/
	public static String getDeviceMap(SQLiteDatabase db, String mac) {
		Cursor cursor = db.query(TABLE_NAME, new String[] { DeviceMonRecord.kDeviceMap },
				DeviceMonRecord.kMac + "=?", new String[] { mac }, null, null,
				null);
		
		if(cursor == null) {
			return "";
		}
		// Same as getCurrentYearMon: "" when no row matches, otherwise the first row's map text.
		String map = "";
		if (cursor.moveToFirst()) {
			map = cursor.getString(cursor.getColumnIndex(DeviceMonRecord.kDeviceMap));
		} 
		
		cursor.close();
		
		return map;
	}
}
