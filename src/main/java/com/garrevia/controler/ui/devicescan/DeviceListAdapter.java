/*
 * Fills a RecyclerView with one row per BleBean. Each row shows a fixed label for the bean's type
 * plus its MAC, and an icon. Tapping the row opens the device screen that matches the type,
 * passing the type, the colon-free MAC as id and the raw MAC, then finishes the activity given to
 * the constructor. Rows are inflated from item_scan_device, and the ViewHolder's ButterKnife
 * fields give direct access to their views. The list is kept by reference, so the caller's changes
 * appear once the adapter is notified.
 */
package com.garrevia.controler.ui.devicescan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevia.appbase.ui.widget.GarreviaDraweeView;
import com.garrevia.controler.R;
import com.garrevia.controler.data.BleBean;
import com.garrevia.controler.ui.home.AirDDDDeviceActivity;
import com.garrevia.controler.ui.home.AirDeviceActivity;
import com.garrevia.controler.ui.home.DeviceActivity;
import com.garrevia.controler.ui.home.DeviceNewActivity;

import java.util.ArrayList;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    /**
     * Caches the row's icon, name text and fl so binding does not search the view tree each time;
     * ButterKnife.bind in the constructor fills them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_scan_device_icon)
        GarreviaDraweeView itemScanDeviceIcon;
        @BindView(R.id.item_scan_device_name)
        TextView itemScanDeviceName;
        @BindView(R.id.fl)
        FrameLayout fl;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Kept by reference, not copied; may be null, which getItemCount reports as an empty list.
     */
    private ArrayList<BleBean> data;//数据

    /**
     * Serves both as the context for launching the device screen and as the activity finished
     * right after.
     */
    private ActivityDeviceScanBle activity;

    public DeviceListAdapter(ArrayList<BleBean> data, ActivityDeviceScanBle activity) {
        this.data = data;
        this.activity = activity;
    }


    //创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_device, parent, false);
        return new ViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each type is tested by its own if rather than else-if; a bean has a single type, so at
        // most one branch runs. Types outside 1 through 5 match none and leave the holder's text,
        // icon and listener as they were.
        if (data.get(position).getType() == 1) {
            // The label is a fixed prefix followed by the MAC with every colon removed, so a MAC
            // of 12:34:56 ends the label with 123456.
            holder.itemScanDeviceName.setText("移动计量插座" + data.get(position).getMac().replaceAll(":", ""));
            holder.itemScanDeviceIcon.setNativeDrawable("icon_device_bd_socket_grey");
            holder.fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is read again at click time, using the position captured when the
                    // row was bound.
                    String deviceMac = data.get(position).getMac();
                    String deviceId = data.get(position).getMac().replaceAll(":", "");
                    DeviceActivity.openActivity(activity, 1, deviceId, deviceMac);
                    // Finishing removes this screen from the back stack, so leaving the device
                    // screen does not return to the list.
                    activity.finish();
                }
            });
        }
        // Types 4 and 5 share a label and an icon and open the same screen, differing only in the
        // type number passed on.
        if (data.get(position).getType() == 4) {
            holder.itemScanDeviceName.setText("蓝牙智能插座" + data.get(position).getMac().replaceAll(":", ""));
            holder.itemScanDeviceIcon.setNativeDrawable("icon_device_bd_socket_grey");
            holder.fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String deviceMac = data.get(position).getMac();
                    String deviceId = data.get(position).getMac().replaceAll(":", "");
                    DeviceNewActivity.openActivity(activity, 4, deviceId, deviceMac);
                    activity.finish();
                }
            });
        }
        if (data.get(position).getType() == 5) {
            holder.itemScanDeviceName.setText("蓝牙智能插座" + data.get(position).getMac().replaceAll(":", ""));
            holder.itemScanDeviceIcon.setNativeDrawable("icon_device_bd_socket_grey");
            holder.fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String deviceMac = data.get(position).getMac();
                    String deviceId = data.get(position).getMac().replaceAll(":", "");
                    DeviceNewActivity.openActivity(activity, 5, deviceId, deviceMac);
                    activity.finish();
                }
            });
        }

        // Types 2 and 3 share a label and an icon but open different screens.
        if (data.get(position).getType() == 2) {
            holder.itemScanDeviceName.setText("空调控制器" + data.get(position).getMac().replaceAll(":", ""));
            holder.itemScanDeviceIcon.setNativeDrawable("icon_device_bd_water_air_conditioner_grey");
            holder.fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String deviceMac = data.get(position).getMac();
                    String deviceId = data.get(position).getMac().replaceAll(":", "");
                    AirDeviceActivity.openActivity(activity, 2, deviceId, deviceMac);
                    activity.finish();
                }
            });
        }

        if (data.get(position).getType() == 3) {
            holder.itemScanDeviceName.setText("空调控制器" + data.get(position).getMac().replaceAll(":", ""));
            holder.itemScanDeviceIcon.setNativeDrawable("icon_device_bd_water_air_conditioner_grey");
            holder.fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String deviceMac = data.get(position).getMac();
                    String deviceId = data.get(position).getMac().replaceAll(":", "");
                    AirDDDDeviceActivity.openActivity(activity, 3, deviceId, deviceMac);
                    activity.finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The null guard means onBindViewHolder is never called while the list is null.
        return this.data == null ? 0 : this.data.size();
    }
}
