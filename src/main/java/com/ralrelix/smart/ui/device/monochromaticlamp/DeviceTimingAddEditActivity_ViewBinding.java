/*
 * Binds the layout views of DeviceTimingAddEditActivity to its fields and routes clicks on the
 * push icon and on the repeat, remark and switch rows to its onClick method. The constructor does
 * every lookup at once, and unbind undoes them. The target reference it holds also serves as the
 * bound flag.
 */
package com.ralrelix.smart.ui.device.monochromaticlamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceTimingAddEditActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null means the bindings were already cleared.
   */
  private DeviceTimingAddEditActivity target;

  /**
   * Clicked views are kept so that unbind can remove their listeners.
   */
  private View ivPushView;

  private View llRepeatView;

  private View llRemarkView;

  private View llSwitchView;

  public DeviceTimingAddEditActivity_ViewBinding(DeviceTimingAddEditActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTimingAddEditActivity_ViewBinding(final DeviceTimingAddEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has another type; the
    // quoted text names the field or method in that error.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.wv_hour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wv_hour'", WheelView.class);
    target.wv_minute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wv_minute'", WheelView.class);
    target.tv_repeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // The push icon is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_push, "field 'iv_push' and method 'onClick'");
    target.iv_push = Utils.castView(view, R.id.iv_push, "field 'iv_push'", ImageView.class);
    ivPushView = view;
    // The debouncing listener drops clicks that follow a handled one too closely, then hands the
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_switch_name = Utils.findRequiredViewAsType(source, R.id.tv_switch_name, "field 'tv_switch_name'", TextView.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_repeat, "method 'onClick'");
    llRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "method 'onClick'");
    llRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
    llSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTimingAddEditActivity target = this.target;
    // A second unbind fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.wv_hour = null;
    target.wv_minute = null;
    target.tv_repeat = null;
    target.tv_remark = null;
    target.iv_push = null;
    target.tv_switch_name = null;
    target.tv_switch = null;

    // Listeners are removed before the views are dropped, so they no longer reach the activity.
    ivPushView.setOnClickListener(null);
    ivPushView = null;
    llRepeatView.setOnClickListener(null);
    llRepeatView = null;
    llRemarkView.setOnClickListener(null);
    llRemarkView = null;
    llSwitchView.setOnClickListener(null);
    llSwitchView = null;
  }
}
