/*
 * Binds the device-info screen's title bar and three text fields, and routes taps on the copy view
 * to onClick through a debouncing listener. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time. unbind nulls the fields, detaches the listener, and throws if
 * called a second time.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailInfoActivity_ViewBinding implements Unbinder {
  private DeviceGatewayDetailInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewCopy;

  public DeviceGatewayDetailInfoActivity_ViewBinding(DeviceGatewayDetailInfoActivity target) {
    // Binds against the window's decor view, the root containing all of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGatewayDetailInfoActivity_ViewBinding(final DeviceGatewayDetailInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_virtual_id = Utils.findRequiredViewAsType(source, R.id.tv_virtual_id, "field 'tv_virtual_id'", TextView.class);
    target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
    target.tv_time_zone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tv_time_zone'", TextView.class);
    // The quoted text names the handler method in the error raised if the layout lacks tv_copy.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceGatewayDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.title_bar = null;
    target.tv_virtual_id = null;
    target.tv_ip = null;
    target.tv_time_zone = null;

    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
