/*
 * Binds a DeviceManageActivity to the views of its inflated layout, and later releases that
 * binding. The constructor looks up each required view by id, casts it to the expected widget type
 * and stores it in the activity's fields. For each tappable view it also attaches a debouncing
 * click listener that forwards to either onViewClicked or controlClick on the activity. Every view
 * that received a listener is also kept in one of this object's view-prefixed fields, because the
 * activity does not hold all of them. unbind reverses both steps and may succeed only once per
 * instance.
 */
package com.garrevia.controler.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevia.controler.R;
import com.garrevia.controler.views.spinner.NiceSpinner;

/**
 * Implements Unbinder so the owner can keep this object and call unbind once the views are no
 * longer valid. Both constructors are marked to run on the UI thread.
 */
public class DeviceManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and its null value is
   * what makes a second unbind fail fast.
   */
  private DeviceManageActivity target;

  /**
   * Each view-prefixed field below holds one view that got a click listener, so unbind can detach
   * it. Twelve of them forward to onViewClicked and eight to controlClick, and they are filled and
   * cleared in the order they are declared.
   */
  private View view2131296291;

  private View view2131296584;

  private View view2131296583;

  private View view2131296587;

  private View view2131296581;

  private View view2131296586;

  private View view2131296589;

  private View view2131296582;

  private View view2131296585;

  private View view2131296588;

  private View view2131296590;

  private View view2131296592;

  private View view2131296301;

  private View view2131296305;

  private View view2131296302;

  private View view2131296306;

  private View view2131296304;

  private View view2131296300;

  private View view2131296307;

  private View view2131296308;

  /**
   * Binds against the whole window, since the decor view is the root of everything the activity
   * has inflated. It must therefore run after the activity's layout has been set, otherwise the
   * first required lookup finds nothing and throws.
   */
  @UiThread
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains the layout, and every lookup is required.
   * ButterKnife's findRequiredView throws IllegalStateException when an id is absent, and castView
   * throws when the view is not of the named class; the quoted description names the field or
   * method in that message. Fields assigned before such a failure stay set and their listeners
   * stay attached, because nothing is rolled back.
   */
  @UiThread
  public DeviceManageActivity_ViewBinding(final DeviceManageActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each clickable view. The view is fetched into it, cast for the
    // activity's field where there is one, saved to its view-prefixed field, then given its
    // listener before the next lookup overwrites it.
    View view;
    // The description names both a field and a method because this view is stored on the activity
    // and also drives onViewClicked. Views that only drive a method get a description naming the
    // method alone.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept here as well as on the activity so unbind can still detach the listener after it has
    // cleared the activity's fields.
    view2131296291 = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the next
    // main-thread pass. Its flag is shared by all such listeners, so a quick tap on a second view
    // is dropped too. The anonymous class captures the final target parameter, which is why unbind
    // must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, since it is the only thing that tells the shared
        // handler which of the twelve views fired.
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields need no listener. They are looked up already cast, are not kept
    // in this object, and unbind only has to null the activity's field.
    target.srlDeviceManage = Utils.findRequiredViewAsType(source, R.id.srl_device_manage, "field 'srlDeviceManage'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_device_change_name, "field 'rlDeviceChangeName' and method 'onViewClicked'");
    target.rlDeviceChangeName = Utils.castView(view, R.id.rl_device_change_name, "field 'rlDeviceChangeName'", RelativeLayout.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceFee = Utils.findRequiredViewAsType(source, R.id.tv_device_fee, "field 'tvDeviceFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_change_fee, "field 'rlDeviceChangeFee' and method 'onViewClicked'");
    target.rlDeviceChangeFee = Utils.castView(view, R.id.rl_device_change_fee, "field 'rlDeviceChangeFee'", RelativeLayout.class);
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_info, "field 'rlDeviceInfo' and method 'onViewClicked'");
    target.rlDeviceInfo = Utils.castView(view, R.id.rl_device_info, "field 'rlDeviceInfo'", RelativeLayout.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDeviceInfo = Utils.findRequiredViewAsType(source, R.id.iv_device_info, "field 'ivDeviceInfo'", ImageView.class);
    target.llDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
    target.tvDeviceInfoMac = Utils.findRequiredViewAsType(source, R.id.tv_device_info_mac, "field 'tvDeviceInfoMac'", TextView.class);
    target.tvDeviceInfoRssi = Utils.findRequiredViewAsType(source, R.id.tv_device_info_rssi, "field 'tvDeviceInfoRssi'", TextView.class);
    target.tvDeviceInfoVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_info_version, "field 'tvDeviceInfoVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_alarm, "field 'rlDeviceAlarm' and method 'onViewClicked'");
    target.rlDeviceAlarm = Utils.castView(view, R.id.rl_device_alarm, "field 'rlDeviceAlarm'", RelativeLayout.class);
    view2131296581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDeviceAlarm = Utils.findRequiredViewAsType(source, R.id.iv_device_alarm, "field 'ivDeviceAlarm'", ImageView.class);
    target.llDeviceAlarm = Utils.findRequiredViewAsType(source, R.id.ll_device_alarm, "field 'llDeviceAlarm'", LinearLayout.class);
    // NiceSpinner is a custom view from the app's views package. The lookup checks the view's type
    // against that class, so changing the widget in the layout without changing it here makes
    // binding throw.
    target.nsDeviceAlarmDefault = Utils.findRequiredViewAsType(source, R.id.ns_device_alarm_default, "field 'nsDeviceAlarmDefault'", NiceSpinner.class);
    target.tvDeviceAlarmDefault = Utils.findRequiredViewAsType(source, R.id.tv_device_alarm_default, "field 'tvDeviceAlarmDefault'", TextView.class);
    target.nsDeviceAlarmOver = Utils.findRequiredViewAsType(source, R.id.ns_device_alarm_over, "field 'nsDeviceAlarmOver'", NiceSpinner.class);
    target.tvDeviceAlarmOver = Utils.findRequiredViewAsType(source, R.id.tv_device_alarm_over, "field 'tvDeviceAlarmOver'", TextView.class);
    target.nsDeviceAlarmLess = Utils.findRequiredViewAsType(source, R.id.ns_device_alarm_less, "field 'nsDeviceAlarmLess'", NiceSpinner.class);
    target.tvDeviceAlarmLess = Utils.findRequiredViewAsType(source, R.id.tv_device_alarm_less, "field 'tvDeviceAlarmLess'", TextView.class);
    target.deviceAlarm = Utils.findRequiredViewAsType(source, R.id.device_alarm, "field 'deviceAlarm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_device_get_demo, "field 'rlDeviceGetDemo' and method 'onViewClicked'");
    target.rlDeviceGetDemo = Utils.castView(view, R.id.rl_device_get_demo, "field 'rlDeviceGetDemo'", RelativeLayout.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDeviceGetDemo = Utils.findRequiredViewAsType(source, R.id.iv_device_get_demo, "field 'ivDeviceGetDemo'", ImageView.class);
    target.llDeviceGetDemo = Utils.findRequiredViewAsType(source, R.id.ll_device_get_demo, "field 'llDeviceGetDemo'", LinearLayout.class);
    target.nsDeviceGetDemoPower = Utils.findRequiredViewAsType(source, R.id.ns_device_get_demo_power, "field 'nsDeviceGetDemoPower'", NiceSpinner.class);
    target.tvDeviceGetDemoPower = Utils.findRequiredViewAsType(source, R.id.tv_device_get_demo_power, "field 'tvDeviceGetDemoPower'", TextView.class);
    target.nsDeviceGetDemoI = Utils.findRequiredViewAsType(source, R.id.ns_device_get_demo_i, "field 'nsDeviceGetDemoI'", NiceSpinner.class);
    target.tvDeviceGetDemoI = Utils.findRequiredViewAsType(source, R.id.tv_device_get_demo_i, "field 'tvDeviceGetDemoI'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_status, "field 'rlDeviceStatus' and method 'onViewClicked'");
    target.rlDeviceStatus = Utils.castView(view, R.id.rl_device_status, "field 'rlDeviceStatus'", RelativeLayout.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'ivDeviceStatus'", ImageView.class);
    target.llDeviceStatus = Utils.findRequiredViewAsType(source, R.id.ll_device_status, "field 'llDeviceStatus'", LinearLayout.class);
    target.nsDeviceStatus = Utils.findRequiredViewAsType(source, R.id.ns_device_status, "field 'nsDeviceStatus'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.rl_device_button, "field 'rlDeviceButton' and method 'onViewClicked'");
    target.rlDeviceButton = Utils.castView(view, R.id.rl_device_button, "field 'rlDeviceButton'", RelativeLayout.class);
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceButton = Utils.findRequiredViewAsType(source, R.id.tv_device_button, "field 'tvDeviceButton'", TextView.class);
    target.ivDeviceButton = Utils.findRequiredViewAsType(source, R.id.iv_device_button, "field 'ivDeviceButton'", ImageView.class);
    target.llDeviceButton = Utils.findRequiredViewAsType(source, R.id.ll_device_button, "field 'llDeviceButton'", LinearLayout.class);
    target.nsDeviceButton = Utils.findRequiredViewAsType(source, R.id.ns_device_button, "field 'nsDeviceButton'", NiceSpinner.class);
    target.deviceButton = Utils.findRequiredViewAsType(source, R.id.device_button, "field 'deviceButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_device_clear, "field 'rlDeviceClear' and method 'onViewClicked'");
    target.rlDeviceClear = Utils.castView(view, R.id.rl_device_clear, "field 'rlDeviceClear'", RelativeLayout.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDeviceClear = Utils.findRequiredViewAsType(source, R.id.iv_device_clear, "field 'ivDeviceClear'", ImageView.class);
    target.llDeviceClear = Utils.findRequiredViewAsType(source, R.id.ll_device_clear, "field 'llDeviceClear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_device_init, "field 'rlDeviceInit' and method 'onViewClicked'");
    target.rlDeviceInit = Utils.castView(view, R.id.rl_device_init, "field 'rlDeviceInit'", RelativeLayout.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDeviceInit = Utils.findRequiredViewAsType(source, R.id.iv_device_init, "field 'ivDeviceInit'", ImageView.class);
    target.llDeviceInit = Utils.findRequiredViewAsType(source, R.id.ll_device_init, "field 'llDeviceInit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_device_updata, "field 'rlDeviceUpdata' and method 'onViewClicked'");
    target.rlDeviceUpdata = Utils.castView(view, R.id.rl_device_updata, "field 'rlDeviceUpdata'", RelativeLayout.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDeviceUpdata = Utils.findRequiredViewAsType(source, R.id.iv_device_updata, "field 'ivDeviceUpdata'", ImageView.class);
    target.llDeviceUpdata = Utils.findRequiredViewAsType(source, R.id.ll_device_updata, "field 'llDeviceUpdata'", LinearLayout.class);
    target.tvUpdata = Utils.findRequiredViewAsType(source, R.id.tv_updata, "field 'tvUpdata'", TextView.class);
    target.tvNopowerState = Utils.findRequiredViewAsType(source, R.id.tv_nopower_state, "field 'tvNopowerState'", TextView.class);
    target.ivNopowerState = Utils.findRequiredViewAsType(source, R.id.iv_nopower_state, "field 'ivNopowerState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nopower_state, "field 'rlNopowerState' and method 'onViewClicked'");
    target.rlNopowerState = Utils.castView(view, R.id.rl_nopower_state, "field 'rlNopowerState'", RelativeLayout.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nsNopowerStatus = Utils.findRequiredViewAsType(source, R.id.ns_nopower_status, "field 'nsNopowerStatus'", NiceSpinner.class);
    // This is the only button that is both stored on the activity and wired to controlClick; the
    // remaining bt_ views below are bound for their click alone.
    view = Utils.findRequiredView(source, R.id.bt_device_button, "field 'btDeviceButton' and method 'controlClick'");
    target.btDeviceButton = Utils.castView(view, R.id.bt_device_button, "field 'btDeviceButton'", Button.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The eight bt_ views go to controlClick, while back and the rl_ layouts go to
        // onViewClicked, so each handler sees only its own group.
        target.controlClick(p0);
      }
    });
    target.llNopowerState = Utils.findRequiredViewAsType(source, R.id.ll_nopower_state, "field 'llNopowerState'", LinearLayout.class);
    target.nopowerState = Utils.findRequiredViewAsType(source, R.id.nopower_state, "field 'nopowerState'", LinearLayout.class);
    // No activity field is assigned here, so the view-prefixed field is the only reference this
    // object keeps. Without it the listener could not be removed in unbind.
    view = Utils.findRequiredView(source, R.id.bt_device_init, "method 'controlClick'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_device_clear, "method 'controlClick'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_device_status, "method 'controlClick'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_device_get_demo_power, "method 'controlClick'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_device_alarm, "method 'controlClick'");
    view2131296300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_device_updata, "method 'controlClick'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_nopower_state, "method 'controlClick'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides this method to call it, otherwise the fields
   * and listeners set by the constructor would stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the rest of the work. A second call
    // then sees null and throws instead of clearing anything twice.
    DeviceManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Only fields the constructor assigned on the activity are nulled here. The seven buttons
    // bound for their click alone have no field there and are handled by the listener removals
    // below.
    target.back = null;
    target.srlDeviceManage = null;
    target.rlDeviceChangeName = null;
    target.tvDeviceName = null;
    target.tvDeviceFee = null;
    target.rlDeviceChangeFee = null;
    target.rlDeviceInfo = null;
    target.ivDeviceInfo = null;
    target.llDeviceInfo = null;
    target.tvDeviceInfoMac = null;
    target.tvDeviceInfoRssi = null;
    target.tvDeviceInfoVersion = null;
    target.rlDeviceAlarm = null;
    target.ivDeviceAlarm = null;
    target.llDeviceAlarm = null;
    target.nsDeviceAlarmDefault = null;
    target.tvDeviceAlarmDefault = null;
    target.nsDeviceAlarmOver = null;
    target.tvDeviceAlarmOver = null;
    target.nsDeviceAlarmLess = null;
    target.tvDeviceAlarmLess = null;
    target.deviceAlarm = null;
    target.rlDeviceGetDemo = null;
    target.ivDeviceGetDemo = null;
    target.llDeviceGetDemo = null;
    target.nsDeviceGetDemoPower = null;
    target.tvDeviceGetDemoPower = null;
    target.nsDeviceGetDemoI = null;
    target.tvDeviceGetDemoI = null;
    target.rlDeviceStatus = null;
    target.tvDeviceStatus = null;
    target.ivDeviceStatus = null;
    target.llDeviceStatus = null;
    target.nsDeviceStatus = null;
    target.rlDeviceButton = null;
    target.tvDeviceButton = null;
    target.ivDeviceButton = null;
    target.llDeviceButton = null;
    target.nsDeviceButton = null;
    target.deviceButton = null;
    target.rlDeviceClear = null;
    target.ivDeviceClear = null;
    target.llDeviceClear = null;
    target.rlDeviceInit = null;
    target.ivDeviceInit = null;
    target.llDeviceInit = null;
    target.rlDeviceUpdata = null;
    target.ivDeviceUpdata = null;
    target.llDeviceUpdata = null;
    target.tvUpdata = null;
    target.tvNopowerState = null;
    target.ivNopowerState = null;
    target.rlNopowerState = null;
    target.nsNopowerStatus = null;
    target.btDeviceButton = null;
    target.llNopowerState = null;
    target.nopowerState = null;

    // Removing each listener drops the anonymous instance that captured the activity, so a view
    // that outlives the activity no longer keeps it reachable. The kept reference is then nulled
    // so this object holds no views either.
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296300.setOnClickListener(null);
    view2131296300 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296308.setOnClickListener(null);
    // Last of the twenty kept views. After this the instance holds nothing and has no way to bind
    // again, so rebinding needs a new binding object.
    view2131296308 = null;
  }
}
