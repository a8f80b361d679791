/*
 * Looks up PowerActivity's views by id inside a root view, assigns them to the activity's fields,
 * and sends clicks on back and refresh to the activity's onViewClicked. The back and refresh views
 * are also kept here so that unbind can later detach their click listeners. unbind clears every
 * field it set and may run only once per binding.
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

import com.garrevia.controler.R;

public class PowerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private PowerActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener and drop the reference.
   */
  private View view2131296291;

  /**
   * Kept only so unbind can remove the refresh view's click listener.
   */
  private View view2131296568;

  @UiThread
  public PowerActivity_ViewBinding(PowerActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerActivity_ViewBinding(final PowerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent from source, instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296291 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onViewClicked'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.power = Utils.findRequiredViewAsType(source, R.id.power, "field 'power'", TextView.class);
    target.v = Utils.findRequiredViewAsType(source, R.id.v, "field 'v'", TextView.class);
    target.a1 = Utils.findRequiredViewAsType(source, R.id.a, "field 'a1'", TextView.class);
    target.hz = Utils.findRequiredViewAsType(source, R.id.hz, "field 'hz'", TextView.class);
    target.kw = Utils.findRequiredViewAsType(source, R.id.kw, "field 'kw'", TextView.class);
    target.n = Utils.findRequiredViewAsType(source, R.id.n, "field 'n'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerActivity target = this.target;
    // The target field is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.refresh = null;
    target.power = null;
    target.v = null;
    target.a1 = null;
    target.hz = null;
    target.kw = null;
    target.n = null;
    target.state = null;

    // Listeners are detached so the views no longer hold a reference back to the activity.
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
  }
}
