/*
 * Must be constructed after SettingNewActivity's content view is set, because it looks up every
 * view from that tree and throws on any missing id. For each clickable view it keeps the view in a
 * private field and installs a DebouncingOnClickListener that forwards to target.onViewClicked.
 * unbind uses those fields to detach the listeners and nulls the target's view fields. set_fast
 * takes clicks but has no target field.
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

/**
 * Binds SettingNewActivity's six fields and set_fast, and sends all seven clicks to onViewClicked.
 * unbind undoes both.
 */
public class SettingNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind checks it and throws on a second call.
   */
  private SettingNewActivity target;
  /**
   * The seven click views are kept only so unbind can remove their listeners.
   */
  private View backClickView;
  private View saveClickView;
  private View updataClickView;
  private View downdataClickView;
  private View downdatatimeClickView;
  private View updatatimeClickView;
  private View setFastClickView;

  @UiThread
  public SettingNewActivity_ViewBinding(SettingNewActivity target) {
    // The decor view is the lookup root, so every bound id must be somewhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNewActivity_ViewBinding(final SettingNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description if back is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView throws if the view with id back is not an ImageView.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, which must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    // save, updata, downdata, downdatatime and updatatime must each be a TextView, or castView
    // throws.
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updata, "field 'updata' and method 'onViewClicked'");
    target.updata = Utils.castView(view, R.id.updata, "field 'updata'", TextView.class);
    updataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downdata, "field 'downdata' and method 'onViewClicked'");
    target.downdata = Utils.castView(view, R.id.downdata, "field 'downdata'", TextView.class);
    downdataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downdatatime, "field 'downdatatime' and method 'onViewClicked'");
    target.downdatatime = Utils.castView(view, R.id.downdatatime, "field 'downdatatime'", TextView.class);
    downdatatimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatatime, "field 'updatatime' and method 'onViewClicked'");
    target.updatatime = Utils.castView(view, R.id.updatatime, "field 'updatatime'", TextView.class);
    updatatimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the view is kept, because the target has no field for set_fast.
    view = Utils.findRequiredView(source, R.id.set_fast, "method 'onViewClicked'");
    setFastClickView = view;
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
    // Copied to a local so the field can be nulled before the clears below run.
    SettingNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these clears the activity must not touch these views; any use throws
    // NullPointerException.
    target.back = null;
    target.save = null;
    target.updata = null;
    target.downdata = null;
    target.downdatatime = null;
    target.updatatime = null;

    // Each listener captures the target, so removing them lets the activity be garbage-collected.
    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    updataClickView.setOnClickListener(null);
    updataClickView = null;
    downdataClickView.setOnClickListener(null);
    downdataClickView = null;
    downdatatimeClickView.setOnClickListener(null);
    downdatatimeClickView = null;
    updatatimeClickView.setOnClickListener(null);
    updatatimeClickView = null;
    setFastClickView.setOnClickListener(null);
    setFastClickView = null;
  }
}
