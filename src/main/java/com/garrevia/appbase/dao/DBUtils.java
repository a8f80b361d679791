/*
 * Column type names for the type side of table column maps.
 */
package com.garrevia.appbase.dao;

/** 字段类型 */
public class DBUtils {

    public static final String TEXT = "TEXT";
    public static final String INTEGER = "INTEGER";
}
