/*
 * Lists BLE devices found while the screen is in the foreground. onResume starts a scan with
 * scanCallback and onPause stops it, so each return to the screen scans again. The callback
 * filters reports by name and mac, appends new ones to list, which DeviceListAdapter shares, and
 * then refreshes the adapter.
 */
package com.garrevia.controler.ui.devicescan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrevia.blebase.base.BleManager;
import com.garrevia.controler.R;
import com.garrevia.controler.data.BleBean;
import com.garrevia.controler.ui.ControlerBaseActivity;

import java.util.ArrayList;

/**
 * 搜索设备: lists each device found by the BLE scan once, typed by the last character of its
 * advertised name (1..5; other devices are not listed). Scans while shown.
 */
public class ActivityDeviceScanBle extends ControlerBaseActivity {

    private ArrayList<BleBean> list = new ArrayList<>();
    private DeviceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan_ble);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceListAdapter(list, this);
        rv.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handleCheckPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // list is not cleared here, so devices found in an earlier scan stay listed and are not
        // added twice.
        BleManager.getInstance().scan(scanCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BleManager.getInstance().stopScan(scanCallback);
    }

    private BleManager.ScanCallback scanCallback = new BleManager.ScanCallback() {
        @Override
        public void onScan(String name, String mac) {
            // A device with no name has no last character to read a type from, so it is skipped.
            if (name == null || name.isEmpty()) {
                return;
            }
            // Subtracting '0' from the character gives its digit. A name ending in '3' gives 3. A
            // name ending in 'x' gives 72, which is outside 1..5, so the device is dropped.
            int type = name.charAt(name.length() - 1) - '0';
            if (type < 1 || type > 5) {
                return;
            }
            // Linear search by mac, so a device that advertises many times is listed once.
            for (BleBean bean : list) {
                if (bean.getMac().equals(mac)) {
                    return;
                }
            }
            // Only the mac and type are kept; the advertised name is not stored.
            list.add(new BleBean(mac, type));
            adapter.notifyDataSetChanged();
        }
    };
}
