/*
 * Connects MonTimeRecordActivity's annotated view fields to views found under a source view, and
 * sends clicks on the back, previous and next views to onViewClicked. The one-argument constructor
 * uses the activity's window decor view as that source. Each clicked view is kept in a field so
 * unbind can remove its listener. unbind clears the target's view fields and may run only once.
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
import com.yanyiyun.calendarview.CalendarView;

public class MonTimeRecordActivity_ViewBinding implements Unbinder {
  private MonTimeRecordActivity target;

  private View view2131296291;

  private View view2131296452;

  private View view2131296451;

  @UiThread
  public MonTimeRecordActivity_ViewBinding(MonTimeRecordActivity target) {
    // Delegates with the decor view, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonTimeRecordActivity_ViewBinding(final MonTimeRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has another type, so the layout
    // must contain every id bound here.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvMonthAllPower = Utils.findRequiredViewAsType(source, R.id.tv_month_all_power, "field 'tvMonthAllPower'", TextView.class);
    target.tvAllPower = Utils.findRequiredViewAsType(source, R.id.tv_all_power, "field 'tvAllPower'", TextView.class);
    target.tvYearMonthShow = Utils.findRequiredViewAsType(source, R.id.tv_year_month_show, "field 'tvYearMonthShow'", TextView.class);
    // The previous arrow is both stored in ivToPre and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_to_pre, "field 'ivToPre' and method 'onViewClicked'");
    target.ivToPre = Utils.castView(view, R.id.iv_to_pre, "field 'ivToPre'", ImageView.class);
    view2131296452 = view;
    // ButterKnife's debouncing listener guards against repeated rapid clicks. Each accepted click
    // forwards the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_next, "field 'ivToNext' and method 'onViewClicked'");
    target.ivToNext = Utils.castView(view, R.id.iv_to_next, "field 'ivToNext'", ImageView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back has no field in the activity, only a click binding.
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
    MonTimeRecordActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.title = null;
    target.tvMonthAllPower = null;
    target.tvAllPower = null;
    target.tvYearMonthShow = null;
    target.ivToPre = null;
    target.ivToNext = null;

    // Listeners are removed before the stored view references are dropped.
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
  }
}
