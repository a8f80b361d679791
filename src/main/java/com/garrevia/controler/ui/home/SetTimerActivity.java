/*
 * Edits one timer entry in a list of TimeControlBean received through the intent, and on confirm
 * posts the whole list over EventBus, encoded as a 200-character command string. When a "position"
 * extra is given, the screen loads that entry's time, repeat mask, on/off code and switch code
 * into the wheels and labels. Without one, the first confirm appends a new entry. The wheel
 * listeners, the two choice dialogs and the repeat-picker result all update the string fields, and
 * the sure handler copies them into the list before getCommandData encodes it. The activity is
 * registered on EventBus from onCreate to onDestroy and closes when a SetFinishBean arrives.
 */
package com.garrevia.controler.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.constants.AppConfig;
import com.garrevia.controler.data.SetFinishBean;
import com.garrevia.controler.data.SetTimerBean;
import com.garrevia.controler.data.TimeControlBean;
import com.garrevia.controler.ui.widget.DlgTmChoose;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetTimerActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titil)
    TextView titil;
    @BindView(R.id.wheelview_hour)
    WheelView wheelviewHour;
    @BindView(R.id.wheelview_min)
    WheelView wheelviewMin;
    @BindView(R.id.set_repeat)
    TextView setRepeat;
    @BindView(R.id.set_switch)
    TextView setSwitch;
    @BindView(R.id.set_onoff)
    TextView setOnoff;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.sure)
    TextView sure;
    /**
     * xs holds the hour and fz the minute as two-digit strings, and a stored time is fz followed
     * by xs.
     */
    private String xs = "00";
    private String fz = "00";
    /**
     * The defaults (repeat "00", on "01", switch "00") are what a new entry gets if the user
     * changes nothing.
     */
    private String cf = "00";
    private String kg = "01";
    private String thz = "00";
    private ArrayList<TimeControlBean> list;
    /**
     * -1 marks a new entry, and any other value indexes list.
     */
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settimer);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        // 在Activity中调用此方法绑定
        ButterKnife.bind(this);
        // The subscription lasts until onDestroy, so the onEvent handler can close this screen at
        // any point in between.
        EventBus.getDefault().register(this);
        // The adapters must be in place before the saved hour and minute are applied to the wheels
        // below.
        initWheel();
        // list is needed even for a new entry, because the sure handler appends to it.
        list = (ArrayList<TimeControlBean>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", -1);

        if (position != -1) {
            // The time is stored as minute then hour, so "3007" gives fz "30" and xs "07", which
            // is 07:30.
            xs = list.get(position).getTime().substring(2, 4);
            fz = list.get(position).getTime().substring(0, 2);
            cf = list.get(position).getRepeat();
            kg = list.get(position).getOnoff();
            thz = list.get(position).getState();

            // Each wheel's items run from "00" upward, so an item's index equals its numeric
            // value, and "07" selects index 7.
            wheelviewHour.setCurrentItem(Integer.parseInt(xs));
            wheelviewMin.setCurrentItem(Integer.parseInt(fz));

            // 开启01，关闭02
            switch (kg) {
                // A code outside these cases leaves the label with whatever text the layout gave
                // it.
                case "01":
                    setOnoff.setText("开启");
                    break;
                case "02":
                    setOnoff.setText("关闭");
                    break;
            }
            // 合闸00，跳闸01
            switch (thz) {
                case "00":
                    setSwitch.setText("合闸");
                    break;
                case "01":
                    setSwitch.setText("跳闸");
                    break;
            }
            // 重复
            initRepeat(cf);

        }
    }

    /**
     * Maps the two-hex-digit repeat mask to a label. The switch is case-sensitive, so only the
     * upper-case forms hit the four presets. Any other mask is decoded bit by bit, with bit 0
     * meaning Sunday and bits 1 to 6 meaning Monday to Saturday.
     */
    private void initRepeat(String cf) {
        switch (cf) {
            case "00":
                setRepeat.setText("执行一次");
                break;
            case "7F":
                setRepeat.setText("每天");
                break;
            case "41":
                setRepeat.setText("双休日");
                break;
            case "3E":
                setRepeat.setText("工作日");
                break;
            default:
                StringBuffer buf = new StringBuffer();
                // Parses cf as hex, so a string that is not hex throws NumberFormatException. For
                // example, "15" is 21, which is binary "10101".
                String bits = Integer.toBinaryString(Integer.parseInt(cf, 16));
                // Left-padding to eight digits fixes each character position to one bit. "10101"
                // becomes "00010101", which sets Tuesday, Thursday and Sunday.
                for (int i = bits.length(); i < 8; i++) {
                    bits = "0" + bits;
                }
                //周一，周日
                if (bits.substring(6, 7).equals("1"))
                    buf.append("周一 ");
                if (bits.substring(5, 6).equals("1"))
                    buf.append("周二 ");
                if (bits.substring(4, 5).equals("1"))
                    buf.append("周三 ");
                if (bits.substring(3, 4).equals("1"))
                    buf.append("周四 ");
                if (bits.substring(2, 3).equals("1"))
                    buf.append("周五 ");
                if (bits.substring(1, 2).equals("1"))
                    buf.append("周六 ");
                if (bits.substring(7, 8).equals("1"))
                    buf.append("周日 ");

                // Days are listed Monday first and Sunday last, each followed by a space, whatever
                // the bit order.
                setRepeat.setText(buf.toString());
                break;
        }
    }

    /**
     * Fills the hour wheel with "00" to "23" and the minute wheel with "00" to "59", both without
     * wrap-around. Scrolling keeps xs and fz in the same two-digit form the time string uses. If
     * the user never scrolls, xs and fz keep their loaded or default values.
     */
    private void initWheel() {
        //小时
        wheelviewHour.setTextColorOut(Color.WHITE);
        wheelviewHour.setTextColorCenter(Color.parseColor("#C96522"));
        wheelviewHour.setDividerColor(Color.TRANSPARENT);
        //分钟
        wheelviewMin.setTextColorOut(Color.WHITE);
        wheelviewMin.setTextColorCenter(Color.parseColor("#C96522"));
        wheelviewMin.setDividerColor(Color.TRANSPARENT);
        //设置是否循环滚动,true循环滚动,false不循环
        wheelviewHour.setCyclic(false);
        List<String> hours = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }
        wheelviewMin.setCyclic(false);
        List<String> mins = new ArrayList<>();
        for (int j = 0; j <= 59; j++) {
            if (j < 10) {
                mins.add("0" + j);
            } else {
                mins.add(j + "");
            }
        }
        wheelviewHour.setAdapter(new ArrayWheelAdapter(hours));
        wheelviewMin.setAdapter(new ArrayWheelAdapter(mins));
        wheelviewHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Pads single digits, so index 7 becomes "07", which matches the adapter text.
                xs = index < 10 ? "0" + index : index + "";
            }
        });
        wheelviewMin.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fz = index < 10 ? "0" + index : index + "";
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Any SetFinishBean posted on the bus closes this screen, whichever screen sent it.
     */
    @Subscribe
    public void onEvent(SetFinishBean bean) {
        finish();
    }

    @OnClick({R.id.back, R.id.set_repeat, R.id.set_onoff, R.id.set_switch, R.id.cancel, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.set_repeat:
                // The current mask goes to the picker, and the new one returns in onActivityResult
                // under the same REPEAT request code.
                Intent intent = new Intent(SetTimerActivity.this, TimerDateActivity.class);
                intent.putExtra("repeat", cf);
                startActivityForResult(intent, AppConfig.REPEAT);
                break;
            case R.id.set_onoff:
                // Dialog position 0 is off ("02") and 1 is on ("01"), which is the reverse of the
                // code order. The current kg is handed to the dialog along with the choices.
                String[] array = new String[]{"关闭", "开启"};
                DlgTmChoose onoffDialog = new DlgTmChoose(SetTimerActivity.this, "开关", array, this.kg);
                onoffDialog.setOnSureItemClickListener(new DlgTmChoose.OnSureItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        String text = array[position];
                        if (position == 0)
                            SetTimerActivity.this.kg = "02";
                        if (position == 1)
                            SetTimerActivity.this.kg = "01";
                        setOnoff.setText(text);
                    }
                });
                onoffDialog.show();
                break;
            case R.id.set_switch:
                String[] switchs = new String[]{"合闸", "跳闸"};
                DlgTmChoose dlgswitch = new DlgTmChoose(SetTimerActivity.this, "跳合闸", switchs, thz);
                dlgswitch.setOnSureItemClickListener(new DlgTmChoose.OnSureItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        String text = switchs[position];
                        // Building "0" plus the position maps 0 to "00" and 1 to "01", which
                        // matches the codes loaded in onCreate.
                        SetTimerActivity.this.thz = "0" + position;
                        setSwitch.setText(text);
                    }
                });
                dlgswitch.show();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.sure:
                // New entries get type "2", the only type getCommandData encodes.
                if (position == -1) {
                    list.add(new TimeControlBean("2", fz + xs, cf, this.kg, thz));
                    // A second tap before the screen closes edits this entry instead of adding it again.
                    position = list.size() - 1;
                } else {
                    TimeControlBean item = list.get(position);
                    item.setTime(fz + xs);
                    item.setRepeat(cf);
                    item.setOnoff(this.kg);
                    item.setState(thz);
                }
                // The screen stays open after posting. It closes on back, cancel or a
                // SetFinishBean.
                String commandData = getCommandData(list);
                Log.e("commandData", commandData);
                EventBus.getDefault().post(new SetTimerBean(commandData));
                break;
        }

    }

    /**
     * Each type "2" entry adds a block of time, repeat, state and on/off, in that order. The list
     * is then padded with zero blocks up to 20 slots. Padding counts every entry, so three entries
     * with one of another type give 20 + 170 = 190 characters. The length check then adds one more
     * block, bringing it to 200.
     */
    private String getCommandData(ArrayList<TimeControlBean> list) {
        StringBuffer buf = new StringBuffer();
        for (TimeControlBean temp : list) {
            if (temp.getType().equals("2"))
                buf.append(temp.getTime()).append(temp.getRepeat()).append(temp.getState()).append(temp.getOnoff());
        }
        // With more than 20 entries, count is negative and no padding is added.
        int count = 20 - list.size();
        for (int i = 0; i < count; i++) {
            buf.append("0000000000");
        }
        if (buf.length() != 200)
            buf.append("0000000000");
        return buf.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves cf and the label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AppConfig.REPEAT:
                    // REPEAT matches the request made in onViewClicked. The result is upper-cased so
                    // that the 7F and 3E cases in initRepeat match.
                    cf = data.getExtras().getString("result").toUpperCase();
                    initRepeat(cf);
                    break;
                default:
                    break;
            }
        }
    }
}
