// Stand-in for the wheel picker's WheelView (com.contrarywind.view), written from its uses in DlgWheel,
// SetTimerActivity, SetCountdownActivity and their layouts: a vertical wheel of text items with the chosen one
// in the middle. A drag scrolls it, a fling runs on, a tap brings the tapped item to the middle; each time it
// settles on an item it tells the OnItemSelectedListener that item's index. setCurrentItem tells nobody.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int textColorOut = Color.GRAY;
    private int textColorCenter = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    // How far the wheel has turned, in pixels: item i is in the middle at i * itemHeight.
    private float scroll;
    private float lastY, downY;
    private boolean moved;
    private VelocityTracker velocity;
    private ValueAnimator settle;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroll = 0;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** true: scrolling past the last item goes on with the first; false: the wheel stops at both ends. */
    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setCurrentItem(int index) {
        if (settle != null) {
            settle.cancel();
        }
        scroll = index * itemHeight;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    /** The two lines above and below the middle item. */
    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int wrap(int index) {
        int n = count();
        return ((index % n) + n) % n;
    }

    private float clamp(float s) {
        return cyclic ? s : Math.max(0, Math.min(s, (count() - 1) * itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        if (count() == 0) {
            return;
        }
        int first = (int) Math.floor(scroll / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (!cyclic && (i < 0 || i >= count())) {
                continue;
            }
            float y = centerY + i * itemHeight - scroll;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? textColorCenter : textColorOut);
            canvas.drawText(String.valueOf(adapter.getItem(wrap(i))), getWidth() / 2f,
                    y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastY = downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                scroll = clamp(scroll + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (moved) {
                    velocity.computeCurrentVelocity(1000);
                    // A fling runs on for a quarter of a second at the speed it left the finger.
                    target = scroll - velocity.getYVelocity() / 4;
                } else {
                    target = scroll + event.getY() - getHeight() / 2f;
                    performClick();
                }
                velocity.recycle();
                velocity = null;
                settleAt(Math.round(clamp(target) / itemHeight));
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Turns the wheel to item position i, then reports the item there. */
    private void settleAt(final int i) {
        settle = ValueAnimator.ofFloat(scroll, i * itemHeight);
        settle.setDuration(200 + (long) Math.min(600, Math.abs(i * itemHeight - scroll)));
        settle.addUpdateListener(a -> {
            scroll = (float) a.getAnimatedValue();
            invalidate();
        });
        settle.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                int index = wrap(i);
                scroll = index * itemHeight;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        });
        settle.start();
    }
}
