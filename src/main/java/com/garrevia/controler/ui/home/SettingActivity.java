/*
 * Lets the user pick a power upper limit, a power lower limit and a lower-limit trip delay, then
 * sends them as digit codes over the default EventBus. Each resume posts a SettingBean, and
 * PowerBean events tagged h, i or j fill the three rows. Save turns each row's text into a code
 * whose decimal digits are grouped in pairs, low pair first. It then posts one SetTimeBean and
 * shows a DlgBleRead2 wait dialog that a SetFinishBean later dismisses.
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
import com.garrevia.controler.data.PowerBean;
import com.garrevia.controler.data.SetFinishBean;
import com.garrevia.controler.data.SetTimeBean;
import com.garrevia.controler.data.SettingBean;
import com.garrevia.controler.ui.widget.DlgBleRead2;
import com.garrevia.controler.ui.widget.DlgWheel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置Activity
 */

public class SettingActivity extends AppCompatActivity {
    /**
     * These fields are package-private because SettingActivity_ViewBinding assigns them directly;
     * they stay null until ButterKnife.bind runs in onCreate.
     */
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
    /**
     * A new dialog is created on each save and replaces the reference to any earlier one.
     */
    private DlgBleRead2 dlgBleRead2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))        //判断是否存在虚拟键，将界面推到虚拟键之上
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        // Registration stays in place until onDestroy, so PowerBean and SetFinishBean events still
        // reach this screen while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so each return to the screen posts a
        // fresh SettingBean; the rows change only when PowerBean events arrive.
        EventBus.getDefault().post(new SettingBean());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.save, R.id.updata, R.id.downdata, R.id.downdatatime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // A row that still reads "---" counts as not chosen. Save stops at the first such
                // row, shows a toast and posts nothing.
                if (updata.getText().toString().equals("---")) {
                    Toast.makeText(this, "请选择功率上限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (downdata.getText().toString().equals("---")) {
                    Toast.makeText(this, "请选择功率下限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (downdatatime.getText().toString().equals("---")) {
                    Toast.makeText(this, "请选择功率下限延时跳闸时间！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //当前功率上限，补足位数并按低字节在前排列
                String upText = updata.getText().toString().replace("瓦特","");
                // Worked example: "1500瓦特" becomes "1500", length 4, giving "00" + "15" = "0015".
                // "600" gives "00" + "0" + "6" = "0006", and "50" gives "5000".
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
                String downText = downdata.getText().toString().replace("瓦特","");
                // This uses the same pairing as the upper limit; for example "20" gives "2000" and
                // "150" gives "50" + "0" + "1" = "5001".
                String downCode = "";
                if (downText.length() == 1)
                    downCode = "0" + downText + "00";
                if (downText.length() == 2)
                    downCode = downText + "00";
                if (downText.length() == 3)
                    downCode = downText.substring(1, 3) + "0" + downText.substring(0, 1);
                //跳闸时间
                String downTimeCode = "";
                // The wheel callback stores the two named choices without a unit. They encode the
                // values 0 and 1, which onEvent turns back into these names.
                if (downdatatime.getText().toString().equals("仅报警"))
                    downTimeCode = "000000";
                else if (downdatatime.getText().toString().equals("立即跳闸"))
                    downTimeCode = "010000";
                else {
                    // Any other text is a minute count followed by 分钟. It is converted to seconds
                    // and padded to three pairs: "60分钟" gives 3600, then "00" + "36" + "00" =
                    // "003600"; "5分钟" gives 300, then "000300".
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
                // The wait dialog opens after the post and stays until a SetFinishBean is
                // received.
                EventBus.getDefault().post(new SetTimeBean(upCode, downCode, downTimeCode));
                dlgBleRead2 = new DlgBleRead2(this);
                dlgBleRead2.show();
                break;
            case R.id.updata:
                //功率上限
                DlgWheel upWheel = new DlgWheel(this, 1,"w");
                // An empty pick leaves the row unchanged. The 瓦特 suffix added here is what save
                // strips before encoding.
                upWheel.setOnLevelOneItemClickListener(new DlgWheel.OnLevelOneItemClickListener() {
                    @Override
                    public void onClick(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            updata.setText(str + "瓦特");
                        }
                    }
                });
                upWheel.show();
                break;
            case R.id.downdata:
                //功率下限
                DlgWheel downWheel = new DlgWheel(this, 2,"w");
                downWheel.setOnLevelOneItemClickListener(new DlgWheel.OnLevelOneItemClickListener() {
                    @Override
                    public void onClick(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            downdata.setText(str +"瓦特");
                        }
                    }
                });
                downWheel.show();
                break;
            case R.id.downdatatime:
                //跳闸时间
                DlgWheel downTimeWheel = new DlgWheel(this, 3,"min");
                // Named choices are shown as they are and numbers get 分钟. Save relies on this
                // split to decide whether to parse the text.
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
        }
    }

    //收到PowerBean时更新界面
    @Subscribe
    public void onEvent(PowerBean powerBean) {
        // The tag is first mapped to a row index. An unknown tag keeps -1, so the second switch
        // changes nothing.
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
        }

        switch (code) {
            case 0:
                updata.setText(powerBean.getData() + "瓦特");
                break;
            case 1:
                downdata.setText(powerBean.getData() + "瓦特");
                break;
            case 2:
                // The data is a count of seconds: 0 and 1 map back to the named choices, and any
                // other value is shown in whole minutes, so "3600" shows "60分钟" and "90" shows
                // "1分钟". Data that is not a number makes parseInt throw NumberFormatException.
                if (Integer.parseInt(powerBean.getData()) == 0)
                    downdatatime.setText("仅报警");
                else if (Integer.parseInt(powerBean.getData()) == 1)
                    downdatatime.setText("立即跳闸");
                else
                    downdatatime.setText(Integer.parseInt(powerBean.getData()) / 60 + "分钟");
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
