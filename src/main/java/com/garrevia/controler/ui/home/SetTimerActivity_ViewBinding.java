/*
 * Binds the timer screen's views to fields of SetTimerActivity and sends clicks on six of them to
 * its onViewClicked. The constructor looks up each view by id in the source view, casts it and
 * stores it on the target, and it keeps the clickable views in private fields too. unbind clears
 * the target's fields and detaches every listener, and a second call throws.
 */
package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.garrevia.controler.R;

public class SetTimerActivity_ViewBinding implements Unbinder {
  private SetTimerActivity target;

  /**
   * These fields keep each clickable view so unbind can still remove its listener after nulling
   * the target's fields.
   */
  private View view2131296291;

  private View view2131296626;

  private View view2131296627;

  private View view2131296625;

  private View view2131296316;

  private View view2131296663;

  @UiThread
  public SetTimerActivity_ViewBinding(SetTimerActivity target) {
    // Without an explicit source, views are searched in the whole window from its decor view,
    // which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTimerActivity_ViewBinding(final SetTimerActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears in the error raised when the id is missing from the layout,
    // naming both the field and the handler.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296291 = view;
    // The debouncing listener passes a rapid double tap on only once. onViewClicked then branches
    // on the view's id, so every clickable view shares one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the hour and minute wheels are bound as plain fields, and the activity
    // attaches its own wheel listeners in initWheel.
    target.titil = Utils.findRequiredViewAsType(source, R.id.titil, "field 'titil'", TextView.class);
    target.wheelviewHour = Utils.findRequiredViewAsType(source, R.id.wheelview_hour, "field 'wheelviewHour'", WheelView.class);
    target.wheelviewMin = Utils.findRequiredViewAsType(source, R.id.wheelview_min, "field 'wheelviewMin'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.set_repeat, "field 'setRepeat' and method 'onViewClicked'");
    target.setRepeat = Utils.castView(view, R.id.set_repeat, "field 'setRepeat'", TextView.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on set_switch open the switch-state dialog in onViewClicked, whose choice sets thz.
    view = Utils.findRequiredView(source, R.id.set_switch, "field 'setSwitch' and method 'onViewClicked'");
    target.setSwitch = Utils.castView(view, R.id.set_switch, "field 'setSwitch'", TextView.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_onoff, "field 'setOnoff' and method 'onViewClicked'");
    target.setOnoff = Utils.castView(view, R.id.set_onoff, "field 'setOnoff'", TextView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    view2131296663 = view;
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
    SetTimerActivity target = this.target;
    // A second unbind finds target already null and fails here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views once they are unbound.
    target.back = null;
    target.titil = null;
    target.wheelviewHour = null;
    target.wheelviewMin = null;
    target.setRepeat = null;
    target.setSwitch = null;
    target.setOnoff = null;
    target.cancel = null;
    target.sure = null;

    // The anonymous listeners hold target, so removing them stops a surviving view from keeping
    // the activity reachable.
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
  }
}
