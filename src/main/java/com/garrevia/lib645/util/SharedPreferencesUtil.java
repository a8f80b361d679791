/*
 * Reads and writes strings and ints through one private preferences file, looked up by name on
 * every call.
 */
package com.garrevia.lib645.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置，与 appbase 的 SharedPreferencesUtil 共用同一个文件
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "garrevia_config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Reading with getInt a key stored as a string throws ClassCastException.
     */
    public static int getPrefInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
