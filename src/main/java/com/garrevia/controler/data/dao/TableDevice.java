/*
 * Static SQL helpers for the device table, which use the mac column as the key. addDevice deletes
 * any row with the device's mac before inserting, so saving through it keeps one row per mac.
 * getAllDevice copies every column of each row into ContentValues as a string and builds a Device
 * from each.
 */
package com.garrevia.controler.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrevia.appbase.dao.TableBase;

import java.util.ArrayList;
import java.util.List;

public class TableDevice extends TableBase {

	public static final String TABLE_NAME = "table_device";

	/** 创建设备表 */
	public static void createTable(SQLiteDatabase db) {
		createTable(db, TABLE_NAME, Device.getFieldMap());
	}

	/** 删除表 */
	public static void dropTable(SQLiteDatabase db) {
		dropTable(TABLE_NAME, db);
	}

	/** 增加: 同一地址只留一行 */
	public static void addDevice(SQLiteDatabase db, Device device) {
		// Delete then insert, so saving a known mac replaces its row; renaming a saved device this
		// way still leaves a single row.
		deleteDevice(db, device.getMac());
		db.insert(TABLE_NAME, null, device.parseToCV());
	}

	/** 删除 */
	public static void deleteDevice(SQLiteDatabase db, String mac) {
		db.delete(TABLE_NAME, Device.kMac + "=?", new String[] { mac });
	}

	/** 查询所有设备 */
	public static List<Device> getAllDevice(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery(queryAllSql(TABLE_NAME), null, null);
		List<Device> list = new ArrayList<Device>();
		while (cursor.moveToNext()) {
			ContentValues cv = new ContentValues();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Every column, type included, is read as a string; Device.resolveCV turns type
				// back into an int.
				cv.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(new Device(cv));
		}
		cursor.close();
		return list;
	}
}
