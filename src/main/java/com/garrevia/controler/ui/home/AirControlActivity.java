/*
 * Runs a remote-control screen for one air conditioner, identified by the "address" intent extra,
 * which also prefixes every preference key it reads and writes. onCreate restores the saved
 * temperature, mode, speed, airflow direction, power and type, and draws them through the init*
 * methods. Each click changes one field, saves it, redraws the matching views and calls sendpost.
 * sendpost turns the current fields into a command: sendAirControl builds a text description and
 * encodes it for the selected type, and postMessage wraps the result in a framed hex message. The
 * command reads the fields directly, so they must be updated before sendpost runs.
 */
package com.garrevia.controler.ui.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.controler.R;
import com.garrevia.controler.control.GreeFrequency;
import com.garrevia.controler.control.GreeFrequencyComplement;
import com.garrevia.controler.control.GreeKTHW;
import com.garrevia.controler.control.HuaLingHW;
import com.garrevia.controler.data.SetHWCordBean;
import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.SharedPreferencesUtil;
import com.garrevia.lib645.util.Udp_Help;

import org.greenrobot.eventbus.EventBus;

public class AirControlActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titil)
    TextView titil;
    @BindView(R.id.reduce)
    ImageView reduce;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.temprature)
    TextView temprature;
    @BindView(R.id.speed_tv)
    TextView speedTv;
    @BindView(R.id.speed)
    RelativeLayout speed;
    @BindView(R.id.windway_tv)
    TextView windwayTv;
    @BindView(R.id.windway)
    RelativeLayout windway;
    @BindView(R.id.mode_zl_tv)
    TextView modeZlTv;
    @BindView(R.id.mode_zl)
    RelativeLayout modeZl;
    @BindView(R.id.mode_auto_tv)
    TextView modeAutoTv;
    @BindView(R.id.mode_auto)
    RelativeLayout modeAuto;
    @BindView(R.id.mode_cs_tv)
    TextView modeCsTv;
    @BindView(R.id.mode_cs)
    RelativeLayout modeCs;
    @BindView(R.id.mode_sf_tv)
    TextView modeSfTv;
    @BindView(R.id.mode_sf)
    RelativeLayout modeSf;
    @BindView(R.id.mode_zr_tv)
    TextView modeZrTv;
    @BindView(R.id.mode_zr)
    RelativeLayout modeZr;
    @BindView(R.id.onoff)
    TextView onoff;
    @BindView(R.id.temprature_bg)
    ImageView tempratureBg;
    @BindView(R.id.temprature_tv)
    TextView tempratureTv;
    @BindView(R.id.airtype)
    TextView airtype;


    /**
     * The labels in these lists are embedded in the command string. The id fields below index into
     * them, so mode_id must stay 0..4, speed_id 0..3, and leftright_id/updown_id 0..1.
     */
    private String[] modeList = new String[]{"制冷", "自动", "抽湿", "送风", "制热"};
    /**
     * Index 0 in each of these arrays must stay in step with the id encodings used by initspeed
     * and initwindway.
     */
    private String[] speedList = new String[]{"自动", "一级", "二级", "三级"};
    private String[] leftRightList = new String[]{"左右", "左右关"};
    private String[] upDownList = new String[]{"上下", "上下关"};
    private int mode_id = 0;
    private int speed_id = 0;
    /**
     * 0 means off; initOnoff treats any other value as on.
     */
    private int onoff_id = 0;
    private int leftright_id = 0;
    private int updown_id = 0;
    /**
     * 0..3 encodes the airflow direction; leftright_id and updown_id are derived from it by
     * initwindway and by the windway click branch.
     */
    private int windway_id = 0;
    private String air_type = "0";//0：格力，1：格力变频,2:华凌,3:美的
    /**
     * Degrees shown on screen and put into the command text; 26 is also the fallback when nothing
     * is saved.
     */
    private int temputer = 26;
    private String address;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircontrol);
        ButterKnife.bind(this);

        // A missing extra gives null, so keys become "nulltemputer" and so on, and "null" is
        // placed into the frame address.
        address = getIntent().getStringExtra("address");
        temputer = SharedPreferencesUtil.getPrefInt(this, address + "temputer", 26);
        temprature.setText(temputer + "");
        mode_id = SharedPreferencesUtil.getPrefInt(this, address + "mode", 0);
        initmode(mode_id);
        speed_id = SharedPreferencesUtil.getPrefInt(this, address + "speed", 0);
        initspeed(speed_id);
        // initwindway sets leftright_id and updown_id as well as the label, so the first command
        // sent after opening uses the saved direction.
        windway_id = SharedPreferencesUtil.getPrefInt(this, address + "windway", 0);
        initwindway(windway_id);
        onoff_id = SharedPreferencesUtil.getPrefInt(this, address + "onoff", 0);
        initOnoff(onoff_id);
        // An unrecognised stored value matches no case. The label keeps its layout text, air_type
        // keeps that value, and sendAirControl then returns an empty string.
        air_type = SharedPreferencesUtil.getPrefString(this, address + "type", "0");
        switch (air_type) {
            case "0":
                air_type = "0";
                airtype.setText("格力");
                break;
            case "1":
                air_type = "1";
                airtype.setText("格力变频");
                break;
            case "2":
                air_type = "2";
                airtype.setText("华凌");
                break;
            case "3":
                air_type = "3";
                airtype.setText("美的");
                break;
            default:

                break;
        }
    }

    /**
     * 0 turns both swings off (ids 1,1), 1 enables only up-down (1,0), 2 enables only left-right
     * (0,1), and 3 enables both (0,0). Id 0 selects the "on" label in upDownList/leftRightList and
     * id 1 the "off" label. Other values change nothing.
     */
    private void initwindway(int windwayId) {
        if (windwayId == 0) {
            windwayTv.setText("风向 关闭");
            leftright_id = 1;
            updown_id = 1;
        }
        if (windwayId == 1) {
            windwayTv.setText("风向 上下");
            leftright_id = 1;
            updown_id = 0;
        }
        if (windwayId == 2) {
            windwayTv.setText("风向 左右");
            leftright_id = 0;
            updown_id = 1;
        }
        if (windwayId == 3) {
            windwayTv.setText("风向 上下左右");
            leftright_id = 0;
            updown_id = 0;

        }
    }

    /**
     * Only updates the label; the speed list index is speed_id itself, and values outside 0..3
     * leave the text unchanged.
     */
    private void initspeed(int speedId) {
        if (speedId == 0) {
            speedTv.setText("风速 自动");
        }
        if (speedId == 1) {
            speedTv.setText("风速 一级");
        }
        if (speedId == 2) {
            speedTv.setText("风速 二级");
        }
        if (speedId == 3) {
            speedTv.setText("风速 三级");
        }
    }

    /**
     * Clears and greys all five mode labels before highlighting one, so exactly one is selected
     * for ids 0..4 and none for any other value.
     */
    private void initmode(int modeId) {
        modeZlTv.setSelected(false);
        modeAutoTv.setSelected(false);
        modeCsTv.setSelected(false);
        modeSfTv.setSelected(false);
        modeZrTv.setSelected(false);
        modeZlTv.setTextColor(Color.parseColor("#b5bcd6"));
        modeAutoTv.setTextColor(Color.parseColor("#b5bcd6"));
        modeCsTv.setTextColor(Color.parseColor("#b5bcd6"));
        modeSfTv.setTextColor(Color.parseColor("#b5bcd6"));
        modeZrTv.setTextColor(Color.parseColor("#b5bcd6"));
        if (modeId == 0) {
            modeZlTv.setSelected(true);
            modeZlTv.setTextColor(Color.parseColor("#4ab9f0"));
        }
        if (modeId == 1) {
            modeAutoTv.setSelected(true);
            modeAutoTv.setTextColor(Color.parseColor("#4ab9f0"));
        }
        if (modeId == 2) {
            modeCsTv.setSelected(true);
            modeCsTv.setTextColor(Color.parseColor("#4ab9f0"));
        }
        if (modeId == 3) {
            modeSfTv.setSelected(true);
            modeSfTv.setTextColor(Color.parseColor("#4ab9f0"));
        }
        if (modeId == 4) {
            modeZrTv.setSelected(true);
            modeZrTv.setTextColor(Color.parseColor("#4ab9f0"));
        }
    }

    /**
     * Switches the temperature panel, the +/- icons and the power button between the off and on
     * looks; the button shows the action that a tap will perform.
     */
    private void initOnoff(int onoffId) {
        if (onoffId == 0) {
            tempratureBg.setImageResource(R.mipmap.air_bg_close);
            add.setImageResource(R.mipmap.air_add_close);
            reduce.setImageResource(R.mipmap.air_reduce_close);
            temprature.setTextColor(Color.parseColor("#ededed"));
            tempratureTv.setTextColor(Color.parseColor("#ededed"));
            onoff.setBackground(getResources().getDrawable(R.drawable.air_close));
            onoff.setText("开启");
        } else {
            tempratureBg.setImageResource(R.mipmap.air_bg_open);
            add.setImageResource(R.mipmap.air_add_open);
            reduce.setImageResource(R.mipmap.air_reduce_open);
            temprature.setTextColor(Color.parseColor("#4ab9f0"));
            tempratureTv.setTextColor(Color.parseColor("#4ab9f0"));
            onoff.setBackground(getResources().getDrawable(R.drawable.air_open));
            onoff.setText("关闭");
        }
    }


    private String postMessage() {
        // The fixed prefix is followed by the command converted by Udp_Help.create_645ToHex, and
        // getLength_1 then measures this whole data part.
        String message = "343342EF" + Udp_Help.create_645ToHex((sendAirControl()));
        String length1 = Udp_Help.getLength_1(message);
        // Layout: start byte 68, device address, a second 68, control byte 0F, data length, data.
        String frame = "68" + address + "680F" + length1 + message;
        // The checksum covers the frame as built so far, and 16 closes the message.
        return frame + Udp_Help.get_sum(frame) + "16";
    }

    /**
     * 发送空调控制
     */
    public String sendAirControl() {
        String data;
        String state;
        if (onoff_id == 1) {
            state = "开";
        } else {
            state = "关";
        }
        // Field order is power, mode, temperature, speed, up-down, left-right. For example, on +
        // mode 0 + 26 + speed 0 + windway 0 gives "开,制冷,26,自动,上下关,左右关". An out-of-range id throws
        // ArrayIndexOutOfBoundsException here.
        data = state + "," + modeList[mode_id] + "," + temputer + "," + speedList[speed_id] + "," + upDownList[updown_id] + "," + leftRightList[leftright_id];
        String hwmStr = "";
        // Type 0's encoder output is passed through DESUtils.reverseRst before use.
        if (air_type.equals("0")) {
            hwmStr = DESUtils.reverseRst(GreeKTHW.getKTHWM("GREE", data));
            Log.e("hwmStr: ", hwmStr);
        } else if (air_type.equals("1")) {
            // Type 1 picks between two encoders by mode. The cooling and fan-only labels use one
            // encoder; auto, dehumidify and heating use the other.
            if (modeList[mode_id].equals("制冷") || modeList[mode_id].equals("送风")) {
                hwmStr = GreeFrequency.getGreeFrequency(data);
                Log.e("hwmStr: ", hwmStr);
            } else {
                hwmStr = GreeFrequencyComplement.getGreeFrequencyComplement(data);
                Log.e("hwmStr: ", hwmStr);
            }
        }else if (air_type.equals("2")) {
            hwmStr = HuaLingHW.getHuaLinHw(data);
            Log.e("hwmStr: ", hwmStr);
        }else if (air_type.equals("3")) {
            // Type 3 ignores the data text and sends one of two fixed codes, chosen only by power
            // state.
            if (onoff_id == 1) {
                hwmStr = "07040254020402760602013A118511304DB2FD020BF4B914011E118511304DB2FD020BF4";
            } else {
                hwmStr = "0740021B0241023B06020174114B11304DB2DE2107F884140173114E11304DB2DE2107F8";
            }
            Log.e("hwmStr: ", hwmStr);
        }
        // Empty when air_type matches none of "0" to "3".
        return hwmStr;
    }

    /**
     * Every branch that sends a command first updates the field, then saves it, then redraws, and
     * only then calls sendpost, so the command reflects the click.
     */
    @OnClick({R.id.onoff, R.id.reduce, R.id.add, R.id.windway, R.id.speed, R.id.mode_zl, R.id.mode_auto, R.id.mode_cs, R.id.mode_sf, R.id.mode_zr, R.id.back, R.id.airtype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.airtype:
                AlertDialog.Builder builder = new AlertDialog.Builder(AirControlActivity.this);
                builder.setTitle("请选择您的空调类型");
                final String[] items = new String[]{"格力", "格力变频", "华凌","美的"};
                builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the list position 0..3, and items is ordered like the codes in
                        // onCreate, so the stored string matches its label. Choosing a type sends
                        // nothing until the next control click.
                        air_type = which + "";
                        airtype.setText(items[which]);
                        SharedPreferencesUtil.setPrefString(AirControlActivity.this, address + "type", air_type);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.onoff:
                // Toggles between 0 and 1 only, so the value saved here is always 0 or 1.
                if (onoff_id == 0) {
                    onoff_id = 1;
                } else {
                    onoff_id = 0;
                }
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "onoff", onoff_id);
                initOnoff(onoff_id);
                sendpost();
                break;
            case R.id.reduce:
                // Saved before sendpost so reopening the screen restores the same value that was
                // last sent.
                temputer--;
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "temputer", temputer);
                temprature.setText(temputer + "");
                sendpost();
                break;
            case R.id.add:
                temputer++;
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "temputer", temputer);
                temprature.setText(temputer + "");
                sendpost();
                break;
            case R.id.windway:
                // Cycles 0→1→2→3→0 and sets the axis ids the same way initwindway does for the new
                // value. The following initwindway call then only refreshes the label.
                switch (windway_id) {
                    case 0:
                        windway_id = 1;
                        leftright_id = 1;
                        updown_id = 0;
                        break;
                    case 1:
                        windway_id = 2;
                        leftright_id = 0;
                        updown_id = 1;
                        break;
                    case 2:
                        windway_id = 3;
                        leftright_id = 0;
                        updown_id = 0;
                        break;
                    case 3:
                        windway_id = 0;
                        leftright_id = 1;
                        updown_id = 1;
                        break;
                }
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "windway", windway_id);
                initwindway(windway_id);
                sendpost();
                break;
            case R.id.speed:
                // Cycles 0→1→2→3→0; a saved value outside 0..3 matches no case and stays
                // unchanged.
                switch (speed_id) {
                    case 0:
                        speed_id = 1;
                        break;
                    case 1:
                        speed_id = 2;
                        break;
                    case 2:
                        speed_id = 3;
                        break;
                    case 3:
                        speed_id = 0;
                        break;
                }
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "speed", speed_id);
                initspeed(speed_id);
                sendpost();
                break;
            case R.id.mode_zl:
                // Each mode button stores its fixed modeList index; the five branches differ only
                // in that number.
                mode_id = 0;
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "mode", mode_id);
                initmode(mode_id);
                sendpost();
                break;
            case R.id.mode_auto:
                mode_id = 1;
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "mode", mode_id);
                initmode(mode_id);
                sendpost();
                break;
            case R.id.mode_cs:
                mode_id = 2;
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "mode", mode_id);
                initmode(mode_id);
                sendpost();
                break;
            case R.id.mode_sf:
                mode_id = 3;
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "mode", mode_id);
                initmode(mode_id);
                sendpost();
                break;
            case R.id.mode_zr:
                mode_id = 4;
                SharedPreferencesUtil.setPrefInt(AirControlActivity.this, address + "mode", mode_id);
                initmode(mode_id);
                sendpost();
                break;
        }
    }

    /**
     * Builds the full frame now and posts it as a SetHWCordBean on the default EventBus; delivery
     * depends on whichever subscriber is registered for that type.
     */
    private void sendpost() {
        SetHWCordBean setHWCordBean = new SetHWCordBean();
        setHWCordBean.setCode(postMessage());
        EventBus.getDefault().post(setHWCordBean);
    }
}
