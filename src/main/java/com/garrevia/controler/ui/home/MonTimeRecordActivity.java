/*
 * Shows one month's per-day power values on a calendar and lets the user step month by month
 * between the first and last months that have records. initData reads everything from the
 * launching Intent: the record map, the selected month text, the month total, and the year and
 * month bounds. It then sets the calendar range and fills in the first month. Each day's value
 * comes from getInfo, which picks a record by month index and cuts out that day's slot.
 * showMonthPower wraps those values in scheme Calendars for the view. The arrow buttons read the
 * current year and month back from tvYearMonthShow, so that label's text is the state that
 * navigation depends on.
 */
package com.garrevia.controler.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.base.SerializableMap;
import com.garrevia.controler.data.PowerBean;
import com.garrevia.lib645.util.DESUtils;
import com.garrevia.lib645.util.ParsingDataUtils;
import com.yanyiyun.calendarview.Calendar;
import com.yanyiyun.calendarview.CalendarView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonTimeRecordActivity extends AppCompatActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_month_all_power)
    TextView tvMonthAllPower;
    @BindView(R.id.tv_all_power)
    TextView tvAllPower;
    //根据time填充套表数据
    private Map<String, String> map;
    /**
     * Holds the century prefix plus time, in the YYYY年MM月 shape. onViewClicked parses the year
     * from characters 0–3 and the month from 5–6, so every writer of this label must keep those
     * positions.
     */
    @BindView(R.id.tv_year_month_show)
    TextView tvYearMonthShow;
    @BindView(R.id.iv_to_pre)
    ImageView ivToPre;
    @BindView(R.id.iv_to_next)
    ImageView ivToNext;
    /**
     * Record bounds, set once in initData. minMonth and maxMonth come from characters 2–3 of their
     * Intent extras, so an extra of "1903" gives 3. The arrow buttons refuse to move past
     * minYear/minMonth or maxYear/maxMonth.
     */
    private int minYear;
    private int maxYear;
    private int minMonth;
    private int maxMonth;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mon_time_record);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // Binding has to happen before initData, which writes to the bound TextViews and to
        // calendarView.
        ButterKnife.bind(this);
        // This registration is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        // Turns off month scrolling in the calendar view; the arrow buttons in onViewClicked
        // change the month, the labels and the scheme data together.
        calendarView.setMonthViewScrollable(false);


    }


    /**
     * Each extra read here (timeMap, time, sumMonPower and the four bounds) must be present,
     * because each one is dereferenced or parsed without a null check.
     */
    public void initData() {

        SerializableMap serializableMap = (SerializableMap) getIntent().getSerializableExtra("timeMap");
        // Keys are month indexes as strings, "1" to "12", produced by the formula in getInfo and
        // onViewClicked; every day and month lookup reads this map.
        map = serializableMap.getMap();
        Log.e("map", map.toString());
        String time = getIntent().getStringExtra("time");
        // time is read as two year digits, a separator, then two month digits. For "19年03月" the
        // year is getSysCentury() followed by "19", and selectDate below becomes "03月".
        int curYear = Integer.parseInt(ParsingDataUtils.getSysCentury() + time.substring(0, 2));

        String selectDate = time.substring(3);
        title.setText(selectDate);
        //月总电量
        String s = getIntent().getStringExtra("sumMonPower");
        tvMonthAllPower.setText(selectDate + "电量");
        // Only the first length-minus-three characters of the month total are shown, so the extra
        // must be at least three characters long.
        tvAllPower.setText(s.substring(0, s.length() - 3));

        // Produces the YYYY年MM月 form that onViewClicked later parses by position.
        tvYearMonthShow.setText(ParsingDataUtils.getSysCentury() + time);

        minYear = Integer.parseInt(getIntent().getStringExtra("minYear"));
        maxYear = Integer.parseInt(getIntent().getStringExtra("maxYear"));
        minMonth = Integer.parseInt(getIntent().getStringExtra("minMonth").substring(2, 4));
        maxMonth = Integer.parseInt(getIntent().getStringExtra("maxMonth").substring(2, 4));
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);



        // When the selected month is not maxMonth, the calendar is scrolled to that month. For
        // example, selected 03 with maxMonth 05 and one year of records takes the first inner
        // branch. When minYear and maxYear differ and neither equals curYear, none of the inner
        // branches runs, so no range or scheme data is set.
        if (maxMonth != Integer.parseInt(selectDate.substring(0, 2))) {
            if (maxYear == minYear) {
                //只有一年记录
                showMonthPower(maxYear, Integer.parseInt(selectDate.substring(0, 2)));
                calendarView.scrollToCalendar(maxYear, Integer.parseInt(selectDate.substring(0, 2)), 1);
                calendarView.setRange(minYear, minMonth, 1, maxYear, maxMonth, 31);
            } else if (maxYear == curYear) {
                //其中一条是本年记录 以本年maxmonth为依据
                calendarView.setRange(minYear, minMonth, 1, maxYear, maxMonth, 31);
                showMonthPower(maxYear, Integer.parseInt(selectDate.substring(0, 2)));
                calendarView.scrollToCalendar(maxYear, Integer.parseInt(selectDate.substring(0, 2)), 1);
            } else if (minYear == curYear) {
                //其中一条是本年记录 以本年maxmonth为依据
                calendarView.setRange(minYear, minMonth, 1, maxYear, maxMonth, 31);
                showMonthPower(minYear, Integer.parseInt(selectDate.substring(0, 2)));
                calendarView.scrollToCalendar(minYear, Integer.parseInt(selectDate.substring(0, 2)), 1);
            }
        } else {
            // Selected month equals maxMonth: values are filled in for maxYear, and only the range
            // is set, with no scroll.
            showMonthPower(maxYear, Integer.parseInt(selectDate.substring(0, 2)));
            calendarView.setRange(minYear, minMonth, 1, maxYear, maxMonth, 31);
        }


    }

    /**
     * 判断年份是否是闰年（闰年二月为29天）
     *
     * @return true--是闰年
     */
    public boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is leap because it divides by 400; 1900 is not, since it divides by
        // 100 but not by 400.
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * 取某月某日的电量
     *
     * @param month
     * @param day
     */
    public String getInfo(int month, int day) {
        // Months after maxMonth belong to the earlier part of the twelve-month span, so they are
        // shifted down by 12 before the index is taken.
        if (month > maxMonth) {
            month -= 12;
        }
        // With maxMonth 5: month 5 gives index 12 and month 1 gives 8. Month 6 becomes -6 and
        // gives 12 - 11 = 1. So the twelve months ending at maxMonth map to keys 1 to 12, oldest
        // first.
        int index = 12 - (maxMonth - month);
        // The map must hold an entry for each index this screen reaches, because info is used
        // directly below.
        String info = map.get(String.valueOf(index));
        // The first 32 characters of a record are skipped. The reduce33 result holds four
        // characters per day, so day 1 reads 0–3 and day 31 reads 120–123.
        String info1 = DESUtils.reduce33(info.substring(32));
        String substring = info1.substring((day - 1) * 4, (day - 1) * 4 + 4);
        // An FFFF slot is not parsed and is shown as 0.00.
        if (substring.equalsIgnoreCase("FFFF")) {
            substring = new DecimalFormat("0.00").format(0.0F);
        } else {
            // Other slots are read in hundredths: if reverseRst returns "1234", the result is
            // "12.34".
            String s = DESUtils.reverseRst(substring);
            float v = Float.valueOf(s);
            substring = new DecimalFormat("0.00").format(v / 100);
        }
        return substring;
    }

    /**
     * Builds one scheme Calendar per day, keyed by its toString, and passes the whole map to
     * setSchemeDate. The local map hides the field map inside this method. Each day's Calendar and
     * getInfo value are built twice, once for the key and once for the value.
     */
    public void showMonthPower(int year, int month) {
        Log.e("y and m", year + " and " + month);
        Map<String, Calendar> map = new HashMap<>();
        // February gets day 29 only in leap years; a non-leap February ends up with days 1–28
        // alone.
        if (month == 2) {
            if (isLeapYear(year)) {
                map.put(getSchemeCalendar(year, month, 29, -1, getInfo(month, 29)).toString(), getSchemeCalendar(year, month, 29, -1, getInfo(month, 29)));
            }
        } else {

            map.put(getSchemeCalendar(year, month, 29, -1, getInfo(month, 29)).toString(), getSchemeCalendar(year, month, 29, -1, getInfo(month, 29)));
            map.put(getSchemeCalendar(year, month, 30, -1, getInfo(month, 30)).toString(), getSchemeCalendar(year, month, 30, -1, getInfo(month, 30)));

            // Only 31-day months get day 31; April, June, September and November stop at 30.
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                map.put(getSchemeCalendar(year, month, 31, -1, getInfo(month, 31)).toString(), getSchemeCalendar(year, month, 31, -1, getInfo(month, 31)));
            }
        }


        // Days 1–28 exist in every month, so they are added whatever the month-specific branch
        // did.
        map.put(getSchemeCalendar(year, month, 1, -1, getInfo(month, 1)).toString(), getSchemeCalendar(year, month, 1, -1, getInfo(month, 1)));
        map.put(getSchemeCalendar(year, month, 2, -1, getInfo(month, 2)).toString(), getSchemeCalendar(year, month, 2, -1, getInfo(month, 2)));
        map.put(getSchemeCalendar(year, month, 3, -1, getInfo(month, 3)).toString(), getSchemeCalendar(year, month, 3, -1, getInfo(month, 3)));
        map.put(getSchemeCalendar(year, month, 4, -1, getInfo(month, 4)).toString(), getSchemeCalendar(year, month, 4, -1, getInfo(month, 4)));
        map.put(getSchemeCalendar(year, month, 5, -1, getInfo(month, 5)).toString(), getSchemeCalendar(year, month, 5, -1, getInfo(month, 5)));
        map.put(getSchemeCalendar(year, month, 6, -1, getInfo(month, 6)).toString(), getSchemeCalendar(year, month, 6, -1, getInfo(month, 6)));
        map.put(getSchemeCalendar(year, month, 7, -1, getInfo(month, 7)).toString(), getSchemeCalendar(year, month, 7, -1, getInfo(month, 7)));
        map.put(getSchemeCalendar(year, month, 8, -1, getInfo(month, 8)).toString(), getSchemeCalendar(year, month, 8, -1, getInfo(month, 8)));
        map.put(getSchemeCalendar(year, month, 9, -1, getInfo(month, 9)).toString(), getSchemeCalendar(year, month, 9, -1, getInfo(month, 9)));
        map.put(getSchemeCalendar(year, month, 10, -1, getInfo(month, 10)).toString(), getSchemeCalendar(year, month, 10, -1, getInfo(month, 10)));
        map.put(getSchemeCalendar(year, month, 11, -1, getInfo(month, 11)).toString(), getSchemeCalendar(year, month, 11, -1, getInfo(month, 11)));
        map.put(getSchemeCalendar(year, month, 12, -1, getInfo(month, 12)).toString(), getSchemeCalendar(year, month, 12, -1, getInfo(month, 12)));
        map.put(getSchemeCalendar(year, month, 13, -1, getInfo(month, 13)).toString(), getSchemeCalendar(year, month, 13, -1, getInfo(month, 13)));
        map.put(getSchemeCalendar(year, month, 14, -1, getInfo(month, 14)).toString(), getSchemeCalendar(year, month, 14, -1, getInfo(month, 14)));
        map.put(getSchemeCalendar(year, month, 15, -1, getInfo(month, 15)).toString(), getSchemeCalendar(year, month, 15, -1, getInfo(month, 15)));
        map.put(getSchemeCalendar(year, month, 16, -1, getInfo(month, 16)).toString(), getSchemeCalendar(year, month, 16, -1, getInfo(month, 16)));
        map.put(getSchemeCalendar(year, month, 17, -1, getInfo(month, 17)).toString(), getSchemeCalendar(year, month, 17, -1, getInfo(month, 17)));
        map.put(getSchemeCalendar(year, month, 18, -1, getInfo(month, 18)).toString(), getSchemeCalendar(year, month, 18, -1, getInfo(month, 18)));
        map.put(getSchemeCalendar(year, month, 19, -1, getInfo(month, 19)).toString(), getSchemeCalendar(year, month, 19, -1, getInfo(month, 19)));
        map.put(getSchemeCalendar(year, month, 20, -1, getInfo(month, 20)).toString(), getSchemeCalendar(year, month, 20, -1, getInfo(month, 20)));
        map.put(getSchemeCalendar(year, month, 21, -1, getInfo(month, 21)).toString(), getSchemeCalendar(year, month, 21, -1, getInfo(month, 21)));
        map.put(getSchemeCalendar(year, month, 22, -1, getInfo(month, 22)).toString(), getSchemeCalendar(year, month, 22, -1, getInfo(month, 22)));
        map.put(getSchemeCalendar(year, month, 23, -1, getInfo(month, 23)).toString(), getSchemeCalendar(year, month, 23, -1, getInfo(month, 23)));
        map.put(getSchemeCalendar(year, month, 24, -1, getInfo(month, 24)).toString(), getSchemeCalendar(year, month, 24, -1, getInfo(month, 24)));
        map.put(getSchemeCalendar(year, month, 25, -1, getInfo(month, 25)).toString(), getSchemeCalendar(year, month, 25, -1, getInfo(month, 25)));
        map.put(getSchemeCalendar(year, month, 26, -1, getInfo(month, 26)).toString(), getSchemeCalendar(year, month, 26, -1, getInfo(month, 26)));
        map.put(getSchemeCalendar(year, month, 27, -1, getInfo(month, 27)).toString(), getSchemeCalendar(year, month, 27, -1, getInfo(month, 27)));
        map.put(getSchemeCalendar(year, month, 28, -1, getInfo(month, 28)).toString(), getSchemeCalendar(year, month, 28, -1, getInfo(month, 28)));
        // Replaces the view's scheme data with this month's days.
        calendarView.setSchemeDate(map);


    }

    /**
     * Every caller in this class passes -1 as color. text becomes the scheme string that
     * getCalendarText later shows as the day's power.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);

        return calendar;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Year and month are parsed from tvYearMonthShow before the switch, so those parses run even
     * for the back button.
     */
    @OnClick({R.id.back, R.id.iv_to_next, R.id.iv_to_pre})
    public void onViewClicked(View view) {
        int year = Integer.parseInt(tvYearMonthShow.getText().toString().substring(0, 4));
        int month = Integer.parseInt(tvYearMonthShow.getText().toString().substring(5, 7));
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.iv_to_next:
                int shownYear = Integer.parseInt(tvYearMonthShow.getText().toString().substring(0, 4));
                //到了最后一个有记录的日期 到头
                Log.e("maxYear-getCurYear", maxYear + "-" + shownYear);
                // Next stops only when the shown year equals maxYear and the month equals
                // maxMonth; in any other year the same month number still moves forward.
                if (maxYear == shownYear) {
                    if (maxMonth == month) {
                        Toast.makeText(this, "下个月无记录", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // December rolls over to January of year + 1; other months just add one.
                int newYear = month == 12 ? year + 1 : year;
                month = month == 12 ? 1 : month + 1;
                //该月在套表记录中的序号
                int index = 12 - ((month > maxMonth ? maxMonth + 12 : maxMonth) - month);
                // The view scrolls first, then showMonthPower fills in the same new month.
                calendarView.scrollToNext();
                showMonthPower(newYear, month);
                // Same index rule as getInfo: with maxMonth 3, moving to May gives 12 - (15 - 5) =
                // 2. This reads the field map, not showMonthPower's local one.
                tvAllPower.setText(getPower(map.get(String.valueOf(index))));
                // addZeroForNum(…, 2) keeps the month two characters wide, matching the
                // substring(5, 7) parse at the top of this method.
                tvYearMonthShow.setText(newYear + "年" + DESUtils.addZeroForNum(String.valueOf(month), 2) + "月");
                title.setText(month + "月");
                tvMonthAllPower.setText(month + "月电量");
                break;
            case R.id.iv_to_pre:
                shownYear = Integer.parseInt(tvYearMonthShow.getText().toString().substring(0, 4));
                //到了第一个有记录的日期 到头
                Log.e("minYear-getCurYear", minYear + "-" + shownYear);
                // Previous stops only at minYear together with minMonth, mirroring the next
                // branch.
                if (minYear == shownYear) {
                    if (minMonth == month) {
                        Toast.makeText(this, "上个月无记录", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                // January rolls back to December of year - 1.
                newYear = month == 1 ? year - 1 : year;
                month = month == 1 ? 12 : month - 1;
                //该月在套表记录中的序号
                index = 12 - ((month > maxMonth ? maxMonth + 12 : maxMonth) - month);
                calendarView.scrollToPre();
                showMonthPower(newYear, month);
                // Same index rule as the next branch: with maxMonth 3, moving back to December
                // gives 12 - (15 - 12) = 9.
                tvAllPower.setText(getPower(map.get(String.valueOf(index))));
                tvYearMonthShow.setText(newYear + "年" + DESUtils.addZeroForNum(String.valueOf(month), 2) + "月");
                title.setText(month + "月");
                tvMonthAllPower.setText(month + "月电量");
                break;
        }
    }


    /**
     * 一个月中每日电量之和
     *
     * @return 保留两位小数的月总电量
     */
    public String getPower(String data) {
        // Null or empty data returns an empty string. Otherwise the result is the sum of all day
        // slots, formatted to two decimals.
        String totalPowerStr = "";
        if (!TextUtils.isEmpty(data)) {
            // Skips the same 32-character prefix as getInfo and also the last four characters. The
            // loop's integer division ignores any trailing partial slot.
            String substring = DESUtils.reduce33(data.substring(32, data.length() - 4));

            float floatData;
            float totalPower = 0;
            for (int i = 0; i < substring.length() / 4; i++) {

                String dataInteger = substring.substring(i * 4 + 0, i * 4 + 4);//某一天的电量
                //FFFF 表示该天无数据
                if (!dataInteger.equalsIgnoreCase("FFFF")) {
                    String reverseRst = DESUtils.reverseRst(dataInteger);
                    // Slots are read in hundredths, so slots that parse as 150 and 250 add up to
                    // 4.00.
                    floatData = (Float.valueOf(reverseRst)) / 100;
                    totalPower += floatData;
                }
            }
            // The float sum goes through its string form and back before DecimalFormat rounds it
            // to two places.
            totalPowerStr = totalPower + "";
            totalPowerStr = new DecimalFormat("0.00").format(Float.valueOf(totalPowerStr));

        }

        return totalPowerStr;
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 日期被选
     *
     * @param calendar
     * @param isClick  true代表点击观看数据，false代表换月默认显示的日历数据
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        if (isClick) {


            // The toast is built from the Calendar the view hands back, including the scheme
            // string set by showMonthPower.
            Toast.makeText(this, getCalendarText(calendar), Toast.LENGTH_SHORT).show();

        }

    }


    private static String getCalendarText(Calendar calendar) {
        // The festival line falls back from the Gregorian festival to the traditional one and then
        // to a fixed placeholder. The solar term also uses the placeholder when empty, and the
        // power line appends kwh to the scheme text.
        return String.format("新历：%s \n 农历：%s \n 电量：%s \n 节日：%s  \n 节气：%s ",
                calendar.getMonth() + "月" + calendar.getDay() + "日",
                calendar.getLunarCalendar().getMonth() + "月" + calendar.getLunarCalendar().getDay() + "日",
                calendar.getScheme() + "kwh",
                TextUtils.isEmpty(calendar.getGregorianFestival()) ? (TextUtils.isEmpty(calendar.getTraditionFestival()) ? "无" : calendar.getTraditionFestival()) : calendar.getGregorianFestival(), TextUtils.isEmpty(calendar.getSolarTerm()) ? "无" : calendar.getSolarTerm());
    }


    @Override
    public void onYearChange(int year) {
    }


    @Override
    public void onMonthChange(int year, int month) {

    }

    @Subscribe
    public void onEvent(PowerBean powerBean) {

    }
}
