package com.garrevia.controler.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.data.GetTimeControlBackBean;
import com.garrevia.controler.data.GetTimeControlBean;
import com.garrevia.controler.data.TimeControlBean;
import com.garrevia.controler.ui.devicescan.TimeControlAdapter;
import com.garrevia.lib645.util.DESUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定时管理: the device's countdown (type "1") and weekly timers (type "2") in a TimeControlAdapter.
 * Every time the screen shows it posts a GetTimeControlBean; DeviceNewActivity answers with one
 * GetTimeControlBackBean per list, still +33. ll_timing adds a timer.
 */
public class TimeManageActivity extends AppCompatActivity {
    RelativeLayout llTiming;
    private ArrayList<TimeControlBean> list = new ArrayList<>();
    private TimeControlAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_manage);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = findViewById(R.id.rv_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TimeControlAdapter(list, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The set screens close on SetFinishBean, so the lists are read again on return.
        EventBus.getDefault().post(new GetTimeControlBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(GetTimeControlBackBean bean) {
        String data = DESUtils.reduce33(bean.getData());
        String type = bean.getType().equals("Countdown") ? "1" : "2";
        for (Iterator<TimeControlBean> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getType().equals(type)) {
                it.remove();
            }
        }
        switch (bean.getType()) {
            case "Countdown":
                // 倒计时: reversed 6-digit seconds, repeat, on/off. The row is always shown, so an
                // unset countdown ("0000000000") can be set from it.
                list.add(0, new TimeControlBean("1", DESUtils.reverseRst(data.substring(0, 6)),
                        data.substring(6, 8), data.substring(8, 10), "00"));
                break;
            case "TimerList":
                // 20 slots of time(mmHH), repeat, state, on/off; all-zero slots are empty.
                for (int i = 0; i + 10 <= data.length(); i += 10) {
                    String s = data.substring(i, i + 10);
                    if (!s.equals("0000000000")) {
                        list.add(new TimeControlBean("2", s.substring(0, 4), s.substring(4, 6),
                                s.substring(8, 10), s.substring(6, 8)));
                    }
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_timing:
                // No position: SetTimerActivity adds a new timer to the list.
                Intent intent = new Intent(this, SetTimerActivity.class);
                intent.putExtra("list", list);
                startActivity(intent);
                break;
        }
    }
}
