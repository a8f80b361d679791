/*
 * Wires a PowerNewActivity to its layout. Each view id is looked up under a root view and stored
 * in the matching field on the activity. Five of those views also get a click listener that
 * forwards to the activity's single onViewClicked(View), and this object keeps them so unbind()
 * can detach their listeners later. unbind() clears every bound field and listener once; a second
 * call throws because target is already null.
 */
package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

public class PowerNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to detect a repeated call.
   */
  private PowerNewActivity target;

  /**
   * Kept only so unbind() can remove the back button's listener; the other four View fields below
   * do the same for the power, ele, detail and data rows.
   */
  private View view7f090023;

  private View view7f0900eb;

  private View view7f0900dc;

  private View view7f0900d3;

  private View view7f0900d2;

  @UiThread
  public PowerNewActivity_ViewBinding(PowerNewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerNewActivity_ViewBinding(final PowerNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the given description in its message, if the id is absent. A
    // layout missing any of these ids therefore fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090023 = view;
    // Every click listener forwards to the same onViewClicked, which tells the views apart by
    // getId(). The debouncing base class ignores a click that arrives too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.power = Utils.findRequiredViewAsType(source, R.id.power, "field 'power'", TextView.class);
    target.v = Utils.findRequiredViewAsType(source, R.id.v, "field 'v'", TextView.class);
    // Id a is stored in field a1; the id and the field name differ.
    target.a1 = Utils.findRequiredViewAsType(source, R.id.a, "field 'a1'", TextView.class);
    target.hz = Utils.findRequiredViewAsType(source, R.id.hz, "field 'hz'", TextView.class);
    target.kw = Utils.findRequiredViewAsType(source, R.id.kw, "field 'kw'", TextView.class);
    target.n = Utils.findRequiredViewAsType(source, R.id.n, "field 'n'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.h = Utils.findRequiredViewAsType(source, R.id.h, "field 'h'", TextView.class);
    target.i = Utils.findRequiredViewAsType(source, R.id.i, "field 'i'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_power_click, "field 'llPowerClick' and method 'onViewClicked'");
    target.llPowerClick = Utils.castView(view, R.id.ll_power_click, "field 'llPowerClick'", LinearLayout.class);
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ele_click, "field 'llEleClick' and method 'onViewClicked'");
    target.llEleClick = Utils.castView(view, R.id.ll_ele_click, "field 'llEleClick'", LinearLayout.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail_click, "field 'llDetailClick' and method 'onViewClicked'");
    target.llDetailClick = Utils.castView(view, R.id.ll_detail_click, "field 'llDetailClick'", LinearLayout.class);
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data_click, "field 'llDataClick' and method 'onViewClicked'");
    target.llDataClick = Utils.castView(view, R.id.ll_data_click, "field 'llDataClick'", LinearLayout.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allfee = Utils.findRequiredViewAsType(source, R.id.allfee, "field 'allfee'", TextView.class);
    target.todayfee = Utils.findRequiredViewAsType(source, R.id.todayfee, "field 'todayfee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerNewActivity target = this.target;
    // Clears target first, so a later call sees null and throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.power = null;
    target.v = null;
    target.a1 = null;
    target.hz = null;
    target.kw = null;
    target.n = null;
    target.state = null;
    target.h = null;
    target.i = null;
    target.llPowerClick = null;
    target.llEleClick = null;
    target.llDetailClick = null;
    target.llDataClick = null;
    target.allfee = null;
    target.todayfee = null;

    // The listeners were set on these stored views, not reached through target's fields, so they
    // are removed here after the fields are already null.
    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
  }
}
