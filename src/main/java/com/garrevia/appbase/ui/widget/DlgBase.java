package com.garrevia.appbase.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrevia.appbase.utils.Density;

/**
 * A dialog drawn as a View over the Activity: a dimmed layer with the content view centred on it.
 * The content view is built in the constructor; show() adds the layer to the Activity's window,
 * dimiss() removes it; a tap on the dimmed part closes it.
 */
public abstract class DlgBase extends FrameLayout {

    public DlgBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0x80000000);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dimiss();
            }
        });
        View view = getContentView();
        initContentView(view);
        view.setClickable(true);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = Density.dip2px(context, 40);
        addView(view, lp);
    }

    public abstract View getContentView();

    protected abstract void initContentView(View view);

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void dimiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
