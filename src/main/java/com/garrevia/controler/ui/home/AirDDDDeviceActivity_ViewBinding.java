/*
 * Looks up the activity's views by id, assigns them to its fields, and gives status, power,
 * setting and back a debouncing click listener that calls onViewClicked. The one-argument
 * constructor searches from the activity window's decor view. unbind reverses the wiring by
 * nulling the fields, removing the listeners and dropping the references to the clicked views; a
 * second call throws IllegalStateException.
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

public class AirDDDDeviceActivity_ViewBinding implements Unbinder {
  private AirDDDDeviceActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131296657;

  private View view2131296558;

  private View view2131296628;

  private View view2131296291;

  @UiThread
  public AirDDDDeviceActivity_ViewBinding(AirDDDDeviceActivity target) {
    // Searches for views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirDDDDeviceActivity_ViewBinding(final AirDDDDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and its description names the field and
    // method for that failure.
    view = Utils.findRequiredView(source, R.id.status, "field 'status' and method 'onViewClicked'");
    target.status = Utils.castView(view, R.id.status, "field 'status'", ImageView.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.power, "field 'power' and method 'onViewClicked'");
    target.power = Utils.castView(view, R.id.power, "field 'power'", RelativeLayout.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", RelativeLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.titil = Utils.findRequiredViewAsType(source, R.id.titil, "field 'titil'", TextView.class);
    // The back view is not stored on the activity; only its listener is attached and its reference
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296291 = view;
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
    AirDDDDeviceActivity target = this.target;
    // A null target means unbind already ran, so this guard makes a repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.statusTv = null;
    target.power = null;
    target.setting = null;
    target.root = null;
    target.bottom = null;
    target.titil = null;

    // Removing the listeners stops later taps from reaching the activity through onViewClicked.
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
  }
}
