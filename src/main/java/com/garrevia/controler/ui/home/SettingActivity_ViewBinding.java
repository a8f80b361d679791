/*
 * Finds SettingActivity's five views under a root view, stores them in the activity's fields and
 * routes each click to onViewClicked. Each clickable view is also kept in a field of this binder
 * so that unbind can remove its listener. The binder holds the activity until unbind clears it.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296291;

  private View view2131296601;

  private View view2131296747;

  private View view2131296371;

  private View view2131296372;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // When only the activity is given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout lacks the id. castView
    // checks that the view has the expected class.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296291 = view;
    // The debouncing listener ignores clicks that come before its reset runs on the main thread,
    // which filters out rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updata, "field 'updata' and method 'onViewClicked'");
    target.updata = Utils.castView(view, R.id.updata, "field 'updata'", TextView.class);
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downdata, "field 'downdata' and method 'onViewClicked'");
    target.downdata = Utils.castView(view, R.id.downdata, "field 'downdata'", TextView.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downdatatime, "field 'downdatatime' and method 'onViewClicked'");
    target.downdatatime = Utils.castView(view, R.id.downdatatime, "field 'downdatatime'", TextView.class);
    view2131296372 = view;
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
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared first. After that, every activity field
    // and stored view listener is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.save = null;
    target.updata = null;
    target.downdata = null;
    target.downdatatime = null;

    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
