/*
 * Connects DeviceGatewayDetailActivity's annotated fields and its onClick handler to views in the
 * layout. The one-argument constructor binds against the activity's decor view. The two-argument
 * constructor looks up each required view, failing if it is missing or of the wrong type, and
 * routes the back, edit and add-sub-device clicks to onClick. unbind releases everything once and
 * throws if called again.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrelix.smart.R;

public class DeviceGatewayDetailActivity_ViewBinding implements Unbinder {
  private DeviceGatewayDetailActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View viewBack;

  private View viewEdit;

  private View viewAddSubDevice;

  public DeviceGatewayDetailActivity_ViewBinding(DeviceGatewayDetailActivity target) {
    // The decor view is the window's root, so every view in the activity's content is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGatewayDetailActivity_ViewBinding(final DeviceGatewayDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_online_device_count = Utils.findRequiredViewAsType(source, R.id.tv_online_device_count, "field 'tv_online_device_count'", TextView.class);
    target.rv_added_device = Utils.findRequiredViewAsType(source, R.id.rv_added_device, "field 'rv_added_device'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_sub_device, "method 'onClick'");
    viewAddSubDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceGatewayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw, rather than
    // nulling fields twice.
    this.target = null;

    target.refresh_layout = null;
    target.tv_name = null;
    target.tv_online_device_count = null;
    target.rv_added_device = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewAddSubDevice.setOnClickListener(null);
    viewAddSubDevice = null;
  }
}
