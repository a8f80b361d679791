/*
 * Connects over BLE to one device, identified by the type, meter code and MAC in the Intent
 * extras, and talks to it through ReadingTaskHandler's task queue. Once connected, it queues
 * TaskSocketGet. Every reply comes back through onDataCallback, which queues follow-up tasks,
 * updates the power indicator, stores the device and republishes readings as PowerBean events.
 * Tapping the status icon starts a two-step switch: the reply to TaskSocketGetRandom supplies a
 * value that is passed into TaskSocketGetHZ or TaskSocketGetTZ. The FreshBean and SetHWCordBean
 * events clear the queue, then either start a reading batch or send a code.
 */
package com.garrevia.controler.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.appbase.utils.StringUtil;
import com.garrevia.appbase.utils.ToastUtils;
import com.garrevia.blebase.base.BleManager;
import com.garrevia.blebase.callback.BleGattCallback;
import com.garrevia.blebase.exception.BleException;
import com.garrevia.blebase.state.BleDevice;
import com.garrevia.controler.R;
import com.garrevia.controler.base.ReadingTaskHandler;
import com.garrevia.controler.data.FreshBean;
import com.garrevia.controler.data.PowerBean;
import com.garrevia.controler.data.SetHWCordBean;
import com.garrevia.controler.data.SingleChartBean;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.ui.widget.DlgBleRead;
import com.garrevia.lib645.task.TaskAirDDDCord;
import com.garrevia.lib645.task.TaskAirDDDState;
import com.garrevia.lib645.task.TaskBase;
import com.garrevia.lib645.task.TaskMeterMeterCurrent;
import com.garrevia.lib645.task.TaskMeterMeterEnergyConsume;
import com.garrevia.lib645.task.TaskMeterMeterFrequency;
import com.garrevia.lib645.task.TaskMeterMeterPower;
import com.garrevia.lib645.task.TaskMeterMeterPowerFactor;
import com.garrevia.lib645.task.TaskMeterMeterVolt;
import com.garrevia.lib645.task.TaskSocketGet;
import com.garrevia.lib645.task.TaskSocketGetHZ;
import com.garrevia.lib645.task.TaskSocketGetRandom;
import com.garrevia.lib645.task.TaskSocketGetTZ;
import com.garrevia.lib645.util.DESUtils;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AirDDDDeviceActivity extends AppCompatActivity implements ReadingTaskHandler.OnDataCallback {
    /**
     * These extra keys are written by openActivity and read back in onCreate.
     */
    public static final String CONTROL_MAIN_TYPE = "type";
    public static final String CONTROL_MAIN_METERCODE = "meter_code";
    public static final String CONTROL_MAIN_MAC = "mac";
    public int times;
    public ArrayList<SingleChartBean> beansall = new ArrayList<>();
    public static final int ENABLE_BT_REQUEST_ID = 1;
    @BindView(R.id.status)
    ImageView status;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.power)
    RelativeLayout power;
    @BindView(R.id.setting)
    RelativeLayout setting;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.titil)
    TextView titil;

    private int type;
    private int readMode = 0;
    private String meterCode = "";
    private String mac = "";
    private ReadingTaskHandler readingTaskHandler = ReadingTaskHandler.getInstance();
    /**
     * Counts failed connects and is never reset, so failures add up over the screen's whole
     * lifetime.
     */
    private int connecttimes = 0;
    private Date parsedTime;
    private long deviceTimeMillis;
    private DlgBleRead mLoadingDialog;
    /**
     * Last known power state, set only by state, HZ and TZ replies; the status click uses it to
     * choose between "close" and "open".
     */
    private boolean onoff = false;

    /**
     * Each reading shows "---" until its meter reply arrives; all of them are forwarded to
     * PowerActivity under the same letter keys used in the PowerBean events.
     */
    private String energyConsume = "---";
    private String volt = "---";
    private String current = "---";
    private String frequency = "---";
    private String activePower = "---";
    private String powerFactor = "---";
    private String switchState = "---";

    public BleGattCallback callback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            ToastUtils.showshout(AirDDDDeviceActivity.this, "连接中···");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            ToastUtils.showshout(AirDDDDeviceActivity.this, "连接失败");
            connecttimes++;
            ToastUtils.showshout(AirDDDDeviceActivity.this, getString(R.string.connecting_failed));
            // Failures one to four reconnect at once; the fifth shows the long toast and closes
            // the screen.
            if (connecttimes < 5) {
                contect();
            } else {
                ToastUtils.showlong(AirDDDDeviceActivity.this, "多次连接不成功！请确定插座已上电，手机蓝牙已开启，或减少距离后重试！");
                finish();
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            ToastUtils.showshout(AirDDDDeviceActivity.this, "连接成功");
            BleManager.getInstance().getConnectedDeviceByMac(mac).getName();
            readingTaskHandler = ReadingTaskHandler.getInstance();
            readingTaskHandler.setMac(mac);
            readingTaskHandler.setCallback(AirDDDDeviceActivity.this);
            // Pending tasks from earlier work are dropped so that TaskSocketGet is the first
            // request on the new link.
            readingTaskHandler.clearAllTask();
            readingTaskHandler.addTask(new TaskSocketGet(meterCode));
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            ToastUtils.showshout(AirDDDDeviceActivity.this, "断开连接");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airdevice);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        ButterKnife.bind(this);

        // Registration happens before the possible early return, so the unregister in onDestroy
        // matches on every path.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Without an Intent, mac stays "" and no connection is attempted.
        if (intent == null) {
            return;
        }
        type = intent.getIntExtra(CONTROL_MAIN_TYPE, 0);
        meterCode = intent.getStringExtra(CONTROL_MAIN_METERCODE);
        mac = intent.getStringExtra(CONTROL_MAIN_MAC);

        // 检查蓝牙是否已开启
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, ENABLE_BT_REQUEST_ID);
        } else {
            contect();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Before the first successful connect the state refresh on return is skipped.
        if (isDeviceConneced()) {
            if (readingTaskHandler != null) {
                readingTaskHandler.addTask(new TaskAirDDDState(meterCode, mac));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Late replies no longer reach this closed screen.
        readingTaskHandler.setCallback(null);
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == ENABLE_BT_REQUEST_ID) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                contect();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void contect() {
        try {
            // The third argument is passed to BleManager as given; any thrown exception only shows
            // a toast and does not count toward connecttimes.
            BleManager.getInstance().connect(mac, callback, 5000);
        } catch (Exception E) {
            ToastUtils.showshout(this, "蓝牙未开启或地址错误");
        }
    }

    private void saveDevice() {
        // Runs after every TaskSocketGet reply and every state reply, each time adding a new
        // Device and posting it.
        Device device = new Device("", meterCode, type, mac);
        DBHelper.getInstance().addDevice(device);
        //更新设备列表
        EventBus.getDefault().post(device);
    }

    private void powerReadData() {
        // The state read is queued first, followed by the six meter reads; each reply is handled
        // by its own branch in onDataCallback.
        readMode = 0;
        if (isDeviceConneced()) {
            readingTaskHandler.addTask(new TaskAirDDDState(meterCode, mac));
            readingTaskHandler.addTask(new TaskMeterMeterEnergyConsume(meterCode));
            readingTaskHandler.addTask(new TaskMeterMeterVolt(meterCode));
            readingTaskHandler.addTask(new TaskMeterMeterCurrent(meterCode));
            readingTaskHandler.addTask(new TaskMeterMeterFrequency(meterCode));
            readingTaskHandler.addTask(new TaskMeterMeterPower(meterCode));
            readingTaskHandler.addTask(new TaskMeterMeterPowerFactor(meterCode));
        } else {
            // A reconnect started from here goes through callback, whose success path queues
            // TaskSocketGet rather than this batch.
            ToastUtils.showshout(this, "蓝牙已断开或暂未连接！");
            contect();
        }


    }

    /**
     * Packs the three values under the CONTROL_MAIN_* keys that onCreate reads.
     */
    public static void openActivity(Context context, int type, String meterCode, String mac) {
        Intent intent = new Intent();
        intent.setClass(context, AirDDDDeviceActivity.class);
        intent.putExtra(AirDDDDeviceActivity.CONTROL_MAIN_TYPE, type);
        intent.putExtra(AirDDDDeviceActivity.CONTROL_MAIN_METERCODE, meterCode);
        intent.putExtra(AirDDDDeviceActivity.CONTROL_MAIN_MAC, mac);
        context.startActivity(intent);
    }

    @Override
    public void onDataCallback(final TaskBase task) {
        byte[] resultData = task.getResultData();
        String hex = DESUtils.byte2hex(resultData);
        // The text form feeds the meter branches; the hex form feeds the state and random parsing.
        String s = new String(resultData);
        if (task instanceof TaskSocketGet) {
            // The state read is queued 200 ms later on a separate thread, while saveDevice runs
            // right away.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                        readingTaskHandler.addTask(new TaskAirDDDState(meterCode, mac));
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }).start();
            saveDevice();
        }

        if (task instanceof TaskMeterMeterEnergyConsume) {
            // The first argument to reserve differs for each quantity, and each result is posted
            // under its own letter key, "a" to "f".
            energyConsume = StringUtil.reserve(2, s);
            EventBus.getDefault().post(new PowerBean("a", energyConsume));
        } else if (task instanceof TaskMeterMeterVolt) {
            volt = StringUtil.reserve(1, s);
            EventBus.getDefault().post(new PowerBean("b", volt));
        } else if (task instanceof TaskMeterMeterCurrent) {
            current = StringUtil.reserve(3, s);
            EventBus.getDefault().post(new PowerBean("c", current));
        } else if (task instanceof TaskMeterMeterFrequency) {
            frequency = StringUtil.reserve(2, s);
            EventBus.getDefault().post(new PowerBean("d", frequency));
        } else if (task instanceof TaskMeterMeterPower) {
            activePower = StringUtil.reserve(4, s);
            EventBus.getDefault().post(new PowerBean("e", activePower));
        } else if (task instanceof TaskMeterMeterPowerFactor) {
            powerFactor = StringUtil.reserve(3, s);
            EventBus.getDefault().post(new PowerBean("f", powerFactor));
        }

        if (task instanceof TaskAirDDDState) {
            saveDevice();

            // Only a 38-character hex reply is parsed; replies of any other length leave the UI
            // and onoff unchanged.
            if (hex.length() == 38) {
                String subst = hex.substring(30, 32);
                String stateHex = DESUtils.reduce33(subst);
                int i = Integer.parseInt(stateHex, 16);
                String binaryString = Integer.toBinaryString(i);
                // 最低位表示开关状态
                String lowestBit = binaryString.substring(binaryString.length() - 1);
                if (lowestBit.equals("0")) {
                    root.setBackground(getResources().getDrawable(R.mipmap.background_on));
                    bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
                    status.setImageResource(R.mipmap.device_on);
                    statusTv.setText("电源：已打开");
                    onoff = true;

                    switchState = "合闸";
                    EventBus.getDefault().post(new PowerBean("g", switchState));
                }
                if (lowestBit.equals("1")) {
                    root.setBackground(getResources().getDrawable(R.mipmap.background_off));
                    bottom.setBackgroundColor(Color.parseColor("#1c293c"));
                    status.setImageResource(R.mipmap.device_off);
                    statusTv.setText("电源：已关闭");
                    onoff = false;

                    switchState = "跳闸";
                    EventBus.getDefault().post(new PowerBean("g", switchState));
                }
            }
        }
        // A completed switch-on sets the on look without reading the state back.
        if (task instanceof TaskSocketGetHZ) {
            root.setBackground(getResources().getDrawable(R.mipmap.background_on));
            bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
            status.setImageResource(R.mipmap.device_on);
            statusTv.setText("电源：已打开");
            onoff = true;
        }
        // Likewise, a completed switch-off sets the off look directly.
        if (task instanceof TaskSocketGetTZ) {
            root.setBackground(getResources().getDrawable(R.mipmap.background_off));
            bottom.setBackgroundColor(Color.parseColor("#1c293c"));
            status.setImageResource(R.mipmap.device_off);
            statusTv.setText("电源：已关闭");
            onoff = false;
        }
        if (task instanceof TaskSocketGetRandom) {
            // Takes hex characters 20 to 35, runs them through reduce33, and passes the result
            // into the switch task; the type string set in onViewClicked picks TZ or HZ.
            String random = DESUtils.byte2hex(resultData).substring(20, 36);
            String rand = DESUtils.reduce33(random);
            TaskSocketGetRandom taskSocketGetRandom = (TaskSocketGetRandom) task;
            if (taskSocketGetRandom.getType().equals("close")) {
                readingTaskHandler.addTask(new TaskSocketGetTZ(meterCode, mac, rand));
            }
            if (taskSocketGetRandom.getType().equals("open")) {
                readingTaskHandler.addTask(new TaskSocketGetHZ(meterCode, mac, rand));
            }
        }
    }

    /**
     * Returns true only while BleManager still lists a connected device for this MAC.
     */
    public boolean isDeviceConneced() {
        BleDevice deviceByMac = BleManager.getInstance().getConnectedDeviceByMac(mac);
        if (deviceByMac != null) {
            return true;
        }
        return false;
    }

    @OnClick({R.id.back, R.id.power, R.id.setting, R.id.status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.power:
                // The extra keys match the PowerBean keys so that PowerActivity can take later
                // updates from either source.
                Intent intent = new Intent(this, PowerActivity.class);
                intent.putExtra("a", energyConsume);
                intent.putExtra("b", volt);
                intent.putExtra("c", current);
                intent.putExtra("d", frequency);
                intent.putExtra("e", activePower);
                intent.putExtra("f", powerFactor);
                intent.putExtra("g", switchState);
                startActivity(intent);
                break;
            case R.id.setting:
                Intent intent1 = new Intent(this, AirControlActivity.class);
                // Needs a MAC with 12 hex characters once the colons are removed; for example
                // "AA:BB:CC:DD:EE:FF" becomes "FFEEDDCCBBAA".
                String macHex = mac.replaceAll(":", "");
                // MAC 地址按字节倒序
                String address = macHex.substring(10, 12) + macHex.substring(8, 10) + macHex.substring(6, 8) + macHex.substring(4, 6) + macHex.substring(2, 4) + macHex.substring(0, 2);

                intent1.putExtra("address", address);
                startActivity(intent1);
                break;
            case R.id.status:
                // The current onoff state picks the opposite action, and the reply to this random
                // request then triggers the actual switch task.
                if (isDeviceConneced()) {
                    if (onoff) {
                        readingTaskHandler.addTask(new TaskSocketGetRandom(meterCode, "close", mac));
                    } else {
                        readingTaskHandler.addTask(new TaskSocketGetRandom(meterCode, "open", mac));
                    }
                } else {
                    ToastUtils.showshout(this, "蓝牙已断开或暂未连接！");
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(FreshBean bean) {
        // Pending tasks are cleared so the fresh batch does not wait behind older requests.
        readingTaskHandler.clearAllTask();
        powerReadData();
    }

    @Subscribe
    public void onEvent(SetHWCordBean bean) {
        // The queue is emptied so the code task runs next; the code from the event is passed
        // through unchanged.
        readingTaskHandler.clearAllTask();
        String code = bean.getCode();
        readingTaskHandler.addTask(new TaskAirDDDCord(meterCode, mac, code));

    }
}
