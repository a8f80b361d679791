/*
 * Runs the screen for one Bluetooth smart socket. It connects to the address given in the launch
 * intent, queues command tasks on the shared ReadingTaskHandler, and turns the replies that come
 * back through onDataCallback into view updates, EventBus posts and follow-up tasks. Other screens
 * drive it over EventBus: they post request beans, which it turns into tasks, and they receive
 * PowerBean, DefaultBean, RealDataBean, AllMonTimeBean and GetTimeControlBackBean results.
 * readMode and infoReadMode record which flow a reply belongs to, because the same reply types
 * serve the home refresh, the twelve-page curve fetch, the twelve-month energy walk and the
 * live-data screen. Curve fetch, month walk and firmware upload each queue their next task from
 * the handler of the previous reply.
 */
package com.garrevia.controler.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.appbase.utils.CRC161021Util;
import com.garrevia.appbase.utils.StringUtil;
import com.garrevia.appbase.utils.ToastUtils;
import com.garrevia.blebase.base.BleManager;
import com.garrevia.blebase.callback.BleGattCallback;
import com.garrevia.blebase.exception.BleException;
import com.garrevia.blebase.state.BleDevice;
import com.garrevia.controler.R;
import com.garrevia.controler.base.ReadingTaskHandler;
import com.garrevia.controler.data.AllMonTimeBean;
import com.garrevia.controler.data.CloseBean;
import com.garrevia.controler.data.DefaultBean;
import com.garrevia.controler.data.EleTranBean;
import com.garrevia.controler.data.FreshBean;
import com.garrevia.controler.data.GetTimeControlBackBean;
import com.garrevia.controler.data.GetTimeControlBean;
import com.garrevia.controler.data.PowerBean;
import com.garrevia.controler.data.PowerTranBean;
import com.garrevia.controler.data.RealDataBean;
import com.garrevia.controler.data.SetCountDownBean;
import com.garrevia.controler.data.SetFinishBean;
import com.garrevia.controler.data.SetTimeBean;
import com.garrevia.controler.data.SetTimerBean;
import com.garrevia.controler.data.SettingBean;
import com.garrevia.controler.data.SingleChartBean;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.data.dao.DeviceMonRecord;
import com.garrevia.controler.data.dao.ListChartBean;
import com.garrevia.controler.ui.widget.DlgBleRead;
import com.garrevia.lib645.task.TaskBase;
import com.garrevia.lib645.task.TaskGetAlarm;
import com.garrevia.lib645.task.TaskGetAllAboutInfo;
import com.garrevia.lib645.task.TaskGetCountdown;
import com.garrevia.lib645.task.TaskGetDeviceButton;
import com.garrevia.lib645.task.TaskGetDeviceDataClear;
import com.garrevia.lib645.task.TaskGetDeviceInit;
import com.garrevia.lib645.task.TaskGetDeviceStatus;
import com.garrevia.lib645.task.TaskGetDeviceVersion;
import com.garrevia.lib645.task.TaskGetMonthEleRecord;
import com.garrevia.lib645.task.TaskGetNoPowerState;
import com.garrevia.lib645.task.TaskGetTakeDemoI;
import com.garrevia.lib645.task.TaskGetTakeDemoPower;
import com.garrevia.lib645.task.TaskGetTimerList;
import com.garrevia.lib645.task.TaskMeterGetSwitchStatus;
import com.garrevia.lib645.task.TaskMeterHandshake;
import com.garrevia.lib645.task.TaskMeterMeterCurrent;
import com.garrevia.lib645.task.TaskMeterMeterEnergyConsume;
import com.garrevia.lib645.task.TaskMeterMeterFrequency;
import com.garrevia.lib645.task.TaskMeterMeterPower;
import com.garrevia.lib645.task.TaskMeterMeterPowerFactor;
import com.garrevia.lib645.task.TaskMeterMeterVolt;
import com.garrevia.lib645.task.TaskMeterSwitchOff;
import com.garrevia.lib645.task.TaskMeterSwitchOn;
import com.garrevia.lib645.task.TaskMeterUpdate;
import com.garrevia.lib645.task.TaskSetAlarm;
import com.garrevia.lib645.task.TaskSetCountdown;
import com.garrevia.lib645.task.TaskSetDeviceButton;
import com.garrevia.lib645.task.TaskSetDeviceStatus;
import com.garrevia.lib645.task.TaskSetNoPowerState;
import com.garrevia.lib645.task.TaskSetTakeDemoI;
import com.garrevia.lib645.task.TaskSetTakeDemoPower;
import com.garrevia.lib645.task.TaskSetTimerList;
import com.garrevia.lib645.task.TaskSocketAllCurrent;
import com.garrevia.lib645.task.TaskSocketAllPowerNew;
import com.garrevia.lib645.task.TaskSocketDownRead;
import com.garrevia.lib645.task.TaskSocketDownSet;
import com.garrevia.lib645.task.TaskSocketDownTimeRead;
import com.garrevia.lib645.task.TaskSocketDownTimeSet;
import com.garrevia.lib645.task.TaskSocketGet;
import com.garrevia.lib645.task.TaskSocketGetTime;
import com.garrevia.lib645.task.TaskSocketSwitchOff;
import com.garrevia.lib645.task.TaskSocketSwitchOn;
import com.garrevia.lib645.task.TaskSocketTime;
import com.garrevia.lib645.task.TaskSocketUpRead;
import com.garrevia.lib645.task.TaskSocketUpSet;
import com.garrevia.lib645.task.TaskSocketUpTimeRead;
import com.garrevia.lib645.task.TaskSocketUpTimeSet;
import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.ParsingDataUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceNewActivity extends AppCompatActivity  implements ReadingTaskHandler.OnDataCallback {

    /**
     * Intent extra keys. openActivity writes them and onCreate reads the meter code, type and
     * Bluetooth address back from them.
     */
    public static final String CONTROL_MAIN_METERCODE = "meter_code";
    /**
     * 电表类型
     */
    public static final String CONTROL_MAIN_TYPE = "type";
    /**
     * 蓝牙地址
     */
    public static final String CONTROL_MAIN_MAC = "mac";
    @BindView(R.id.titil)
    TextView titil;
    @BindView(R.id.status)
    ImageView status;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.power)
    RelativeLayout power;
    @BindView(R.id.tv_timing_status)
    TextView tvTimingStatus;
    @BindView(R.id.tv_count_down_time)
    TextView tvCountDownTime;
    @BindView(R.id.bt_device_close)
    Button btDeviceClose;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.device_manager)
    RelativeLayout deviceManager;
    @BindView(R.id.device_p)
    RelativeLayout deviceP;
    @BindView(R.id.time)
    RelativeLayout time;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    /**
     * Request code for the system prompt that enables Bluetooth. onActivityResult connects only
     * when a result carries this code together with RESULT_OK.
     */
    public final static int ENABLE_BT_REQUEST_ID = 1;
    /**
     * Connected device looked up by mac in onConnectSuccess. It is handed to other screens through
     * the get_device_info DefaultBean reply.
     */
    private BleDevice device;
    /**
     * Scratch Date shared by the device-time reply handler and both curve parsers. Each of them
     * overwrites it before reading it.
     */
    private Date parsedTime;
    /**
     * Device clock in epoch milliseconds, taken from the last TaskSocketGetTime reply. getTime
     * counts every curve page's start time back from this value, so a curve fetch relies on that
     * time read having answered first.
     */
    private long deviceTimeMillis;
    /**
     * Current-curve sampling interval in minutes; the code multiplies it by 60 × 1000 to get
     * milliseconds. It stays 15 until a TaskGetTakeDemoI reply replaces it with the device's
     * value.
     */
    public int dlcysj = 15;
    /**
     * Power-curve sampling interval in minutes, used like dlcysj. It stays 15 until a
     * TaskGetTakeDemoPower reply replaces it.
     */
    public int glcysj = 15;
    /**
     * Chart points collected across all pages of the running curve fetch. The PowerTranBean and
     * EleTranBean handlers clear it, and it is handed to ChartActivity after the twelfth page.
     */
    public ArrayList<SingleChartBean> beansall = new ArrayList<>();
    /**
     * Curve pages answered so far in the running fetch, from 0 to 12. It is reset when a fetch
     * starts and incremented at the top of initdlQX and initglQX.
     */
    public int times;
    /**
     * Two-digit year and month cursor for the twelve-month energy walk. It is seeded from the
     * device's currentTime and stepped back by requestPreviousMonth, so once the walk finishes it
     * holds the earliest month read.
     */
    private int year;
    private int mon;
    /**
     * Last FreshBean value. Only "second" and "frist" start a read.
     */
    private String freshtype;
    private int readMode = 0;//0首页，1电流，2功率
    /**
     * onResume also sets 1, which the all-info handler treats the same as 0.
     */
    private int infoReadMode = 0;//0首页，2抄表，3获取月电量
    private String meterCode = "";
    private String mac = "";
    /**
     * Firmware-upload progress dialog. showProgressDialog creates it, and changeProgressDialogtext
     * needs it to exist.
     */
    private AlertDialog alertDialog;
    /**
     * Curve-fetch progress dialog. A new one is built for each PowerTranBean or EleTranBean
     * request, and the curve parsers advance its progress.
     */
    private DlgBleRead mLoadingDialog;
    /**
     * Failed connection attempts counted by onConnectFail. The fifth failure closes the screen.
     */
    private int connecttimes = 0;
    /**
     * Relay state as last shown on screen. Tapping the status icon sends switch-off when this is
     * true and switch-on when it is false.
     */
    private boolean onoff = false;
    /**
     * Counts down the remaining seconds read from the device. It is cancelled before it is
     * replaced and again on destroy, so at most one runs.
     */
    private CountDownTimer countDownTimer;

    /**
     * Latest readings, kept as display strings that stay "---" until a reply fills them. They are
     * forwarded to PowerNewActivity under extras a to g and packed into RealDataBean.
     */
    private String energy = "---";
    private String voltage = "---";
    private String current = "---";
    private String frequency = "---";
    private String activePower = "---";
    private String powerFactor = "---";
    private String switchState = "---";
    private String sumEnergy = "---";
    private String sumTime = "---";

    /**
     * Raw month replies in arrival order, keyed mon1 to mon12. The size of this map drives the
     * walk.
     */
    private Map<String,String> timeMap = new HashMap<>();
    /**
     * The same replies keyed "1" to "12" by calendar position. "1" is the earliest month and "12"
     * is the month the walk started from.
     */
    private Map<String,String> realTimeMap = new HashMap<>();

    /**
     * Meter type from the intent. It picks the firmware asset (type 4 or 5) and is passed to the
     * manage and setting screens.
     */
    private int type;
    /**
     * Firmware image cut into packages of 400 hex characters by loadFirmwarePackages. The upload
     * chain sends them by index.
     */
    private ArrayList<String> firmwarePackages = new ArrayList<>();
    /**
     * CRC over all packages. It is sent in the handshake that is queued before package 0.
     */
    private String crc = "";

    /**
     * Shared task queue. Each addTask queues one command, and its reply is delivered to
     * onDataCallback once this activity is set as the callback.
     */
    private ReadingTaskHandler readingTaskHandler = ReadingTaskHandler.getInstance();
    /**
     * Connection callback passed to BleManager.connect. The success path binds the task queue to
     * this activity and sends the first command.
     */
    public BleGattCallback callback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            ToastUtils.showshout(DeviceNewActivity.this, "连接中···");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            ToastUtils.showshout(DeviceNewActivity.this, "连接失败");
            // When connecttimes is 1 to 4 the connection is retried at once, so the socket gets
            // five attempts in all before the screen closes.
            connecttimes++;
            ToastUtils.showToast(DeviceNewActivity.this, getString(R.string.connecting_failed));
            if (connecttimes < 5) {
                contect();
            } else {
                ToastUtils.showlong(DeviceNewActivity.this, "多次连接不成功！请确定插座已上电，手机蓝牙已开启，或减少距离后重试！");
                DeviceNewActivity.this.finish();
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            ToastUtils.showshout(DeviceNewActivity.this, "连接成功");
            // The handler needs the address and this activity as its callback before any task is
            // queued.
            device = BleManager.getInstance().getConnectedDeviceByMac(mac);
            device.getName();
            readingTaskHandler = ReadingTaskHandler.getInstance();
            readingTaskHandler.setMac(mac);
            readingTaskHandler.setCallback(DeviceNewActivity.this);
            // Leftover tasks are cleared so that TaskSocketGet goes onto an empty queue. Its reply
            // saves the device and starts the first read.
            readingTaskHandler.clearAllTask();
            readingTaskHandler.addTask(new TaskSocketGet(meterCode));
        }

        //断开蓝牙
        @Override
        public void onDisConnected(boolean isActiveDisconnect, BleDevice device, BluetoothGatt gatt, int status) {
            ToastUtils.showshout(DeviceNewActivity.this, "断开连接");
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            //信号强度
            Log.e("ConnectSuccessRssi", "信号强度：" + rssi);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicenew);

        if ( AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        ButterKnife.bind(this);
        // Registration happens before the intent check, so even without an intent this activity
        // stays subscribed until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Without an intent there is no meter code or address, so no connection is attempted.
        if (intent == null) {
            return;
        }

        type = intent.getIntExtra(CONTROL_MAIN_TYPE, 0);
        meterCode = intent.getStringExtra(CONTROL_MAIN_METERCODE);
        mac = intent.getStringExtra(CONTROL_MAIN_MAC);

        // When Bluetooth is off, the system prompt is shown first and onActivityResult connects
        // once it is approved. Otherwise the connection starts now.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Intent bleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bleIntent, ENABLE_BT_REQUEST_ID);
        } else {
            contect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs only when BleManager already holds a link to mac. Without one, the read
        // starts later from the TaskSocketGet reply instead.
        if (isDeviceConneced()){
            if (readingTaskHandler!=null) {
                infoReadMode = 1;
            }
            // Resets the home labels and stops the local countdown, so old values do not stay
            // visible while the all-info reply is pending.
            tvTemperature.setText("---");
            tvTimingStatus.setText("---");
            tvCountDownTime.setText("---");
            if (countDownTimer!=null) {
                countDownTimer.cancel();
            }

            // readMode 0 makes the device-time reply that follows run the five-minute drift check
            // rather than a curve fetch.
            readMode = 0;
            readingTaskHandler.addTask(new TaskGetAllAboutInfo(meterCode,mac));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Late replies no longer reach this closed screen.
        readingTaskHandler.setCallback(null);
        // Leaving this screen disconnects every device held by BleManager and destroys it, so the
        // next connection starts from scratch.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        if (countDownTimer!=null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a declined Bluetooth prompt, leaves the screen without a
        // connection.
        if (requestCode == ENABLE_BT_REQUEST_ID && resultCode == RESULT_OK) {
            contect();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 与设备进行连接
     */
    private void contect() {
        try {
            Log.i("开始连接", "contect");
            // Uses a 5000 ms connection timeout. Success, failure and retries all arrive through
            // callback.
            BleManager.getInstance().connect(mac, callback, 5000L);
        } catch (Exception e) {
            ToastUtils.showshout(DeviceNewActivity.this, "蓝牙未开启或地址错误");
        }
    }

    /**
     * 将设备添加到数据库
     */
    private void saveDevice() {
        // Runs on every TaskSocketGet reply, so each answered connection writes the device to the
        // database and posts it over EventBus for other subscribers.
        Device savedDevice = new Device("",meterCode,type,mac);
        DBHelper.getInstance().addDevice(savedDevice);
        EventBus.getDefault().post(savedDevice);
    }

    /**
     * 开始读取设备数据
     */
    private void startReadData() {
        // When not connected, this reconnects and returns. The success path then sends
        // TaskSocketGet, whose reply calls this method again and completes the read.
        readMode = 0;
        if (!isDeviceConneced()){
            ToastUtils.showshout(DeviceNewActivity.this,"蓝牙已断开或暂未连接！");
            contect();
            return;
        }
        readingTaskHandler.addTask(new TaskGetAllAboutInfo(meterCode,mac));
    }

    /**
     * Same read as startReadData, used by FreshBean refreshes. The infoReadMode set by the caller
     * decides what the all-info reply does.
     */
    private void powerReadData() {
        readMode = 0;
        if (!isDeviceConneced()){
            ToastUtils.showshout(DeviceNewActivity.this,"蓝牙已断开或暂未连接！");
            contect();
            return;
        }
        readingTaskHandler.addTask(new TaskGetAllAboutInfo(meterCode,mac));
    }

    /**
     * Queues the four limit reads. Their replies post PowerBean keys h, i, j and k.
     */
    private void settingReadData() {
        readMode = 0;
        if (!isDeviceConneced()){
            ToastUtils.showshout(DeviceNewActivity.this,"蓝牙已断开或暂未连接！");
            contect();
            return;
        }
        readingTaskHandler.addTask(new TaskSocketUpRead(meterCode));
        readingTaskHandler.addTask(new TaskSocketDownRead(meterCode));
        readingTaskHandler.addTask(new TaskSocketDownTimeRead(meterCode));
        readingTaskHandler.addTask(new TaskSocketUpTimeRead(meterCode));
    }

    /**
     * Launch helper that writes the three extras onCreate reads back.
     */
    public static void openActivity(Context context, int type, String mCode, String mac) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceNewActivity.class);
        intent.putExtra(CONTROL_MAIN_TYPE, type);
        intent.putExtra(CONTROL_MAIN_METERCODE, mCode);
        intent.putExtra(CONTROL_MAIN_MAC, mac);
        context.startActivity(intent);
    }

    /**
     * 连接数据回调
     *
     * @param absTask
     */
    @Override
    public void onDataCallback(TaskBase absTask) {
        // replyHex is the reply as hex, two characters per byte. All substring offsets below count
        // hex characters.
        byte[] bytes = absTask.getResultData();
        String replyHex = DESUtils.byte2hex(bytes);
        // Bytes decoded as text with the platform default charset. Only the single-value meter
        // readings below use this form.
        String replyText = new String(bytes);

        // Handshake reply. The device is saved right away, and reading starts on a background
        // thread after 200 ms.
        if (absTask instanceof TaskSocketGet) {
            new Thread(){
                @Override
                public void run() {
                    try {
                        sleep(200);
                        startReadData();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            saveDevice();
        }

        // The PowerBean keys a to f match the extras that onViewClicked passes to
        // PowerNewActivity, so both paths carry the same six values.
        if (absTask instanceof TaskMeterMeterEnergyConsume) {
            energy = StringUtil.reserve(2,replyText);
            EventBus.getDefault().post(new PowerBean("a",energy));
        }
        else if (absTask instanceof TaskMeterMeterVolt) {
            voltage = StringUtil.reserve(1,replyText);
            EventBus.getDefault().post(new PowerBean("b",voltage));
        }
        else if (absTask instanceof TaskMeterMeterCurrent) {
            current = StringUtil.reserve(3,replyText);
            EventBus.getDefault().post(new PowerBean("c",current));
        }
        else if (absTask instanceof TaskMeterMeterFrequency) {
            frequency = StringUtil.reserve(2,replyText);
            EventBus.getDefault().post(new PowerBean("d",frequency));
        }
        else if (absTask instanceof TaskMeterMeterPower) {
            activePower = StringUtil.reserve(4,replyText);
            EventBus.getDefault().post(new PowerBean("e",activePower));
        }
        else if (absTask instanceof TaskMeterMeterPowerFactor) {
            powerFactor = StringUtil.reserve(3,replyText);
            EventBus.getDefault().post(new PowerBean("f",powerFactor));
        }

        if (absTask instanceof TaskMeterGetSwitchStatus) {

            // Only replies of exactly 36 hex characters are examined. The four characters at
            // offsets 28 to 32 pick the view: "3333" switches it to on and "8333" to off, and any
            // other value changes nothing.
            if (replyHex.length() == 36) {
                String str = replyHex.substring(28,32);
                if(str.equals("3333")){
                    root.setBackground(getResources().getDrawable(R.mipmap.background_on));
                    bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
                    status.setImageResource(R.mipmap.device_on);
                    statusTv.setText("状态：已打开");
                    onoff = true;
                    switchState = "合闸";
                    EventBus.getDefault().post(new PowerBean("g",switchState));
                }
                if(str.equals("8333")){
                    root.setBackground(getResources().getDrawable(R.mipmap.background_off));
                    bottom.setBackgroundColor(Color.parseColor("#1c293c"));
                    status.setImageResource(R.mipmap.device_off);
                    statusTv.setText("状态：已关闭");
                    onoff = false;
                    switchState = "跳闸";
                    EventBus.getDefault().post(new PowerBean("g",switchState));
                }

            }
        }

        // The view is updated from the switch acknowledgement itself, with no fresh status read.
        // This keeps onoff in step for the next tap on the status icon.
        if (absTask instanceof TaskMeterSwitchOn || absTask instanceof TaskSocketSwitchOn) {
            root.setBackground(getResources().getDrawable(R.mipmap.background_on));
            bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
            status.setImageResource(R.mipmap.device_on);
            statusTv.setText("状态：已打开");
            onoff = true;
            switchState = "合闸";
            EventBus.getDefault().post(new PowerBean("g",switchState));
        }

        if (absTask instanceof TaskMeterSwitchOff || absTask instanceof TaskSocketSwitchOff) {
            root.setBackground(getResources().getDrawable(R.mipmap.background_off));
            bottom.setBackgroundColor(Color.parseColor("#1c293c"));
            status.setImageResource(R.mipmap.device_off);
            statusTv.setText("状态：已关闭");
            onoff = false;
            switchState = "跳闸";
            EventBus.getDefault().post(new PowerBean("g",switchState));
        }

        // Curve page replies go to their parsers, which queue the next page or open the chart.
        if (absTask instanceof TaskSocketAllPowerNew) {
            initglQX(replyHex);
        }
        if (absTask instanceof TaskSocketAllCurrent) {
            initdlQX(replyHex);
        }

        if (absTask instanceof TaskSocketGetTime) {
            // reduce33 is applied to the whole reply before slicing. Offsets 28 to 34 give
            // seconds, minutes and hours, 36 to 40 give day and month, and 40 to 42 give the year
            // within the 2000s. The pair at 34 to 36 is skipped; it sits in the slot where
            // getPhoneTimeForDevice writes "01".
            String substring = DESUtils.reduce33(replyHex);
            if (substring.length() < 42) {
                ToastUtils.showshout(DeviceNewActivity.this,"读取失败！");
                return;
            }
            String temp = substring.substring(28, 34)+substring.substring(36, 40)+"20"+substring.substring(40, 42);
            SimpleDateFormat sdf = new SimpleDateFormat("ssmmHHddMMyyyy"); // 初始化Formatter的转换格式。
            try {
                //解析时间
                parsedTime = sdf.parse(temp);
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtils.showshout(DeviceNewActivity.this,"读取数据失败，请重试！");
                return;
            }
            // Stored as the base time for getTime, so curve pages are counted back from the device
            // clock.
            deviceTimeMillis = parsedTime.getTime();//取得时间戳毫秒数
            if (readMode == 0){
                // 300000 ms is 5 minutes. The time-correction prompt only appears on the home read
                // (readMode 0), never during a curve fetch.
                if (Math.abs(System.currentTimeMillis() - deviceTimeMillis) > 300000){
                    AlertDialog.Builder builder = new AlertDialog.Builder(DeviceNewActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("插座时间与当前时间差距较大，是否校时，校时后现有曲线数据将有可能丢失！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            readingTaskHandler.addTask(new TaskSocketTime(meterCode,getPhoneTimeForDevice(),mac));
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
            }
            // During a curve fetch the device time becomes the base for page 1. readMode 1 asks
            // for the current curve and 2 for the power curve.
            if (readMode == 1){
                readingTaskHandler.addTask(new TaskSocketAllCurrent(meterCode, getTime(1,1),mac));
            }
            if (readMode == 2){
                readingTaskHandler.addTask(new TaskSocketAllPowerNew(meterCode, getTime(1,2),mac));
            }
        }

        if (absTask instanceof TaskSocketTime) {
            ToastUtils.showshout(DeviceNewActivity.this,"校时成功！");
        }

        if (absTask instanceof TaskSocketUpRead) {
            if (replyHex.length() == 36) {
                // Takes the four hex characters after offset 28, reverses their byte order,
                // applies reduce33 and parses the result as a decimal int. A reply of any other
                // length only shows a failure toast.
                int value = Integer.parseInt(DESUtils.reduce33(DESUtils.reverseRst(replyHex.substring(28, 32))));
                EventBus.getDefault().post(new PowerBean("h",""+value));
            }else{
                ToastUtils.showshout(DeviceNewActivity.this,"上限读取失败");
            }
        }

        if (absTask instanceof TaskSocketDownRead) {
            if (replyHex.length() == 36) {
                int value = Integer.parseInt(DESUtils.reduce33(DESUtils.reverseRst(replyHex.substring(28, 32))));
                EventBus.getDefault().post(new PowerBean("i",""+value));
            }else{
                ToastUtils.showshout(DeviceNewActivity.this,"下限读取失败");
            }

        }

        // The time limits are six hex characters wide, so their replies are 38 long rather than
        // 36.
        if (absTask instanceof TaskSocketDownTimeRead) {
            if (replyHex.length() == 38) {
                int value = Integer.parseInt(DESUtils.reduce33(DESUtils.reverseRst(replyHex.substring(28, 34))));
                EventBus.getDefault().post(new PowerBean("j",""+value));
            }else{
                ToastUtils.showshout(DeviceNewActivity.this,"下限时间读取失败");
            }

        }

        if (absTask instanceof TaskSocketUpTimeRead) {
            if (replyHex.length() == 38) {
                int value = Integer.parseInt(DESUtils.reduce33(DESUtils.reverseRst(replyHex.substring(28, 34))));
                EventBus.getDefault().post(new PowerBean("k",""+value));
            }else{
                ToastUtils.showshout(DeviceNewActivity.this,"上限时间读取失败");
            }

        }

        // onEvent(SetTimeBean) queues four limit writes with this one last. SetFinishBean and the
        // success toast come from this write's reply only.
        if (absTask instanceof TaskSocketDownTimeSet) {
            EventBus.getDefault().post(new SetFinishBean());
            ToastUtils.showshout(DeviceNewActivity.this,"设置成功！");
        }

        // Any countdown write, including the all-zero clear sent by the close button, hides the
        // close button and stops the local timer. A newly set countdown appears again only after
        // the next all-info read.
        if (absTask instanceof TaskSetCountdown) {
            EventBus.getDefault().post(new SetFinishBean());
            ToastUtils.showshout(DeviceNewActivity.this,"设置成功！");
            btDeviceClose.setVisibility(View.GONE);
            tvCountDownTime.setText("未开启");
            if (countDownTimer!=null) {
                countDownTimer.cancel();
            }
        }

        if (absTask instanceof TaskSetTimerList) {
            EventBus.getDefault().post(new SetFinishBean());
            ToastUtils.showshout(DeviceNewActivity.this,"设置成功！");
        }

        if (absTask instanceof TaskGetMonthEleRecord) {

            // Replies of any other length are ignored, which leaves the walk waiting at its
            // current month.
            if (replyHex.length() == 160) {
                // timeMap is filled in arrival order as mon1..mon12. Each of the first 11 replies
                // requests the month before it, and the 12th triggers the sort below. infoReadMode
                // 3 clears the map first, so the count restarts at 0.
                if(timeMap.size() != 11 ){
                    timeMap.put("mon"+(timeMap.size()+1),replyHex);
                    requestPreviousMonth();
                }else{
                    timeMap.put("mon"+(timeMap.size()+1),replyHex);
                    Log.e("获取所有月份-timeMap",timeMap.toString());
                    // mon and year now hold the earliest month. For example, a walk started at
                    // month 3 ends at month 4 of the previous year. Then i = 0 to 8 expect months
                    // 4 to 12 of that year and i = 9 to 11 expect months 1 to 3 of the next year,
                    // each as the int of yy followed by mm.
                    for(int i = 0; i<12; i++){
                        int expectedMonth ;
                        if ((mon + i) <= 12){//同年
                            expectedMonth = Integer.parseInt(DESUtils.addZeroForNum(String.valueOf(year),2) + DESUtils.addZeroForNum(String.valueOf(mon + i),2));
                        }else{
                            // The two-digit year wraps 99 → 0, mirroring the 0 → 99 step in
                            // requestPreviousMonth.
                            expectedMonth = Integer.parseInt(DESUtils.addZeroForNum(String.valueOf(year == 99 ? 0 : year+1),2) + DESUtils.addZeroForNum(String.valueOf((mon + i) -12),2));
                        }
                        // Each expected month is compared with the month stamp at hex offsets 28
                        // to 32 of every stored reply. A month with no matching reply gets no key
                        // in realTimeMap.
                        for(String s : timeMap.values() ){
                            int value = Integer.parseInt(DESUtils.reverseRst(DESUtils.reduce33(s.substring(28,32))));
                            if(expectedMonth == value){
                                Log.e("获取对应数据-temp and value",expectedMonth+"and"+value);
                                realTimeMap.put(""+(i+1),s);
                                break;
                            }
                        }
                    }
                    Log.e("获取月份对应数据-realTimeMap",realTimeMap.toString());
                    // The sorted map is saved to the database and then posted for the month chart
                    // screen.
                    saveMonInfo(realTimeMap);
                    EventBus.getDefault().post(new AllMonTimeBean(realTimeMap));
                }

                Log.e("获取月份-GetMonthEleRecord", replyHex);
            }

        }

        if (absTask instanceof TaskGetAllAboutInfo) {

            // readDeviceAllInfo returns null for a reply it cannot parse, and the handler then
            // stops before touching the view.
            Map<String, String> allInfo = ParsingDataUtils.readDeviceAllInfo(replyHex);
            if (allInfo == null){
                ToastUtils.showshout(DeviceNewActivity.this,"数据获取失败");
                return;
            }
            String currentStatus = allInfo.get("currentStatus");
            // "00" shows the on view and "01" the off view. Other values leave the view as it was.
            if(currentStatus.equals("00")){
                root.setBackground(getResources().getDrawable(R.mipmap.background_on));
                bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
                status.setImageResource(R.mipmap.device_on);
                statusTv.setText("状态：已打开");
                onoff = true;
                switchState = "合闸";
                EventBus.getDefault().post(new PowerBean("g",switchState));
            }
            if(currentStatus.equals("01")){
                root.setBackground(getResources().getDrawable(R.mipmap.background_off));
                bottom.setBackgroundColor(Color.parseColor("#1c293c"));
                status.setImageResource(R.mipmap.device_off);
                statusTv.setText("状态：已关闭");
                onoff = false;
                switchState = "跳闸";
                EventBus.getDefault().post(new PowerBean("g",switchState));
            }

            String currentIsAdjust = allInfo.get("currentIsAdjust");
            // Any value other than "00" offers a time correction. Otherwise the device time is
            // read, which repeats the 5-minute check for readMode 0.
            if (!currentIsAdjust.equals("00")){
                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceNewActivity.this);
                builder.setTitle("提示");
                builder.setMessage("插座时间与当前时间差距较大，是否校时，校时后现有曲线数据将有可能丢失！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        readingTaskHandler.addTask(new TaskSocketTime(meterCode,getPhoneTimeForDevice(),mac));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }else{
                readingTaskHandler.addTask(new TaskSocketGetTime(meterCode,mac));
            }

            // infoReadMode 0, 1 and 2 all refresh the home labels. 2 also posts a RealDataBean, and
            // 3 starts the 12-month read.
            if((infoReadMode == 1) || (infoReadMode == 0) || (infoReadMode == 2)){
                String currentTimingStatus = allInfo.get("currentTimingStatus");
                if(currentTimingStatus.equals("00")){
                    tvTimingStatus.setText("暂无任务");
                }else{
                    tvTimingStatus.setText("进行中");
                }
                String currentDayEle = allInfo.get("currentDayEle");
                // The day's energy goes to the home label and is kept for the power screen extras.
                energy = StringUtil.showStrChangeFormat(2,currentDayEle);
                tvTemperature.setText(energy + "kWh");

                String currentContDown = allInfo.get("currentContDown");
                // The countdown is a count of seconds. "000000" means none is set; any other value
                // restarts the local timer from it. For example, "003725" runs 3725 s, and the
                // first tick shows 1时2分5秒.
                if (currentContDown.equals("000000")){
                    tvCountDownTime.setText("未开启");
                    btDeviceClose.setVisibility(View.GONE);
                }else{
                    if (countDownTimer!=null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(Integer.parseInt(currentContDown)*1000, 1000) {
                        //参数依次为总时长,和计时的时间间隔
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining time into hours, minutes and seconds: 3725 s
                            // gives 1 h, 125 s into the hour, so 2 min and 5 s.
                            long allsecond = millisUntilFinished/1000;
                            long hour = allsecond/3600;
                            long min = (allsecond%3600)/60;
                            long sec = (allsecond%3600)%60;
                            tvCountDownTime.setText(hour+"时"+min+"分"+sec+"秒");
                        }
                        @Override
                        public void onFinish() {
                            //计时完毕的方法
                            readMode = 0;

                            // When the countdown ends, a fresh all-info read shows the state the
                            // device switched to. readMode 0 keeps the drift check in that chain.
                            readingTaskHandler.addTask(new TaskGetAllAboutInfo(meterCode,mac));

                            countDownTimer.cancel();
                        }
                    }.start();
                    btDeviceClose.setVisibility(View.VISIBLE);
                }

            }

            // Live-data refresh: every reading is recomputed from this reply and posted as one
            // RealDataBean, stamped with the phone's current time.
            if(infoReadMode == 2){
                energy = StringUtil.showStrChangeFormat(2,allInfo.get("currentDayEle"));
                voltage = StringUtil.showStrChangeFormat(1,allInfo.get("currentV"));
                current = StringUtil.showStrChangeFormat(3,allInfo.get("currentI"));

                // Scales the current by 1000 and drops the last two characters of the decimal
                // text. If the formatted current is "1.234", the product 1234.000 becomes
                // "1234.0".
                BigDecimal bigDecimal = new BigDecimal(current);
                BigDecimal multiply = bigDecimal.multiply(new BigDecimal("1000"));
                current = multiply.toString().substring(0,multiply.toString().length()-2);

                frequency = StringUtil.showStrChangeFormat(2,allInfo.get("currentHZ"));
                activePower = StringUtil.showStrChangeFormat(2,allInfo.get("currentPower"));
                powerFactor = StringUtil.showStrChangeFormat(3,allInfo.get("currentPowerFactor"));
                sumEnergy = StringUtil.showStrChangeFormat(2,allInfo.get("currentSumEle"));
                // Parsing and printing again drops leading zeros, so "000123" becomes "123".
                sumTime = String.valueOf(Integer.parseInt(allInfo.get("currentSumTime")));

                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String nowtime = sdf.format(new Date(System.currentTimeMillis()));
                RealDataBean realDataBean = new RealDataBean(nowtime,energy,voltage,current,frequency,activePower,powerFactor,switchState,sumEnergy,sumTime,meterCode);
                EventBus.getDefault().post(realDataBean);
            }

            Log.e("获取信息-GetAllAboutInfo", allInfo.toString());

            if(infoReadMode == 3){

                //年月日时分秒
                String currentTime = allInfo.get("currentTime");
                String mapValue = DBHelper.getInstance().getDeviceMap(mac);
                // currentTime begins with the two-digit year followed by the month. These seed the
                // walk cursor.
                year = Integer.parseInt(currentTime.substring(0,2));
                mon = Integer.parseInt(currentTime.substring(2,4));

                if (!TextUtils.isEmpty(mapValue)) {
                    Log.e("mapValue",mapValue);
                    String info = DBHelper.getInstance().getCurrentYearMon(mac);
                    int i = Integer.parseInt(info.substring(0, 2));
                    int i1 = Integer.parseInt(info.substring(3, 5));
                }

                // Clearing both maps restarts the mon1 to mon12 count for this walk.
                timeMap.clear();
                realTimeMap.clear();

                Log.e("year-mon",String.valueOf(year)+"-"+mon);
                // Requests the month the device is in now. The reply handler then asks for earlier
                // months one at a time.
                readingTaskHandler.addTask(new TaskGetMonthEleRecord(meterCode,mac,DESUtils.addZeroForNum(String.valueOf(year),2) + DESUtils.addZeroForNum(String.valueOf(mon),2)));


                Log.e("获取信息-GetAllAboutInfo", allInfo.toString());
            }
        }

        if (absTask instanceof TaskGetCountdown) {
            Log.e("获取倒计时-TaskGetCountdown", replyHex);
            // Checks for reply code "91" at hex offset 16 and a total length of 42. It then posts
            // the payload from offset 28 up to the last four characters, which is 10 characters
            // here.
            if (replyHex.substring(16,18).equals("91") && replyHex.length()==42){
                EventBus.getDefault().post(new GetTimeControlBackBean("Countdown",replyHex.substring(28,replyHex.length()-4)));
            }else{
                ToastUtils.showshout(DeviceNewActivity.this,"倒计时数据获取失败");
            }
        }

        if (absTask instanceof TaskGetTimerList) {
            Log.e("获取定时任务-TaskGetTimerList", replyHex);
            // Same layout as the countdown reply, with length 232, which gives a 200-character
            // payload.
            if (replyHex.substring(16,18).equals("91") && replyHex.length()==232){
                EventBus.getDefault().post(new GetTimeControlBackBean("TimerList",replyHex.substring(28,replyHex.length()-4)));
            }else{
                ToastUtils.showshout(DeviceNewActivity.this,"定时任务数据获取失败");
            }
        }

        if (absTask instanceof TaskGetDeviceVersion) {
            Log.e("终端版本-GetDeviceVersion", replyHex);
            EventBus.getDefault().post(new DefaultBean("take_device_version",replyHex));
        }

        // Type 1, from get_demo_power, only reports the interval. Type 2, from a power-curve
        // request, follows with a device-time read; with readMode 2, that read starts page 1 of
        // the curve.
        if (absTask instanceof TaskGetTakeDemoPower) {
            if(replyHex.substring(16,18).equals("91") && replyHex.length()==36){
                Log.e("获取功率样本GetTakeDemoPower", replyHex);
                String hex = DESUtils.reduce33(replyHex);
                String substring = hex.substring(28, 32);
                substring = DESUtils.reverseRst(substring);
                // Stored before the curve fetch begins, so getTime and the sample timestamps use
                // the device's own interval.
                glcysj = Integer.parseInt(substring);
                Log.e("功率样本", substring);
                if (((TaskGetTakeDemoPower) absTask).getType() == 1) {
                    EventBus.getDefault().post(new DefaultBean("update_demo_power",substring));
                } else {
                    readingTaskHandler.addTask(new TaskSocketGetTime(meterCode,mac));
                }
            }else{
                Toast.makeText(this, "操作失败！", Toast.LENGTH_SHORT).show();
            }

        }

        if (absTask instanceof TaskSetTakeDemoPower) {
            // Write acknowledgements are judged by the reply code at hex offsets 16 to 18, and
            // "94" counts as success.
            if(replyHex.substring(16,18).equals("94")){
                ToastUtils.showshout(DeviceNewActivity.this,"设置功率样本成功");
            }else{
                ToastUtils.showshout(DeviceNewActivity.this,"设置功率样本失败");
            }
            Log.e("设置功率样本SetTakeDemoPower", replyHex);
        }

        // Mirror of the power interval read. Type 2 comes from a current-curve request and
        // continues to the device-time read under readMode 1.
        if (absTask instanceof TaskGetTakeDemoI) {
            if(replyHex.substring(16,18).equals("91") && replyHex.length()==36){
                Log.e("获取电流样本GetTakeDemoI", replyHex);
                String hex = DESUtils.reduce33(replyHex);
                String substring = hex.substring(28, 32);
                substring = DESUtils.reverseRst(substring);
                dlcysj = Integer.parseInt(substring);
                Log.e("电流样本", substring);
                if (((TaskGetTakeDemoI) absTask).getType() == 1) {
                    EventBus.getDefault().post(new DefaultBean("update_demo_i",substring));
                } else {
                    readingTaskHandler.addTask(new TaskSocketGetTime(meterCode,mac));
                }
            }else{
                Toast.makeText(this, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        }

        if (absTask instanceof TaskSetTakeDemoI) {
            if(replyHex.substring(16,18).equals("94")){
                Toast.makeText(this, "设置电流样本成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "设置电流样本失败", Toast.LENGTH_SHORT).show();
            }
            Log.e("设置电流样本SetTakeDemoI", replyHex);
        }

        if (absTask instanceof TaskGetAlarm) {
            if(replyHex.substring(16,18).equals("91")){
                Log.e("获取屏幕信息GetAlarm", replyHex);
                String hex = DESUtils.reduce33(replyHex);
                // The alarm value is the six characters just before the last four, with their byte
                // order reversed after reduce33.
                String substring = DESUtils.reverseRst(hex.substring(hex.length()-10, hex.length()-4));
                EventBus.getDefault().post(new DefaultBean("update_alarm",substring));
            }
        }

        if (absTask instanceof TaskSetAlarm) {
            if(replyHex.substring(16,18).equals("94")){
                Toast.makeText(this, "设置屏幕成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "设置屏幕失败", Toast.LENGTH_SHORT).show();
            }
            Log.e("设置屏幕信息GetAlarm", replyHex);
        }

        if (absTask instanceof TaskGetDeviceStatus) {
            if(replyHex.substring(16,18).equals("91")){
                Log.e("获取继电器状态GetDeviceStatus", replyHex);
                String hex = DESUtils.reduce33(replyHex);
                // The relay status is the two characters just before the last four, after
                // reduce33. The button and power-loss reads below use the same slice.
                String substring = hex.substring(hex.length()-6, hex.length()-4);
                EventBus.getDefault().post(new DefaultBean("update_device_status",substring));
            }
        }

        if (absTask instanceof TaskSetDeviceStatus) {
            if(replyHex.substring(16,18).equals("94")){
                Toast.makeText(this, "设置继电器状态成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "设置继电器状态失败", Toast.LENGTH_SHORT).show();
            }
            Log.e("设置继电器状态SetDeviceStatus", replyHex);
        }

        if (absTask instanceof TaskGetDeviceButton) {
            if(replyHex.substring(16,18).equals("91")){
                Log.e("获取按键开关状态GetDeviceButton", replyHex);
                String hex = DESUtils.reduce33(replyHex);
                String substring = hex.substring(hex.length()-6, hex.length()-4);
                EventBus.getDefault().post(new DefaultBean("update_device_button",substring));
            }
        }

        if (absTask instanceof TaskSetDeviceButton) {
            if(replyHex.substring(16,18).equals("94")){
                Toast.makeText(this, "设置按键开关状态成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "设置按键开关状态失败", Toast.LENGTH_SHORT).show();
            }
            Log.e("设置按键开关状态SetDeviceButton", replyHex);
        }

        if (absTask instanceof TaskGetNoPowerState) {
            if(replyHex.substring(16,18).equals("91")){
                Log.e("获取断电跳闸状态GetNoPowerState", replyHex);
                String hex = DESUtils.reduce33(replyHex);
                String substring = hex.substring(hex.length()-6, hex.length()-4);
                EventBus.getDefault().post(new DefaultBean("update_nopower_state",substring));
            }
        }

        if (absTask instanceof TaskSetNoPowerState) {
            if(replyHex.substring(16,18).equals("94")){
                Toast.makeText(this, "设置断电跳闸状态成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "设置断电跳闸状态失败", Toast.LENGTH_SHORT).show();
            }
            Log.e("设置断电跳闸状态SetNoPowerState", replyHex);
        }

        if (absTask instanceof TaskGetDeviceDataClear) {
            // Data clear and factory reset are checked against their own reply codes, "9A" and
            // "BB", rather than "94".
            if(replyHex.substring(16,18).equals("9A")){
                Toast.makeText(this, "设置数据清零成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "设置数据清零失败", Toast.LENGTH_SHORT).show();
            }
            Log.e("设置数据清零DeviceDataClear", replyHex);
        }

        if (absTask instanceof TaskGetDeviceInit) {
            if(replyHex.substring(16,18).equals("BB")){
                Toast.makeText(this, "恢复出厂设置成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "恢复出厂设置失败", Toast.LENGTH_SHORT).show();
            }
            Log.e("恢复出厂设置DeviceInit", replyHex);
        }

        if (absTask instanceof TaskMeterUpdate) {
            TaskMeterUpdate update = (TaskMeterUpdate)absTask;
            // Only the reply to package 0 is checked against "B0". A failure there closes the
            // dialog and stops the chain.
            if (update.getIndex() == 0 && !replyHex.substring(16,18).equals("B0")) {
                dismissLoadingDialog();
                Toast.makeText(this, "升级失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each reply queues the next package. With three packages, the reply for index 0
            // queues index 1 and shows "2 of 3". The reply for index 1 (size − 2) queues index 2,
            // shows "3 of 3", closes the dialog and reports completion.
            if(update.getIndex()<firmwarePackages.size()-1){
                changeProgressDialogtext("正在升级，正在传输第"+(update.getIndex()+2)+"包，共"+firmwarePackages.size()+"包");
                readingTaskHandler.addTask(new TaskMeterUpdate(meterCode,mac,firmwarePackages.get(update.getIndex()+1),update.getIndex()+1));
                if (update.getIndex() == firmwarePackages.size()-2){
                    dismissLoadingDialog();
                    Toast.makeText(this, "升级完成,请等待插座重启！", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Steps the cursor back one month, wrapping month 1 to month 12 of the previous year and
     * two-digit year 0 to 99. It then requests that month.
     */
    public void requestPreviousMonth() {
        if (mon == 1){//上一年
            mon = 12;
            year = (year == 0 ? 99 : year-1);
        }else{//同年
            mon = mon -1;
        }
        readingTaskHandler.addTask(new TaskGetMonthEleRecord(meterCode,mac,DESUtils.addZeroForNum(String.valueOf(year),2) + DESUtils.addZeroForNum(String.valueOf(mon),2)));
    }

    //电流曲线查询
    private void initdlQX(String replyHex) {

        // The reply counts as a page, and the dialog progress moves, before the reply is checked.
        times++;
        mLoadingDialog.setprogressnew(times);
        // A reply shorter than 38 characters holds no samples and ends the fetch. On page 1 it
        // shows a toast. On page 12 it charts whatever earlier pages collected, if anything. Pages
        // 2 to 11 only close the dialog.
        if (replyHex.length() < 38){
            mLoadingDialog.dismiss();
            if (times == 1){
                Toast.makeText(DeviceNewActivity.this, "时间较短，无法产生曲线数据，请稍后再试！", Toast.LENGTH_SHORT).show();
            } else if (times == 12 ){
                if (beansall.size() == 0)
                    return;
                ListChartBean listChartBean = new ListChartBean();
                listChartBean.setBeans(beansall);
                Intent intent = new Intent(DeviceNewActivity.this, ChartActivity.class);
                intent.putExtra("data",listChartBean);
                intent.putExtra("titil","dl");
                startActivity(intent);
            }
            return;
        }

        // Samples lie between offset 38 and the last four characters and are six hex characters
        // each after reduce33. A partial group at the end is dropped.
        String valueReduce = DESUtils.reduce33(replyHex.substring(38, replyHex.length() - 4));
        List<String> listString = new ArrayList<>();
        int count = 0;
        //按每六位切割
        while (count+6<=valueReduce.length()){
            listString.add(valueReduce.substring(count,count+6));
            count += 6;
        }

        // The ten characters at offsets 28 to 38 hold minute, hour, day, month and two-digit year,
        // the same order getTime sends. They are rebuilt into yyyyMMddHHmm for parsing.
        String timeMsg = DESUtils.reduce33(replyHex.substring(28,38));
        String temp = "20"+timeMsg.substring(8,10)+timeMsg.substring(6, 8)+timeMsg.substring(4, 6)+timeMsg.substring(2, 4)+timeMsg.substring(0, 2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            parsedTime = sdf.parse(temp);
        } catch (ParseException e) {
            // An unreadable start time ends the curve read.
            e.printStackTrace();
            mLoadingDialog.dismiss();
            Toast.makeText(DeviceNewActivity.this, "读取数据失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        long timestart = parsedTime.getTime();

        List<SingleChartBean> beans = new ArrayList<>();
        for (int i = 0; i<listString.size(); i++){
            // Rearranges the digits into a value with three decimals. Group "563412" becomes
            // "123.456", and ×1000 gives 123456. A group that reads all F becomes 0.
            String substring = listString.get(i).substring(4, 6)+listString.get(i).substring(2, 3)+"."+listString.get(i).substring(3, 4)+listString.get(i).substring(0, 2);
            SimpleDateFormat format1 = new SimpleDateFormat("MM-dd HH:mm");
            String time = format1.format(new Date(timestart));
            if (substring.equals("FFF.FFF")){
                substring = "0";
            }
            Float temp1 = Float.parseFloat(substring);
            BigDecimal temp1bd = new BigDecimal(""+temp1);
            beans.add(new SingleChartBean(time,Float.parseFloat(temp1bd.multiply(new BigDecimal("1000")).toString())));
            // Each sample is stamped one sampling interval after the one before it, starting from
            // the page's start time.
            timestart +=(dlcysj * 60 * 1000);
        }
        // Reversed so the page's latest sample comes first. Pages are appended in request order,
        // and each page starts one step further back in time.
        Collections.reverse(beans);
        beansall.addAll(beans);
        if (times == 12){
            mLoadingDialog.dismiss();
            ListChartBean listChartBean = new ListChartBean();
            listChartBean.setBeans(beansall);
            Intent intent = new Intent(DeviceNewActivity.this, ChartActivity.class);
            intent.putExtra("data",listChartBean);
            intent.putExtra("titil","dl");
            startActivity(intent);
            return;
        }else{
            // Requests the next page, one step further back from deviceTimeMillis than this one.
            readingTaskHandler.addTask(new TaskSocketAllCurrent(meterCode, getTime(times + 1, 1),mac));
        }

    }

    //功率曲线查询
    private void initglQX(String replyHex) {

        times++;
        mLoadingDialog.setprogressnew(times);
        if (replyHex.length() < 38){
            mLoadingDialog.dismiss();
            if (times == 1){
                Toast.makeText(DeviceNewActivity.this, "时间较短，无法产生曲线数据，请稍后再试！", Toast.LENGTH_SHORT).show();
            } else if (times == 12 ){
                if (beansall.size() == 0)
                    return;
                ListChartBean listChartBean = new ListChartBean();
                listChartBean.setBeans(beansall);
                Intent intent = new Intent(DeviceNewActivity.this, ChartActivity.class);
                intent.putExtra("data",listChartBean);
                intent.putExtra("titil","gl");
                startActivity(intent);
            }
            return;
        }

        String valueReduce = DESUtils.reduce33(replyHex.substring(38, replyHex.length() - 4));
        List<String> listString = new ArrayList<>();
        int count = 0;
        //按每六位切割
        while (count+6<=valueReduce.length()){
            listString.add(valueReduce.substring(count, count + 6));
            count += 6;
        }

        String timeMsg = DESUtils.reduce33(replyHex.substring(28,38));
        String temp = "20"+timeMsg.substring(8,10)+timeMsg.substring(6, 8)+timeMsg.substring(4, 6)+timeMsg.substring(2, 4)+timeMsg.substring(0, 2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            parsedTime = sdf.parse(temp);
        } catch (ParseException e) {
            // An unreadable start time ends the curve read.
            e.printStackTrace();
            mLoadingDialog.dismiss();
            Toast.makeText(DeviceNewActivity.this, "读取数据失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        long timestart = parsedTime.getTime();

        List<SingleChartBean> beans = new ArrayList<>();
        for (int i = 0; i<listString.size(); i++){
            // Rearranges the digits into a value with four decimals. Group "563412" becomes
            // "12.3456", and ×100 gives 1234.56. A group that reads all F becomes 0.
            String substring = listString.get(i).substring(4, 6)+"."+listString.get(i).substring(2, 4) +listString.get(i).substring(0, 2);
            SimpleDateFormat format1 = new SimpleDateFormat("MM-dd HH:mm");
            String time = format1.format(new Date(timestart));
            if (substring.equals("FF.FFFF")){
                substring = "0";
            }
            Float temp1 = Float.parseFloat(substring);
            BigDecimal temp1bd = new BigDecimal(""+temp1);

            beans.add(new SingleChartBean(time,Float.parseFloat(temp1bd.multiply(new BigDecimal("100")).toString())));
            timestart +=(glcysj * 60 * 1000);
        }
        Collections.reverse(beans);

        beansall.addAll(beans);
        Log.e("size",""+beans.size());
        if (times == 12){
            mLoadingDialog.dismiss();
            ListChartBean listChartBean = new ListChartBean();
            listChartBean.setBeans(beansall);
            Intent intent = new Intent(DeviceNewActivity.this, ChartActivity.class);
            intent.putExtra("data",listChartBean);
            intent.putExtra("titil","gl");
            startActivity(intent);
            return;
        }else{
            // Requests the next power page, one step further back from deviceTimeMillis.
            readingTaskHandler.addTask(new TaskSocketAllPowerNew(meterCode, getTime(times + 1,2),mac));
        }
    }

    /*获取时间*/
    public String getTime(int count,int curveType){
        // Builds the start time for curve page number count. curveType 1 uses the current sampling
        // interval, curveType 2 the power one; any other curveType leaves myTime at 0. The base is
        // deviceTimeMillis, the device time read last, not the phone clock.
        long myTime = 0;
        if (curveType == 1){
            // One step is the interval times 24 samples. At 15 min, 15 × 60 × 24 × 1000 = 21 600
            // 000 ms, or 6 hours, so pages 1 to 12 start 6 to 72 hours before the device time.
            myTime = deviceTimeMillis - dlcysj * 60 * 24 * 1000L * count;//获取前多少分钟前/后的时间戳
        }
        if (curveType == 2){
            myTime = deviceTimeMillis - glcysj * 60 * 24 * 1000L * count;//获取前多少分钟前/后的时间戳
        }

        // The 14-character string is ss mm HH dd MM yyyy. Keeping characters 2 to 10 and 12 to 14
        // yields mmHHddMMyy, ten characters with the century dropped.
        SimpleDateFormat formatter = new SimpleDateFormat ("ssmmHHddMMyyyy");
        String timestring = formatter.format(new Date(myTime));
        return timestring.substring(2, 10) + timestring.substring(12, 14);//除去秒，留年月日
    }

    /*获取时间*/
    public String getPhoneTimeForDevice(){
        // Phone time for the correction command: ssmmHH, a literal "01", ddMM and the two-digit
        // year, 14 characters in all. The device-time parser skips that same "01" slot when
        // reading replies.
        long timemy = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat ("ssmmHHddMMyyyy");
        String timestring = formatter.format(new Date(timemy));
        return timestring.substring(0, 6) + "01" + timestring.substring(6, 10) + timestring.substring(12, 14);
    }

    public boolean isDeviceConneced(){
        // A device counts as connected only while BleManager holds a live connection for this mac.
        return BleManager.getInstance().getConnectedDeviceByMac(mac) != null;
    }

    @OnClick({R.id.back, R.id.bt_device_close, R.id.device_manager, R.id.device_p, R.id.power, R.id.status, R.id.time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.bt_device_close:
                // An all-zero countdown switches it off. The TaskSetCountdown reply then hides
                // this button and resets the label.
                readingTaskHandler.addTask(new TaskSetCountdown(meterCode,mac,"0000000000"));
                break;
            case R.id.device_manager:
                Intent manageIntent = new Intent(this,DeviceManageActivity.class);
                manageIntent.putExtra("type",type);
                startActivity(manageIntent);
                break;
            case R.id.device_p:
                Intent settingIntent = new Intent(this,SettingNewActivity.class);
                settingIntent.putExtra("type",type);
                startActivity(settingIntent);
                break;
            case R.id.power:
                Intent powerIntent = new Intent(this,PowerNewActivity.class);
                // Passes the latest cached readings. They may still be "---" if no reply has
                // filled them.
                powerIntent.putExtra("a",energy);
                powerIntent.putExtra("b",voltage);
                powerIntent.putExtra("c",current);
                powerIntent.putExtra("d",frequency);
                powerIntent.putExtra("e",activePower);
                powerIntent.putExtra("f",powerFactor);
                powerIntent.putExtra("g",switchState);
                startActivity(powerIntent);
                break;
            case R.id.status:
                if (!isDeviceConneced()){
                    Toast.makeText(this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The command follows onoff. The icon and onoff change only when the switch reply
                // arrives.
                if(onoff){
                    readingTaskHandler.addTask(new TaskSocketSwitchOff(meterCode));
                }else{
                    readingTaskHandler.addTask(new TaskSocketSwitchOn(meterCode));
                }
                break;
            case R.id.time:
                startActivity(new Intent(this,TimeManageActivity.class));
                break;
        }
    }

    @Subscribe
    public void onEvent(FreshBean bean) {
        // Values other than "second" and "frist" start nothing.
        freshtype = bean.getFresh();
        // "second" reads immediately with infoReadMode 2.
        if(freshtype.equals("second")){
            infoReadMode = 2;
            powerReadData();
        }
        // "frist" drops queued tasks and reads after 1 s with infoReadMode 3.
        if(freshtype.equals("frist")){
            readingTaskHandler.clearAllTask();
            infoReadMode = 3;
            //再等1秒获取
            new Thread(){
                @Override
                public void run() {
                    try {
                        sleep(1000);
                        powerReadData();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }


    }

    @Subscribe
    public void onEvent(SettingBean setting) {
        // Replies come back as PowerBean keys h to k for the settings screen.
        settingReadData();
    }


    @Subscribe
    public void onEvent(SetTimeBean setting) {
        // The four limit writes are queued in this order. The reply to the last one,
        // TaskSocketDownTimeSet, posts SetFinishBean.
        readingTaskHandler.addTask(new TaskSocketUpSet(meterCode, setting.getUp(),mac));
        readingTaskHandler.addTask(new TaskSocketUpTimeSet(meterCode, setting.getUptime(),mac));
        readingTaskHandler.addTask(new TaskSocketDownSet(meterCode, setting.getDown(),mac));
        readingTaskHandler.addTask(new TaskSocketDownTimeSet(meterCode, setting.getDowntime(),mac));
    }

    @Subscribe
    public void onEvent(PowerTranBean setting) {
        if (!isDeviceConneced()){
            Toast.makeText(this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each fetch starts from an empty point list and page count 0.
        beansall.clear();
        times = 0;
        mLoadingDialog = new DlgBleRead(setting.getActivity());
        // Cancelling drops every queued page request, closes the dialog and posts CloseBean for
        // the requesting screen.
        mLoadingDialog.setOnLevelOneItemClickListener(new DlgBleRead.OnLevelOneItemClickListener() {
            @Override
            public void onClick() {
                readingTaskHandler.clearAllTask();
                mLoadingDialog.dismiss();
                EventBus.getDefault().post(new CloseBean());
            }
        });
        mLoadingDialog.show();
        // The queue is cleared so the interval read is queued without other tasks ahead of it. The
        // 1 s wait runs on a separate thread.
        readingTaskHandler.clearAllTask();
        new Thread(){
            @Override
            public void run() {
                try {
                    sleep(1000);
                    readingTaskHandler.addTask(new TaskGetTakeDemoPower(meterCode, mac,2));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // readMode is set before the delayed task runs, so it is already 2 when the device time reply
        // arrives.
        readMode = 2;
    }

    @Subscribe
    public void onEvent(EleTranBean setting) {
        if (!isDeviceConneced()){
            Toast.makeText(this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same setup as the power curve. The chain is current interval read, then device time,
        // then twelve TaskSocketAllCurrent pages.
        beansall.clear();
        times = 0;
        mLoadingDialog = new DlgBleRead(setting.getActivity());
        mLoadingDialog.setOnLevelOneItemClickListener(new DlgBleRead.OnLevelOneItemClickListener() {
            @Override
            public void onClick() {
                readingTaskHandler.clearAllTask();
                mLoadingDialog.dismiss();
                EventBus.getDefault().post(new CloseBean());
            }
        });
        mLoadingDialog.show();
        readingTaskHandler.clearAllTask();
        new Thread(){
            @Override
            public void run() {
                try {
                    sleep(1000);
                    readingTaskHandler.addTask(new TaskGetTakeDemoI(meterCode, mac,2));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // readMode 1 routes the device time reply into the current-curve fetch.
        readMode = 1;
    }

    @Subscribe
    public void onEvent(DefaultBean defaultBean) {
        switch (defaultBean.getType()) {
            // The same bean is retyped and posted again. The repost also reaches this handler as
            // take_device_info, which matches no case, so only other subscribers act on it.
            // DefaultBeans posted by onDataCallback land here too and fall through the same way.
            case "get_device_info":
                defaultBean.setType("take_device_info");
                defaultBean.setData(meterCode);
                defaultBean.setDevice(device);
                EventBus.getDefault().post(defaultBean);
                break;
            case "get_device_version":
                readingTaskHandler.addTask(new TaskGetDeviceVersion(meterCode,mac));
                break;
            case "get_demo_power":
                readingTaskHandler.addTask(new TaskGetTakeDemoPower(meterCode, mac,1));
                break;
            case "get_demo_i":
                readingTaskHandler.addTask(new TaskGetTakeDemoI(meterCode, mac,1));
                break;
            case "set_demo_power":
                readingTaskHandler.addTask(new TaskSetTakeDemoPower(meterCode, defaultBean.getData(),mac));
                break;
            case "set_demo_i":
                readingTaskHandler.addTask(new TaskSetTakeDemoI(meterCode, defaultBean.getData(),mac));
                break;
            case "get_alarm":
                readingTaskHandler.addTask(new TaskGetAlarm(meterCode, mac));
                break;
            case "set_alarm":
                // The data must hold at least three colon-separated parts, which become the three
                // alarm arguments.
                String[] split = defaultBean.getData().split(":");
                readingTaskHandler.addTask(new TaskSetAlarm(meterCode, split[0],split[1],split[2],mac));
                break;
            case "set_device_status":
                readingTaskHandler.addTask(new TaskSetDeviceStatus(meterCode, defaultBean.getData(),mac));
                break;
            case "get_device_status":
                readingTaskHandler.addTask(new TaskGetDeviceStatus(meterCode, mac));
                break;
            case "set_device_button":
                readingTaskHandler.addTask(new TaskSetDeviceButton(meterCode, defaultBean.getData(),mac));
                break;
            case "get_device_button":
                readingTaskHandler.addTask(new TaskGetDeviceButton(meterCode, mac));
                break;
            case "set_nopower_state":
                readingTaskHandler.addTask(new TaskSetNoPowerState(meterCode, defaultBean.getData(),mac));
                break;
            case "get_nopower_state":
                readingTaskHandler.addTask(new TaskGetNoPowerState(meterCode, mac));
                break;
            case "set_device_init":
                readingTaskHandler.addTask(new TaskGetDeviceInit(meterCode, mac));
                break;
            case "set_device_data_clear":
                readingTaskHandler.addTask(new TaskGetDeviceDataClear(meterCode, mac));
                break;
            case "set_device_shackhand":
                // Order matters here. loadFirmwarePackages must fill firmwarePackages and crc before the handshake
                // carries them, and the handshake is queued before package 0. Reading
                // firmwarePackages.get(0) needs at least one package.
                showProgressDialog("开始升级");
                loadFirmwarePackages();
                readingTaskHandler.addTask(new TaskMeterHandshake(meterCode, mac,firmwarePackages.size(),crc));
                changeProgressDialogtext("正在升级，正在传输第1包，共"+firmwarePackages.size()+"包");
                readingTaskHandler.addTask(new TaskMeterUpdate(meterCode, mac,firmwarePackages.get(0),0));
                break;
        }
    }

    @Subscribe
    public void onEvent(GetTimeControlBean getTimeControlBean) {
        if (!isDeviceConneced()){
            Toast.makeText(this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both reads are queued together. Their replies post GetTimeControlBackBean tagged
        // "Countdown" and "TimerList".
        readingTaskHandler.addTask(new TaskGetCountdown(meterCode,mac));
        readingTaskHandler.addTask(new TaskGetTimerList(meterCode,mac));
    }

    @Subscribe
    public void onEvent(SetCountDownBean setCountDownBean){
        if (!isDeviceConneced()){
            Toast.makeText(this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pending tasks are dropped so the countdown write is the only task left in the queue.
        readingTaskHandler.clearAllTask();
        readingTaskHandler.addTask(new TaskSetCountdown(meterCode,mac,setCountDownBean.getData()));
    }

    @Subscribe
    public void onEvent(SetTimerBean setTimerBean){
        if (!isDeviceConneced()){
            Toast.makeText(this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pending tasks are dropped so the timer list write is the only task left in the queue.
        readingTaskHandler.clearAllTask();
        readingTaskHandler.addTask(new TaskSetTimerList(meterCode,mac,setTimerBean.getData()));

    }

    public void saveMonInfo(Map<String,String> mapinfo){
        // Saves the month map's text form with a label taken from entry "12", the month the walk
        // started from.
        DeviceMonRecord deviceMonRecord = new DeviceMonRecord(mapinfo.toString(),getMonthLabel(mapinfo.get("12")),mac);
        DBHelper.getInstance().addDeviceMonRecord(deviceMonRecord);
    }

    public String getMonthLabel(String s){
        String label = "当前月份获取失败";
        if (!TextUtils.isEmpty(s)) {
            // The month stamp at offsets 28 to 32 goes through reduce33 and then a byte-order
            // reverse. Its first two digits become the year and the next two the month. A null or
            // empty entry keeps the default text.
            String string1 = s.substring(28,32);
            String string2 = DESUtils.reverseRst(DESUtils.reduce33(string1));
            label = string2.substring(0, 2)+"年"+string2.substring(2, 4)+"月";
        }
        return label;
    }

    //正在加载dialog
    public void showProgressDialog(String messege) {
        // The upload dialog cannot be cancelled: back and search keys are consumed, and outside
        // touches are ignored.
        alertDialog = new AlertDialog.Builder(DeviceNewActivity.this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        alertDialog.show();
        // The layout is set after show(), so it replaces the content AlertDialog builds when it is
        // first shown. The message view can only be found after that.
        alertDialog.setContentView(R.layout.loading_alert);
        TextView tv = alertDialog.findViewById(R.id.message);
        tv.setText(messege);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    //正在加载dialog
    public void changeProgressDialogtext(String messege) {
        // showProgressDialog must run first; this method reuses its dialog's message view.
        TextView tv = alertDialog.findViewById(R.id.message);
        tv.setText(messege);
    }

    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            // Safe to call when no dialog was created or it is already closed.
            alertDialog.dismiss();
        }
    }

    private void loadFirmwarePackages() {
        firmwarePackages.clear();
        String fileNmae = "";
        // Types other than 4 and 5 leave the file name empty. Opening it throws, the catch below
        // logs the error, and firmwarePackages stays empty.
        if (type == 4){
            fileNmae = "up3333.bin";
        }
        if (type == 5){
            fileNmae = "up3621.bin";
        }
        try {
            InputStream input = getResources().getAssets().open(fileNmae);
            // One package is 200 bytes of the file, which byte2hex turns into 400 hex characters.
            byte[] buffer = new byte[200];
            int len = 0;
            StringBuffer sb = new StringBuffer();
            len = input.read(buffer);
            while (len !=-1 ) {
                // byte2hex covers the whole 200-byte buffer, so every package is 400 hex characters;
                // a short last read is padded with zeros, not left with the previous read's bytes.
                Arrays.fill(buffer, len, buffer.length, (byte) 0);
                String packageHex = DESUtils.byte2hex(buffer);
                Log.e("bbb","读取文件："+DESUtils.add33(packageHex)+"长度: "+packageHex.length());
                firmwarePackages.add(packageHex);
                sb.append(packageHex);
                len = input.read(buffer);
            }
            input.close();
            Log.e("bbb","总包数："+firmwarePackages.size());

            // The CRC is taken over the concatenation of exactly the packages in firmwarePackages, so it
            // matches what TaskMeterUpdate sends.
            byte[] xModems = CRC161021Util.CRC_XModem(DESUtils.getBytes0(sb.toString()));
            // getCrc turns the XModem CRC bytes into the form the handshake task carries.
            crc = CRC161021Util.getCrc(xModems);
            Log.e("bbb","校验和："+crc);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
