/*
 * Edits power limits and trip delays, now with an upper-limit delay in seconds, a confirmed
 * one-tap preset, and a lower-limit delay row that hides when the lower limit is 0. The Intent's
 * type extra decides which wheel the upper-limit row opens. Each resume posts a SettingBean, and
 * PowerBean events tagged h, i, j and k fill the four rows. Save encodes each row as digit pairs,
 * low pair first, and posts one SetTimeBean with four codes. It keeps a DlgBleRead2 wait dialog
 * open until a SetFinishBean arrives.
 */
package com.garrevia.controler.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.data.DefaultBean;
import com.garrevia.controler.data.PowerBean;
import com.garrevia.controler.data.SetFinishBean;
import com.garrevia.controler.data.SetTimeBean;
import com.garrevia.controler.data.SettingBean;
import com.garrevia.controler.ui.widget.DlgBleRead2;
import com.garrevia.controler.ui.widget.DlgMakeSure;
import com.garrevia.controler.ui.widget.DlgWheel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新设置Activity
 */

public class SettingNewActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.updata)
    TextView updata;
    @BindView(R.id.downdata)
    TextView downdata;
    @BindView(R.id.downdatatime)
    TextView downdatatime;
    @BindView(R.id.updatatime)
    TextView updatatime;
    /**
     * The set_fast preset also assigns this field, so a SetFinishBean dismisses whichever of the
     * two flows opened a dialog last.
     */
    private DlgBleRead2 dlgBleRead2;
    /**
     * This value is read from the Intent extra named by CONTROL_MAIN_TYPE and is 0 when the extra
     * is absent. Only 4 and 5 make the upper-limit row open a wheel.
     */
    private int type = 0;
    public static final String CONTROL_MAIN_TYPE = "type";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingnew);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))        //判断是否存在虚拟键，将界面推到虚拟键之上
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra(CONTROL_MAIN_TYPE, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is posted on every resume, so each return to the screen sends a fresh SettingBean.
        EventBus.getDefault().post(new SettingBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.save, R.id.updata, R.id.downdata, R.id.downdatatime, R.id.set_fast, R.id.updatatime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // A row still reading "---" stops the save with a toast before anything is posted.
                if (updata.getText().toString().equals("---")) {
                    Toast.makeText(this, "请选择功率上限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (downdata.getText().toString().equals("---")) {
                    Toast.makeText(this, "请选择功率下限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trip delay is asked for only while its row shows; a lower limit of 0 hides it.
                if (downdatatime.getVisibility() == View.VISIBLE && downdatatime.getText().toString().equals("---")) {
                    Toast.makeText(this, "请选择功率下限延时跳闸时间！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //当前功率上限，补足位数并按低字节在前排列
                String upText = updata.getText().toString().replace("瓦特", "");
                // Worked example: "1500" gives "00" + "15" = "0015", "600" gives "0006" and "50"
                // gives "5000".
                String upCode = "";
                if (upText.length() == 1)
                    upCode = "0" + upText + "00";
                if (upText.length() == 2)
                    upCode = upText + "00";
                if (upText.length() == 3)
                    upCode = upText.substring(1, 3) + "0" + upText.substring(0, 1);
                if (upText.length() == 4)
                    upCode = upText.substring(2, 4) + upText.substring(0, 2);
                //当前功率下限
                String downText = downdata.getText().toString().replace("瓦特", "");
                // Unlike the older screen, this also handles four digits: "1000" gives "00" + "10"
                // = "0010".
                String downCode = "";
                if (downText.length() == 1)
                    downCode = "0" + downText + "00";
                if (downText.length() == 2)
                    downCode = downText + "00";
                if (downText.length() == 3)
                    downCode = downText.substring(1, 3) + "0" + downText.substring(0, 1);
                if (downText.length() == 4)
                    downCode = downText.substring(2, 4) + downText.substring(0, 2);
                //跳闸时间
                String downTimeCode = "";
                // The named choices map to the reserved values 0 and 1, which onEvent decodes
                // back. A hidden row left unread is sent as 仅报警.
                if (downdatatime.getText().toString().equals("仅报警") || downdatatime.getText().toString().equals("---"))
                    downTimeCode = "000000";
                else if (downdatatime.getText().toString().equals("立即跳闸"))
                    downTimeCode = "010000";
                else {
                    // Minutes become seconds and are padded to three pairs: "60分钟" gives 3600,
                    // then "003600".
                    String secondsText = Integer.parseInt(downdatatime.getText().toString().replace("分钟", "")) * 60 + "";
                    if (secondsText.length() == 1)
                        downTimeCode = "0" + secondsText + "0000";
                    if (secondsText.length() == 2)
                        downTimeCode = secondsText + "0000";
                    if (secondsText.length() == 3)
                        downTimeCode = secondsText.substring(1, 3) + "0" + secondsText.substring(0, 1) + "00";
                    if (secondsText.length() == 4)
                        downTimeCode = secondsText.substring(2, 4) + secondsText.substring(0, 2) + "00";
                }
                //设置延时
                String upTimeCode = "";
                if (updatatime.getText().toString().equals("仅报警"))
                    upTimeCode = "000000";
                else if (updatatime.getText().toString().equals("立即跳闸"))
                    upTimeCode = "010000";
                else {
                    // Seconds are used as picked, without multiplying by 60: "5秒" gives "050000",
                    // and "120秒" gives "20" + "0" + "1" + "00" = "200100".
                    String secondsText = Integer.parseInt(updatatime.getText().toString().replace("秒", "")) + "";
                    if (secondsText.length() == 1)
                        upTimeCode = "0" + secondsText + "0000";
                    if (secondsText.length() == 2)
                        upTimeCode = secondsText + "0000";
                    if (secondsText.length() == 3)
                        upTimeCode = secondsText.substring(1, 3) + "0" + secondsText.substring(0, 1) + "00";
                    if (secondsText.length() == 4)
                        upTimeCode = secondsText.substring(2, 4) + secondsText.substring(0, 2) + "00";
                }
                // The four codes are in the order upper limit, lower limit, lower delay, upper
                // delay, which is the same order as the set_fast preset.
                EventBus.getDefault().post(new SetTimeBean(upCode, downCode, downTimeCode, upTimeCode));
                dlgBleRead2 = new DlgBleRead2(this);
                dlgBleRead2.show();
                break;
            // For types 4 and 5 the wheel differs only in its level argument; any other type makes
            // this click do nothing.
            case R.id.updata:
                //功率上限
                if (type == 4) {
                    DlgWheel upWheel = new DlgWheel(this, 1, "w");
                    upWheel.setOnLevelOneItemClickListener(new DlgWheel.OnLevelOneItemClickListener() {
                        @Override
                        public void onClick(String str) {
                            if (!TextUtils.isEmpty(str)) {
                                updata.setText(str + "瓦特");
                            }
                        }
                    });
                    upWheel.show();
                }
                if (type == 5) {
                    DlgWheel upWheel = new DlgWheel(this, 5, "w");
                    upWheel.setOnLevelOneItemClickListener(new DlgWheel.OnLevelOneItemClickListener() {
                        @Override
                        public void onClick(String str) {
                            if (!TextUtils.isEmpty(str)) {
                                updata.setText(str + "瓦特");
                            }
                        }
                    });
                    upWheel.show();
                }
                break;
            case R.id.downdata:
                //功率下限
                DlgWheel downWheel = new DlgWheel(this, 2, "w");
                downWheel.setOnLevelOneItemClickListener(new DlgWheel.OnLevelOneItemClickListener() {
                    @Override
                    public void onClick(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            downdata.setText(str + "瓦特");

                        }
                        // Visibility is updated on every pick, even an empty one. Only "0" hides
                        // the delay row, and any other pick shows it again.
                        if (str.equals("0"))
                            downdatatime.setVisibility(View.GONE);
                        else
                            downdatatime.setVisibility(View.VISIBLE);
                    }

                });

                downWheel.show();
                break;
            case R.id.downdatatime:
                //跳闸时间
                DlgWheel downTimeWheel = new DlgWheel(this, 3, "min");
                downTimeWheel.setOnLevelOneItemClickListener(new DlgWheel.OnLevelOneItemClickListener() {
                    @Override
                    public void onClick(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            if (str.equals("仅报警") || str.equals("立即跳闸"))
                                downdatatime.setText(str);
                            else
                                downdatatime.setText(str + "分钟");
                        }
                    }
                });
                downTimeWheel.show();
                break;
            case R.id.updatatime:
                //跳闸时间
                DlgWheel upTimeWheel = new DlgWheel(this, 4, "s");
                upTimeWheel.setOnLevelOneItemClickListener(new DlgWheel.OnLevelOneItemClickListener() {
                    @Override
                    public void onClick(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            if (str.equals("仅报警") || str.equals("立即跳闸"))
                                updatatime.setText(str);
                            else
                                updatatime.setText(str + "秒");
                        }
                    }
                });
                upTimeWheel.show();
                break;
            case R.id.set_fast:
                DlgMakeSure dlgMakeSure = new DlgMakeSure(this, "提示", "点击确定，进行电动车模式设置！");
                dlgMakeSure.setOnSureItemClickListener(new DlgMakeSure.OnSureItemClickListener() {
                    @Override
                    public void onClick(int n) {
                        // The preset is posted only after the user confirms. Decoded with save's
                        // pairing, "0006" is 600 W, "2000" is 20 W, "003600" is 3600 s and
                        // "050000" is 5 s, which are the texts written to the rows below.
                        EventBus.getDefault().post(new SetTimeBean("0006", "2000","003600","050000"));
                        dlgBleRead2 = new DlgBleRead2(SettingNewActivity.this);
                        dlgBleRead2.show();
                        updata.setText("600瓦特");
                        downdata.setText("20瓦特");
                        updatatime.setText("5秒");
                        downdatatime.setText("60分钟");
                        // The row is shown again because the preset lower limit is 20, not 0.
                        downdatatime.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new DefaultBean("set_nopower_state", "1"));
                    }
                });
                dlgMakeSure.show();
                break;
        }
    }

    //收到PowerBean时更新界面
    @Subscribe
    public void onEvent(PowerBean powerBean) {
        // An unknown tag leaves code at -1 and nothing changes; tag k fills the upper delay row.
        int code = -1;
        switch (powerBean.getTag()) {
            case "h":            //功率上限
                code = 0;
                break;
            case "i":            //功率下限
                code = 1;
                break;
            case "j":            //功率下限延时
                code = 2;
                break;
            case "k":            //设置延时
                code = 3;
                break;
        }

        // Since @Subscribe gives no thread mode, these rows are set on the thread that posted the
        // event.
        switch (code) {
            case 0:
                updata.setText(powerBean.getData() + "瓦特");
                break;
            case 1:
                downdata.setText(powerBean.getData() + "瓦特");
                // A received lower limit of "0" hides the delay row just as picking 0 does, which
                // keeps the row's visibility in step with the value after a reload.
                if ( powerBean.getData().equals("0"))
                    downdatatime.setVisibility(View.GONE);
                else
                    downdatatime.setVisibility(View.VISIBLE);
                break;
            case 2:
                // The data is in seconds and is shown in whole minutes, so "3600" shows "60分钟"; 0
                // and 1 map back to the named choices.
                if (Integer.parseInt(powerBean.getData()) == 0)
                    downdatatime.setText("仅报警");
                else if (Integer.parseInt(powerBean.getData()) == 1)
                    downdatatime.setText("立即跳闸");
                else
                    downdatatime.setText(Integer.parseInt(powerBean.getData()) / 60 + "分钟");
                break;
            case 3:
                // Upper delay data is shown in seconds without division, so "5" shows "5秒"; 0 and
                // 1 map back to the named choices.
                if (Integer.parseInt(powerBean.getData()) == 0)
                    updatatime.setText("仅报警");
                else if (Integer.parseInt(powerBean.getData()) == 1)
                    updatatime.setText("立即跳闸");
                else
                    updatatime.setText(Integer.parseInt(powerBean.getData()) + "秒");
                break;
        }
    }

    //设置完成时，关闭等待框
    @Subscribe
    public void onEvent(SetFinishBean setFinishBean) {
        // Closes the dialog opened by the last save, if this screen saved at all.
        if (dlgBleRead2 != null)
            dlgBleRead2.dismiss();
    }
}
