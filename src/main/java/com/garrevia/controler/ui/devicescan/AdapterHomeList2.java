/*
 * Shows the stored devices in a RecyclerView and routes a tap on a row to the screen for that
 * device's type. Each row shows a custom name saved in shared preferences under the meter code,
 * falling back to a fixed label for types 1 to 5. The row also shows the meter code, a socket or
 * air-conditioner icon and an online or offline marker. A long press opens a menu that either
 * renames the device, writing the new name to the same preference key, or deletes it from the
 * database and from the list.
 */
package com.garrevia.controler.ui.devicescan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevia.appbase.ui.widget.DlgGarreviaBase;
import com.garrevia.appbase.ui.widget.DlgGarreviaInput;
import com.garrevia.appbase.ui.widget.GarreviaDraweeView;
import com.garrevia.controler.R;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.ui.home.AirDDDDeviceActivity;
import com.garrevia.controler.ui.home.AirDeviceActivity;
import com.garrevia.controler.ui.home.DeviceActivity;
import com.garrevia.controler.ui.home.DeviceNewActivity;
import com.garrevia.controler.ui.widget.DlgSelect;
import com.garrevia.lib645.util.SharedPreferencesUtil;

import java.util.List;

public class AdapterHomeList2 extends RecyclerView.Adapter<AdapterHomeList2.ViewHolder> {

    private Context context;
    /**
     * Same list object the caller passed in; the delete action removes entries from it in place.
     */
    private List<Device> devices;

    public AdapterHomeList2(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Looks up the row's views once per inflated layout so binding only sets their content; cl is
     * the container that takes both the click and long-click listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private GarreviaDraweeView itemHomeListIcon;
        private TextView itemHomeListName;
        private TextView itemHomeListDesc;
        private ImageView itemHomeListDeviceState;
        private ConstraintLayout cl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemHomeListIcon = itemView.findViewById(R.id.item_home_list_icon);
            itemHomeListName = itemView.findViewById(R.id.item_home_list_name);
            itemHomeListDesc = itemView.findViewById(R.id.item_home_list_desc);
            itemHomeListDeviceState = itemView.findViewById(R.id.item_home_list_devicestate);
            cl = itemView.findViewById(R.id.cl);
        }
    }


    @NonNull
    @Override
    public AdapterHomeList2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHomeList2.ViewHolder holder, final int position) {
        final Device data = devices.get(position);

        // An empty string is the default, so a device never renamed, or renamed to empty text,
        // gets the label for its type; for example, a type 2 or 3 device with no saved name shows
        // the air-conditioner label.
        String deviceCustomName = SharedPreferencesUtil.getPrefString(context, data.getMeterCode(), "");
        if (TextUtils.isEmpty(deviceCustomName)) {
            if (data.type == 1) {
                holder.itemHomeListName.setText("移动计量插座");
            }
            if (data.type == 2 || data.type == 3) {
                holder.itemHomeListName.setText("空调控制器");
            }
            if (data.type == 4) {
                holder.itemHomeListName.setText("蓝牙智能插座");
            }
            if (data.type == 5) {
                holder.itemHomeListName.setText("蓝牙智能插座");
            }
        } else {
            holder.itemHomeListName.setText(deviceCustomName);
        }
        holder.itemHomeListDesc.setText(data.getMeterCode());
        // Types 1, 4 and 5 share the socket icon, and types 2 and 3 the air-conditioner icon;
        // other types get no name, icon or target screen from this method.
        if (data.type == 1 || data.type == 4 || data.type == 5) {//插座
            holder.itemHomeListIcon.setNativeDrawable("icon_device_bd_socket_big");
        }
        if (data.type == 2 || data.type == 3) {//水空调
            holder.itemHomeListIcon.setNativeDrawable("icon_device_bd_water_air_conditioner_big");
        }
        // State 0 means offline; any other value shows the online marker.
        if (data.getState() == 0) {//离线
            holder.itemHomeListDeviceState.setImageResource(R.mipmap.device_offline);

        } else {
            holder.itemHomeListDeviceState.setImageResource(R.mipmap.device_online);
        }

        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1, 2 and 3 each open their own screen, while 4 and 5 share one; every
                // screen receives the type, meter code and MAC.
                if (data.type == 1) {
                    DeviceActivity.openActivity(context, data.type, data.meterCode, data.mac);
                }
                if (data.type == 2) {
                    AirDeviceActivity.openActivity(context, data.type, data.meterCode, data.mac);
                }
                if (data.type == 3) {
                    AirDDDDeviceActivity.openActivity(context, data.type, data.meterCode, data.mac);
                }
                if (data.type == 4 || data.type == 5) {
                    DeviceNewActivity.openActivity(context, data.type, data.meterCode, data.mac);
                }

            }
        });

        holder.cl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DlgSelect dlgSelect = new DlgSelect(context);
                dlgSelect.addItem("修改名称", new DlgSelect.OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                        DlgGarreviaInput dlgGarreviaInput = new DlgGarreviaInput(context);
                        dlgGarreviaInput.setTitle("请输入您的自定义设备名称");
                        // The input starts with the name currently shown, whether custom or
                        // default.
                        dlgGarreviaInput.setMessage(holder.itemHomeListName.getText().toString());
                        dlgGarreviaInput.setCancelButtonText("取消");
                        dlgGarreviaInput.setConfirmButtonText("确认");
                        dlgGarreviaInput.setOnDlgClickListener(new DlgGarreviaInput.OnDlgClick() {
                            @Override
                            public void onConfirm(String text) {
                                // Saved under the meter code, the same key read at bind time, and
                                // shown at once without a rebind.
                                SharedPreferencesUtil.setPrefString(context, data.getMeterCode(), text);
                                holder.itemHomeListName.setText(text);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dlgGarreviaInput.show();
                    }
                });
                dlgSelect.addItem("删除设备", new DlgSelect.OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                        DlgGarreviaBase dlgGarreviaBase = new DlgGarreviaBase(context);
                        dlgGarreviaBase.setTitle("是否删除设备？");
                        dlgGarreviaBase.setCancelButtonText("取消");
                        dlgGarreviaBase.setConfirmButtonText("确认");
                        dlgGarreviaBase.setOnDlgClickListener(new DlgGarreviaBase.OnDlgClick() {
                            @Override
                            public void onConfirm() {
                                // Deletes the database record first, then the list entry at the
                                // position captured when this row was bound.
                                DBHelper.getInstance().deleteDevice(data);
                                devices.remove(position);
                                // A full refresh rebinds every row, so each row's listeners
                                // capture the shifted positions after the removal.
                                AdapterHomeList2.this.notifyDataSetChanged();

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dlgGarreviaBase.show();
                    }
                });
                dlgSelect.show();
                // Returning true consumes the long press so the ordinary click does not also fire.
                return true;
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return devices == null ? 0 : devices.size();
    }


}
