package com.garrevia.controler.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;

/**
 * 重复: picks the weekdays of a timer. "repeat" is the current two-hex-digit mask (bit 0 周日,
 * bits 1-6 周一 to 周六); sure returns the new mask as RESULT_OK with "result".
 */
public class TimerDateActivity extends AppCompatActivity {
    /** Checkbox ids by mask bit: bit 0 is Sunday, bits 1-6 Monday to Saturday. */
    private static final int[] DAYS = {R.id.cb_sun, R.id.cb_mon, R.id.cb_tue, R.id.cb_wed,
            R.id.cb_thu, R.id.cb_fri, R.id.cb_sat};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_date);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        int repeat = Integer.parseInt(getIntent().getStringExtra("repeat"), 16);
        for (int i = 0; i < DAYS.length; i++) {
            ((CheckBox) findViewById(DAYS[i])).setChecked((repeat >> i & 1) == 1);
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.sure).setOnClickListener(v -> {
            int mask = 0;
            for (int i = 0; i < DAYS.length; i++) {
                if (((CheckBox) findViewById(DAYS[i])).isChecked()) {
                    mask |= 1 << i;
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("result", String.format("%02X", mask)));
            finish();
        });
    }
}
