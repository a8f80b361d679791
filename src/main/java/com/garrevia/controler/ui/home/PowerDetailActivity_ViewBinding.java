/*
 * Binds the views of a PowerDetailActivity to its fields and wires click handling for thirteen of
 * them. The constructor finds every view by id under a source view, casts it to the field's type
 * and stores it on the activity. For the back button and the twelve month rows it also keeps the
 * view in a private field and installs a debounced listener that forwards to target.onViewClicked.
 * unbind must run once, after the constructor: it clears every activity field, then removes the
 * thirteen listeners through the kept views, and a second call throws.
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
import com.garrevia.controler.views.MyScorllView;

/**
 * One instance serves one activity; once unbind has run, target stays null and nothing here can
 * bind it again.
 */
public class PowerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses its nullness to detect a repeated
   * call.
   */
  private PowerDetailActivity target;

  /**
   * The thirteen View fields below keep each clickable view so unbind can take its listener off
   * again; by then the activity's own fields are already nulled, so these are the only references
   * left for that step.
   */
  private View view7f09018d;

  private View view7f090191;

  private View view7f090195;

  private View view7f090199;

  private View view7f09019d;

  private View view7f0901a1;

  private View view7f0901a5;

  private View view7f0901a9;

  private View view7f0901ad;

  private View view7f0901b1;

  private View view7f0901b5;

  private View view7f0901b9;

  private View view7f0901bd;

  @UiThread
  public PowerDetailActivity_ViewBinding(PowerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerDetailActivity_ViewBinding(final PowerDetailActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it carries the found view from lookup through cast, storage
    // and listener setup.
    View view;
    // The assignment inside the call keeps the uncast View so the same object can be stored below
    // and given a listener; the description names both the field and onViewClicked because the
    // view serves both.
    target.back = Utils.castView(view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'"), R.id.back, "field 'back'", ImageView.class);
    view7f09018d = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, so any per-view behaviour there
        // has to depend on p0.
        target.onViewClicked(p0);
      }
    });
    // The title bar and the total area are bound for display only and get no listener, so unbind
    // has nothing to detach for them.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.rlSum = Utils.findRequiredViewAsType(source, R.id.rl_sum, "field 'rlSum'", RelativeLayout.class);
    // Each month row binds four views in the same order: a label, a value text, an image and a
    // clickable LinearLayout; the rows run from the current month through tvLast11Month, twelve in
    // all.
    target.tvCurrentMonth = Utils.findRequiredViewAsType(source, R.id.tv_current_month, "field 'tvCurrentMonth'", TextView.class);
    target.tvCurrentMonthEle = Utils.findRequiredViewAsType(source, R.id.tv_current_month_ele, "field 'tvCurrentMonthEle'", TextView.class);
    target.imgInner01 = Utils.findRequiredViewAsType(source, R.id.img_inner01, "field 'imgInner01'", ImageView.class);
    // The clickable layout is looked up as a plain View and cast separately, the same two steps as
    // the back button, so the raw view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_current_month_click, "field 'llCurrentMonthClick' and method 'onViewClicked'");
    target.llCurrentMonthClick = Utils.castView(view, R.id.ll_current_month_click, "field 'llCurrentMonthClick'", LinearLayout.class);
    // Pairs with the detach step in unbind; each of these thirteen fields has to be set here, or
    // calling setOnClickListener on it in unbind throws a NullPointerException.
    view7f090191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_last_month, "field 'tvLastMonth'", TextView.class);
    target.tvLastMonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last_month_ele, "field 'tvLastMonthEle'", TextView.class);
    target.imgInner02 = Utils.findRequiredViewAsType(source, R.id.img_inner02, "field 'imgInner02'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last_month_click, "field 'llLastMonthClick' and method 'onViewClicked'");
    target.llLastMonthClick = Utils.castView(view, R.id.ll_last_month_click, "field 'llLastMonthClick'", LinearLayout.class);
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast2Month = Utils.findRequiredViewAsType(source, R.id.tv_last2_month, "field 'tvLast2Month'", TextView.class);
    target.tvLast2MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last2_month_ele, "field 'tvLast2MonthEle'", TextView.class);
    target.imgInner03 = Utils.findRequiredViewAsType(source, R.id.img_inner03, "field 'imgInner03'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last2_month_click, "field 'llLast2MonthClick' and method 'onViewClicked'");
    target.llLast2MonthClick = Utils.castView(view, R.id.ll_last2_month_click, "field 'llLast2MonthClick'", LinearLayout.class);
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast3Month = Utils.findRequiredViewAsType(source, R.id.tv_last3_month, "field 'tvLast3Month'", TextView.class);
    target.tvLast3MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last3_month_ele, "field 'tvLast3MonthEle'", TextView.class);
    target.imgInner04 = Utils.findRequiredViewAsType(source, R.id.img_inner04, "field 'imgInner04'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last3_month_click, "field 'llLast3MonthClick' and method 'onViewClicked'");
    target.llLast3MonthClick = Utils.castView(view, R.id.ll_last3_month_click, "field 'llLast3MonthClick'", LinearLayout.class);
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast4Month = Utils.findRequiredViewAsType(source, R.id.tv_last4_month, "field 'tvLast4Month'", TextView.class);
    target.tvLast4MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last4_month_ele, "field 'tvLast4MonthEle'", TextView.class);
    target.imgInner05 = Utils.findRequiredViewAsType(source, R.id.img_inner05, "field 'imgInner05'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last4_month_click, "field 'llLast4MonthClick' and method 'onViewClicked'");
    target.llLast4MonthClick = Utils.castView(view, R.id.ll_last4_month_click, "field 'llLast4MonthClick'", LinearLayout.class);
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast5Month = Utils.findRequiredViewAsType(source, R.id.tv_last5_month, "field 'tvLast5Month'", TextView.class);
    target.tvLast5MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last5_month_ele, "field 'tvLast5MonthEle'", TextView.class);
    target.imgInner06 = Utils.findRequiredViewAsType(source, R.id.img_inner06, "field 'imgInner06'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last5_month_click, "field 'llLast5MonthClick' and method 'onViewClicked'");
    target.llLast5MonthClick = Utils.castView(view, R.id.ll_last5_month_click, "field 'llLast5MonthClick'", LinearLayout.class);
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast6Month = Utils.findRequiredViewAsType(source, R.id.tv_last6_month, "field 'tvLast6Month'", TextView.class);
    target.tvLast6MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last6_month_ele, "field 'tvLast6MonthEle'", TextView.class);
    target.imgInner07 = Utils.findRequiredViewAsType(source, R.id.img_inner07, "field 'imgInner07'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last6_month_click, "field 'llLast6MonthClick' and method 'onViewClicked'");
    target.llLast6MonthClick = Utils.castView(view, R.id.ll_last6_month_click, "field 'llLast6MonthClick'", LinearLayout.class);
    view7f0901a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast7Month = Utils.findRequiredViewAsType(source, R.id.tv_last7_month, "field 'tvLast7Month'", TextView.class);
    target.tvLast7MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last7_month_ele, "field 'tvLast7MonthEle'", TextView.class);
    target.imgInner08 = Utils.findRequiredViewAsType(source, R.id.img_inner08, "field 'imgInner08'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last7_month_click, "field 'llLast7MonthClick' and method 'onViewClicked'");
    target.llLast7MonthClick = Utils.castView(view, R.id.ll_last7_month_click, "field 'llLast7MonthClick'", LinearLayout.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast8Month = Utils.findRequiredViewAsType(source, R.id.tv_last8_month, "field 'tvLast8Month'", TextView.class);
    target.tvLast8MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last8_month_ele, "field 'tvLast8MonthEle'", TextView.class);
    target.imgInner09 = Utils.findRequiredViewAsType(source, R.id.img_inner09, "field 'imgInner09'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last8_month_click, "field 'llLast8MonthClick' and method 'onViewClicked'");
    target.llLast8MonthClick = Utils.castView(view, R.id.ll_last8_month_click, "field 'llLast8MonthClick'", LinearLayout.class);
    view7f0901b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast9Month = Utils.findRequiredViewAsType(source, R.id.tv_last9_month, "field 'tvLast9Month'", TextView.class);
    target.tvLast9MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last9_month_ele, "field 'tvLast9MonthEle'", TextView.class);
    target.imgInner10 = Utils.findRequiredViewAsType(source, R.id.img_inner10, "field 'imgInner10'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last9_month_click, "field 'llLast9MonthClick' and method 'onViewClicked'");
    target.llLast9MonthClick = Utils.castView(view, R.id.ll_last9_month_click, "field 'llLast9MonthClick'", LinearLayout.class);
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLast10Month = Utils.findRequiredViewAsType(source, R.id.tv_last10_month, "field 'tvLast10Month'", TextView.class);
    target.tvLast10MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last10_month_ele, "field 'tvLast10MonthEle'", TextView.class);
    target.imgInner11 = Utils.findRequiredViewAsType(source, R.id.img_inner11, "field 'imgInner11'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last10_month_click, "field 'llLast10MonthClick' and method 'onViewClicked'");
    target.llLast10MonthClick = Utils.castView(view, R.id.ll_last10_month_click, "field 'llLast10MonthClick'", LinearLayout.class);
    view7f0901b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last month row. Its image is imgInner12 because image numbering starts at 01 for the current
    // month and so runs one ahead of the tvLastN names: tvLastMonth pairs with imgInner02,
    // tvLast2Month with imgInner03.
    target.tvLast11Month = Utils.findRequiredViewAsType(source, R.id.tv_last11_month, "field 'tvLast11Month'", TextView.class);
    target.tvLast11MonthEle = Utils.findRequiredViewAsType(source, R.id.tv_last11_month_ele, "field 'tvLast11MonthEle'", TextView.class);
    target.imgInner12 = Utils.findRequiredViewAsType(source, R.id.img_inner12, "field 'imgInner12'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_last11_month_click, "field 'llLast11MonthClick' and method 'onViewClicked'");
    target.llLast11MonthClick = Utils.castView(view, R.id.ll_last11_month_click, "field 'llLast11MonthClick'", LinearLayout.class);
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The trailing container and scroll view take no clicks; the scroll view's cast checks for the
    // program's own MyScorllView class.
    target.llPowerPart02 = Utils.findRequiredViewAsType(source, R.id.ll_power_part02, "field 'llPowerPart02'", LinearLayout.class);
    target.msvLine2 = Utils.findRequiredViewAsType(source, R.id.msv_line2, "field 'msvLine2'", MyScorllView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared through it after this.target
    // is reset.
    PowerDetailActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view tree be released with the activity; activity code
    // that reads these fields after unbind gets null.
    target.back = null;
    target.rlTitle = null;
    target.tvSum = null;
    target.rlSum = null;
    target.tvCurrentMonth = null;
    target.tvCurrentMonthEle = null;
    target.imgInner01 = null;
    target.llCurrentMonthClick = null;
    target.tvLastMonth = null;
    target.tvLastMonthEle = null;
    target.imgInner02 = null;
    target.llLastMonthClick = null;
    target.tvLast2Month = null;
    target.tvLast2MonthEle = null;
    target.imgInner03 = null;
    target.llLast2MonthClick = null;
    target.tvLast3Month = null;
    target.tvLast3MonthEle = null;
    target.imgInner04 = null;
    target.llLast3MonthClick = null;
    target.tvLast4Month = null;
    target.tvLast4MonthEle = null;
    target.imgInner05 = null;
    target.llLast4MonthClick = null;
    target.tvLast5Month = null;
    target.tvLast5MonthEle = null;
    target.imgInner06 = null;
    target.llLast5MonthClick = null;
    target.tvLast6Month = null;
    target.tvLast6MonthEle = null;
    target.imgInner07 = null;
    target.llLast6MonthClick = null;
    target.tvLast7Month = null;
    target.tvLast7MonthEle = null;
    target.imgInner08 = null;
    target.llLast7MonthClick = null;
    target.tvLast8Month = null;
    target.tvLast8MonthEle = null;
    target.imgInner09 = null;
    target.llLast8MonthClick = null;
    target.tvLast9Month = null;
    target.tvLast9MonthEle = null;
    target.imgInner10 = null;
    target.llLast9MonthClick = null;
    target.tvLast10Month = null;
    target.tvLast10MonthEle = null;
    target.imgInner11 = null;
    target.llLast10MonthClick = null;
    target.tvLast11Month = null;
    target.tvLast11MonthEle = null;
    target.imgInner12 = null;
    target.llLast11MonthClick = null;
    target.llPowerPart02 = null;
    target.msvLine2 = null;

    // Each anonymous listener captured target, so while a view keeps its listener it keeps the
    // activity reachable; setting the listener to null breaks that chain.
    view7f09018d.setOnClickListener(null);
    view7f09018d = null;
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    // Last of the thirteen detach pairs, matching the thirteenth listener set in the constructor;
    // each kept field is nulled right after its listener, so the binding ends holding no views.
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
  }
}
