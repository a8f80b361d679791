package com.garrevia.controler.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.data.RealDataBean;
import com.garrevia.controler.data.SendChartDataBean;
import com.garrevia.controler.ui.widget.SenceDataMutilChart;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实时数据曲线: asks RealDataActivity for its readings with SendChartDataBean and shows a copy of
 * the list it posts back in a SenceDataMutilChart.
 */
public class ChartMutilActivity extends AppCompatActivity {
    private LinearLayout llChart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartmutil);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        llChart = findViewById(R.id.ll_chart);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Registered before asking, because RealDataActivity answers within the post.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new SendChartDataBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ArrayList<RealDataBean> list) {
        // The posted list keeps growing while RealDataActivity records, so the chart gets a copy.
        llChart.removeAllViews();
        llChart.addView(new SenceDataMutilChart(this, new ArrayList<>(list)));
    }
}
