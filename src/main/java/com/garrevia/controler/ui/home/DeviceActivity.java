/*
 * Connects to one Bluetooth LE meter or socket by MAC, reads its switch state, clock, live
 * readings, thresholds and 15‑minute current or power curves, and reflects them on screen. Every
 * request is a task queued on the shared ReadingTaskHandler; each reply comes back through
 * onDataCallback, which branches on the task's class. Results go out on EventBus as PowerBean
 * values keyed by single letters, and FreshBean, SettingBean and SetTimeBean events from other
 * screens trigger new reads or writes. The connection flow is fixed: connect, send TaskSocketGet,
 * then the status and time reads. After that, readMode tells the time reply whether to check clock
 * drift or start a curve read.
 */
package com.garrevia.controler.ui.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.garrevia.controler.base.ReadingTaskHandler;
import com.garrevia.controler.data.FreshBean;
import com.garrevia.controler.data.PowerBean;
import com.garrevia.controler.data.SetFinishBean;
import com.garrevia.controler.data.SetTimeBean;
import com.garrevia.controler.data.SettingBean;
import com.garrevia.controler.data.SingleChartBean;
import com.garrevia.controler.data.dao.DBHelper;
import com.garrevia.controler.data.dao.Device;
import com.garrevia.controler.data.dao.ListChartBean;
import com.garrevia.controler.ui.widget.DlgBleRead;
import com.garrevia.lib645.task.TaskBase;
import com.garrevia.lib645.task.TaskMeterGetSwitchStatus;
import com.garrevia.lib645.task.TaskMeterMeterCurrent;
import com.garrevia.lib645.task.TaskMeterMeterEnergyConsume;
import com.garrevia.lib645.task.TaskMeterMeterFrequency;
import com.garrevia.lib645.task.TaskMeterMeterPower;
import com.garrevia.lib645.task.TaskMeterMeterPowerFactor;
import com.garrevia.lib645.task.TaskMeterMeterVolt;
import com.garrevia.lib645.task.TaskMeterSwitchOff;
import com.garrevia.lib645.task.TaskMeterSwitchOn;
import com.garrevia.lib645.task.TaskSocketAllCurrent;
import com.garrevia.lib645.task.TaskSocketAllPower;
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
import com.garrevia.lib645.util.DESUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for a single device, and the callback target of ReadingTaskHandler while it is open.
 */
public class DeviceActivity extends AppCompatActivity implements ReadingTaskHandler.OnDataCallback {

