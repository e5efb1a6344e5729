/*
 * Binds the views of the home model page into a HomeModelFragment's fields and sends clicks on
 * five views to the fragment's OnClick method, then undoes this in unbind. Each lookup goes
 * through Butter Knife's Utils, which throws when a required view is absent or of the wrong class,
 * so the layout must contain every id used here. The five clickable views are stored in private
 * fields only so unbind can clear their listeners. unbind empties the fragment's fields and the
 * listeners, and it throws if it is called again.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrelix.smart.R;

public class HomeModelFragment_ViewBinding implements Unbinder {
  private HomeModelFragment target;

  /**
   * These five references exist only for unbind; the fragment itself never holds them.
   */
  private View llFamilyView;
  private View ivAddView;
  private View llWeatherView;
  private View tvOnekeyAddView;
  private View tvAddView;

  public HomeModelFragment_ViewBinding(final HomeModelFragment target, View source) {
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
    target.rv_onekey_control = Utils.findRequiredViewAsType(source, R.id.rv_onekey_control, "field 'rv_onekey_control'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    // The field name differs from the layout id: the view with id viewpager goes into
    // sceneViewpager, and the description string names the field so a failed lookup can still be
    // traced to it.
    target.sceneViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'sceneViewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_family, "method 'OnClick'");
    llFamilyView = view;
    // Every click view gets its own debouncing listener, and all of them call the same OnClick.
    // The fragment therefore tells ll_family, iv_add, ll_weather, tv_onekey_add and tv_add apart
    // by the view it receives.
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
    // The tv_onekey_add and tv_add buttons are click-only bindings with no matching fragment
    // field, so the fragment sees them only through OnClick.
    view = Utils.findRequiredView(source, R.id.tv_onekey_add, "method 'OnClick'");
    tvOnekeyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'OnClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeModelFragment target = this.target;
    // If the target is already null, unbind has run before; the exception stops the listener and
    // field clearing below from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.rv_onekey_control = null;
    target.tab_layout = null;
    target.sceneViewpager = null;

    // The listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would keep calling it if the view lived on.
    llFamilyView.setOnClickListener(null);
    llFamilyView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    llWeatherView.setOnClickListener(null);
    llWeatherView = null;
    tvOnekeyAddView.setOnClickListener(null);
    tvOnekeyAddView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
