/*
 * Binds the views of the home device page into a HomeDeviceFragment's fields and sends clicks on
 * four views to the fragment's single OnClick method, then undoes all of it in unbind. The
 * constructor looks up each view by id with Butter Knife's Utils, which throws if a required view
 * is missing or has the wrong type. The clickable views are kept in private fields only so unbind
 * can detach their listeners later. The binding is built once per inflated view, and unbind may
 * run only once after that, because a second call throws.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrelix.smart.R;

public class HomeDeviceFragment_ViewBinding implements Unbinder {
  private HomeDeviceFragment target;

  /**
   * Click targets are held here rather than on the fragment, since the fragment only receives the
   * clicks and unbind needs these references to remove the listeners.
   */
  private View llFamilyView;
  private View ivAddView;
  private View llWeatherView;
  private View tvEditView;

  public HomeDeviceFragment_ViewBinding(final HomeDeviceFragment target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.tv_family_name = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tv_family_name'", TextView.class);
    target.tv_air_quality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tv_air_quality'", TextView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_temperature_unit = Utils.findRequiredViewAsType(source, R.id.tv_temperature_unit, "field 'tv_temperature_unit'", TextView.class);
    target.tv_pm = Utils.findRequiredViewAsType(source, R.id.tv_pm, "field 'tv_pm'", TextView.class);
    target.iv_home_model = Utils.findRequiredViewAsType(source, R.id.iv_home_model, "field 'iv_home_model'", ImageView.class);
    target.tv_home_model = Utils.findRequiredViewAsType(source, R.id.tv_home_model, "field 'tv_home_model'", TextView.class);
    target.tl_device = Utils.findRequiredViewAsType(source, R.id.tl_device, "field 'tl_device'", TabLayout.class);
    target.vp_device = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vp_device'", ViewPager.class);
    View view;
    // The description string names the handler method, so a missing ll_family view fails with a
    // message pointing at OnClick rather than at a field.
    view = Utils.findRequiredView(source, R.id.ll_family, "method 'OnClick'");
    llFamilyView = view;
    // Butter Knife's debouncing listener ignores further clicks until its posted reset runs, so a
    // fast double tap reaches OnClick once; all four views share OnClick, which must tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'OnClick'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weather, "method 'OnClick'");
    llWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'OnClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call hits the null check above and
    // throws instead of clearing twice.
    this.target = null;

    target.ll_container = null;
    target.refresh_layout = null;
    target.tv_family_name = null;
    target.tv_air_quality = null;
    target.tv_temperature = null;
    target.tv_temperature_unit = null;
    target.tv_pm = null;
    target.iv_home_model = null;
    target.tv_home_model = null;
    target.tl_device = null;
    target.vp_device = null;

    // Each listener is an anonymous class that captures the fragment, so detaching it stops a view
    // that outlives this binding from calling into the fragment.
    llFamilyView.setOnClickListener(null);
    llFamilyView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    llWeatherView.setOnClickListener(null);
    llWeatherView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
  }
}