    /**
     * Intent extra keys written by openActivity and read back in onCreate.
     */
    public static final String CONTROL_MAIN_TYPE = "type";
    public static final String CONTROL_MAIN_MAC = "mac";
    public static final String CONTROL_MAIN_METERCODE = "meter_code";
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.status)
    ImageView status;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.power)
    RelativeLayout power;
    @BindView(R.id.setting)
    RelativeLayout setting;
    @BindView(R.id.device_a)
    RelativeLayout deviceA;
    @BindView(R.id.device_p)
    RelativeLayout deviceP;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.titil)
    TextView titil;
    /**
     * Number of curve windows answered in the current curve read; reset to 0 on each curve click,
     * and 8 ends the sequence.
     */
    public int times;
    /**
     * Curve points gathered across all windows of one curve read, cleared before each new read and
     * handed to ChartActivity at the end.
     */
    public ArrayList<SingleChartBean> beansall = new ArrayList<>();
    /**
     * Singleton queue; it is fetched again in onConnectSuccess, which also points its callback and
     * MAC at this screen.
     */
    private ReadingTaskHandler readingTaskHandler = ReadingTaskHandler.getInstance();
    private int type;
    /**
     * 0 means a plain status/time read, 1 a current curve and 2 a power curve; the
     * TaskSocketGetTime reply branches on it.
     */
    private int readMode = 0;
    /**
     * Device clock in epoch milliseconds from the last time reply, or -1 if it failed to parse;
     * getTime counts curve windows back from it.
     */
    private long deviceTimeMillis;
    private String meterCode = "", mac = "";
    /**
     * Reused as scratch by both the device-time parse and the curve start-time parse.
     */
    private Date parsedTime;
    /**
     * Failed connection attempts over the life of this screen; nothing shown resets it.
     */
    private int connecttimes = 0;
    private DlgBleRead mLoadingDialog;
    /**
     * Last known switch state. A tap on the status icon sends switch-off when it is true and
     * switch-on when it is false.
     */
    private boolean onoff = false;
    public static final int ENABLE_BT_REQUEST_ID = 1;
    /**
     * Latest live readings, "---" until a reply arrives; the power button passes them to
     * PowerActivity under the same letters a–g used for the PowerBean posts.
     */
    private String energy = "---";
    private String voltage = "---";
    private String current = "---";
    private String frequency = "---";
    private String powerValue = "---";
    private String powerFactor = "---";
    private String switchState = "---";

    /**
     * Binds views, registers for EventBus, reads the three extras and starts connecting, either at
     * once or after the user enables Bluetooth.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);

        if(AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // With no intent the screen stays registered but never connects.
        if(intent == null)
            return;
        type = intent.getIntExtra(CONTROL_MAIN_TYPE, 0);
        meterCode = intent.getStringExtra(CONTROL_MAIN_METERCODE);
        mac = intent.getStringExtra(CONTROL_MAIN_MAC);
        // If Bluetooth is off, connecting waits for the result of the system enable dialog in
        // onActivityResult.
        if(!BluetoothAdapter.getDefaultAdapter().isEnabled()){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, ENABLE_BT_REQUEST_ID);
        }else {
            contect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming before the first successful connection queues nothing.
        if(isDeviceConneced()) {
            if (readingTaskHandler != null) {
                readingTaskHandler.addTask(new TaskMeterGetSwitchStatus(meterCode));
            }
        }
    }

    /**
     * Unregistering matches the register in onCreate, so EventBus holds no reference to the
     * finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Late replies no longer reach this closed screen.
        readingTaskHandler.setCallback(null);
        // Drops every BLE link the manager holds, not only this screen's MAC.
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an accepted enable request connects; if it is declined, the screen stays open with
        // no connection attempt.
        if (requestCode == ENABLE_BT_REQUEST_ID) {
            if (resultCode == Activity.RESULT_OK) {
                contect();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any exception thrown by connect, such as a bad MAC, is reduced to a short toast. Connection
     * results arrive in the callback field.
     */
    private void contect() {
        try {
            BleManager.getInstance().connect(mac, callback, 5000);
        }catch (Exception e){
            Toast.makeText(DeviceActivity.this, "蓝牙未开启或地址错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the device with an empty first field and posts it on EventBus so subscribers see the
     * new entry.
     */
    private void saveDevice() {
        Device device = new Device("", meterCode, type, mac);
        DBHelper.getInstance().addDevice(device);
        EventBus.getDefault().post(device);
    }

    private void startReadData() {
        readMode = 0;
        if (!isDeviceConneced()) {
            Toast.makeText(DeviceActivity.this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            contect();
            return;
        }
        // Each read method sets readMode to 0 first, so a pending curve sequence stops driving the
        // time reply.
        readingTaskHandler.addTask(new TaskMeterGetSwitchStatus(meterCode));
        readingTaskHandler.addTask(new TaskSocketGetTime(meterCode,mac));
    }

    /**
     * Queues the switch status and the six live readings; their replies update the fields and post
     * PowerBean keys a–f, with g for the switch.
     */
    private void powerReadData() {
        readMode = 0;
        if (!isDeviceConneced()) {
            Toast.makeText(DeviceActivity.this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            contect();
            return;
        }
        readingTaskHandler.addTask(new TaskMeterGetSwitchStatus(meterCode));
        readingTaskHandler.addTask(new TaskMeterMeterEnergyConsume(meterCode));
        readingTaskHandler.addTask(new TaskMeterMeterVolt(meterCode));
        readingTaskHandler.addTask(new TaskMeterMeterCurrent(meterCode));
        readingTaskHandler.addTask(new TaskMeterMeterFrequency(meterCode));
        readingTaskHandler.addTask(new TaskMeterMeterPower(meterCode));
        readingTaskHandler.addTask(new TaskMeterMeterPowerFactor(meterCode));
    }

    /**
     * Reads the three thresholds; replies post PowerBean h, i and j.
     */
    private void settingReadData() {
        readMode = 0;
        if (!isDeviceConneced()) {
            Toast.makeText(DeviceActivity.this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
            contect();
            return;
        }
        readingTaskHandler.addTask(new TaskSocketUpRead(meterCode));
        readingTaskHandler.addTask(new TaskSocketDownRead(meterCode));
        readingTaskHandler.addTask(new TaskSocketDownTimeRead(meterCode));
    }

    /**
     * Launch helper. The three extras must use the same keys onCreate reads; a missing type
     * becomes 0.
     */
    public static void openActivity(Context context, int type, String meterCode, String mac) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceActivity.class);
        intent.putExtra(CONTROL_MAIN_TYPE, type);
        intent.putExtra(CONTROL_MAIN_METERCODE, meterCode);
        intent.putExtra(CONTROL_MAIN_MAC, mac);
        context.startActivity(intent);
    }

    /**
     * Runs once per finished task. Several independent if-blocks test the task's class, so exactly
     * the matching block acts; each parses a fixed-length hex reply by character position.
     */
    @Override
    public void onDataCallback(TaskBase taskBase) {
        byte[] data = taskBase.getResultData();
        // data16 is the reply as hex, two characters per byte, which all the positional substrings
        // below index into. data10 is the same bytes as text in the platform charset, used for the
        // live readings.
        String data16 = DESUtils.byte2hex(data);
        String data10 =  new String(data);

        // This is the first reply after connecting. It stores the device, and 200 ms later a
        // separate thread has the status and time reads queued on the main thread.
        if(taskBase instanceof TaskSocketGet){

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                        runOnUiThread(DeviceActivity.this::startReadData);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            saveDevice();
        }

        // Each live reading is formatted by StringUtil.reserve with its own first argument, stored
        // for PowerActivity and posted under its letter.
        if(taskBase instanceof TaskMeterMeterEnergyConsume){
            energy = StringUtil.reserve(2, data10);
            EventBus.getDefault().post(new PowerBean("a",energy));
        }else if(taskBase instanceof TaskMeterMeterVolt){
            voltage = StringUtil.reserve(1, data10);
            EventBus.getDefault().post(new PowerBean("b",voltage));
        }else if(taskBase instanceof TaskMeterMeterCurrent){
            current = StringUtil.reserve(3, data10);
            EventBus.getDefault().post(new PowerBean("c",current));

        }else if(taskBase instanceof TaskMeterMeterFrequency){
            frequency = StringUtil.reserve(2, data10);
            EventBus.getDefault().post(new PowerBean("d",frequency));
        }else if(taskBase instanceof TaskMeterMeterPower){
            powerValue = StringUtil.reserve(4, data10);
            EventBus.getDefault().post(new PowerBean("e",powerValue));
        }else if(taskBase instanceof TaskMeterMeterPowerFactor){
            powerFactor = StringUtil.reserve(3, data10);
            EventBus.getDefault().post(new PowerBean("f",powerFactor));
        }


        // Replies of any other length leave the screen and onoff unchanged.
        if(taskBase instanceof TaskMeterGetSwitchStatus){
            //36个字符（18）  28 29 30 31
            if(data16.length() == 36 ){
                // Characters 28–32 are bytes 14 and 15 of the reply.
                String s = data16.substring(28, 32);
                if(s.equals("3333")){
                    root.setBackground(getResources().getDrawable(R.mipmap.background_on));
                    bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
                    status.setImageResource(R.mipmap.device_on);
                    statusTv.setText("状态：已打开");
                    onoff = true;
                    switchState = "合闸";
                    EventBus.getDefault().post(new PowerBean("g",switchState));
                }
                // Only these two codes change the state. Any other pair of bytes leaves the
                // display and onoff as they were.
                if(s.equals("8333")){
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
        // A confirmed switch command updates the screen the same way as a matching status reply,
        // without reading the status again.
        if(taskBase instanceof TaskMeterSwitchOn || taskBase instanceof TaskSocketSwitchOn){
            root.setBackground(getResources().getDrawable(R.mipmap.background_on));
            bottom.setBackgroundColor(Color.parseColor("#1c2c3d"));
            status.setImageResource(R.mipmap.device_on);
            statusTv.setText("状态：已打开");
            onoff = true;
            switchState = "合闸";
            EventBus.getDefault().post(new PowerBean("g",switchState));
        }
        if(taskBase instanceof TaskMeterSwitchOff || taskBase instanceof TaskSocketSwitchOff){
            root.setBackground(getResources().getDrawable(R.mipmap.background_off));
            bottom.setBackgroundColor(Color.parseColor("#1c293c"));
            status.setImageResource(R.mipmap.device_off);
            statusTv.setText("状态：已关闭");
            onoff = false;
            switchState = "跳闸";
            EventBus.getDefault().post(new PowerBean("g",switchState));
        }




                // Each curve window reply goes to its parser, which either queues the next window
                // or ends the sequence.
                if(taskBase instanceof TaskSocketAllPower){
                    initglQX(data16);
                }

                if(taskBase instanceof TaskSocketAllCurrent){
                    initdlQX(data16);
                }


        // The time reply serves both the plain read after connecting and the first step of a curve
        // read.
        if(taskBase instanceof TaskSocketGetTime){
            String s = DESUtils.reduce33(data16);
            // A decoded reply under 42 characters cannot hold the time fields read below, so
            // nothing else happens, including any curve request.
            if (s.length()<42){
                Toast.makeText(DeviceActivity.this, "读取失败！", Toast.LENGTH_SHORT).show();
                return;
            }

            // Rebuilds ssmmHHddMMyyyy from the decoded reply: characters 28–34 (ssmmHH), then
            // 36–40 (ddMM), then "20" and 40–42 (yy). Characters 34–36 are skipped, matching the
            // "01" that getPhoneTimeForDevice inserts after the hour.
            String timenow = s.substring(28,34)+s.substring(36,40)+"20"+s.substring(40,42);
            // Lenient SimpleDateFormat parsing in the default time zone; the phone's zone is
            // assumed to match the device clock.
            SimpleDateFormat df = new SimpleDateFormat("ssmmHHddMMyyyy");

            try {
                parsedTime = df.parse(timenow);
                deviceTimeMillis = parsedTime.getTime();
            } catch (ParseException e) {
                // -1 marks an unreadable device time; no curve window is computed from it.
                deviceTimeMillis = -1;
                e.printStackTrace();
            }

            if (deviceTimeMillis == -1){
                Toast.makeText(DeviceActivity.this, "读取数据失败，请重试！", Toast.LENGTH_SHORT).show();
                return;
            }else {
                // readMode 0 is a plain status read. Only then is the clock compared, and a drift
                // over 5*60*1000 = 300,000 ms offers to reset the device time.
                if (readMode==0){
                    if (Math.abs(System.currentTimeMillis()-deviceTimeMillis) >5*60*1000){
                        // Confirming sends the phone's current time in getPhoneTimeForDevice's
                        // layout; its reply shows the success toast further down.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("插座时间与当前时间差距较大，是否校时，校时后现有曲线数据将有可能丢失！");
                        //设置正面按钮
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                    readingTaskHandler.addTask(new TaskSocketTime(meterCode,getPhoneTimeForDevice(),mac));
                            }
                        });


                        // Cancel does nothing beyond the dialog's own dismissal, so the device
                        // keeps its clock.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        //使用builder创建出对话框对象
                        AlertDialog dialog = builder.create();
                        //显示对话框
                        dialog.show();
                    }
                }
            }





            // For curve reads the first window starts 6 h before the device clock (getTime(1)).
            // readMode 1 reads current, and readMode 2 reads power.
            if (readMode==1){
                readingTaskHandler.addTask(new TaskSocketAllCurrent(meterCode,getTime(1),mac));
            }
            if (readMode==2){
                readingTaskHandler.addTask(new TaskSocketAllPower(meterCode,getTime(1),mac));
            }

        }

        if (taskBase instanceof TaskSocketTime){
            Toast.makeText(DeviceActivity.this, "校时成功！", Toast.LENGTH_SHORT).show();
        }

        // Bytes 14–15 are reversed pair-wise, decoded and read as a decimal integer.
        // Integer.parseInt throws if the decoded text is not all digits.
        if(taskBase instanceof TaskSocketUpRead){
            if(data16.length() == 36){
                String s = DESUtils.reduce33(DESUtils.reverseRst(data16.substring(28, 32)));
                EventBus.getDefault().post(new PowerBean("h",""+Integer.parseInt(s)));
            }
        }

        if(taskBase instanceof TaskSocketDownRead){
            if(data16.length() == 36){
                String s = DESUtils.reduce33(DESUtils.reverseRst(data16.substring(28, 32)));
                EventBus.getDefault().post(new PowerBean("i",""+Integer.parseInt(s)));
            }
        }

        // This reply is one byte longer (38 hex characters), so the value spans characters 28–34,
        // i.e. three bytes.
        if(taskBase instanceof TaskSocketDownTimeRead){
            if(data16.length() == 38){
                String s = DESUtils.reduce33(DESUtils.reverseRst(data16.substring(28, 34)));
                EventBus.getDefault().post(new PowerBean("j",""+Integer.parseInt(s)));
            }
        }

        if(taskBase instanceof TaskSocketUpSet){
        }

        if(taskBase instanceof TaskSocketDownSet){

        }

        // Only the last of the three set tasks from SetTimeBean reports back, so the finish event
        // fires once per save.
        if(taskBase instanceof TaskSocketDownTimeSet){
            EventBus.getDefault().post(new SetFinishBean());
            Toast.makeText(DeviceActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One handler for the back button, the switch toggle, settings, the two curve buttons and the
     * power summary.
     */
    @OnClick({R.id.back, R.id.status, R.id.setting, R.id.device_p, R.id.device_a, R.id.power})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:

                finish();
                break;
            case R.id.status:
                if(!isDeviceConneced()) {
                    Toast.makeText(DeviceActivity.this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The command follows onoff, which reflects the last reply seen, not a fresh read.
                if (onoff){
                    readingTaskHandler.addTask(new TaskSocketSwitchOff(meterCode));
                }else {
                    readingTaskHandler.addTask(new TaskSocketSwitchOn(meterCode));
                }
                break;
            case R.id.setting:
                startActivity(new Intent(this,SettingActivity.class));
                break;
            case R.id.device_p:
                if(!isDeviceConneced()) {
                    Toast.makeText(DeviceActivity.this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing the points and the counter here means each curve read starts from
                // window 1.
                beansall.clear();
                times = 0;
                mLoadingDialog = new DlgBleRead(this);
                mLoadingDialog.setOnLevelOneItemClickListener(new DlgBleRead.OnLevelOneItemClickListener() {
                    @Override
                    public void onClick() {
                        // Cancelling empties the queue, so no further window requests go out. A
                        // reply already in flight reaches no screen (see clearAllTask).
                        readingTaskHandler.clearAllTask();
                        mLoadingDialog.dismiss();
                    }
                });
                mLoadingDialog.show();
                // Any pending live or setting reads are dropped so the time reply and curve
                // windows come next. readMode then tells that reply to start the power curve.
                readingTaskHandler.clearAllTask();
                readingTaskHandler.addTask(new TaskSocketGetTime(meterCode,mac));
                readMode = 2;
                break;
            case R.id.device_a:
                if(!isDeviceConneced()) {
                    Toast.makeText(DeviceActivity.this, "蓝牙已断开或暂未连接！", Toast.LENGTH_SHORT).show();
                    return;
                }
                beansall.clear();
                times = 0;
                mLoadingDialog = new DlgBleRead(this);
                mLoadingDialog.setOnLevelOneItemClickListener(new DlgBleRead.OnLevelOneItemClickListener() {
                    @Override
                    public void onClick() {
                        readingTaskHandler.clearAllTask();
                        mLoadingDialog.dismiss();
                    }
                });
                mLoadingDialog.show();
                readingTaskHandler.clearAllTask();
                readingTaskHandler.addTask(new TaskSocketGetTime(meterCode,mac));
                // 1 selects the current curve when the time reply arrives.
                readMode = 1;
                break;
            case R.id.power:
                // Passes the cached readings, which may still be "---" if no reply has come.
                Intent intent  = new Intent(this,PowerActivity.class);
                intent.putExtra("a",energy);
                intent.putExtra("b",voltage);
                intent.putExtra("c",current);
                intent.putExtra("d",frequency);
                intent.putExtra("e",powerValue);
                intent.putExtra("f",powerFactor);
                intent.putExtra("g",switchState);
                startActivity(intent);
                break;
        }
    }

    /**
     * A refresh request from elsewhere replaces whatever is queued with a full live read.
     */
    @Subscribe
    public void onEvent(FreshBean bean){
        readingTaskHandler.clearAllTask();
        powerReadData();
    }

    @Subscribe
    public void onEvent(SettingBean bean){
        readingTaskHandler.clearAllTask();
        settingReadData();
    }

    /**
     * Writes the three thresholds in order; the queue is cleared first so they are not delayed
     * behind older reads.
     */
    @Subscribe
    public void onEvent(SetTimeBean bean){
        readingTaskHandler.clearAllTask();
        readingTaskHandler.addTask(new TaskSocketUpSet(meterCode,bean.getUp(),mac));
        readingTaskHandler.addTask(new TaskSocketDownSet(meterCode,bean.getDown(),mac));
        readingTaskHandler.addTask(new TaskSocketDownTimeSet(meterCode,bean.getDowntime(),mac));
    }




    /**
     * Connection lifecycle for the MAC passed to contect.
     */
    public BleGattCallback callback = new BleGattCallback() {
        @Override
        public void onStartConnect() {

            Toast.makeText(DeviceActivity.this, "连接中···", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            Toast.makeText(DeviceActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
            // Retries while the count is under 5. Starting from onCreate this allows five attempts
            // in all before the screen closes.
            connecttimes++;

            ToastUtils.showToast(DeviceActivity.this,getString(R.string.connecting_failed));

            if (connecttimes<5){
                contect();
            }else {
                Toast.makeText(DeviceActivity.this, "多次连接不成功！请确定插座已上电，手机蓝牙已开启，或减少距离后重试！", Toast.LENGTH_LONG).show();
                finish();
            }

        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

            Toast.makeText(DeviceActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
            BleManager.getInstance().getConnectedDeviceByMac(mac).getName();

            //初始化
            readingTaskHandler = ReadingTaskHandler.getInstance();
            readingTaskHandler.setMac(mac);
            readingTaskHandler.setCallback(DeviceActivity.this);
            readingTaskHandler.clearAllTask();
            readingTaskHandler.addTask(new TaskSocketGet(meterCode));
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

            Toast.makeText(DeviceActivity.this, "断开连接", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Handles one current-curve window. It advances the progress counter, turns each 6‑character
     * group into a point 15 minutes after the previous one, then either requests the next older
     * window or, at window 8, opens the chart.
     */
    private void initdlQX(String data16) {
        times++;
        mLoadingDialog.setprogress(times);
        // Under 38 hex characters there is no payload. In the first window this means too little
        // history; later, a chart opens only if this is window 8 and points exist, so a short
        // reply in windows 2–7 just closes the dialog.
        if (data16.length() < 38){
            mLoadingDialog.dismiss();
            if (times == 1){
                Toast.makeText(DeviceActivity.this, "时间较短，无法产生曲线数据，请稍后再试！", Toast.LENGTH_SHORT).show();
            }else {
                if (times == 8 && beansall.size() !=0){
                    ListChartBean bean  = new ListChartBean();
                    bean.setBeans(beansall);
                    Intent intent = new Intent(DeviceActivity.this,ChartActivity.class);
                    intent.putExtra("data",bean);
                    intent.putExtra("titil","dl");
                    startActivity(intent);
                }
            }
            return;
        }



        // The payload runs from character 38 to four characters before the end, after the
        // 10-character start-time header at 28–38.
        String s1 = DESUtils.reduce33(data16.substring(38, data16.length() - 4));
        ArrayList<String> strings = new ArrayList<>();
        // Only whole 6‑character groups are taken; for a 20-character payload, groups start at 0,
        // 6 and 12 and the last 2 characters are dropped.
        for (int i = 0;i+6 <= s1.length(); i +=6){
            strings.add(s1.substring(i,i+6));
        }
        String s = DESUtils.reduce33(data16.substring(28, 38));
        // The header decodes to mmHHddMMyy, the layout getTime builds. Reversing its 2‑character
        // pairs and prefixing "20" gives yyyyMMddHHmm.
        String s2 = "20"+s.substring(8,10)+s.substring(6,8)+s.substring(4,6)+s.substring(2,4)+s.substring(0,2);

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            parsedTime = df.parse(s2);
        } catch (ParseException e) {
            // An unreadable start time ends the curve read.
            e.printStackTrace();
            mLoadingDialog.dismiss();
            Toast.makeText(DeviceActivity.this, "读取数据失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        long begintime = parsedTime.getTime();

        ArrayList<SingleChartBean> beans = new ArrayList<>();

        for (int i=0;i<strings.size();i ++){
            String s22 = strings.get(i);
            // Rearranges the group c0..c5 as c4c5 c2 . c3 c0c1; for example "345612" becomes
            // "125.634", which becomes 125634 after the ×1000 below.
            String value = s22.substring(4,6)+s22.substring(2,3)+"."+s22.substring(3,4)+s22.substring(0,2);
            String timeLabel = new SimpleDateFormat("MM-dd HH:mm").format(new java.sql.Date(begintime));

            // Only this all-F pattern is mapped to 0; any other hex letter makes Float.parseFloat
            // throw NumberFormatException.
            if(value.equals("FFF.FFF")){
                value = "0";
            }

            // Going through the float's string form into BigDecimal keeps the ×1000 step from
            // adding binary rounding digits.
            float x = Float.parseFloat(value);
            BigDecimal b1 = new BigDecimal(""+x);
            BigDecimal b2 = new BigDecimal("1000");
            String a = b1.multiply(b2).toString();
            float aa = Float.parseFloat(a);
            beans.add(new SingleChartBean(timeLabel,aa));

            // The label is taken before this step, so the first point carries the header time and
            // each later one is 15*60*1000 = 900,000 ms later.
            begintime = begintime +15*60*1000;


        }

        // Reversed so points run newest first; windows come in going back 6 h each time, so
        // beansall stays newest first overall.
        Collections.reverse(beans);
        beansall.addAll(beans);
        if (times == 8){
            mLoadingDialog.dismiss();
            ListChartBean bean  = new ListChartBean();
            bean.setBeans(beansall);
            Intent intent = new Intent(DeviceActivity.this,ChartActivity.class);
            intent.putExtra("data",bean);
            intent.putExtra("titil","dl");
            startActivity(intent);
        }else {
            // Window n+1 starts 6·(n+1) hours before the device clock, as computed by getTime.
            readingTaskHandler.addTask(new TaskSocketAllCurrent(meterCode,getTime(times+1),mac));
        }
    }

    /**
     * Power-curve counterpart of initdlQX, with a different digit layout and a different end rule
     * on short replies.
     */
    private void initglQX(String data16) {

        times++;
        mLoadingDialog.setprogress(times);
        if (data16.length() < 38){
            mLoadingDialog.dismiss();
            if (times == 1){
                Toast.makeText(DeviceActivity.this, "时间较短，无法产生曲线数据，请稍后再试！", Toast.LENGTH_SHORT).show();
            }else {
                // Unlike the current curve, a short reply after the first window opens the chart
                // with whatever points were collected.
                if (beansall.size() !=0 ){
                    ListChartBean bean  = new ListChartBean();
                    bean.setBeans(beansall);
                    Intent intent = new Intent(DeviceActivity.this,ChartActivity.class);
                    intent.putExtra("data",bean);
                    intent.putExtra("titil","gl");
                    startActivity(intent);
                }
            }
            return;
        }



        String s1 = DESUtils.reduce33(data16.substring(38, data16.length() - 4));
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0;i+6 <= s1.length(); i +=6){
            strings.add(s1.substring(i,i+6));
        }
        String s = DESUtils.reduce33(data16.substring(28, 38));
        String s2 = "20"+s.substring(8,10)+s.substring(6,8)+s.substring(4,6)+s.substring(2,4)+s.substring(0,2);

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            parsedTime = df.parse(s2);
        } catch (ParseException e) {
            // An unreadable start time ends the curve read.
            e.printStackTrace();
            mLoadingDialog.dismiss();
            Toast.makeText(DeviceActivity.this, "读取数据失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        long begintime = parsedTime.getTime();

        ArrayList<SingleChartBean> beans = new ArrayList<>();

        for (int i=0;i<strings.size();i ++){
            String s22 = strings.get(i);
            // Rearranges c0..c5 as c4c5 . c2c3 c0c1; for example "345612" becomes "12.5634", which
            // becomes 12563.4 after the ×1000 below.
            String value = s22.substring(4,6)+"."+s22.substring(2,4)+s22.substring(0,2);
            String timeLabel = new SimpleDateFormat("MM-dd HH:mm").format(new java.sql.Date(begintime));

            if(value.equals("FF.FFFF")){
                value = "0";
            }

            float x = Float.parseFloat(value);
            // A value whose first character is 8 is plotted as 0 even though it parsed.
            if(value.substring(0,1).equals("8")){
                x = 0;
            }
            BigDecimal b1 = new BigDecimal(""+x);
            BigDecimal b2 = new BigDecimal("1000");
            String a = b1.multiply(b2).toString();
            float aa = Float.parseFloat(a);
            beans.add(new SingleChartBean(timeLabel,aa));

            begintime = begintime +15*60*1000;


        }

        Collections.reverse(beans);
        beansall.addAll(beans);
        Log.e("size",beans.size()+"");
        if (times == 8){
            mLoadingDialog.dismiss();
            ListChartBean bean  = new ListChartBean();
            bean.setBeans(beansall);
            Intent intent = new Intent(DeviceActivity.this,ChartActivity.class);
            intent.putExtra("data",bean);
            intent.putExtra("titil","gl");
            startActivity(intent);
        }else {
            // Same 6‑hour backward stepping as the current curve.
            readingTaskHandler.addTask(new TaskSocketAllPower(meterCode,getTime(times+1),mac));
        }
    }

    /**
     * m counts 6‑hour steps back from the device clock: 6*60*60*1000 = 21,600,000 ms per step,
     * well within int range for m up to 8.
     */
    public String getTime(int m){
        long l = deviceTimeMillis - 6*60*60*1000*m;
        String substring = new SimpleDateFormat("ssmmHHddMMyyyy").format(new Date(l));
        // From the 14-character ssmmHHddMMyyyy string, characters 2–10 give mmHHddMM and 12–14 the
        // two-digit year, so the result is the 10-character mmHHddMMyy.
        return substring.substring(2, 10)+substring.substring(12,14);
    }

    /**
     * Builds ssmmHH + "01" + ddMM + yy from the phone clock, the 14-character layout the time
     * reply is parsed from.
     */
    public String getPhoneTimeForDevice(){
        String substring = new SimpleDateFormat("ssmmHHddMMyyyy").format(new Date(System.currentTimeMillis()));
        return substring.substring(0, 6)+"01" + substring.substring(6, 10)+substring.substring(12,14);
    }

    /**
     * A device counts as connected only while BleManager returns a device for this screen's MAC.
     */
    public boolean isDeviceConneced() {
        BleDevice bleDevice = BleManager.getInstance().getConnectedDeviceByMac(mac);
        if (bleDevice != null)
            return true;
        else
            return false;
    }


}
