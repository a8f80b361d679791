package com.garrevia.appbase.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Table helpers shared by the Table* classes: create from a column-name to column-type map, drop, select all.
 */
public class TableBase {

    /** 创建表 */
    protected static void createTable(SQLiteDatabase db, String tableName, Map<String, String> fieldMap) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, String> field : fieldMap.entrySet()) {
            sql.append(", ").append(field.getKey()).append(' ').append(field.getValue());
        }
        db.execSQL(sql.append(')').toString());
    }

    /** 删除表 */
    protected static void dropTable(String tableName, SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /** 查询所有 */
    protected static String queryAllSql(String tableName) {
        return "SELECT * FROM " + tableName;
    }
}
