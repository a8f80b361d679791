/*
 * Shows timing records in a RecyclerView and turns actions on each row into device commands posted
 * on the EventBus. A record is either a countdown (type "1") or a scheduled timer (type "2"). For
 * each record, onBindViewHolder formats its fields as text and installs click, long-click and
 * switch listeners. Edits are made directly in the list handed in by the activity, so the caller
 * sees each removal and on/off change. Countdown changes post a single-record SetCountDownBean,
 * while timer changes rebuild the whole timer table through getCommandData and post it as a
 * SetTimerBean.
 */
package com.garrevia.controler.ui.devicescan;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevia.appbase.ui.widget.DlgGarreviaBase;
import com.garrevia.controler.R;
import com.garrevia.controler.data.SetCountDownBean;
import com.garrevia.controler.data.SetTimerBean;
import com.garrevia.controler.data.TimeControlBean;
import com.garrevia.controler.ui.home.SetCountdownActivity;
import com.garrevia.controler.ui.home.SetTimerActivity;
import com.garrevia.controler.ui.home.TimeManageActivity;
import com.garrevia.lib645.util.DESUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TimeControlAdapter extends RecyclerView.Adapter<TimeControlAdapter.ViewHolder> {
    /**
     * Shared with the caller rather than copied, so removals made here also shrink the caller's
     * list.
     */
    private ArrayList<TimeControlBean> data;
    /**
     * Serves as the Context for intents and dialogs and starts the edit screens.
     */
    private TimeManageActivity         activity;

    public TimeControlAdapter(ArrayList<TimeControlBean> data, TimeManageActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public TimeControlAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_timemanage, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeControlAdapter.ViewHolder
                                         viewHolder, final int position) {
        // A row whose type is neither "1" nor "2" gets no new text or listeners, so it keeps
        // whatever the recycled view last showed.
        if(data.get(position).getType().equals("1")) {
            viewHolder.type.setText("倒计时控制");
            // The stored time is a decimal count of seconds. For example, "5400" gives 5400/3600 =
            // 1 hour and 5400%3600/60 = 30 minutes. A non-numeric value throws
            // NumberFormatException.
            final int iTime = Integer.parseInt(data.get(position).getTime());
            viewHolder.time.setText((iTime / 3600) + "时" + (iTime % 3600 / 60) + "分");

            switch (data.get(position).getRepeat()) {
                case "00":
                    viewHolder.count.setText("执行一次");
                    break;
                case "01":
                    viewHolder.count.setText("循环执行");
                    break;
            }

            // Codes "00" and "02" both display as off; only "01" selects the switch image.
            switch (data.get(position).getOnoff()) {
                case "00":
                    viewHolder.onoffTv.setText("开关：关闭");
                    viewHolder.onoff.setSelected(false);
                    break;
                case "01":
                    viewHolder.onoffTv.setText("开关：开启");
                    viewHolder.onoff.setSelected(true);
                    break;
                case "02":
                    viewHolder.onoffTv.setText("开关：关闭");
                    viewHolder.onoff.setSelected(false);
                    break;
            }

            // The edit screen receives hours and minutes recomputed from iTime, plus the raw
            // repeat and on/off codes of the record at the position captured at bind time.
            viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SetCountdownActivity.class);
                    intent.putExtra("xs", iTime / 3600 + "");
                    intent.putExtra("fz", iTime % 3600 / 60 + "");
                    intent.putExtra("cf", data.get(position).getRepeat());
                    intent.putExtra("kg", data.get(position).getOnoff());
                    activity.startActivity(intent);
                }
            });

            // Returning true consumes the long press, so the click listener does not also open the
            // edit screen.
            viewHolder.rl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DlgGarreviaBase dlg = new DlgGarreviaBase(activity);
                    dlg.setTitle("是否删除该倒计时记录？");
                    dlg.setCancelButtonText("取消");
                    dlg.setConfirmButtonText("确认");
                    dlg.setOnDlgClickListener(new DlgGarreviaBase.OnDlgClick() {
                        @Override
                        public void onConfirm() {
                            // Removing the record and then calling notifyDataSetChanged rebinds
                            // every row, which refreshes the positions the listeners captured.
                            data.remove(position);
                            // Only a block of zeros is posted for the deleted countdown, not the
                            // remaining list.
                            EventBus.getDefault().post(new SetCountDownBean
                                    ("0000000000"));
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dlg.show();
                    return true;
                }
            });

            viewHolder.onoff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch cycles 00→01, 01→02 and 02→01, so once a record has been toggled
                    // it never returns to "00".
                    switch (data.get(position).getOnoff()) {
                        case "00":
                            data.get(position).setOnoff("01");
                            viewHolder.onoffTv.setText("开关：开启");
                            viewHolder.onoff.setSelected(true);
                            break;
                        case "01":
                            data.get(position).setOnoff("02");
                            viewHolder.onoffTv.setText("开关：关闭");
                            viewHolder.onoff.setSelected(false);
                            break;
                        case "02":
                            data.get(position).setOnoff("01");
                            viewHolder.onoffTv.setText("开关：开启");
                            viewHolder.onoff.setSelected(true);
                            break;
                    }
                    // The command concatenates this one record's time after DESUtils.reverseRst,
                    // its repeat code and its new on/off code.
                    EventBus.getDefault().post(new SetCountDownBean(DESUtils.reverseRst
                            (data.get(position).getTime()) + data.get(position).getRepeat() +
                            data.get(position).getOnoff()));
                }
            });
        }

        if(data.get(position).getType().equals("2")) {
            viewHolder.type.setText("定时控制");
            // The timer time holds four characters with the minutes first. For example, "3008"
            // displays as "08:30".
            viewHolder.time.setText(data.get(position).getTime().substring(2, 4) + ":" +
                    data.get(position).getTime().substring(0, 2));

            // Repeat is a hex weekday bitmask, and the named cases are shortcuts for common masks.
            // Each label ends with a space because the state text is appended after it below.
            switch (data.get(position).getRepeat()) {
                case "00":
                    viewHolder.count.setText("执行一次 ");
                    break;
                case "7F":
                    viewHolder.count.setText("每天 ");
                    break;
                case "41":
                    viewHolder.count.setText("双休日 ");
                    break;
                case "3E":
                    viewHolder.count.setText("工作日 ");
                    break;
                default:
                    // Bit 1 (string index 6) is Monday, and so on up to bit 6 (index 1), which is
                    // Saturday; bit 0 (index 7) is Sunday, and bit 7 is ignored. So "7F" covers
                    // all seven days, "41" covers bits 6 and 0, and "3E" covers bits 1 to 5. For
                    // example, "05" pads to 00000101 and shows Tuesday and Sunday. A non-hex code
                    // throws NumberFormatException.
                    StringBuffer sb = new StringBuffer();
                    String binary = Integer.toBinaryString(Integer.parseInt(data.get(position).getRepeat()
                            , 16));
                    // Left-pads the binary string to eight digits so the fixed indexes below
                    // always exist; a mask above FF would give a longer string and shift those
                    // indexes.
                    for(int k = binary.length(); k < 8; k++) {
                        binary = "0" + binary;
                    }
                    if(binary.substring(6, 7).equals("1")) {
                        sb.append("周一 ");
                    }
                    if(binary.substring(5, 6).equals("1")) {
                        sb.append("周二 ");
                    }
                    if(binary.substring(4, 5).equals("1")) {
                        sb.append("周三 ");
                    }
                    if(binary.substring(3, 4).equals("1")) {
                        sb.append("周四 ");
                    }
                    if(binary.substring(2, 3).equals("1")) {
                        sb.append("周五 ");
                    }
                    if(binary.substring(1, 2).equals("1")) {
                        sb.append("周六 ");
                    }
                    if(binary.substring(7, 8).equals("1")) {
                        sb.append("周日 ");
                    }
                    viewHolder.count.setText(sb.toString());
                    break;
            }

            switch (data.get(position).getOnoff()) {
                case "01":
                    viewHolder.onoffTv.setText("开关：开启");
                    viewHolder.onoff.setSelected(true);
                    break;
                case "02":
                    viewHolder.onoffTv.setText("开关：关闭");
                    viewHolder.onoff.setSelected(false);
                    break;
            }

            // The state label is appended to the repeat text, so the count view shows the days
            // first and the state after them.
            switch (data.get(position).getState()) {
                case "00":
                    viewHolder.count.append("合闸");
                    break;
                case "01":
                    viewHolder.count.append("跳闸");
                    break;
            }

            viewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SetTimerActivity.class);
                    // Passes the whole list together with this row's index, so the timer editor
                    // sees every record and knows which one to edit.
                    intent.putExtra("list", data);
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            });

            viewHolder.rl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DlgGarreviaBase dlg = new DlgGarreviaBase(activity);
                    dlg.setTitle("是否删除该定时记录？");
                    dlg.setCancelButtonText("取消");
                    dlg.setConfirmButtonText("确认");
                    dlg.setOnDlgClickListener(new DlgGarreviaBase.OnDlgClick() {
                        @Override
                        public void onConfirm() {
                            // After the removal, the remaining records are re-encoded, so the
                            // posted table no longer contains the deleted timer.
                            data.remove(position);
                            String commandData = getCommandData(data);
                            Log.e("commandData", commandData);
                            EventBus.getDefault().post(new SetTimerBean(commandData));
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dlg.show();
                    return true;
                }
            });

            viewHolder.onoff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A timer record toggles only between "01" and "02". Any other code leaves
                    // both the data and the view unchanged, but a command is still posted.
                    switch (data.get(position).getOnoff()) {
                        case "01":
                            data.get(position).setOnoff("02");
                            viewHolder.onoffTv.setText("开关：关闭");
                            viewHolder.onoff.setSelected(false);
                            break;
                        case "02":
                            data.get(position).setOnoff("01");
                            viewHolder.onoffTv.setText("开关：开启");
                            viewHolder.onoff.setSelected(true);
                            break;
                    }
                    String commandData = getCommandData(data);
                    Log.e("commandData", commandData);
                    EventBus.getDefault().post(new SetTimerBean(commandData));
                }
            });
        }
    }

    /**
     * Builds the timer table as one string, where each type "2" record contributes its time,
     * repeat, state and on/off codes concatenated. Ten-zero blocks then pad the rest, but the
     * padding counts every record in the list, countdowns included. The length check therefore
     * appends one more block when the result falls short of 200. For example, one countdown and
     * two ten-character timers give 20 + 17×10 = 190, and the check brings this to 200.
     */
    private String getCommandData(ArrayList<TimeControlBean> data) {
        StringBuffer sb = new StringBuffer();
        for(TimeControlBean bean : data) {
            if(bean.getType().equals("2")) {
                sb.append(bean.getTime() + bean.getRepeat() + bean.getState() + bean.getOnoff());
            }
        }
        for(int i = 0; i < 20 - data.size(); i++) {
            sb.append("0000000000");
        }
        if(sb.length() != 200) {
            sb.append("0000000000");
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds one row's views; each field is filled from the id named in its annotation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type)
        TextView      type;
        @BindView(R.id.time)
        TextView      time;
        @BindView(R.id.count)
        TextView      count;
        @BindView(R.id.onoff)
        ImageView     onoff;
        @BindView(R.id.onoff_tv)
        TextView      onoffTv;
        @BindView(R.id.rl)
        RelativeLayout rl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Injects the annotated fields from the row view, which must happen before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
