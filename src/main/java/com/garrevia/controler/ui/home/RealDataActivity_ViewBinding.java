/*
 * Binds RealDataActivity's back button, save text and RecyclerView from a root view. The back,
 * save and chart views get click listeners that all call onViewClicked(View), and this object
 * keeps them so unbind() can remove those listeners. unbind() throws if it is called a second
 * time.
 */
package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

public class RealDataActivity_ViewBinding implements Unbinder {
  private RealDataActivity target;

  /**
   * Each of these three View fields exists only to detach its view's listener in unbind().
   */
  private View view7f090023;

  private View view7f090159;

  private View view7f090044;

  @UiThread
  public RealDataActivity_ViewBinding(RealDataActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealDataActivity_ViewBinding(final RealDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view7f090159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Only a click handler is bound for chart, so there is no activity field; a missing chart id
    // still throws here.
    view = Utils.findRequiredView(source, R.id.chart, "method 'onViewClicked'");
    view7f090044 = view;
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
    RealDataActivity target = this.target;
    // A null target marks an earlier unbind(); the check comes before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.save = null;
    target.rv = null;

    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f090159.setOnClickListener(null);
    view7f090159 = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
  }
}
