/*
 * Shows a year of monthly electricity records received as the AllMonTimeBean extra "list". The
 * bean's map is keyed "1" to "12", with "12" shown as the current month and "1" as eleven months
 * back. intdata decodes each record with getTime (a month label) and getPower (a kWh total), fills
 * the twelve label/value rows and writes their grand total. Clicking a row opens
 * MonTimeRecordActivity with that row's label and total, the whole map, and year/month bounds
 * taken from records "12" and "1". Views must be bound before intdata runs, because it writes to
 * them directly.
 */
package com.garrevia.controler.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.base.SerializableMap;
import com.garrevia.controler.data.AllMonTimeBean;
import com.garrevia.controler.views.MyScorllView;
import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.ParsingDataUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 用电情况detail
 */
public class PowerDetailActivity extends AppCompatActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.msv_line2)
    MyScorllView msvLine2;
    @BindView(R.id.img_inner07)
    ImageView imgInner07;
    @BindView(R.id.img_inner08)
    ImageView imgInner08;
    @BindView(R.id.img_inner09)
    ImageView imgInner09;
    @BindView(R.id.img_inner10)
    ImageView imgInner10;
    @BindView(R.id.img_inner11)
    ImageView imgInner11;
    @BindView(R.id.img_inner12)
    ImageView imgInner12;
    @BindView(R.id.img_inner01)
    ImageView imgInner01;
    @BindView(R.id.img_inner02)
    ImageView imgInner02;
    @BindView(R.id.img_inner03)
    ImageView imgInner03;
    @BindView(R.id.img_inner04)
    ImageView imgInner04;
    @BindView(R.id.img_inner05)
    ImageView imgInner05;
    @BindView(R.id.img_inner06)
    ImageView imgInner06;
    @BindView(R.id.tv_current_month)
    TextView tvCurrentMonth;
    @BindView(R.id.tv_current_month_ele)
    TextView tvCurrentMonthEle;
    @BindView(R.id.tv_last_month)
    TextView tvLastMonth;
    @BindView(R.id.tv_last_month_ele)
    TextView tvLastMonthEle;
    @BindView(R.id.tv_last2_month)
    TextView tvLast2Month;
    @BindView(R.id.tv_last2_month_ele)
    TextView tvLast2MonthEle;
    @BindView(R.id.tv_last3_month)
    TextView tvLast3Month;
    @BindView(R.id.tv_last3_month_ele)
    TextView tvLast3MonthEle;
    @BindView(R.id.tv_last4_month)
    TextView tvLast4Month;
    @BindView(R.id.tv_last4_month_ele)
    TextView tvLast4MonthEle;
    @BindView(R.id.tv_last5_month)
    TextView tvLast5Month;
    @BindView(R.id.tv_last5_month_ele)
    TextView tvLast5MonthEle;
    @BindView(R.id.tv_last6_month)
    TextView tvLast6Month;
    @BindView(R.id.tv_last6_month_ele)
    TextView tvLast6MonthEle;
    @BindView(R.id.tv_last7_month)
    TextView tvLast7Month;
    @BindView(R.id.tv_last7_month_ele)
    TextView tvLast7MonthEle;
    @BindView(R.id.tv_last8_month)
    TextView tvLast8Month;
    @BindView(R.id.tv_last8_month_ele)
    TextView tvLast8MonthEle;
    @BindView(R.id.tv_last9_month)
    TextView tvLast9Month;
    @BindView(R.id.tv_last9_month_ele)
    TextView tvLast9MonthEle;
    @BindView(R.id.tv_last10_month)
    TextView tvLast10Month;
    @BindView(R.id.tv_last10_month_ele)
    TextView tvLast10MonthEle;
    @BindView(R.id.tv_last11_month)
    TextView tvLast11Month;
    @BindView(R.id.tv_last11_month_ele)
    TextView tvLast11MonthEle;
    @BindView(R.id.ll_current_month_click)
    LinearLayout llCurrentMonthClick;
    @BindView(R.id.ll_last_month_click)
    LinearLayout llLastMonthClick;
    @BindView(R.id.ll_last2_month_click)
    LinearLayout llLast2MonthClick;
    @BindView(R.id.ll_last3_month_click)
    LinearLayout llLast3MonthClick;
    @BindView(R.id.ll_last4_month_click)
    LinearLayout llLast4MonthClick;
    @BindView(R.id.ll_last5_month_click)
    LinearLayout llLast5MonthClick;
    @BindView(R.id.ll_last6_month_click)
    LinearLayout llLast6MonthClick;
    @BindView(R.id.ll_last7_month_click)
    LinearLayout llLast7MonthClick;
    @BindView(R.id.ll_last8_month_click)
    LinearLayout llLast8MonthClick;
    @BindView(R.id.ll_last9_month_click)
    LinearLayout llLast9MonthClick;
    @BindView(R.id.ll_last10_month_click)
    LinearLayout llLast10MonthClick;
    @BindView(R.id.ll_last11_month_click)
    LinearLayout llLast11MonthClick;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.rl_sum)
    RelativeLayout rlSum;
    @BindView(R.id.ll_power_part02)
    LinearLayout llPowerPart02;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * The records keyed "1" to "12", stored by intdata. onViewClicked reuses them to forward to
     * the next screen and to compute the bounds, so they must be set before any row is clicked.
     */
    private Map<String, String> map;
    /**
     * Grand total of the twelve monthly values. intdata resets it before adding the total.
     */
    private float sum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powerdetail);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {    //判断是否有虚拟按键
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // Binding must follow setContentView, since the ids are searched in that layout. It must
        // also precede intdata, which writes to the bound views.
        ButterKnife.bind(this);
        // The "list" extra is required: intdata reads its map immediately.
        AllMonTimeBean allMonTimeBean = (AllMonTimeBean) getIntent().getSerializableExtra("list");
        intdata(allMonTimeBean);
    }

    @OnClick({R.id.back, R.id.ll_current_month_click, R.id.ll_last_month_click,R.id.ll_last2_month_click,R.id.ll_last3_month_click,R.id.ll_last4_month_click,R.id.ll_last5_month_click,R.id.ll_last6_month_click,R.id.ll_last7_month_click,R.id.ll_last8_month_click,R.id.ll_last9_month_click,R.id.ll_last10_month_click,R.id.ll_last11_month_click})
    public void onViewClicked(View view) {
        // Back closes the screen. All twelve month rows share one branch that builds and starts
        // the record intent.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_current_month_click:
            case R.id.ll_last_month_click:
            case R.id.ll_last2_month_click:
            case R.id.ll_last3_month_click:
            case R.id.ll_last4_month_click:
            case R.id.ll_last5_month_click:
            case R.id.ll_last6_month_click:
            case R.id.ll_last7_month_click:
            case R.id.ll_last8_month_click:
            case R.id.ll_last9_month_click:
            case R.id.ll_last10_month_click:
            case R.id.ll_last11_month_click:

                Intent intent = new Intent(PowerDetailActivity.this, MonTimeRecordActivity.class);
                // Picks the label/value pair beside the clicked row. The extras are read from the
                // views, so they carry exactly what intdata rendered, such as a label from getTime
                // and a value like "12.34kwh".
                switch(view.getId()){
                    case R.id.ll_current_month_click:
                        intent.putExtra("time", tvCurrentMonth.getText().toString());
                        intent.putExtra("sumMonPower", tvCurrentMonthEle.getText().toString());
                        break;
                    case R.id.ll_last_month_click:
                        intent.putExtra("time", tvLastMonth.getText().toString());
                        intent.putExtra("sumMonPower", tvLastMonthEle.getText().toString());
                        break;
                    case R.id.ll_last2_month_click:
                        intent.putExtra("time", tvLast2Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast2MonthEle.getText().toString());
                        break;
                    case R.id.ll_last3_month_click:
                        intent.putExtra("time", tvLast3Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast3MonthEle.getText().toString());
                        break;
                    case R.id.ll_last4_month_click:
                        intent.putExtra("time", tvLast4Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast4MonthEle.getText().toString());
                        break;
                    case R.id.ll_last5_month_click:
                        intent.putExtra("time", tvLast5Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast5MonthEle.getText().toString());
                        break;
                    case R.id.ll_last6_month_click:
                        intent.putExtra("time", tvLast6Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast6MonthEle.getText().toString());
                        break;
                    case R.id.ll_last7_month_click:
                        intent.putExtra("time", tvLast7Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast7MonthEle.getText().toString());
                        break;
                    case R.id.ll_last8_month_click:
                        intent.putExtra("time", tvLast8Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast8MonthEle.getText().toString());
                        break;
                    case R.id.ll_last9_month_click:
                        intent.putExtra("time", tvLast9Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast9MonthEle.getText().toString());
                        break;
                    case R.id.ll_last10_month_click:
                        intent.putExtra("time", tvLast10Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast10MonthEle.getText().toString());
                        break;
                    case R.id.ll_last11_month_click:
                        intent.putExtra("time", tvLast11Month.getText().toString());
                        intent.putExtra("sumMonPower", tvLast11MonthEle.getText().toString());
                        break;
                }
                // The map is wrapped so it can travel in the Bundle as a Serializable. The
                // receiver gets all twelve records under "timeMap", not only the clicked month.
                SerializableMap sMap = new SerializableMap();
                sMap.setMap(map);
                Bundle bundle = new Bundle();
                bundle.putSerializable("timeMap", sMap);
                intent.putExtras(bundle);
                // getTime yields "YY年MM月", so characters 0-1 are the year digits and 3-4 the month
                // digits. For example, "23年05月" gives "23" and "05". Key "12" sets the max bounds
                // and key "1" the min bounds, each prefixed with ParsingDataUtils.getSysCentury().
                String maxYear = ParsingDataUtils.getSysCentury()+getTime(map.get("12")).substring(0,2);
                String minYear = ParsingDataUtils.getSysCentury()+getTime(map.get("1")).substring(0,2);
                // The month strings get the same century prefix as the years. With prefix P and
                // record "12" giving "23年05月", maxMonth is P followed by "05". If record "12" or
                // "1" is missing, the substrings are cut from getTime's failure text instead.
                String maxMonth = ParsingDataUtils.getSysCentury()+getTime(map.get("12")).substring(3,5);
                String minMonth = ParsingDataUtils.getSysCentury()+getTime(map.get("1")).substring(3,5);
                Log.e("maxYear", getTime(map.get("12")));
                Log.e("minYear", getTime(map.get("1")));
                intent.putExtra("maxYear", maxYear);
                intent.putExtra("minYear", minYear);
                intent.putExtra("maxMonth", maxMonth);
                intent.putExtra("minMonth", minMonth);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the bean's map for later clicks, then decodes each key from "12" down to "1" into the
     * rows from top to bottom. A missing key yields null, so getTime shows its failure text and
     * getPower returns "". Each kWh string has its unit stripped and is parsed, and the twelve
     * numbers are added exactly before being shown as the total.
     */
    public void intdata(AllMonTimeBean allMonTimeBean) {
        //给方法的参数map赋值
        Map<String, String> map = allMonTimeBean.getResultTime();
        this.map=map;
        llPowerPart02.setVisibility(View.VISIBLE);
        //区分月份
        String time1 = getTime(map.get("12"));
        String time2 = getTime(map.get("11"));
        String time3 = getTime(map.get("10"));
        String time4 = getTime(map.get("9"));
        String time5 = getTime(map.get("8"));
        String time6 = getTime(map.get("7"));
        String time7 = getTime(map.get("6"));
        String time8 = getTime(map.get("5"));
        String time9 = getTime(map.get("4"));
        String time10 = getTime(map.get("3"));
        String time11 = getTime(map.get("2"));
        String time12 = getTime(map.get("1"));
        tvCurrentMonth.setText(time1);//当前月份
        tvLastMonth.setText(time2);//上一个月份
        tvLast2Month.setText(time3);
        tvLast3Month.setText(time4);
        tvLast4Month.setText(time5);
        tvLast5Month.setText(time6);
        tvLast6Month.setText(time7);
        tvLast7Month.setText(time8);
        tvLast8Month.setText(time9);
        tvLast9Month.setText(time10);
        tvLast10Month.setText(time11);
        tvLast11Month.setText(time12);
        //解密
        String ele1 = getPower(map.get("12"));
        String ele2 = getPower(map.get("11"));
        String ele3 = getPower(map.get("10"));
        String ele4 = getPower(map.get("9"));
        String ele5 = getPower(map.get("8"));
        String ele6 = getPower(map.get("7"));
        String ele7 = getPower(map.get("6"));
        String ele8 = getPower(map.get("5"));
        String ele9 = getPower(map.get("4"));
        String ele10 = getPower(map.get("3"));
        String ele11 = getPower(map.get("2"));
        String ele12 = getPower(map.get("1"));

        tvCurrentMonthEle.setText(ele1);
        tvLastMonthEle.setText(ele2);
        tvLast2MonthEle.setText(ele3);
        tvLast3MonthEle.setText(ele4);
        tvLast4MonthEle.setText(ele5);
        tvLast5MonthEle.setText(ele6);
        tvLast6MonthEle.setText(ele7);
        tvLast7MonthEle.setText(ele8);
        tvLast8MonthEle.setText(ele9);
        tvLast9MonthEle.setText(ele10);
        tvLast10MonthEle.setText(ele11);
        tvLast11MonthEle.setText(ele12);
        // Reset first because the total below is added with +=, so calling intdata again does not
        // carry over an old total.
        sum = 0;
        // getPower appends "kwh", so the last three characters are cut before parsing: "12.34kwh"
        // becomes 12.34. A missing or empty record shows "" and counts as 0.
        float p12 = ele1.isEmpty() ? 0 : Float.parseFloat(ele1.substring(0, ele1.length() - 3));
        Log.e("power12", String.valueOf(p12));
        float p11 = ele2.isEmpty() ? 0 : Float.parseFloat(ele2.substring(0, ele2.length() - 3));
        Log.e("p11", String.valueOf(p11));
        float p10 = ele3.isEmpty() ? 0 : Float.parseFloat(ele3.substring(0, ele3.length() - 3));
        Log.e("p10", String.valueOf(p10));
        float p9 = ele4.isEmpty() ? 0 : Float.parseFloat(ele4.substring(0, ele4.length() - 3));
        Log.e("p9", String.valueOf(p9));
        float p8 = ele5.isEmpty() ? 0 : Float.parseFloat(ele5.substring(0, ele5.length() - 3));
        Log.e("p8", String.valueOf(p8));
        float p7 = ele6.isEmpty() ? 0 : Float.parseFloat(ele6.substring(0, ele6.length() - 3));
        Log.e("p7", String.valueOf(p7));
        float p6 = ele7.isEmpty() ? 0 : Float.parseFloat(ele7.substring(0, ele7.length() - 3));
        Log.e("p6", String.valueOf(p6));
        float p5 = ele8.isEmpty() ? 0 : Float.parseFloat(ele8.substring(0, ele8.length() - 3));
        Log.e("p5", String.valueOf(p5));
        float p4 = ele9.isEmpty() ? 0 : Float.parseFloat(ele9.substring(0, ele9.length() - 3));
        Log.e("p4", String.valueOf(p4));
        float p3 = ele10.isEmpty() ? 0 : Float.parseFloat(ele10.substring(0, ele10.length() - 3));
        Log.e("p3", String.valueOf(p3));
        float p2 = ele11.isEmpty() ? 0 : Float.parseFloat(ele11.substring(0, ele11.length() - 3));
        Log.e("p2", String.valueOf(p2));
        float p1 = ele12.isEmpty() ? 0 : Float.parseFloat(ele12.substring(0, ele12.length() - 3));
        Log.e("p1", String.valueOf(p1));
        // Each float goes through its decimal string into BigDecimal, so the twelve additions are
        // exact on those strings and float rounding does not build up step by step. For example,
        // 0.1 and 0.2 add to "0.3", not 0.30000001. The result is converted back to float only
        // once.
        sum += Float.parseFloat(new BigDecimal("" + p12).add(new BigDecimal("" + p11)).
                add(new BigDecimal("" + p10)).add(new BigDecimal("" + p9)).add(new BigDecimal("" + p8)).
                add(new BigDecimal("" + p7)).add(new BigDecimal("" + p6)).add(new BigDecimal("" + p5)).
                add(new BigDecimal("" + p4)).add(new BigDecimal("" + p3)).add(new BigDecimal("" + p2)).
                add(new BigDecimal("" + p1)).toString());
        Log.e("合计", String.valueOf(sum));

        // The total is printed with Float's own string form, not the fixed "0.00" pattern used per
        // month. For example, a total of 12.5 shows as "合计：12.5kwh".
        tvSum.setText("合计：" + String.valueOf(sum) + "kwh");
    }

    /**
     * Turns an encoded record into a "YY年MM月" label. The four characters at positions 28–31 pass
     * through DESUtils.reduce33 and then reverseRst, and the first four characters of that result
     * are read as year and month. For example, a reverseRst result of "2305" gives "23年05月". A
     * null or empty record returns the fixed failure text instead.
     */
    public String getTime(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The record must be at least 32 characters long, or this substring throws.
            String substring = str.substring(28, 32);
            String date = DESUtils.reduce33(substring);
            String time = DESUtils.reverseRst(date);
            return time.substring(0, 2) + "年" + time.substring(2, 4) + "月";

        }
        return "当前月份获取失败";
    }

    /**
     * Decodes a record's kWh total. The characters from position 32 up to the last four are passed
     * through reduce33 and then read in 4-character groups. Each group that is not "FFFF" goes
     * through reverseRst, is parsed as a number and divided by 100, so a result of "1234" adds
     * 12.34. The total is formatted to two decimals with "kwh" appended, and a null or empty
     * record returns "".
     */
    public String getPower(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Requires at least 36 characters, so the end index is not before the start; the last
            // four characters are always excluded.
            String substring = str.substring(32, str.length() - 4);
            String days = DESUtils.reduce33(substring);
            // This local total hides the field of the same name, so the field is not touched here.
            float sum = 0;
            int i = 0;
            // Integer division drops a trailing partial group. For example, 10 decoded characters
            // give two groups, and the last two characters are ignored.
            while (i < days.length() / 4) {
                int n = i * 4;
                String day = days.substring(n + 0, n + 4);
                // "FFFF" marks a value that is not available
                if (!day.equalsIgnoreCase("FFFF")) {
                    // If reverseRst does not yield a numeric string, Float.valueOf throws and the
                    // screen's setup fails.
                    float c = Float.valueOf(DESUtils.reverseRst(day)) / 100;//电量和
                    sum += c;
                }
                i++;
            }
            // The "0.00" pattern always prints two decimals, so a record whose groups are all
            // "FFFF" shows "0.00kwh", not "".
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(sum) + "kwh";

        }
        // An empty result makes intdata count this month as 0 and leave its value text blank.
        return "";
    }
}
