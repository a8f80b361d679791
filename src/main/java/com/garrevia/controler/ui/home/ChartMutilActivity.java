package com.garrevia.controler.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.controler.R;
import com.garrevia.controler.data.RealDataBean;
import com.garrevia.controler.data.SendChartDataBean;
import com.garrevia.controler.ui.widget.SenceDataMutilChart;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实时数据曲线：向RealDataActivity索取记录列表，用多组折线图显示
 */
public class ChartMutilActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_chart)
    LinearLayout llChart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartmutil);
        ButterKnife.bind(this);
        // Registered before asking, because RealDataActivity answers within the post.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new SendChartDataBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //收到记录列表时画图
    @Subscribe
    public void onEvent(ArrayList<RealDataBean> list) {
        // The posted list keeps growing while RealDataActivity records, so the chart gets a copy.
        ArrayList<RealDataBean> copy = new ArrayList<>(list);
        llChart.removeAllViews();
        llChart.addView(new SenceDataMutilChart(this, copy));
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        finish();
    }
}
