/*
 * Wires the lamp detail screen's views and clicks. It looks up each view by id under a root view
 * and stores five of them in the screen's fields. It also gives five clickable views a debouncing
 * listener that forwards to the screen's onClick, where the view id picks the action. The
 * one-argument constructor uses the window's decor view as the root, so the layout must already be
 * set. unbind clears the fields and listeners, and throws if called a second time.
 */
package com.ralrelix.smart.ui.device.monochromaticlamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.seekbar.VerticalSeekBar;

public class DeviceMonochromaticLampDetailActivity_ViewBinding implements Unbinder {
  private DeviceMonochromaticLampDetailActivity target;

  /**
   * The five click targets are kept here so that unbind can detach their listeners.
   */
  private View tvCountdownView;

  private View ivLampSwitchView;

  private View llBackView;

  private View llEditView;

  private View tvTimingView;

  public DeviceMonochromaticLampDetailActivity_ViewBinding(
      DeviceMonochromaticLampDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMonochromaticLampDetailActivity_ViewBinding(
      final DeviceMonochromaticLampDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
    target.sb_brightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sb_brightness'", VerticalSeekBar.class);
    // The countdown label and the switch image are both stored fields and click targets, so one
    // lookup serves both. The back, edit and timing views are click targets only.
    view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'tv_countdown' and method 'onClick'");
    target.tv_countdown = Utils.castView(view, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    tvCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lamp_switch, "field 'iv_lamp_switch' and method 'onClick'");
    target.iv_lamp_switch = Utils.castView(view, R.id.iv_lamp_switch, "field 'iv_lamp_switch'", ImageView.class);
    ivLampSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onClick'");
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timing, "method 'onClick'");
    tvTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceMonochromaticLampDetailActivity target = this.target;
    // target doubles as the bound flag. It is nulled before clearing, so a repeated unbind fails
    // here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_offline = null;
    target.sb_brightness = null;
    target.tv_countdown = null;
    target.iv_lamp_switch = null;

    // Removing the listeners drops their captured reference back to the screen.
    tvCountdownView.setOnClickListener(null);
    tvCountdownView = null;
    ivLampSwitchView.setOnClickListener(null);
    ivLampSwitchView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    tvTimingView.setOnClickListener(null);
    tvTimingView = null;
  }
}
