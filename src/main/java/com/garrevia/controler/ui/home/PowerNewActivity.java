/*
 * Shows live meter readings and opens related screens by exchanging beans over the default
 * EventBus. onCreate binds the views, registers for events and posts a FreshBean marked "second".
 * Each RealDataBean that comes back fills in the readings and fees and, after a one-second sleep,
 * posts the next request while autoRefresh is true. Tapping a row that leads elsewhere clears
 * autoRefresh, which ends that loop; a CloseBean or a restart turns it back on and posts again.
 * AllMonTimeBean replies open PowerDetailActivity.
 */
package com.garrevia.controler.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.base.PermissionUtils;
import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.appbase.utils.SharedPreferencesUtil;
import com.garrevia.controler.R;
import com.garrevia.controler.data.AllMonTimeBean;
import com.garrevia.controler.data.CloseBean;
import com.garrevia.controler.data.EleTranBean;
import com.garrevia.controler.data.FreshBean;
import com.garrevia.controler.data.PowerTranBean;
import com.garrevia.controler.data.RealDataBean;
import com.garrevia.controler.ui.widget.DlgBleRead2;
import com.garrevia.controler.ui.widget.DlgSavemode;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PowerNewActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_ele_click)
    LinearLayout llEleClick;
    @BindView(R.id.ll_power_click)
    LinearLayout llPowerClick;
    @BindView(R.id.ll_detail_click)
    LinearLayout llDetailClick;
    @BindView(R.id.todayfee)
    TextView todayfee;
    @BindView(R.id.allfee)
    TextView allfee;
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
    @BindView(R.id.h)
    TextView h;
    @BindView(R.id.i)
    TextView i;
    @BindView(R.id.ll_data_click)
    LinearLayout llDataClick;

    /**
     * Checked only after each one-second sleep, so clearing it stops the next request but not one
     * already posted.
     */
    private boolean autoRefresh=true;
    /**
     * Created only by the detail click and null until then, hence the null check before dismissing
     * it.
     */
    private DlgBleRead2 mLoadingDialog ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powernew);

        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        // Views must be bound before the first event arrives, since the handlers write straight
        // into these fields.
        ButterKnife.bind(this);
        // Registering before the first request is posted means a reply delivered at once still
        // reaches onEvent.
        EventBus.getDefault().register(this);

        FreshBean bean=new FreshBean();
        bean.setFresh("second");
        getRefreshData(bean);
    }

    /**
     * Resets every reading to "---" so stale values are not shown while the request posted below
     * is pending; todayfee and allfee keep their old text.
     */
    private void getRefreshData(FreshBean bean) {
        power.setText("---");
        v.setText("---");
        a1.setText("---");
        hz.setText("---");
        kw.setText("---");
        n.setText("---");
        h.setText("---");
        i.setText("---");
        state.setText("---");
        EventBus.getDefault().post(bean);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only restart the chain when it was stopped. Posting while autoRefresh is already true would
        // start a second chain alongside the first.
        if (!autoRefresh){
            autoRefresh=true;
            FreshBean bean=new FreshBean();
            bean.setFresh("second");
            EventBus.getDefault().post(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so a refresh thread that wakes after this does not post another request.
        autoRefresh=false;
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.ll_data_click, R.id.ll_detail_click, R.id.ll_ele_click, R.id.ll_power_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_data_click:
                String[] permissionList1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // When hasPermissionsMore returns false, this click does nothing more and no
                // dialog opens.
                if (!PermissionUtils.hasPermissionsMore(PowerNewActivity.this, permissionList1, 666)) {
                    break;
                }
                // Final so that both dialog callbacks can fill in the mode extra on the same
                // intent: 2 from the auto item, 1 from the hand item.
                final Intent intent=new Intent(PowerNewActivity.this,RealDataActivity.class);

                DlgSavemode savemode=new DlgSavemode(PowerNewActivity.this);
                savemode.setOnAutoItemClickListener(new DlgSavemode.OnAutoItemClickListener() {
                    @Override
                    public void onClick() {
                        intent.putExtra("mode",2);
                        startActivity(intent);
                    }
                });
                savemode.setOnHandItemClickListener(new DlgSavemode.OnHandItemClickListener() {
                    @Override
                    public void onClick() {
                        intent.putExtra("mode",1);
                        startActivity(intent);
                    }
                });
                savemode.show();
                break;
            case R.id.ll_detail_click:
                // Stops live refresh before asking for detail data; the AllMonTimeBean reply then
                // dismisses the dialog shown here.
                autoRefresh=false;
                mLoadingDialog = new DlgBleRead2(PowerNewActivity.this);
                mLoadingDialog.show();
                FreshBean bean=new FreshBean();
                // The flag "frist" instead of "second" is the only thing that sets this request
                // apart from a live-refresh one.
                bean.setFresh("frist");
                EventBus.getDefault().post(bean);
                break;
            case R.id.ll_ele_click:
                autoRefresh=false;
                EventBus.getDefault().post(new EleTranBean(PowerNewActivity.this));
                break;
            case R.id.ll_power_click:
                autoRefresh=false;
                EventBus.getDefault().post(new PowerTranBean(PowerNewActivity.this));
                break;
        }
    }

    @Subscribe
    public void onEvent(RealDataBean bean){
        power.setText(bean.getEnergy());
        v.setText(bean.getVoltage());
        a1.setText(bean.getCurrent());
        hz.setText(bean.getFrequency());
        kw.setText(bean.getPower());
        n.setText(bean.getPowerFactor());
        state.setText(bean.getSwitchState());

        h.setText(bean.getSumEnergy());
        i.setText(bean.getSumTime());

        // The rate is stored per meter under meterCode followed by "fee". With no saved rate, the
        // default "0" skips the fee branch, so todayfee and allfee keep whatever they showed
        // before.
        String fee_s = SharedPreferencesUtil.getPrefString(getBaseContext(), bean.getMeterCode() + "fee", "0");

        // Float.parseFloat throws NumberFormatException on text that is not a number, and the
        // BigDecimal constructors below do the same for getEnergy and getSumEnergy, so all three
        // must be plain decimals.
        if (Float.parseFloat(fee_s)>0){
            // BigDecimal keeps the product exact. For example, fee "0.5" and energy "10" give
            // todayfee "5.0", and sumEnergy "120" gives allfee "60.0".
            BigDecimal bg_fee = new BigDecimal(fee_s);
            BigDecimal bg_data = new BigDecimal(bean.getEnergy());
            BigDecimal bg_month = new BigDecimal(bean.getSumEnergy());
            todayfee.setText(bg_fee.multiply(bg_data).toString());
            allfee.setText(bg_fee.multiply(bg_month).toString());

        }
        // Request the next reading after a second while live refresh is on
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    // Checked after the sleep, so a click made during that second stops the chain.
                    if (autoRefresh){
                        FreshBean bean=new FreshBean();
                        bean.setFresh("second");
                        EventBus.getDefault().post(bean);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Subscribe
    public void onEvent(AllMonTimeBean bean){
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Intent intent=new Intent(PowerNewActivity.this, PowerDetailActivity.class);
        intent.putExtra("list",bean);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(CloseBean closeBean){
        // This resumes refreshing. The thread posts after one second without checking autoRefresh.
        autoRefresh=true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    FreshBean bean=new FreshBean();
                    bean.setFresh("second");
                    EventBus.getDefault().post(bean);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
