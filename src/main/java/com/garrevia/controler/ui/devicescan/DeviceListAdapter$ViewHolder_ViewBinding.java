/*
 * Binds the three view fields of a DeviceListAdapter.ViewHolder to child views of a row, found by
 * id, and clears them again on unbind. The holder's constructor starts the binding through
 * ButterKnife.bind. Each binding may be unbound only once.
 */
package com.garrevia.controler.ui.devicescan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevia.appbase.ui.widget.GarreviaDraweeView;
import com.garrevia.controler.R;

public class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as already cleared.
   */
  private DeviceListAdapter.ViewHolder target;

  @UiThread
  public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws instead of returning null when the id is missing from the row or names a
    // view of another type, so all three fields are set once construction finishes.
    target.itemScanDeviceIcon = Utils.findRequiredViewAsType(source, R.id.item_scan_device_icon, "field 'itemScanDeviceIcon'", GarreviaDraweeView.class);
    target.itemScanDeviceName = Utils.findRequiredViewAsType(source, R.id.item_scan_device_name, "field 'itemScanDeviceName'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail fast.
    this.target = null;

    target.itemScanDeviceIcon = null;
    target.itemScanDeviceName = null;
    target.fl = null;
  }
}
