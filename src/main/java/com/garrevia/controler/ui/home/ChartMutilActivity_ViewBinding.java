package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevia.controler.R;

/**
 * Binds back (click to onViewClicked) and the chart container ll_chart for ChartMutilActivity.
 */
public class ChartMutilActivity_ViewBinding implements Unbinder {
  private ChartMutilActivity target;

  private View backClickView;

  @UiThread
  public ChartMutilActivity_ViewBinding(ChartMutilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartMutilActivity_ViewBinding(final ChartMutilActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartMutilActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.llChart = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
