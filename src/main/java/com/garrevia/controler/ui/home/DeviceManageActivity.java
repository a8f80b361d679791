/*
 * Shows and edits the settings of one Bluetooth device, and every request and reply travels as a
 * DefaultBean message on the default EventBus. On each resume or pull-to-refresh, initData fills
 * the spinners and posts "get_" requests. Replies return to onEvent as "take_" and "update_"
 * messages, which set the int fields, the spinner selections and the tip labels. Spinner listeners
 * store the chosen positions in those same fields, and the buttons handled by controlClick turn
 * them into "set_" messages. A take_device_info reply sets meterCode and the BleDevice and starts
 * an RSSI poll every 1500 ms that runs until onDestroy removes it.
 */
package com.garrevia.controler.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.ui.widget.DlgGarreviaInput;
import com.garrevia.appbase.ui.widget.DlgGarreviaInputNum;
import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.blebase.base.BleManager;
import com.garrevia.blebase.callback.BleRssiCallback;
import com.garrevia.blebase.exception.BleException;
import com.garrevia.blebase.state.BleDevice;
import com.garrevia.controler.R;
import com.garrevia.controler.data.DefaultBean;
import com.garrevia.controler.data.PowerBean;
import com.garrevia.controler.ui.widget.DlgMakeSure;
import com.garrevia.controler.views.spinner.NiceSpinner;
import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Started with an int extra under CONTROL_MAIN_TYPE. Without it, type is 0, which matches neither
 * 4 nor 5. In that case the alarm spinner shows the non-5 third option, the button section stays
 * visible but is never queried, and version replies never change the firmware-update row.
 */
public class DeviceManageActivity extends AppCompatActivity {


    /**
     * Intent extra key for type; it is read once in onCreate, with 0 when absent.
     */
    public static final String CONTROL_MAIN_TYPE = "type";

    @BindView(R.id.back)
    ImageView back;

    /**
     * Each section follows one pattern: the rl_ row is the tappable header, the ll_ layout is the
     * collapsible body, and the iv_ arrow's current drawable is the open/closed state that
     * changeStyle reads and flips.
     */
    @BindView(R.id.rl_device_info)
    RelativeLayout rlDeviceInfo;
    @BindView(R.id.ll_device_info)
    LinearLayout llDeviceInfo;
    @BindView(R.id.iv_device_info)
    ImageView ivDeviceInfo;

