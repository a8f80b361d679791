/*
 * Binds the countdown screen's views to fields of a SetCountdownActivity and sends clicks on five
 * of them to its onViewClicked. The constructor looks up each view by id in the source view, casts
 * it and stores it on the target. The clickable views are also kept in private fields here. unbind
 * reverses both steps and may run only once per binding, because a second call throws.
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

public class SetCountdownActivity_ViewBinding implements Unbinder {
  private SetCountdownActivity target;

  /**
   * Clickable views are held here as well as on the target, so unbind can still detach their
   * listeners after it has nulled the target's fields.
   */
  private View view2131296291;

  private View view2131296626;

  private View view2131296625;

  private View view2131296316;

  private View view2131296663;

  @UiThread
  public SetCountdownActivity_ViewBinding(SetCountdownActivity target) {
    // With no source given, lookups search the whole window through its decor view, so the
    // activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCountdownActivity_ViewBinding(final SetCountdownActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler, and it is used in the error raised
    // when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296291 = view;
    // The debouncing listener lets a rapid double tap through only once. It then passes the view
    // on, and onViewClicked tells the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the three wheels only get fields and no click handling, so onViewClicked never
    // sees them.
    target.titil = Utils.findRequiredViewAsType(source, R.id.titil, "field 'titil'", TextView.class);
    target.wheelviewHour = Utils.findRequiredViewAsType(source, R.id.wheelview_hour, "field 'wheelviewHour'", WheelView.class);
    target.wheelviewMin = Utils.findRequiredViewAsType(source, R.id.wheelview_min, "field 'wheelviewMin'", WheelView.class);
    target.wheelviewMin2 = Utils.findRequiredViewAsType(source, R.id.wheelview_min2, "field 'wheelviewMin2'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.set_repeat, "field 'setRepeat' and method 'onViewClicked'");
    target.setRepeat = Utils.castView(view, R.id.set_repeat, "field 'setRepeat'", TextView.class);
    view2131296626 = view;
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
    SetCountdownActivity target = this.target;
    // target is nulled right after this check, which is what makes a repeated unbind fail here
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views, so it holds none of them
    // after teardown.
    target.back = null;
    target.titil = null;
    target.wheelviewHour = null;
    target.wheelviewMin = null;
    target.wheelviewMin2 = null;
    target.setRepeat = null;
    target.setOnoff = null;
    target.cancel = null;
    target.sure = null;

    // Each listener captures target, so clearing it stops a view that outlives the binding from
    // keeping the activity reachable.
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
  }
}
