/*
 * Shows readings that arrive as PowerBean events and asks for new ones by posting a FreshBean. A
 * FreshBean is posted on every resume and on every refresh tap; refresh first resets each reading
 * to "---". Each event's tag, "a" to "g", selects one TextView for its data, and any other tag is
 * ignored. The activity stays registered with the default EventBus from onCreate to onDestroy.
 */
package com.garrevia.controler.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.data.FreshBean;
import com.garrevia.controler.data.PowerBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PowerActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.power)
    TextView power;
    @BindView(R.id.v)
    TextView v;
    @BindView(R.id.a)
    TextView a1;
    @BindView(R.id.hz)
    TextView hz;
    @BindView(R.id.kw)
    TextView kw;
    @BindView(R.id.n)
    TextView n;
    @BindView(R.id.state)
    TextView state;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        ButterKnife.bind(this);
        // Registering in onCreate means the subscription already exists when onResume posts the
        // first FreshBean.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting on every resume asks for the readings again after returning from another screen.
        EventBus.getDefault().post(new FreshBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.refresh:
                // The placeholders stay until matching PowerBean events replace them.
                power.setText("---");
                v.setText("---");
                a1.setText("---");
                hz.setText("---");
                kw.setText("---");
                n.setText("---");
                state.setText("---");
                EventBus.getDefault().post(new FreshBean());
                break;
        }
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, so setText below
     * expects posts to come from the main thread.
     */
    @Subscribe
    public void onEvent(PowerBean powerBean) {
        String tag = powerBean.getTag();
        String data = powerBean.getData();
        // A null tag would make this String switch throw; each tag from a to g updates exactly one
        // view.
        switch (tag) {
            case "a":
                power.setText(data);
                break;
            case "b":
                v.setText(data);
                break;
            case "c":
                a1.setText(data);
                break;
            case "d":
                hz.setText(data);
                break;
            case "e":
                kw.setText(data);
                break;
            case "f":
                n.setText(data);
                break;
            case "g":
                state.setText(data);
                break;
            default:
                break;

        }
    }
}