    @BindView(R.id.rl_device_change_name)
    RelativeLayout rlDeviceChangeName;
    @BindView(R.id.rl_device_change_fee)
    RelativeLayout rlDeviceChangeFee;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_fee)
    TextView tvDeviceFee;
    @BindView(R.id.iv_device_alarm)
    ImageView ivDeviceAlarm;
    @BindView(R.id.iv_nopower_state)
    ImageView ivNopowerState;
    @BindView(R.id.tv_device_status)
    TextView tvDeviceStatus;
    @BindView(R.id.ns_device_status)
    NiceSpinner nsDeviceStatus;
    @BindView(R.id.ns_nopower_status)
    NiceSpinner nsNopowerStatus;
    @BindView(R.id.ll_device_alarm)
    LinearLayout llDeviceAlarm;
    @BindView(R.id.ll_nopower_state)
    LinearLayout llNopowerState;
    @BindView(R.id.ns_device_alarm_default)
    NiceSpinner nsDeviceAlarmDefault;
    @BindView(R.id.ns_device_alarm_over)
    NiceSpinner nsDeviceAlarmOver;
    @BindView(R.id.tv_device_info_mac)
    TextView tvDeviceInfoMac;
    @BindView(R.id.tv_device_info_version)
    TextView tvDeviceInfoVersion;
    @BindView(R.id.tv_device_info_rssi)
    TextView tvDeviceInfoRssi;
    @BindView(R.id.tv_device_alarm_default)
    TextView tvDeviceAlarmDefault;
    @BindView(R.id.tv_device_alarm_over)
    TextView tvDeviceAlarmOver;
    @BindView(R.id.tv_device_alarm_less)
    TextView tvDeviceAlarmLess;
    @BindView(R.id.tv_nopower_state)
    TextView tvNopowerState;
    @BindView(R.id.rl_device_alarm)
    RelativeLayout rlDeviceAlarm;
    @BindView(R.id.rl_nopower_state)
    RelativeLayout rlNopowerState;
    @BindView(R.id.ns_device_alarm_less)
    NiceSpinner nsDeviceAlarmLess;
    @BindView(R.id.ll_device_get_demo)
    LinearLayout llDeviceGetDemo;
    @BindView(R.id.rl_device_get_demo)
    RelativeLayout rlDeviceGetDemo;
    @BindView(R.id.ns_device_get_demo_power)
    NiceSpinner nsDeviceGetDemoPower;
    @BindView(R.id.ns_device_get_demo_i)
    NiceSpinner nsDeviceGetDemoI;
    @BindView(R.id.tv_device_get_demo_power)
    TextView tvDeviceGetDemoPower;
    @BindView(R.id.tv_device_get_demo_i)
    TextView tvDeviceGetDemoI;
    @BindView(R.id.iv_device_get_demo)
    ImageView ivDeviceGetDemo;

    @BindView(R.id.ll_device_status)
    LinearLayout llDeviceStatus;
    @BindView(R.id.iv_device_status)
    ImageView ivDeviceStatus;
    @BindView(R.id.rl_device_status)
    RelativeLayout rlDeviceStatus;

    @BindView(R.id.ll_device_clear)
    LinearLayout llDeviceClear;
    @BindView(R.id.rl_device_clear)
    RelativeLayout rlDeviceClear;
    @BindView(R.id.iv_device_clear)
    ImageView ivDeviceClear;

    @BindView(R.id.ll_device_init)
    LinearLayout llDeviceInit;
    @BindView(R.id.rl_device_init)
    RelativeLayout rlDeviceInit;
    @BindView(R.id.iv_device_init)
    ImageView ivDeviceInit;

    @BindView(R.id.ll_device_updata)
    LinearLayout llDeviceUpdata;
    @BindView(R.id.rl_device_updata)
    RelativeLayout rlDeviceUpdata;
    @BindView(R.id.iv_device_updata)
    ImageView ivDeviceUpdata;
    @BindView(R.id.tv_updata)
    TextView tvUpdata;

    @BindView(R.id.ll_device_button)
    LinearLayout llDeviceButton;
    @BindView(R.id.rl_device_button)
    RelativeLayout rlDeviceButton;
    @BindView(R.id.ns_device_button)
    NiceSpinner nsDeviceButton;
    @BindView(R.id.bt_device_button)
    Button btDeviceButton;
    @BindView(R.id.iv_device_button)
    ImageView ivDeviceButton;
    @BindView(R.id.tv_device_button)
    TextView tvDeviceButton;


    /**
     * Outer containers of three sections; of these, only deviceButton is hidden by code, and only
     * when type is 4.
     */
    @BindView(R.id.device_alarm)
    LinearLayout deviceAlarm;
    @BindView(R.id.nopower_state)
    LinearLayout nopowerState;
    @BindView(R.id.device_button)
    LinearLayout deviceButton;
    /**
     * Pull-to-refresh wrapper; its listener, set in onCreate, reruns initData.
     */
    @BindView(R.id.srl_device_manage)
    SwipeRefreshLayout srlDeviceManage;

    /**
     * Set only by a take_device_info reply. It is shown as the MAC text, used as the preference
     * key for the custom name, and with "fee" appended used as the key for the fee.
     */
    private String meterCode;
    private String deviceName;
    /**
     * Device from the latest take_device_info reply. The RSSI runnable reads this field on every
     * tick, so a later reply switches polling to the new device.
     */
    private BleDevice device;
    /**
     * Launch type from the intent. It picks the third alarm option's label, whether the button
     * section is hidden (4) or queried (5), and the version threshold for the firmware-update row.
     */
    private int type;
    /**
     * Positions 0..2 of the three alarm spinners. controlClick joins them as default:over:less,
     * and update_alarm overwrites them from the device reply.
     */
    private int defaultType;
    private int lessType;
    private int overType;
    /**
     * Positions of the button (0/1), status (0..2) and no-power (0/1) spinners. Each is sent as
     * the data string of its set_ message and picks the label shown after sending or on a reply.
     */
    private int buttonType;
    private int statusType;
    private int nopowerType;
    /**
     * Positions 0..3 of the power and current sampling spinners; per the tips, these stand for 1,
     * 2, 5 and 15 minutes. controlClick converts position to minutes, and update_demo_* converts
     * back.
     */
    private int powerType;
    private int iType;
    /**
     * Created while the activity is constructed, so it posts to the main looper; it carries only
     * the RSSI runnable.
     */
    private Handler handler = new Handler();
    /**
     * Reads the RSSI and then reschedules itself 1500 ms later. Once posted, it repeats until
     * removeCallbacks runs in onDestroy or in take_device_info.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            BleManager.getInstance().readRssi(device, rssiCallback);
            // The reschedule happens whatever the read's outcome, because the result arrives
            // separately in rssiCallback.
            handler.postDelayed(this, 1500);
        }
    };

    /**
     * On success, writes the raw value into the RSSI label. On failure it does nothing, so the
     * last shown value stays and the loop continues.
     */
    public BleRssiCallback rssiCallback = new BleRssiCallback() {

        @Override
        public void onRssiSuccess(int rssi) {
            Log.e("RssiSuccess", "信号强度：" + String.valueOf(rssi));
            tvDeviceInfoRssi.setText(String.valueOf(rssi));
        }

        @Override
        public void onRssiFailure(BleException exception) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        // AndroidWorkaround.assistActivity is applied to the content view only when
        // checkDeviceHasNavigationBar reports a navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // Binding comes before registering because, once registered, onEvent can be called and it
        // writes to the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        srlDeviceManage.setColorSchemeResources(R.color.colorPrimary);
        srlDeviceManage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-posts all get_ requests through initData; the replies update the
                // views as they arrive.
                initData();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // keep the refresh indicator visible for a fixed time
                            Thread.sleep(3000);
                            // setRefreshing must run on the UI thread, so the background thread
                            // hands back through runOnUiThread after its sleep. The indicator
                            // stops after 3 s whether or not any reply has come.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    srlDeviceManage.setRefreshing(false);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        });
        // Read before onResume runs, so initData and the refresh listener always see the launch
        // type.
        type = getIntent().getIntExtra(CONTROL_MAIN_TYPE, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the foreground, so every device value is
        // requested again each time.
        initData();
    }

    /**
     * Rebuilds each spinner's options and listener, then posts one get_ request per section; the
     * answers come back through onEvent. Called from onResume and from pull-to-refresh.
     */
    public void initData() {
        // The take_device_info reply is what sets meterCode and device. DeviceNewActivity posts it
        // from within this post, so getDeviceInfo below already shows the new meterCode.
        EventBus.getDefault().post(new DefaultBean("get_device_info"));
        getDeviceInfo();
        // Each get_ method attaches its spinner data before posting. That way the spinner already
        // holds its options when an update_ reply sets an index on it.
        getDeviceDemo();
        getAlarmOperation();
        getNOPowerstate();
        getDeviceStatus();

        // Type 4 hides the button section, and only type 5 fills and queries it; any other type
        // leaves the section visible with an empty spinner.
        if (type == 4) {
            deviceButton.setVisibility(View.GONE);
        }
        if (type == 5) {
            getDeviceButton();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the runnable stops the RSSI loop. Otherwise it would keep rescheduling itself
        // on the handler after the screen is destroyed.
        handler.removeCallbacks(runnable);
    }

    /**
     * Header taps toggle their section through changeStyle, the name and fee rows open input
     * dialogs, and back closes the screen.
     */
    @OnClick({R.id.rl_device_change_name, R.id.rl_device_change_fee, R.id.rl_device_init, R.id.rl_device_alarm, R.id.back,
            R.id.rl_nopower_state, R.id.rl_device_get_demo, R.id.rl_device_status, R.id.rl_device_clear, R.id.rl_device_updata, R.id.rl_device_button,
            R.id.rl_device_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_device_change_name:
                showChangeNameDialog();
                break;
            case R.id.rl_device_change_fee:
                showChangeFeeDialog();
                break;
            case R.id.rl_device_info:
                changeStyle(ivDeviceInfo, llDeviceInfo);
                break;
            case R.id.rl_device_alarm:
                changeStyle(ivDeviceAlarm, llDeviceAlarm);
                break;
            case R.id.rl_device_get_demo:
                changeStyle(ivDeviceGetDemo, llDeviceGetDemo);
                break;
            case R.id.rl_nopower_state:
                changeStyle(ivNopowerState, llNopowerState);
                break;
            case R.id.rl_device_init:
                changeStyle(ivDeviceInit, llDeviceInit);
                break;
            case R.id.rl_device_status:
                changeStyle(ivDeviceStatus, llDeviceStatus);
                break;
            case R.id.rl_device_clear:
                changeStyle(ivDeviceClear, llDeviceClear);
                break;
            case R.id.rl_device_updata:
                changeStyle(ivDeviceUpdata, llDeviceUpdata);
                break;
            case R.id.rl_device_button:
                changeStyle(ivDeviceButton, llDeviceButton);
                break;
        }
    }

    /**
     * Sends the current spinner choice as a set_ message. Init, data clear and firmware update
     * first ask for confirmation and post only from the dialog's sure callback.
     */
    @OnClick({R.id.bt_device_get_demo_power, R.id.bt_device_status, R.id.bt_device_alarm, R.id.bt_device_init, R.id.bt_device_clear, R.id.bt_device_updata,
            R.id.bt_device_button, R.id.bt_nopower_state})
    public void controlClick(View view) {
        // Starts empty. The power switch below has no default, so a powerType outside 0..3 would
        // leave it empty.
        String result = "";
        switch (view.getId()) {
            case R.id.bt_device_init:
                DlgMakeSure sureInit = new DlgMakeSure(this, "提示", "点击确定，进行设备初始化！");
                sureInit.setOnSureItemClickListener(new DlgMakeSure.OnSureItemClickListener() {
                    @Override
                    public void onClick(int item) {
                        EventBus.getDefault().post(new DefaultBean("set_device_init"));
                    }
                });
                sureInit.show();
                break;
            case R.id.bt_device_clear:
                DlgMakeSure sureClear = new DlgMakeSure(this, "提示", "点击确定，进行设备数据清除！");
                sureClear.setOnSureItemClickListener(new DlgMakeSure.OnSureItemClickListener() {
                    @Override
                    public void onClick(int item) {
                        EventBus.getDefault().post(new DefaultBean("set_device_data_clear"));
                    }
                });
                sureClear.show();
                break;
            case R.id.bt_device_updata:
                DlgMakeSure sureUpdata = new DlgMakeSure(this, "提示", "点击确定，进行设备固件升级！");
                sureUpdata.setOnSureItemClickListener(new DlgMakeSure.OnSureItemClickListener() {
                    @Override
                    public void onClick(int item) {
                        // After the firmware-update request is posted, this screen closes right
                        // away.
                        EventBus.getDefault().post(new DefaultBean("set_device_shackhand"));
                        finish();
                    }
                });
                sureUpdata.show();
                break;
            case R.id.bt_device_button:
                // The label is updated from buttonType as soon as the message is posted, without
                // waiting for an update_device_button reply.
                EventBus.getDefault().post(new DefaultBean("set_device_button", String.valueOf(buttonType)));
                switch (buttonType) {
                    case 0:
                        tvDeviceButton.setText("禁用");
                        break;
                    case 1:
                        tvDeviceButton.setText("启用");
                        break;
                }
                break;
            case R.id.bt_device_get_demo_power:
                // Maps position to minutes: 0→"1", 1→"2", 2→"5", 3→"15". For example, powerType 2
                // sends set_demo_power with "5". Power and current are sent as two separate
                // messages.
                switch (powerType) {
                    case 0:
                        result = "1";
                        break;
                    case 1:
                        result = "2";
                        break;
                    case 2:
                        result = "5";
                        break;
                    case 3:
                        result = "15";
                        break;
                }
                EventBus.getDefault().post(new DefaultBean("set_demo_power", result));
                switch (iType) {
                    case 0:
                        result = "1";
                        break;
                    case 1:
                        result = "2";
                        break;
                    case 2:
                        result = "5";
                        break;
                    case 3:
                        result = "15";
                        break;
                    default:
                        result = "";
                        break;
                }
                EventBus.getDefault().post(new DefaultBean("set_demo_i", result));
                break;
            case R.id.bt_device_alarm:
                // Colon-joined positions in default:over:less order; for example, default 0, over
                // 2 and less 1 gives "0:2:1". update_alarm reads its reply in the reverse field
                // order.
                result = defaultType + ":" + overType + ":" + lessType;
                Log.e("defaultType", defaultType + "overType:" + overType + "lessType:" + lessType);
                EventBus.getDefault().post(new DefaultBean("set_alarm", result));
                break;
            case R.id.bt_device_status:
                // As with the button, the status label changes as soon as the request is posted.
                EventBus.getDefault().post(new DefaultBean("set_device_status", String.valueOf(statusType)));
                switch (statusType) {
                    case 0:
                        tvDeviceStatus.setText("合闸");
                        break;
                    case 1:
                        tvDeviceStatus.setText("跳闸");
                        break;
                    case 2:
                        tvDeviceStatus.setText("智能");
                        break;
                }
                break;
            case R.id.bt_nopower_state:
                // The no-power label likewise follows the posted value immediately.
                EventBus.getDefault().post(new DefaultBean("set_nopower_state", String.valueOf(nopowerType)));
                switch (nopowerType) {
                    case 0:
                        tvNopowerState.setText("关闭");
                        break;
                    case 1:
                        tvNopowerState.setText("开启");
                        break;
                }
                break;
        }
    }

    /**
     * Uses the arrow image as the only open/closed state. If it currently shows the down drawable
     * (compared by ConstantState, since two loaded drawables are separate objects), it switches to
     * up and shows the body; otherwise it switches to down and hides the body. The layout's
     * initial arrow therefore decides what the first tap does.
     */
    public void changeStyle(ImageView imageView, LinearLayout linearLayout) {
        Drawable drawable1 = getResources().getDrawable(R.mipmap.down);
        Drawable drawable2 = imageView.getDrawable();
        if (drawable1.getConstantState().equals(drawable2.getConstantState())) {
            imageView.setImageResource(R.mipmap.up);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.mipmap.down);
            linearLayout.setVisibility(View.GONE);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Prefills the dialog with the current label. Confirm stores the text under meterCode and
     * shows it. An empty entry is stored as is, and the next take_device_info then shows the
     * default name for it.
     */
    public void showChangeNameDialog() {
        DlgGarreviaInput nameDialog = new DlgGarreviaInput(this);
        nameDialog.setTitle("请输入您的自定义设备名称");
        nameDialog.setMessage(tvDeviceName.getText().toString());
        nameDialog.setCancelButtonText("取消");
        nameDialog.setConfirmButtonText("确认");
        nameDialog.setOnDlgClickListener(new DlgGarreviaInput.OnDlgClick() {
            @Override
            public void onConfirm(String str) {
                SharedPreferencesUtil.setPrefString(getBaseContext(), meterCode, str);
                tvDeviceName.setText(str);
            }

            @Override
            public void onCancel() {

            }

        });
        nameDialog.show();
    }

    /**
     * Confirm stores the entry under meterCode + "fee" and shows it. take_device_info reads that
     * key back, falling back to "0".
     */
    private void showChangeFeeDialog() {
        final DlgGarreviaInputNum changeDialog = new DlgGarreviaInputNum(this);
        changeDialog.setTitle("请输入您的自定义费率");
        changeDialog.setMessage(tvDeviceFee.getText().toString());
        changeDialog.setCancelButtonText("取消");
        changeDialog.setConfirmButtonText("确认");
        changeDialog.setOnDlgClickListener(new DlgGarreviaInputNum.OnDlgClick() {
            @Override
            public void onConfirm(String str) {
                SharedPreferencesUtil.setPrefString(getBaseContext(), meterCode + "fee", str);
                tvDeviceFee.setText(str);
            }

            @Override
            public void onCancel() {

            }

        });
        changeDialog.show();
    }

    /**
     * Shows the current meterCode as the MAC text and requests the version, whose reply is handled
     * under take_device_version.
     */
    public void getDeviceInfo() {
        tvDeviceInfoMac.setText(meterCode);
        EventBus.getDefault().post(new DefaultBean("get_device_version"));
    }

    /**
     * Each of these get_ methods resets its spinner first, then posts its request; the matching
     * update_ reply sets the selection.
     */
    public void getAlarmOperation() {
        initAlarmSp();
        EventBus.getDefault().post(new DefaultBean("get_alarm"));
    }

    /**
     * Posts two requests, one for power and one for current sampling, answered separately as
     * update_demo_power and update_demo_i.
     */
    public void getDeviceDemo() {
        initDemoSp();
        EventBus.getDefault().post(new DefaultBean("get_demo_power"));
        EventBus.getDefault().post(new DefaultBean("get_demo_i"));
    }


    public void getDeviceStatus() {
        initStatusSp();
        EventBus.getDefault().post(new DefaultBean("get_device_status"));
    }

    public void getDeviceButton() {
        initButtonSp();
        EventBus.getDefault().post(new DefaultBean("get_device_button"));
    }

    public void getNOPowerstate() {
        initNOPowerSp();
        EventBus.getDefault().post(new DefaultBean("get_nopower_state"));
    }

    /**
     * Both spinners share one list in the order 1, 2, 5, 15, so a position maps to minutes by this
     * order. controlClick and update_demo_* hard-code the same mapping.
     */
    private void initDemoSp() {
        List<String> dataset = new ArrayList<>();
        dataset.add("1");
        dataset.add("2");
        dataset.add("5");
        dataset.add("15");
        nsDeviceGetDemoPower.attachDataSource(dataset);
        nsDeviceGetDemoI.attachDataSource(dataset);
        nsDeviceGetDemoPower.setBackground(getResources().getDrawable(R.drawable.et_bg));
        nsDeviceGetDemoI.setBackground(getResources().getDrawable(R.drawable.et_bg));

        nsDeviceGetDemoPower.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only this listener and update_demo_power write powerType, which is what
                // controlClick sends.
                powerType = position;
                switch (position) {
                    case 0:
                        tvDeviceGetDemoPower.setText("tip:功率曲线采样频率为1分钟1次");
                        break;
                    case 1:
                        tvDeviceGetDemoPower.setText("tip:功率曲线采样频率为2分钟1次");
                        break;
                    case 2:
                        tvDeviceGetDemoPower.setText("tip:功率曲线采样频率为5分钟1次");
                        break;
                    case 3:
                        tvDeviceGetDemoPower.setText("tip:功率曲线采样频率为15分钟1次");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        nsDeviceGetDemoI.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same scheme for the current spinner, writing iType.
                iType = position;
                switch (position) {
                    case 0:
                        tvDeviceGetDemoI.setText("tip:电流曲线采样频率为1分钟1次");
                        break;
                    case 1:
                        tvDeviceGetDemoI.setText("tip:电流曲线采样频率为2分钟1次");
                        break;
                    case 2:
                        tvDeviceGetDemoI.setText("tip:电流曲线采样频率为5分钟1次");
                        break;
                    case 3:
                        tvDeviceGetDemoI.setText("tip:电流曲线采样频率为15分钟1次");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initAlarmSp() {
        List<String> dataset = new ArrayList<>();
        dataset.add("常亮");
        dataset.add("常灭");
        // Only the third default-mode option depends on type: one label for type 5 and another for
        // every other type. The listener below picks the matching tip the same way.
        if (type == 5) {
            dataset.add("轮显");
        } else {
            dataset.add("智能");
        }
        nsDeviceAlarmDefault.attachDataSource(dataset);
        nsDeviceAlarmDefault.setBackground(getResources().getDrawable(R.drawable.et_bg));
        nsDeviceAlarmDefault.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                defaultType = position;
                switch (position) {
                    case 0:
                        tvDeviceAlarmDefault.setText("tip:继电器屏幕常亮显示");
                        break;
                    case 1:
                        tvDeviceAlarmDefault.setText("tip:继电器屏幕常灭显示");
                        break;
                    case 2:
                        if (type == 5) {
                            tvDeviceAlarmDefault.setText("tip:继电器屏幕轮询显示");
                        } else {
                            tvDeviceAlarmDefault.setText("tip:继电器屏幕智能显示");
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The over and less spinners use the same three options in the same order, so positions
        // 0..2 mean the same display mode for both.
        List<String> dataset2 = new ArrayList<>();
        dataset2.add("常亮");
        dataset2.add("常灭");
        dataset2.add("闪烁");
        nsDeviceAlarmOver.attachDataSource(dataset2);
        nsDeviceAlarmOver.setBackground(getResources().getDrawable(R.drawable.et_bg));
        nsDeviceAlarmOver.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                overType = position;
                switch (position) {
                    case 0:
                        tvDeviceAlarmOver.setText("tip:发生告警事件后，屏幕常亮告警");
                        break;
                    case 1:
                        tvDeviceAlarmOver.setText("tip:发生告警事件后，屏幕常灭告警");
                        break;
                    case 2:
                        tvDeviceAlarmOver.setText("tip:发生告警事件后，屏幕闪烁告警");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        List<String> dataset3 = new ArrayList<>();
        dataset3.add("常亮");
        dataset3.add("常灭");
        dataset3.add("闪烁");
        nsDeviceAlarmLess.attachDataSource(dataset3);
        nsDeviceAlarmLess.setBackground(getResources().getDrawable(R.drawable.et_bg));
        nsDeviceAlarmLess.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                lessType = position;
                switch (position) {
                    case 0:
                        tvDeviceAlarmLess.setText("tip:未使用情况下，屏幕常亮显示");
                        break;
                    case 1:
                        tvDeviceAlarmLess.setText("tip:未使用情况下，屏幕常灭显示");
                        break;
                    case 2:
                        tvDeviceAlarmLess.setText("tip:未使用情况下，屏幕闪烁显示");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * This listener and the next two only record the position. Their labels change when the value
     * is sent or when a reply arrives.
     */
    private void initStatusSp() {
        List<String> dataset = new ArrayList<>();
        dataset.add("合闸");
        dataset.add("跳闸");
        dataset.add("智能");
        nsDeviceStatus.attachDataSource(dataset);
        nsDeviceStatus.setBackground(getResources().getDrawable(R.drawable.et_bg));

        nsDeviceStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                statusType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initButtonSp() {
        List<String> dataset = new ArrayList<>();
        dataset.add("禁用");
        dataset.add("启用");
        nsDeviceButton.attachDataSource(dataset);
        nsDeviceButton.setBackground(getResources().getDrawable(R.drawable.et_bg));

        nsDeviceButton.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                buttonType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initNOPowerSp() {
        List<String> dataset = new ArrayList<>();
        dataset.add("关闭");
        dataset.add("开启");
        nsNopowerStatus.attachDataSource(dataset);
        nsNopowerStatus.setBackground(getResources().getDrawable(R.drawable.et_bg));

        nsNopowerStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                nopowerType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Dispatches replies by type string; unknown types are ignored. No thread mode is given, so
     * EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(DefaultBean bean) {
        switch (bean.getType()) {
            case "take_device_info":
                meterCode = bean.getData();
                device = bean.getDevice();
                // Polling starts only when the reply carries a device. Removing first keeps
                // repeated refreshes to one loop, and the first read comes 1500 ms after the
                // reply.
                if (device != null) {
                    // avoid stacking several RSSI polling loops on repeated refreshes
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1500);
                }
                String name = SharedPreferencesUtil.getPrefString(this, meterCode, "");
                // An absent or empty stored name shows the default device name.
                if (TextUtils.isEmpty(name)) {
                    tvDeviceName.setText("蓝牙智能插座");
                } else {
                    tvDeviceName.setText(name);
                }
                tvDeviceFee.setText(SharedPreferencesUtil.getPrefString(getBaseContext(), meterCode + "fee", "0"));
                break;
            case "take_device_version":
                String version = bean.getData();
                // Keeps the four characters that end four before the end; for a 12-character
                // reply, that is indices 4..7. reduce33 and then reverseRst are applied to those
                // characters, and the result is both shown and parsed as an int.
                version = version.substring(version.length() - 8, version.length() - 4);
                version = DESUtils.reduce33(version);
                String versionresult = DESUtils.reverseRst(version);
                tvDeviceInfoVersion.setText(versionresult);
                // The firmware-update row and its tip show only when the parsed version is below
                // this type's threshold: 3330 for type 4 and 3621 for type 5. For example, with
                // type 5 a version of 3600 shows them and 3621 hides them.
                if (type == 4) {
                    if (Integer.parseInt(versionresult) < 3330) {
                        rlDeviceUpdata.setVisibility(View.VISIBLE);
                        tvUpdata.setVisibility(View.VISIBLE);
                    } else {
                        rlDeviceUpdata.setVisibility(View.GONE);
                        tvUpdata.setVisibility(View.GONE);
                    }
                }
                if (type == 5) {
                    if (Integer.parseInt(versionresult) < 3621) {
                        rlDeviceUpdata.setVisibility(View.VISIBLE);
                        tvUpdata.setVisibility(View.VISIBLE);
                    } else {
                        rlDeviceUpdata.setVisibility(View.GONE);
                        tvUpdata.setVisibility(View.GONE);
                    }
                }

                break;
            case "update_demo_power":
                // Reverse of controlClick's mapping: minutes 1, 2, 5 and 15 become positions 0..3.
                // Any other value leaves the field, spinner and tip unchanged.
                switch (Integer.parseInt(bean.getData())) {
                    case 1:
                        powerType = 0;
                        nsDeviceGetDemoPower.setSelectedIndex(0);
                        tvDeviceGetDemoPower.setText("tip:功率曲线采样频率为1分钟1次");
                        break;
                    case 2:
                        powerType = 1;
                        nsDeviceGetDemoPower.setSelectedIndex(1);
                        tvDeviceGetDemoPower.setText("tip:功率曲线采样频率为2分钟1次");
                        break;
                    case 5:
                        powerType = 2;
                        nsDeviceGetDemoPower.setSelectedIndex(2);
                        tvDeviceGetDemoPower.setText("tip:功率曲线采样频率为5分钟1次");
                        break;
                    case 15:
                        powerType = 3;
                        nsDeviceGetDemoPower.setSelectedIndex(3);
                        tvDeviceGetDemoPower.setText("tip:功率曲线采样频率为15分钟1次");
                        break;
                }
                break;
            case "update_demo_i":
                // Same reverse mapping, applied to the current-sampling spinner and iType.
                switch (Integer.parseInt(bean.getData())) {
                    case 1:
                        iType = 0;
                        nsDeviceGetDemoI.setSelectedIndex(0);
                        tvDeviceGetDemoI.setText("tip:电流曲线采样频率为1分钟1次");
                        break;
                    case 2:
                        iType = 1;
                        nsDeviceGetDemoI.setSelectedIndex(1);
                        tvDeviceGetDemoI.setText("tip:电流曲线采样频率为2分钟1次");
                        break;
                    case 5:
                        iType = 2;
                        nsDeviceGetDemoI.setSelectedIndex(2);
                        tvDeviceGetDemoI.setText("tip:电流曲线采样频率为5分钟1次");
                        break;
                    case 15:
                        iType = 3;
                        nsDeviceGetDemoI.setSelectedIndex(3);
                        tvDeviceGetDemoI.setText("tip:电流曲线采样频率为15分钟1次");
                        break;
                }
                break;
            case "update_alarm":
                String result = bean.getData();
                // The reply is read as three two-digit fields: characters 0-1 are less, 2-3 are
                // over and 4-5 are default. For example, "020100" gives less 2, over 1 and default
                // 0.
                defaultType = Integer.parseInt(result.substring(4, 6));
                nsDeviceAlarmDefault.setSelectedIndex(defaultType);
                overType = Integer.parseInt(result.substring(2, 4));
                nsDeviceAlarmOver.setSelectedIndex(overType);
                lessType = Integer.parseInt(result.substring(0, 2));
                nsDeviceAlarmLess.setSelectedIndex(lessType);
                Log.e("default-over-less", result.substring(0, 2) + "-" + result.substring(2, 4) + "-" + result.substring(4, 6));
                // The tips are set here directly, using the same texts the spinner listeners set,
                // and type 5 again picks the third default label.
                switch (defaultType) {
                    case 0:
                        tvDeviceAlarmDefault.setText("tip:继电器屏幕常亮显示");
                        break;
                    case 1:
                        tvDeviceAlarmDefault.setText("tip:继电器屏幕常灭显示");
                        break;
                    case 2:
                        if (type == 5) {
                            tvDeviceAlarmDefault.setText("tip:继电器屏幕轮询显示");
                        } else {
                            tvDeviceAlarmDefault.setText("tip:继电器屏幕智能显示");
                        }
                        break;
                }
                switch (overType) {
                    case 0:
                        tvDeviceAlarmOver.setText("tip:发生告警事件后，屏幕常亮告警");
                        break;
                    case 1:
                        tvDeviceAlarmOver.setText("tip:发生告警事件后，屏幕常灭告警");
                        break;
                    case 2:
                        tvDeviceAlarmOver.setText("tip:发生告警事件后，屏幕闪烁告警");
                        break;
                }
                switch (lessType) {
                    case 0:
                        tvDeviceAlarmLess.setText("tip:未使用情况下，屏幕常亮显示");
                        break;
                    case 1:
                        tvDeviceAlarmLess.setText("tip:未使用情况下，屏幕常灭显示");
                        break;
                    case 2:
                        tvDeviceAlarmLess.setText("tip:未使用情况下，屏幕闪烁显示");
                        break;
                }
                break;
            case "update_device_status":
                // Field, label and spinner are all set from the reply, so pressing send again
                // repeats the device's current state unless the user changes the choice.
                statusType = Integer.parseInt(bean.getData());
                switch (statusType) {
                    case 0:
                        tvDeviceStatus.setText("合闸");
                        break;
                    case 1:
                        tvDeviceStatus.setText("跳闸");
                        break;
                    case 2:
                        tvDeviceStatus.setText("智能");
                        break;
                }
                nsDeviceStatus.setSelectedIndex(statusType);
                Log.e("resultStatus", bean.getData());
                break;
            case "update_device_button":
                // Same pattern for the button setting: the reply sets buttonType, the label and
                // the spinner together.
                buttonType = Integer.parseInt(bean.getData());
                switch (buttonType) {
                    case 0:
                        tvDeviceButton.setText("禁用");
                        break;
                    case 1:
                        tvDeviceButton.setText("启用");
                        break;
                }
                nsDeviceButton.setSelectedIndex(buttonType);
                Log.e("resultButton", bean.getData());
                break;
            case "update_nopower_state":
                // Same pattern for the no-power setting: the reply sets nopowerType, the label and
                // the spinner together.
                nopowerType = Integer.parseInt(bean.getData());
                switch (nopowerType) {
                    case 0:
                        tvNopowerState.setText("关闭");
                        break;
                    case 1:
                        tvNopowerState.setText("开启");
                        break;
                }
                nsNopowerStatus.setSelectedIndex(nopowerType);
                Log.e("resultnopower", bean.getData());
                break;
        }

    }

    @Subscribe
    public void onEvent(PowerBean event) {

    }

}
