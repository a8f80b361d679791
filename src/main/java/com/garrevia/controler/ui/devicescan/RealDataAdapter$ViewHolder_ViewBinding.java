/*
 * Binds the four TextView fields of RealDataAdapter.ViewHolder to views in a row, found by id, and
 * releases them on unbind. Unbind may run only once per binding; a second call throws.
 */
package com.garrevia.controler.ui.devicescan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

public class RealDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RealDataAdapter.ViewHolder target;

  @UiThread
  public RealDataAdapter$ViewHolder_ViewBinding(RealDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a TextView, so none of the four
    // fields is null after construction.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.p = Utils.findRequiredViewAsType(source, R.id.p, "field 'p'", TextView.class);
    target.a = Utils.findRequiredViewAsType(source, R.id.a, "field 'a'", TextView.class);
    target.v = Utils.findRequiredViewAsType(source, R.id.v, "field 'v'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.time = null;
    target.p = null;
    target.a = null;
    target.v = null;
  }
}
