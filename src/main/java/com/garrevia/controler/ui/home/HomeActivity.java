/*
 * Keeps the saved-device list current. loadDevices rereads every row from DBHelper into the list,
 * marks each device online or offline, and refreshes AdapterHomeList2. It runs on every onResume
 * and on each Device posted on EventBus. Online state is therefore a snapshot that changes only on
 * those two triggers, not when a connection drops.
 */
package com.garrevia.controler.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrevia.blebase.base.BleManager;
import com.garrevia.controler.R;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.ui.ControlerBaseActivity;
import com.garrevia.controler.ui.devicescan.ActivityDeviceScanBle;
import com.garrevia.controler.ui.devicescan.AdapterHomeList2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 已保存的设备列表, 添加设备进入扫描页. The list instance is kept, since AdapterHomeList2
 * removes deleted rows from it.
 */
public class HomeActivity extends ControlerBaseActivity {

    private List<Device> devices = new ArrayList<>();
    private AdapterHomeList2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterHomeList2(this, devices);
        rv.setAdapter(adapter);
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, ActivityDeviceScanBle.class));
            }
        });
        // Registered from onCreate to onDestroy, so Device events also arrive while another screen
        // is on top.
        EventBus.getDefault().register(this);
        handleCheckPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //设备页保存设备后更新设备列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Device device) {
        // The posted device itself is ignored; the whole list is reloaded from the database.
        loadDevices();
    }

    private void loadDevices() {
        // Cleared and refilled in place rather than replaced, because the adapter holds this same
        // list object.
        devices.clear();
        devices.addAll(DBHelper.getInstance().getAllDevice());
        // 在线: BleManager 持有该地址的已连接设备
        for (Device device : devices) {
            device.state = BleManager.getInstance().getConnectedDeviceByMac(device.mac) != null ? 1 : 0;
        }
        adapter.notifyDataSetChanged();
    }
}
