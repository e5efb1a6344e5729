/*
 * Binds the check-network screen's title_bar field to its view and clears it on unbind; binding
 * fails at once if the layout has no TitleBar with that id.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailCheckNetworkActivity_ViewBinding implements Unbinder {
  private DeviceGatewayDetailCheckNetworkActivity target;

  public DeviceGatewayDetailCheckNetworkActivity_ViewBinding(
      DeviceGatewayDetailCheckNetworkActivity target) {
    // Binds against the window's decor view, the root that holds the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGatewayDetailCheckNetworkActivity_ViewBinding(
      DeviceGatewayDetailCheckNetworkActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    DeviceGatewayDetailCheckNetworkActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
