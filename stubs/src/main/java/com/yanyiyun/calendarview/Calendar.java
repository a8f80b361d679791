// Stand-in for the calendar view's Calendar (com.yanyiyun.calendarview), written from its uses in
// MonTimeRecordActivity: one day (month 1-12) with its scheme mark, the text and colour shown on that day.
// toString() is the key of the day in CalendarView.setSchemeDate's map. The lunar date comes from Android's
// Chinese calendar (API 24 and up; 0 before). Festival and solar-term names are not known here (null).
package com.yanyiyun.calendarview;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.GregorianCalendar;

public final class Calendar {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** The same day in the Chinese lunar calendar: its month and day. */
    public Calendar getLunarCalendar() {
        Calendar lunar = new Calendar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ChineseCalendar c = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
            lunar.setMonth(c.get(ChineseCalendar.MONTH) + 1);
            lunar.setDay(c.get(ChineseCalendar.DAY_OF_MONTH));
        }
        return lunar;
    }

    public String getGregorianFestival() {
        return null;
    }

    public String getTraditionFestival() {
        return null;
    }

    public String getSolarTerm() {
        return null;
    }

    /** yyyyMMdd, e.g. "20190305". */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
