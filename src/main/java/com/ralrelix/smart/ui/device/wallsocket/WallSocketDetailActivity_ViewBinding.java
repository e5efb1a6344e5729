/*
 * Connects WallSocketDetailActivity's annotated fields and its onClick handler to the views in its
 * layout. The constructor looks up each view by id and fails if any is missing. It keeps the
 * clickable views so their listeners can be removed later, and routes clicks on the switch, back
 * and edit views to the activity's single onClick. unbind reverses this and may run only once.
 */
package com.ralrelix.smart.ui.device.wallsocket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;

public class WallSocketDetailActivity_ViewBinding implements Unbinder {
  private WallSocketDetailActivity target;

  private View ivSwitchView;

  private View llBackView;

  private View llEditView;

  /**
   * Uses the activity's decor view as the root, so ids are searched across the whole window.
   */
  public WallSocketDetailActivity_ViewBinding(WallSocketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallSocketDetailActivity_ViewBinding(final WallSocketDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
    target.iv_device_icon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'iv_device_icon'", ImageView.class);
    target.tv_device_status = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tv_device_status'", TextView.class);
    // The switch is both a field and a click source, so it is looked up once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onClick'");
    target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    ivSwitchView = view;
    // The debouncing listener drops a click that lands before the previous click has been
    // processed.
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
  }

  @Override
  public void unbind() {
    WallSocketDetailActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_offline = null;
    target.iv_device_icon = null;
    target.tv_device_status = null;
    target.iv_switch = null;

    // Listeners are removed so that a late click cannot reach an activity whose view fields are
    // now null.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
  }
}
