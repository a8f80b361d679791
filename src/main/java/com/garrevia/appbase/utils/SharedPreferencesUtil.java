/*
 * Reads string settings from the private preferences file FILE_NAME and returns defValue when the
 * key is absent.
 */
package com.garrevia.appbase.utils;

import android.content.Context;

/**
 * 本地配置，与 lib645 的 SharedPreferencesUtil 共用同一个文件
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "garrevia_config";

    public static String getPrefString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
