/*
 * Lets the user pick a countdown of hours and minutes on two wheels, plus a repeat flag and an
 * on/off flag, starting from the values passed in the "xs", "fz", "cf" and "kg" extras. Confirming
 * turns the choice into a six-digit count of seconds and passes it through DESUtils.reverseRst. It
 * then appends cf and kg and posts the result as a SetCountDownBean on EventBus. The screen stays
 * open after posting and closes when a SetFinishBean event arrives, or on back or cancel. Choosing
 * hour 24 swaps the minute wheel for one whose only entry is "00".
 */
package com.garrevia.controler.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.data.SetCountDownBean;
import com.garrevia.controler.data.SetFinishBean;
import com.garrevia.controler.ui.widget.DlgTmChoose;
import com.garrevia.lib645.util.DESUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetCountdownActivity extends AppCompatActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titil)
    TextView titil;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.wheelview_hour)
    WheelView wheelviewHour;
    @BindView(R.id.wheelview_min)
    WheelView wheelviewMin;
    @BindView(R.id.set_repeat)
    TextView setRepeat;
    @BindView(R.id.set_onoff)
    TextView setOnoff;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.wheelview_min2)
    WheelView wheelviewMin2;
    /**
     * xs and fz hold digit strings later parsed with parseInt. The wheel listeners store them
     * without padding, so hour 5 becomes "5". cf and kg are two-character codes from the intent or
     * the dialogs.
     */
    private String xs = "00";
    private String fz = "00";
    private String cf = "00";
    private String kg = "01";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcountdown);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initWheel();
        xs = getIntent().getStringExtra("xs");
        fz = getIntent().getStringExtra("fz");
        cf = getIntent().getStringExtra("cf");
        kg = getIntent().getStringExtra("kg");
        // The extras must hold digit strings because they are parsed directly. The hour value
        // doubles as the wheel index because the list starts at 00.
        int hour = Integer.parseInt(xs);
        wheelviewHour.setCurrentItem(hour);
        wheelviewMin.setCurrentItem(Integer.parseInt(fz));
        // Mirrors the hour listener so the screen opens with the right minute wheel for the stored
        // hour.
        if (hour == 24) {
            wheelviewMin.setVisibility(View.GONE);
            wheelviewMin2.setVisibility(View.VISIBLE);
        } else {
            wheelviewMin.setVisibility(View.VISIBLE);
            wheelviewMin2.setVisibility(View.GONE);
        }
        // Codes not listed in either switch leave the label unchanged. For kg, both "02" and "00"
        // show the off label.
        switch (cf) {
            case "00":
                setRepeat.setText("仅限一次");
                break;
            case "01":
                setRepeat.setText("重复执行");
                break;
        }
        switch (kg) {
            case "02":
            case "00":
                setOnoff.setText("关闭");
                break;
            case "01":
                setOnoff.setText("开启");
                break;
        }
    }

    private void initWheel() {
        wheelviewHour.setTextColorOut(Color.WHITE);
        wheelviewHour.setTextColorCenter(Color.parseColor("#C96522"));
        wheelviewHour.setDividerColor(Color.TRANSPARENT);
        wheelviewMin.setTextColorOut(Color.WHITE);
        wheelviewMin.setTextColorCenter(Color.parseColor("#C96522"));
        wheelviewMin.setDividerColor(Color.TRANSPARENT);
        wheelviewMin2.setTextColorOut(Color.WHITE);
        wheelviewMin2.setTextColorCenter(Color.parseColor("#C96522"));
        wheelviewMin2.setDividerColor(Color.TRANSPARENT);
        wheelviewHour.setCyclic(false);
        List<String> hours = new ArrayList<>();
        // 25 entries, 00 to 24, so a wheel index equals the hour itself.
        for (int i = 0; i <= 24; i++) {
            hours.add((i < 10) ? "0" + i : i + "");
        }
        wheelviewMin.setCyclic(false);
        List<String> mins = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            mins.add((i < 10) ? "0" + i : i + "");
        }
        wheelviewMin2.setCyclic(false);
        // wheelviewMin2 has no listener. At hour 24, fz keeps its last value, but the sure handler
        // ignores fz in that case.
        List<String> mins2 = new ArrayList<>();
        mins2.add("00");
        wheelviewHour.setAdapter(new ArrayWheelAdapter(hours));
        wheelviewMin.setAdapter(new ArrayWheelAdapter(mins));
        wheelviewMin2.setAdapter(new ArrayWheelAdapter(mins2));
        wheelviewHour.setOnItemSelectedListener(index -> {
            xs = "" + index;
            if (index == 24) {
                wheelviewMin.setVisibility(View.GONE);
                wheelviewMin2.setVisibility(View.VISIBLE);
            } else {
                wheelviewMin.setVisibility(View.VISIBLE);
                wheelviewMin2.setVisibility(View.GONE);
            }
        });
        wheelviewMin.setOnItemSelectedListener(index -> {
            fz = "" + index;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SetFinishBean bean) {
        finish();
    }

    @OnClick({R.id.back, R.id.sure, R.id.set_repeat, R.id.set_onoff, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.sure:
                int totalSeconds;
                // Hour 24 forces exactly 86400 seconds whatever fz holds. Otherwise, for example,
                // xs "1" and fz "30" give 3600 + 1800 = 5400.
                if (xs.equals("24")) {
                    totalSeconds = 24 * 60 * 60;
                } else {
                    totalSeconds = (Integer.parseInt(xs) * 60 * 60 + Integer.parseInt(fz) * 60);
                }
                String time;
                // Left-pads the seconds. totalSeconds is a multiple of 60, so 0 → "000000", 60 → "000060",
                // 5400 → "005400" and 86400 → "086400".
                if (totalSeconds < 10) {
                    time = "00000" + totalSeconds;
                } else if (totalSeconds < 100) {
                    time = "0000" + totalSeconds;
                } else if (totalSeconds < 1000) {
                    time = "000" + totalSeconds;
                } else if (totalSeconds < 10000) {
                    time = "00" + totalSeconds;
                } else {
                    time = "0" + totalSeconds;
                }
                // The activity does not finish here; it waits for a SetFinishBean event.
                EventBus.getDefault().post(new SetCountDownBean(DESUtils.reverseRst(time) + cf + kg));
                break;
            case R.id.set_repeat:
                String[] items = {"仅限一次", "重复执行"};
                DlgTmChoose repeat = new DlgTmChoose(SetCountdownActivity.this, "重复", items, cf);
                // position is the index into items, so cf becomes "00" or "01", matching the codes
                // onCreate recognises.
                repeat.setOnSureItemClickListener(position -> {
                    String item = items[position];
                    cf = "0" + position;
                    setRepeat.setText(item);
                });
                repeat.show();
                break;
            case R.id.set_onoff:
                String[] items2 = {"关闭", "开启"};
                // The current kg is passed to the dialog as its starting choice.
                DlgTmChoose onoff = new DlgTmChoose(SetCountdownActivity.this, "开关", items2, kg);
                onoff.setOnSureItemClickListener(position -> {
                    String item = items2[position];
                    // Off is stored as "02" rather than "00"; onCreate shows both codes as off.
                    if (position == 0) {
                        kg = "02";
                    }
                    if (position == 1) {
                        kg = "01";
                    }
                    setOnoff.setText(item);
                });
                onoff.show();
                break;
        }
    }
}
