/*
 * Connects ConfigDeviceActivity's tab layout and pager fields to views found by id in the given
 * root, and sends taps on the back and scan views to its onClick through debouncing listeners.
 * Those two views are held only so unbind can detach their listeners. unbind clears the fields and
 * listeners and throws if called twice.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralrelix.smart.R;

public class ConfigDeviceActivity_ViewBinding implements Unbinder {
  private ConfigDeviceActivity target;

  private View llBackView;

  private View ivScanView;

  @UiThread
  public ConfigDeviceActivity_ViewBinding(ConfigDeviceActivity target) {
    // The decor view as root lets every id be found anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigDeviceActivity_ViewBinding(final ConfigDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.vp_config_device = Utils.findRequiredViewAsType(source, R.id.vp_config_device, "field 'vp_config_device'", ViewPager.class);
    // The back view is only a click target with no field in the activity, so it is found without a
    // type cast.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    // The debouncing listener drops a repeat tap that comes before the previous one is handled, so
    // a quick double tap on scan opens ScanActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a repeat call fails the check above.
    this.target = null;

    target.tab_layout = null;
    target.vp_config_device = null;

    // Each listener holds the activity, so it is detached before the view reference is dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
