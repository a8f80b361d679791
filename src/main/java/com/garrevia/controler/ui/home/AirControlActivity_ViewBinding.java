/*
 * Looks up each annotated view of AirControlActivity by id and stores it in the matching field. It
 * sends every click on the twelve clickable views to the activity's single onViewClicked, which
 * tells them apart by view id. The constructor must run after setContentView so the ids exist.
 * unbind reverses everything: it clears the 23 view fields and detaches the 12 listeners, and it
 * may be called once.
 */
package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

public class AirControlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are active; unbind uses it as the "already cleared" check.
   */
  private AirControlActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; display-only views
   * need no reference.
   */
  private View backView;
  private View reduceView;
  private View addView;
  private View speedView;
  private View windwayView;
  private View modeZlView;
  private View modeAutoView;
  private View modeCsView;
  private View modeSfView;
  private View modeZrView;
  private View onoffView;
  private View airtypeView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's layout can be
   * found.
   */
  @UiThread
  public AirControlActivity_ViewBinding(AirControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view is found, cast to its field type, remembered for unbind and given a
   * forwarding listener. findRequiredView throws if the id is absent, and the description string
   * names the field and method in that error.
   */
  @UiThread
  public AirControlActivity_ViewBinding(final AirControlActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further clicks until the current one has been handled. A
    // quick double tap therefore runs onViewClicked, and so sends a command, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners forward the clicked view itself, because onViewClicked switches on
        // its id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.titil = Utils.findRequiredViewAsType(source, R.id.titil, "field 'titil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reduce, "field 'reduce' and method 'onViewClicked'");
    target.reduce = Utils.castView(view, R.id.reduce, "field 'reduce'", ImageView.class);
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.temprature = Utils.findRequiredViewAsType(source, R.id.temprature, "field 'temprature'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.speed, "field 'speed' and method 'onViewClicked'");
    target.speed = Utils.castView(view, R.id.speed, "field 'speed'", RelativeLayout.class);
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.windwayTv = Utils.findRequiredViewAsType(source, R.id.windway_tv, "field 'windwayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.windway, "field 'windway' and method 'onViewClicked'");
    target.windway = Utils.castView(view, R.id.windway, "field 'windway'", RelativeLayout.class);
    windwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modeZlTv = Utils.findRequiredViewAsType(source, R.id.mode_zl_tv, "field 'modeZlTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mode_zl, "field 'modeZl' and method 'onViewClicked'");
    target.modeZl = Utils.castView(view, R.id.mode_zl, "field 'modeZl'", RelativeLayout.class);
    modeZlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modeAutoTv = Utils.findRequiredViewAsType(source, R.id.mode_auto_tv, "field 'modeAutoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mode_auto, "field 'modeAuto' and method 'onViewClicked'");
    target.modeAuto = Utils.castView(view, R.id.mode_auto, "field 'modeAuto'", RelativeLayout.class);
    modeAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modeCsTv = Utils.findRequiredViewAsType(source, R.id.mode_cs_tv, "field 'modeCsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mode_cs, "field 'modeCs' and method 'onViewClicked'");
    target.modeCs = Utils.castView(view, R.id.mode_cs, "field 'modeCs'", RelativeLayout.class);
    modeCsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modeSfTv = Utils.findRequiredViewAsType(source, R.id.mode_sf_tv, "field 'modeSfTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mode_sf, "field 'modeSf' and method 'onViewClicked'");
    target.modeSf = Utils.castView(view, R.id.mode_sf, "field 'modeSf'", RelativeLayout.class);
    modeSfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.modeZrTv = Utils.findRequiredViewAsType(source, R.id.mode_zr_tv, "field 'modeZrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mode_zr, "field 'modeZr' and method 'onViewClicked'");
    target.modeZr = Utils.castView(view, R.id.mode_zr, "field 'modeZr'", RelativeLayout.class);
    modeZrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onoff, "field 'onoff' and method 'onViewClicked'");
    target.onoff = Utils.castView(view, R.id.onoff, "field 'onoff'", TextView.class);
    onoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like titil and the *Tv labels, these two views are only recoloured or re-imaged by the
    // activity and take no clicks.
    target.tempratureBg = Utils.findRequiredViewAsType(source, R.id.temprature_bg, "field 'tempratureBg'", ImageView.class);
    target.tempratureTv = Utils.findRequiredViewAsType(source, R.id.temprature_tv, "field 'tempratureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.airtype, "field 'airtype' and method 'onViewClicked'");
    target.airtype = Utils.castView(view, R.id.airtype, "field 'airtype'", TextView.class);
    airtypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After the first call target is null, so a second call throws IllegalStateException instead of
   * hitting null views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AirControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the binding drops its activity reference even though the
    // local copy is still used below.
    this.target = null;

    // After this the activity's view fields are null, so its init* methods must not be called
    // after unbinding.
    target.back = null;
    target.titil = null;
    target.reduce = null;
    target.add = null;
    target.temprature = null;
    target.speedTv = null;
    target.speed = null;
    target.windwayTv = null;
    target.windway = null;
    target.modeZlTv = null;
    target.modeZl = null;
    target.modeAutoTv = null;
    target.modeAuto = null;
    target.modeCsTv = null;
    target.modeCs = null;
    target.modeSfTv = null;
    target.modeSf = null;
    target.modeZrTv = null;
    target.modeZr = null;
    target.onoff = null;
    target.tempratureBg = null;
    target.tempratureTv = null;
    target.airtype = null;

    // Each listener is detached before its reference is dropped so the views no longer hold
    // callbacks into the activity.
    backView.setOnClickListener(null);
    backView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    windwayView.setOnClickListener(null);
    windwayView = null;
    modeZlView.setOnClickListener(null);
    modeZlView = null;
    modeAutoView.setOnClickListener(null);
    modeAutoView = null;
    modeCsView.setOnClickListener(null);
    modeCsView = null;
    modeSfView.setOnClickListener(null);
    modeSfView = null;
    modeZrView.setOnClickListener(null);
    modeZrView = null;
    onoffView.setOnClickListener(null);
    onoffView = null;
    airtypeView.setOnClickListener(null);
    airtypeView = null;
  }
}
