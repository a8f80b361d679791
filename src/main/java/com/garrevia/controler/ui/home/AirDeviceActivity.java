/*
 * Controls one BLE device whose MAC, meter code and type arrive as intent extras. It connects (a
 * screen finishes after five failed attempts) and then talks to the device through the shared
 * ReadingTaskHandlerAIR queue: each request is a task object added to the queue, and each reply
 * comes back through onDataCallback. That callback formats readings into the value fields, posts
 * them as PowerBean events and repaints the on/off view. FreshBean and SetHWCordBean events from
 * elsewhere clear the queue and enqueue either a full read or a code write. onConnectSuccess must
 * run before any reply reaches this screen, because it sets the handler's MAC and callback;
 * onDestroy detaches that callback again.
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
import android.widget.Toast;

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
import com.garrevia.controler.base.ReadingTaskHandlerAIR;
import com.garrevia.controler.data.FreshBean;
import com.garrevia.controler.data.PowerBean;
import com.garrevia.controler.data.SetHWCordBean;
import com.garrevia.controler.data.SingleChartBean;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.ui.widget.DlgBleRead;
import com.garrevia.lib645.task.TaskAirClose;
import com.garrevia.lib645.task.TaskAirCord;
import com.garrevia.lib645.task.TaskAirCurrent;
import com.garrevia.lib645.task.TaskAirEnergyComuse;
import com.garrevia.lib645.task.TaskAirFrequency;
import com.garrevia.lib645.task.TaskAirOpen;
import com.garrevia.lib645.task.TaskAirPower;
import com.garrevia.lib645.task.TaskAirPowerFactor;
import com.garrevia.lib645.task.TaskAirState;
import com.garrevia.lib645.task.TaskAirVolt;
import com.garrevia.lib645.task.TaskBase;
import com.garrevia.lib645.util.DESUtils;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AirDeviceActivity extends AppCompatActivity implements ReadingTaskHandlerAIR.OnDataCallback {

    /**
     * Extra keys that openActivity writes and onCreate reads back; both sides must use the same
     * constants.
     */
    public static final String CONTROL_MAIN_MAC = "mac";
    public static final String CONTROL_MAIN_TYPE = "type";
    public static final String CONTROL_MAIN_METERCODE = "meter_code";
    /**
     * Request code checked in onActivityResult to recognise the answer to the Bluetooth-enable
     * prompt.
     */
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
    public int times;
    public ArrayList<SingleChartBean> beansall = new ArrayList<>();
    private DlgBleRead mLoadingDialog;
    /**
     * A process-wide singleton, so its task queue and callback are shared with any other code that
     * uses ReadingTaskHandlerAIR.
     */
    private ReadingTaskHandlerAIR readingTaskHandler = ReadingTaskHandlerAIR.getInstance();
    private int type;
    private int readMode = 0;
    private String meterCode = "";
    private String mac = "";
    /**
     * Counts failed connection attempts; onConnectFail retries while it is below five.
     */
    private int connecttimes = 0;
    private Date parsedTime;
    private long deviceTimeMillis;
    /**
     * Last known switch state; it decides whether a tap on the status icon queues a close task or
     * an open task.
     */
    private boolean onoff = false;

    /**
     * Latest formatted readings, shown as "---" until a reply fills them; the power button hands
     * them to PowerActivity under keys a to g.
     */
    private String energyValue = "---";
    private String voltValue = "---";
    private String currentValue = "---";
    private String frequencyValue = "---";
    private String powerValue = "---";
    private String powerFactorValue = "---";
    private String switchState = "---";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airdevice);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        ButterKnife.bind(this);
        // Registering before the null-intent return keeps registration paired with the
        // unconditional unregister in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // With no intent, mac keeps its empty default and no connection is started.
        if (intent == null) {
            return;
        }
        type = intent.getIntExtra(CONTROL_MAIN_TYPE, 0);
        meterCode = intent.getStringExtra(CONTROL_MAIN_METERCODE);
        mac = intent.getStringExtra(CONTROL_MAIN_MAC);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, connecting waits for the user's answer in onActivityResult;
        // otherwise it starts at once.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, ENABLE_BT_REQUEST_ID);
        } else {
            contect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is queued before the first successful connection.
        if (isDeviceConneced() && null != readingTaskHandler) {
            readingTaskHandler.addTask(new TaskAirState(meterCode, mac));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Late replies no longer reach this closed screen.
        readingTaskHandler.setCallback(null);
        // Disconnects every device BleManager holds, not only the one at this MAC.
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an accepted enable prompt leads to a connect; a refusal falls through to super and
        // the screen stays unconnected.
        if (requestCode == ENABLE_BT_REQUEST_ID && resultCode == RESULT_OK) {
            contect();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void contect() {
        try {
            // The outcome is reported through callback below; the catch covers only exceptions
            // thrown while starting the connect, and shows a toast instead.
            BleManager.getInstance().connect(mac, callback, 5000);
        } catch (Exception e) {
            Toast.makeText(this, "蓝牙未开启或地址错误", Toast.LENGTH_SHORT).show();
        }
    }

    public BleGattCallback callback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            Toast.makeText(AirDeviceActivity.this, "连接中···", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            Toast.makeText(AirDeviceActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
            // Worked count: failures one to four each call contect again; the fifth failure shows
            // the long toast and closes the screen.
            connecttimes++;
            ToastUtils.showToast(AirDeviceActivity.this, getString(R.string.connecting_failed));
            if (connecttimes < 5) {
                contect();
            } else {
                Toast.makeText(AirDeviceActivity.this, "多次连接不成功！请确定插座已上电，手机蓝牙已开启，或减少距离后重试！", Toast.LENGTH_LONG).show();
                AirDeviceActivity.this.finish();
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Toast.makeText(AirDeviceActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
            BleManager.getInstance().getConnectedDeviceByMac(mac).getName();
            // The handler's MAC and callback are set first and stale tasks are cleared, so the
            // first queued state read is answered to this screen.
            readingTaskHandler = ReadingTaskHandlerAIR.getInstance();
            readingTaskHandler.setMac(mac);
            readingTaskHandler.setCallback(AirDeviceActivity.this);
            readingTaskHandler.clearAllTask();
            readingTaskHandler.addTask(new TaskAirState(meterCode, mac));
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            Toast.makeText(AirDeviceActivity.this, "断开连接", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Runs on every TaskAirState reply, so addDevice receives the same device each time the state
     * is read; the posted Device reaches any other EventBus subscribers.
     */
    private void saveDevice() {
        Device device = new Device("", meterCode, type, mac);
        DBHelper.getInstance().addDevice(device);
        EventBus.getDefault().post(device);
    }

    /**
     * When connected, queues the state read followed by the six measurement reads in a fixed
     * order. When not connected, it queues nothing, shows a toast and starts a reconnect.
     */
    private void powerReadData() {
        readMode = 0;
        if (!isDeviceConneced()) {
            Toast.makeText(this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            contect();
            return;
        }
        readingTaskHandler.addTask(new TaskAirState(meterCode, mac));
        readingTaskHandler.addTask(new TaskAirEnergyComuse(meterCode, mac));
        readingTaskHandler.addTask(new TaskAirVolt(meterCode, mac));
        readingTaskHandler.addTask(new TaskAirCurrent(meterCode, mac));
        readingTaskHandler.addTask(new TaskAirFrequency(meterCode, mac));
        readingTaskHandler.addTask(new TaskAirPower(meterCode, mac));
        readingTaskHandler.addTask(new TaskAirPowerFactor(meterCode, mac));
    }


    /**
     * Entry point for other screens; the three values become the extras that onCreate reads.
     */
    public static void openActivity(Context context, int type, String meterCode, String mac) {
        Intent intent = new Intent();
        intent.setClass(context, AirDeviceActivity.class);
        intent.putExtra(CONTROL_MAIN_TYPE, type);
        intent.putExtra(CONTROL_MAIN_METERCODE, meterCode);
        intent.putExtra(CONTROL_MAIN_MAC, mac);
        context.startActivity(intent);
    }

    @Override
    public void onDataCallback(TaskBase task) {
        // The reply bytes are used two ways: as a hex string for state parsing, and decoded with
        // the platform default charset as the text for measurement values.
        byte[] data = task.getResultData();
        String result = DESUtils.byte2hex(data);

        String datas = new String(data);

        // Each measurement task maps to one key a to f and one reserve count. For example, a
        // TaskAirVolt reply is formatted with StringUtil.reserve(1, text), stored in voltValue and
        // posted as PowerBean("b", value).
        if (task instanceof TaskAirEnergyComuse) {
            energyValue = StringUtil.reserve(2, datas);
            EventBus.getDefault().post(new PowerBean("a", energyValue));
        } else if (task instanceof TaskAirVolt) {
            voltValue = StringUtil.reserve(1, datas);
            EventBus.getDefault().post(new PowerBean("b", voltValue));
        } else if (task instanceof TaskAirCurrent) {
            currentValue = StringUtil.reserve(3, datas);
            EventBus.getDefault().post(new PowerBean("c", currentValue));
        } else if (task instanceof TaskAirFrequency) {
            frequencyValue = StringUtil.reserve(2, datas);
            EventBus.getDefault().post(new PowerBean("d", frequencyValue));
        } else if (task instanceof TaskAirPower) {
            powerValue = StringUtil.reserve(4, datas);
            EventBus.getDefault().post(new PowerBean("e", powerValue));
        } else if (task instanceof TaskAirPowerFactor) {
            powerFactorValue = StringUtil.reserve(3, datas);
            EventBus.getDefault().post(new PowerBean("f", powerFactorValue));
        }

        // A separate if, because the state task is not part of the measurement chain above; any
        // state reply saves the device even when its length does not match.
        if (task instanceof TaskAirState) {
            saveDevice();
            // Only a 68-character hex string, that is 34 bytes, is parsed; characters 56 to 57 are
            // the byte at index 28. Replies of any other length leave the view unchanged.
            if (result.length() == 68) {
                // lowest bit of the state byte: 0 = switched on, 1 = switched off
                String stateRaw = result.substring(56, 58);
                String stateHex = DESUtils.reduce33(stateRaw);
                int value = Integer.parseInt(stateHex, 16);
                // Checking the last binary digit is the same as value & 1. For example, a value of
                // 5 gives "101", which ends in "1" and takes the off branch.
                String binaryString = Integer.toBinaryString(value);
                if (((binaryString.substring(binaryString.length() - 1)).equals("0"))) {
                    root.setBackground(getResources().getDrawable(R.mipmap.background_on));
                    bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
                    status.setImageResource(R.mipmap.device_on);
                    statusTv.setText("电源：已打开");
                    onoff = true;
                    switchState = "合闸";
                    EventBus.getDefault().post(new PowerBean("g", switchState));

                }
                // The two branches are mutually exclusive, since the last binary digit is either
                // "0" or "1".
                if (((binaryString.substring(binaryString.length() - 1)).equals("1"))) {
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

        // Open and close replies repaint the view without inspecting the reply bytes and do not
        // change switchState, so PowerActivity keeps the last value read by a state task.
        if (task instanceof TaskAirOpen) {
            root.setBackground(getResources().getDrawable(R.mipmap.background_on));
            bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
            status.setImageResource(R.mipmap.device_on);
            statusTv.setText("电源：已打开");
            onoff = true;
        }

        if (task instanceof TaskAirClose) {
            root.setBackground(getResources().getDrawable(R.mipmap.background_off));
            bottom.setBackgroundColor(Color.parseColor("#1c293c"));
            status.setImageResource(R.mipmap.device_off);
            statusTv.setText("电源：已关闭");
            onoff = false;
        }

    }

    /**
     * Connected means BleManager currently returns a device for this MAC.
     */
    public boolean isDeviceConneced() {
        return (BleManager.getInstance().getConnectedDeviceByMac(mac)) != null;
    }

    @OnClick({R.id.back, R.id.status, R.id.power, R.id.setting})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.status:
                // Unlike powerReadData, a tap while disconnected only shows a toast and does not
                // try to reconnect.
                if (!isDeviceConneced()) {
                    Toast.makeText(this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The view changes only when the reply to the queued task arrives in
                // onDataCallback, not at the tap itself.
                if (onoff) {
                    readingTaskHandler.addTask(new TaskAirClose(meterCode, mac));
                } else {
                    readingTaskHandler.addTask(new TaskAirOpen(meterCode, mac));
                }
                break;
            case R.id.power:
                // The extra keys a to g match the PowerBean keys posted from onDataCallback.
                Intent intent = new Intent(AirDeviceActivity.this, PowerActivity.class);
                intent.putExtra("a",energyValue);
                intent.putExtra("b",voltValue);
                intent.putExtra("c",currentValue);
                intent.putExtra("d",frequencyValue);
                intent.putExtra("e",powerValue);
                intent.putExtra("f",powerFactorValue);
                intent.putExtra("g",switchState);
                startActivity(intent);
                break;
            case R.id.setting:
                Intent intent2 = new Intent(AirDeviceActivity.this, AirControlActivity.class);
                // MAC address with its byte order reversed
                String macHex = mac.replaceAll(":","");
                // Requires exactly twelve hex characters once the colons are removed. Example:
                // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", then "FFEEDDCCBBAA".
                String address = macHex.substring(10, 12) + macHex.substring(8, 10) + macHex.substring(6, 8) + macHex.substring(4, 6) + macHex.substring(2, 4) + macHex.substring(0, 2);
                intent2.putExtra("address",address);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(FreshBean bean) {
        // Pending tasks are dropped before the full read set is queued.
        readingTaskHandler.clearAllTask();
        // If the device is disconnected, powerReadData reconnects instead, so the queue stays
        // empty.
        powerReadData();
    }

    @Subscribe
    public void onEvent(SetHWCordBean bean){
        // Clearing first makes the code write the only pending task; the code from the event is
        // passed through unchanged.
        readingTaskHandler.clearAllTask();
        String code = bean.getCode();
        readingTaskHandler.addTask(new TaskAirCord(meterCode,mac,code));
    }


}
