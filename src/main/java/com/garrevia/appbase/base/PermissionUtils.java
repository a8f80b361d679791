/*
 * Checks runtime permissions for an Activity and, if any are missing, asks the system for just
 * those, passing the caller's request code.
 */
package com.garrevia.appbase.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /** 权限都已授予返回 true, 否则申请缺少的权限并返回 false */
    public static boolean hasPermissionsMore(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // From Android 11 this permission is never granted, and the app's own files need none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array, or one that holds only the skipped storage permission on
        // Android 11+, also returns true with no request.
        if (missing.isEmpty()) {
            return true;
        }
        // The user's answer comes later through the Activity's permission-result callback with
        // this requestCode, so false means a request is pending, not that it was refused.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
