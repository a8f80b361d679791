/*
 * Wires the six row views of a TimeControlAdapter.ViewHolder to their layout ids and later clears
 * them. The constructor looks up each id in the inflated row and stores the typed view in the
 * holder's package-visible field. unbind nulls those same fields and can succeed only once per
 * binding.
 */
package com.garrevia.controler.ui.devicescan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

public class TimeControlAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs; a null value afterwards marks the binding as
     * released.
     */
    private TimeControlAdapter.ViewHolder target;

    @UiThread
    public TimeControlAdapter$ViewHolder_ViewBinding(TimeControlAdapter.ViewHolder target,
                                                     View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or names a different view type, and
        // the quoted field name identifies the field in that error.
        target.type = Utils.findRequiredViewAsType
                (source, R.id.type, "field 'type'", TextView.class);
        target.time = Utils.findRequiredViewAsType
                (source, R.id.time, "field 'time'", TextView.class);
        target.count = Utils.findRequiredViewAsType
                (source, R.id.count, "field 'count'", TextView.class);
        target.onoff = Utils.findRequiredViewAsType
                (source, R.id.onoff, "field 'onoff'", ImageView.class);
        target.onoffTv = Utils.findRequiredViewAsType
                (source, R.id.onoff_tv, "field 'onoffTv'", TextView.class);
        target.rl = Utils.findRequiredViewAsType
                (source, R.id.rl, "field 'rl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and then nulling target before the fields are cleared makes a second unbind call
        // throw instead of silently doing nothing.
        TimeControlAdapter.ViewHolder target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.type = null;
        target.time = null;
        target.count = null;
        target.onoff = null;
        target.onoffTv = null;
        target.rl = null;
    }
}
