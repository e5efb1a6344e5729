/*
 * ButterKnife binding for DeviceAlarmDetailActivity: the constructor finds four views by id and
 * assigns them to the activity's fields, and it hooks the back, edit and alarm setting views to
 * the activity's onClick. Each clickable view is kept in a field so unbind can remove its
 * listener. unbind nulls everything and may be called only once.
 */
package com.ralrelix.smart.ui.device.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.BatteryView;

public class DeviceAlarmDetailActivity_ViewBinding implements Unbinder {
  private DeviceAlarmDetailActivity target;

  private View llBackView;

  private View llEditView;

  private View tvAlarmSettingView;

  public DeviceAlarmDetailActivity_ViewBinding(DeviceAlarmDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set for the required
    // views to be found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceAlarmDetailActivity_ViewBinding(final DeviceAlarmDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.bv_alarm = Utils.findRequiredViewAsType(source, R.id.bv_alarm, "field 'bv_alarm'", BatteryView.class);
    target.rv_alarm_record = Utils.findRequiredViewAsType(source, R.id.rv_alarm_record, "field 'rv_alarm_record'", RecyclerView.class);
    // DebouncingOnClickListener passes the clicked view on, so onClick picks its action by the
    // view's id.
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
    view = Utils.findRequiredView(source, R.id.tv_alarm_setting, "method 'onClick'");
    tvAlarmSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAlarmDetailActivity target = this.target;
    // A second call throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_icon = null;
    target.bv_alarm = null;
    target.rv_alarm_record = null;

    // Removes the three click listeners so the views no longer call into the activity, then drops
    // the references.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    tvAlarmSettingView.setOnClickListener(null);
    tvAlarmSettingView = null;
  }
}
