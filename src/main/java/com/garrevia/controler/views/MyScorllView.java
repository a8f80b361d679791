/*
 * Scroll view that claims a touch gesture for itself once the finger has moved vertically farther
 * than the system touch slop from where it went down. Vertical drags then scroll this view instead
 * of reaching a child. Horizontal distance plays no part, and every other case is left to
 * ScrollView's own interception logic.
 */
package com.garrevia.controler.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScorllView extends ScrollView {
    public MyScorllView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScorllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int downX;
    private int downY;
    private int mTouchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下的位置
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            // Compares the raw screen y with the y saved on ACTION_DOWN. With a slop of 24 px,
            // moving from 300 to 325 gives 25 > 24 and intercepts, while 324 does not.
            case MotionEvent.ACTION_MOVE:
                // 获取当前手指位置
                int moveY = (int) ev.getRawY();
                // 纵向移动超过阈值时由本控件拦截
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }
        // DOWN, UP, CANCEL and moves within the slop all reach here. This means ScrollView still
        // sees the gesture from its start.
        return super.onInterceptTouchEvent(ev);
    }
}
