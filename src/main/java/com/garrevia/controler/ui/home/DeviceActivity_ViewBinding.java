/*
 * Must be constructed after DeviceActivity's layout is set, because it fills the activity's view
 * fields from that view tree. For each clickable view it installs a DebouncingOnClickListener that
 * forwards to onViewClicked and keeps the view in a private field. unbind later walks the same
 * fields to null the activity's views and detach every listener. An id added here needs a matching
 * clear in unbind.
 */
package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

/**
 * Wires views and click listeners into DeviceActivity. Clicks on status, power, setting, device_a,
 * device_p and back all go to onViewClicked.
 */
public class DeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which checks it to catch a second call.
   */
  private DeviceActivity target;

  /**
   * These six views are kept only so unbind can detach their listeners; back has no activity
   * field, so its view lives only here.
   */
  private View statusView;
  private View powerView;
  private View settingView;
  private View deviceAView;
  private View devicePView;
  private View backView;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts, so a root that is not a RelativeLayout throws.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // findRequiredView throws if activity_device lacks the id, so every bound id must exist there.
    view = Utils.findRequiredView(source, R.id.status, "field 'status' and method 'onViewClicked'");
    // castView throws if the view with id status is not an ImageView.
    target.status = Utils.castView(view, R.id.status, "field 'status'", ImageView.class);
    statusView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one on any bound
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so onViewClicked must tell the six apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    // statusTv, bottom and titil take no clicks, so they are only looked up and cast.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.power, "field 'power' and method 'onViewClicked'");
    // power, setting, device_a and device_p must each be a RelativeLayout, or castView throws.
    target.power = Utils.castView(view, R.id.power, "field 'power'", RelativeLayout.class);
    powerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_a, "field 'deviceA' and method 'onViewClicked'");
    target.deviceA = Utils.castView(view, R.id.device_a, "field 'deviceA'", RelativeLayout.class);
    deviceAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_p, "field 'deviceP' and method 'onViewClicked'");
    target.deviceP = Utils.castView(view, R.id.device_p, "field 'deviceP'", RelativeLayout.class);
    devicePView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.titil = Utils.findRequiredViewAsType(source, R.id.titil, "field 'titil'", TextView.class);
    // back has no field, so only its view is kept for unbind to clear.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be nulled before the clears below run.
    DeviceActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these clears, any use of these fields in the activity throws NullPointerException.
    target.root = null;
    target.status = null;
    target.statusTv = null;
    target.power = null;
    target.setting = null;
    target.deviceA = null;
    target.deviceP = null;
    target.bottom = null;
    target.titil = null;

    // Clearing the listeners stops the views from keeping the activity reachable.
    statusView.setOnClickListener(null);
    statusView = null;
    powerView.setOnClickListener(null);
    powerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    deviceAView.setOnClickListener(null);
    deviceAView = null;
    devicePView.setOnClickListener(null);
    devicePView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
