/*
 * Looks up the views of DeviceNewActivity's layout by id, stores thirteen of them in the
 * activity's fields, and sends clicks on seven of them to the activity's one onViewClicked method,
 * which has to tell them apart by the view it receives. The one-argument constructor searches the
 * whole window, and the two-argument one searches any root view given to it. Each clickable view
 * is also kept in this class so that unbind() can remove its listener. unbind() sets the
 * activity's view fields to null, clears every listener and may run only once.
 */
package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

public class DeviceNewActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    private DeviceNewActivity target;

    /**
     * These views are held here only so unbind() can remove their click listeners.
     */
    private View statusClickView;
    private View powerClickView;
    private View timeClickView;
    private View devicePClickView;
    private View deviceManagerClickView;
    private View closeClickView;
    private View backClickView;

    @UiThread
    public DeviceNewActivity_ViewBinding(DeviceNewActivity target) {
        // The decor view is the root of the activity's whole window, so the content layout must
        // already be set for the lookups below to find anything.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceNewActivity_ViewBinding(final DeviceNewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent, so a layout that
        // lacks the view fails here at binding time.
        view = Utils.findRequiredView(source, R.id.status, "field 'status' and method 'onViewClicked'");
        // castView checks that the view found is an ImageView before it is stored.
        target.status = Utils.castView(view, R.id.status, "field 'status'", ImageView.class);
        statusClickView = view;
        // The listener captures the final target parameter and passes the clicked view on, so
        // onViewClicked can tell which view was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views get no listener; findRequiredViewAsType does the lookup and the type check
        // in one call.
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        // The same local variable is reused for each view that needs both a field and a listener.
        view = Utils.findRequiredView(source, R.id.power, "field 'power' and method 'onViewClicked'");
        target.power = Utils.castView(view, R.id.power, "field 'power'", RelativeLayout.class);
        powerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
        target.time = Utils.castView(view, R.id.time, "field 'time'", RelativeLayout.class);
        timeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_p, "field 'deviceP' and method 'onViewClicked'");
        target.deviceP = Utils.castView(view, R.id.device_p, "field 'deviceP'", RelativeLayout.class);
        devicePClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_manager, "field 'deviceManager' and method 'onViewClicked'");
        target.deviceManager = Utils.castView(view, R.id.device_manager, "field 'deviceManager'", RelativeLayout.class);
        deviceManagerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only text views, with no click handling.
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvTimingStatus = Utils.findRequiredViewAsType(source, R.id.tv_timing_status, "field 'tvTimingStatus'", TextView.class);
        target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'tvCountDownTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_device_close, "field 'btDeviceClose' and method 'onViewClicked'");
        target.btDeviceClose = Utils.castView(view, R.id.bt_device_close, "field 'btDeviceClose'", Button.class);
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name titil is used exactly as the activity declares it.
        target.titil = Utils.findRequiredViewAsType(source, R.id.titil, "field 'titil'", TextView.class);
        // The back view gets a listener but no field on the activity, so unbind() has no target
        // field to clear for it.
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
        DeviceNewActivity target = this.target;
        // A second unbind() call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the activity from holding views that are no longer bound.
        target.status = null;
        target.statusTv = null;
        target.root = null;
        target.bottom = null;
        target.power = null;
        target.time = null;
        target.deviceP = null;
        target.deviceManager = null;
        target.tvTemperature = null;
        target.tvTimingStatus = null;
        target.tvCountDownTime = null;
        target.btDeviceClose = null;
        target.titil = null;

        // Each listener holds a reference to the activity, so removing it stops the view from
        // keeping the activity reachable.
        statusClickView.setOnClickListener(null);
        statusClickView = null;
        powerClickView.setOnClickListener(null);
        powerClickView = null;
        timeClickView.setOnClickListener(null);
        timeClickView = null;
        devicePClickView.setOnClickListener(null);
        devicePClickView = null;
        deviceManagerClickView.setOnClickListener(null);
        deviceManagerClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
