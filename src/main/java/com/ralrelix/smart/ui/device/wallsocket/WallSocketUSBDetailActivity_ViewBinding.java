/*
 * Binds WallSocketUSBDetailActivity's title, offline overlay and two switch image fields to their
 * views. It routes clicks from six views (both switches, back, edit, timing and electricity rows)
 * to the activity's single onClick. The constructor fails as soon as an id is missing, and keeps
 * each clickable view so unbind can detach its listener. unbind clears the four view fields and
 * the stored views, and can run only once per binding.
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

public class WallSocketUSBDetailActivity_ViewBinding implements Unbinder {
  private WallSocketUSBDetailActivity target;

  private View ivSwitchOneView;

  private View ivSwitchTwoView;

  private View llBackView;

  private View llEditView;

  private View rlTimingView;

  private View rlElectricityView;

  /**
   * Uses the decor view so lookups cover the activity's whole window.
   */
  public WallSocketUSBDetailActivity_ViewBinding(WallSocketUSBDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallSocketUSBDetailActivity_ViewBinding(final WallSocketUSBDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
    // Each switch is looked up once and used twice: it is cast into its field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_switch_one, "field 'iv_switch_one' and method 'onClick'");
    target.iv_switch_one = Utils.castView(view, R.id.iv_switch_one, "field 'iv_switch_one'", ImageView.class);
    ivSwitchOneView = view;
    // The debouncing listener drops a click that lands before the previous click has been
    // processed, so a rapid second tap does not publish a second command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_two, "field 'iv_switch_two' and method 'onClick'");
    target.iv_switch_two = Utils.castView(view, R.id.iv_switch_two, "field 'iv_switch_two'", ImageView.class);
    ivSwitchTwoView = view;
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
    // All six listeners forward to the same onClick, which tells the sources apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_timing, "method 'onClick'");
    rlTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_electricity, "method 'onClick'");
    rlElectricityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WallSocketUSBDetailActivity target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_offline = null;
    target.iv_switch_one = null;
    target.iv_switch_two = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach an
    // activity whose fields are null.
    ivSwitchOneView.setOnClickListener(null);
    ivSwitchOneView = null;
    ivSwitchTwoView.setOnClickListener(null);
    ivSwitchTwoView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    rlTimingView.setOnClickListener(null);
    rlTimingView = null;
    rlElectricityView.setOnClickListener(null);
    rlElectricityView = null;
  }
}
