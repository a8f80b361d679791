/*
 * Binds TimeManageActivity's llTiming field and makes clicks on it and on the back view call the
 * activity's onViewClicked. It stores both clicked views so unbind() can remove their listeners.
 */
package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

/**
 * Binds ll_timing and back on TimeManageActivity to its onViewClicked; unbind() may run
 * only once.
 */
public class TimeManageActivity_ViewBinding implements Unbinder {
    private TimeManageActivity target;

    private View llTimingClickView;
    private View backClickView;

    @UiThread
    public TimeManageActivity_ViewBinding(TimeManageActivity target) {
        // Searches the activity's whole window; its content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeManageActivity_ViewBinding(final TimeManageActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout has no ll_timing, and castView requires the
        // view to be a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.ll_timing, "field 'llTiming' and method 'onViewClicked'");
        target.llTiming = Utils.castView(view, R.id.ll_timing, "field 'llTiming'", RelativeLayout.class);
        llTimingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // back gets only a listener and no activity field.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TimeManageActivity target = this.target;
        // A repeated unbind() call throws here, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTiming = null;

        // Removing the listeners drops their references to the activity.
        llTimingClickView.setOnClickListener(null);
        llTimingClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
