/*
 * Shared activity base that puts content under a transparent status bar with its height reserved,
 * supplies a background image, pins resources to a default configuration and runs a
 * runtime-permission flow. handleCheckPermissions picks the Bluetooth-plus-location set on API 31
 * and later, or the location-only set before that. It collects the entries that are denied or
 * still need a rationale and shows a tip dialog. The dialog either requests them or, after a
 * denial, opens the app's system settings. The static AppConfig.isNeedCheck flag gates the flow:
 * it is cleared once a check has run and set again on cancel or denial, so the next call repeats
 * the check. When every requested permission is granted, the GPS provider is checked and the
 * location settings screen opens if it is off.
 */
package com.garrevia.controler.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevia.appbase.ui.BaseActivity;
import com.garrevia.appbase.ui.widget.GarreviaDraweeView;
import com.garrevia.controler.R;
import com.garrevia.controler.constants.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base Activity for Controler App
 */
public class ControlerBaseActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Both status bar overrides return true, so BaseActivity lays content under a transparent
     * status bar while keeping room for its height.
     */
    @Override
    protected boolean isReserveStatuBarHeight() {
        return true;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    /**
     * Used below API 31; from API 31 the larger set below is used instead, adding the Bluetooth
     * runtime permissions introduced in that release.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    protected String[] needPermissionsFromS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = findViewById(R.id.root_view);
        if (root != null) {
        }
    }

    /**
     * Gives BaseActivity a drawee view showing the background_on mipmap as the screen background.
     */
    @Override
    protected ImageView getBackgroundImage() {
        GarreviaDraweeView imageView = new GarreviaDraweeView(this);
        imageView.setNativeDrawable(R.mipmap.background_on);
        return imageView;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //Check permission
    public void handleCheckPermissions() {
        // Does nothing while AppConfig.isNeedCheck is false; Build.VERSION_CODES.S is API 31, so a
        // device on API 31 checks the five-entry list and one on API 30 checks the two location
        // entries.
        if (AppConfig.isNeedCheck) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkPermissions(needPermissionsFromS);
            } else {
                checkPermissions(needPermissions);
            }
        }
    }

    /**
     * Tags the request so onRequestPermissionsResult only acts on the answer to this activity's
     * own call.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Builds the tip dialog in one of two modes chosen by showTip: with the tip hidden, confirm
     * asks the system for the listed permissions; with the tip shown, the list is not read and
     * confirm opens the app details settings instead.
     */
    private void showDialog(List<String> needRequestPermissonList, Boolean showTip) {
        View view = getLayoutInflater().inflate(R.layout.dialog_permission_tip, null);
        Dialog dialog = new Dialog(this, R.style.dialog);
        Button btnSummit = view.findViewById(R.id.btn_summit);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        if (showTip) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        btnSummit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read back from the tip's visibility, so it matches showTip as long
                // as nothing else changes that view.
                if (tv_tip.getVisibility() == View.VISIBLE) {
                    startAppSettings();
                    dialog.dismiss();
                } else {
                    ActivityCompat.requestPermissions(ControlerBaseActivity.this, needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
                    dialog.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-arms the check so the next handleCheckPermissions call asks again after the
                // user declines.
                AppConfig.isNeedCheck = true;
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Back press and outside taps cannot close the dialog, so the user must choose one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the dialog only when at least one permission is missing. The flag is cleared right
     * away because the dialog does not block, so later calls are skipped until cancel or a denial
     * sets it again.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            showDialog(needRequestPermissonList, false);
        }
        AppConfig.isNeedCheck = false;
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is listed if it is not granted or if a rationale should be shown; for
            // example, with only the two location permissions granted on API 31, the three
            // Bluetooth entries are returned.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * Check the permissions result
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false on the first non-granted result; an empty array yields true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        Log.e("onPermissionsResult 1", requestCode + "");
        Log.e("onPermissionsResult 2", Arrays.toString(permissions));
        Log.e("onPermissionsResult 3", Arrays.toString(grantResults));
        if (requestCode == PERMISSON_REQUESTCODE) {
            // On any denial the flag is re-armed and the dialog is shown with its tip; that mode's
            // confirm goes to settings, so the null list is never read.
            if (!verifyPermissions(grantResults)) {
                AppConfig.isNeedCheck = true;
                showDialog(null, true);
            } else {
                // Everything granted: go on to make sure location is actually switched on.
                checkLocationAndOpenSettings();
            }
        }
    }

    /**
     * Start the Application Setting
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the details screen at this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void checkLocationAndOpenSettings() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested; if it is off, the location source settings open and
        // their outcome returns under REQUEST_LOCATIONARESULT.
        boolean locationISOK = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.e("locationISOK", String.valueOf(locationISOK));
        if (!locationISOK) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_LOCATIONARESULT);
        }
    }

    private static final int REQUEST_CAMERARESULT = 201;
    private static final int REQUEST_LOCATIONARESULT = 2010;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // Each call applies a fresh default Configuration to the resources before returning them,
        // so values such as font scale stay at their defaults (1.0) whatever the system settings
        // say.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
