/*
 * Logs at error level, either under a caller's tag or under the fixed tag GarreViaLog.
 */
package com.garrevia.blebase.utils;

import android.util.Log;

/**
 * 蓝牙库的日志
 */
public class GarreViaLog {

    private static final String TAG = "GarreViaLog";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
