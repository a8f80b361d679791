// Stand-in for the calendar view's CalendarView (com.yanyiyun.calendarview), written from its uses in
// MonTimeRecordActivity: a grid of one month (weeks from Sunday), each day with its scheme text under it.
// The month shown changes only through scrollToCalendar / scrollToNext / scrollToPre, within the range set.
// A tap on a day of that month selects it and reports it (with its scheme) to the OnCalendarSelectListener,
// or, outside the range, reports it as out of range.
package com.yanyiyun.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String WEEK = "日一二三四五六";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int year;
    private int month;
    private int selectedDay;
    // Range as yyyyMMdd numbers; without setRange any day is allowed.
    private int rangeMin = 0;
    private int rangeMax = Integer.MAX_VALUE;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        selectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The grid never changes month by a swipe, so there is nothing to turn on or off. */
    public final void setMonthViewScrollable(boolean scrollable) {
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** Replaces every mark; the keys are the days' Calendar.toString(). */
    public final void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes;
        invalidate();
    }

    /** Limits the months shown and the days that can be selected. Ignored when the minimum is after the maximum. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        int min = key(minYear, minYearMonth, minYearDay);
        int max = key(maxYear, maxYearMonth, maxYearDay);
        if (min > max) {
            return;
        }
        rangeMin = min;
        rangeMax = max;
        if (key(year, month, 31) < rangeMin) {
            showMonth(minYear, minYearMonth, minYearDay);
        } else if (key(year, month, 1) > rangeMax) {
            showMonth(maxYear, maxYearMonth, 1);
        }
    }

    /** Shows the month of the given day (month 1-12) and selects that day; an invalid or out-of-range day is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > daysIn(year, month) || !inRange(key(year, month, day))) {
            return;
        }
        showMonth(year, month, day);
    }

    public void scrollToNext() {
        int m = month == 12 ? 1 : month + 1;
        int y = month == 12 ? year + 1 : year;
        if (key(y, m, 1) <= rangeMax) {
            showMonth(y, m, 1);
        }
    }

    public void scrollToPre() {
        int m = month == 1 ? 12 : month - 1;
        int y = month == 1 ? year - 1 : year;
        if (key(y, m, 31) >= rangeMin) {
            showMonth(y, m, 1);
        }
    }

    private void showMonth(int y, int m, int day) {
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        selectedDay = day;
        invalidate();
        if (changed && monthListener != null) {
            monthListener.onMonthChange(y, m);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(dayOf(day), false);
        }
    }

    private static int key(int y, int m, int d) {
        return y * 10000 + m * 100 + d;
    }

    private boolean inRange(int key) {
        return key >= rangeMin && key <= rangeMax;
    }

    private static int daysIn(int y, int m) {
        return new java.util.GregorianCalendar(y, m - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column of the 1st of the shown month, 0 for Sunday. */
    private int firstColumn() {
        return new java.util.GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** The shown month's day with its mark, if it has one. */
    private Calendar dayOf(int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        Calendar marked = schemes == null ? null : schemes.get(c.toString());
        if (marked != null) {
            c.setScheme(marked.getScheme());
            c.setSchemeColor(marked.getSchemeColor());
        }
        return c;
    }

    private float headerHeight() {
        return getHeight() / 13f;
    }

    private float rowHeight() {
        return (getHeight() - headerHeight()) / 6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 7f;
        float text = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        paint.setTextSize(text * 0.9f);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK.substring(i, i + 1), cell * (i + 0.5f), headerHeight() * 0.7f, paint);
        }
        int first = firstColumn();
        for (int day = 1; day <= daysIn(year, month); day++) {
            float cx = cell * ((first + day - 1) % 7 + 0.5f);
            float top = headerHeight() + rowHeight() * ((first + day - 1) / 7);
            Calendar c = dayOf(day);
            if (day == selectedDay) {
                paint.setColor(0x55C96522);
                canvas.drawCircle(cx, top + rowHeight() / 2, Math.min(cell, rowHeight()) * 0.45f, paint);
            }
            boolean marked = c.getScheme() != null;
            paint.setTextSize(text);
            paint.setColor(!inRange(key(year, month, day)) ? Color.LTGRAY : marked ? c.getSchemeColor() : Color.GRAY);
            canvas.drawText(String.valueOf(day), cx, top + rowHeight() * 0.45f, paint);
            if (marked) {
                paint.setTextSize(text * 0.7f);
                canvas.drawText(c.getScheme(), cx, top + rowHeight() * 0.8f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        int row = (int) Math.floor((event.getY() - headerHeight()) / rowHeight());
        int column = (int) (event.getX() / (getWidth() / 7f));
        int day = row * 7 + column - firstColumn() + 1;
        if (event.getY() < headerHeight() || column > 6 || day < 1 || day > daysIn(year, month)) {
            return true;
        }
        performClick();
        Calendar c = dayOf(day);
        if (!inRange(key(year, month, day))) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return true;
        }
        selectedDay = day;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
