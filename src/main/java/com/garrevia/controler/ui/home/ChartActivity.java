/*
 * Draws a single chart from two Intent extras, passing them straight into a SenceDataChart that it
 * adds to ll_chart. The back view closes the screen.
 */
package com.garrevia.controler.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.data.dao.ListChartBean;
import com.garrevia.controler.ui.widget.SenceDataChart;

/**
 * 曲线: shows the points of the ListChartBean in "data" as a SenceDataChart; "titil" is "dl"
 * (current) or "gl" (power).
 */
public class ChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        // Skipped on devices without a navigation bar; otherwise it runs before the chart is
        // added.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // If the "data" extra is missing, bean is null and getBeans throws, so every caller must
        // pass it.
        ListChartBean bean = (ListChartBean) getIntent().getSerializableExtra("data");
        // A missing "titil" extra is passed to the chart as null.
        String titil = getIntent().getStringExtra("titil");
        LinearLayout llChart = findViewById(R.id.ll_chart);
        llChart.addView(new SenceDataChart(this, bean.getBeans(), titil));
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
