/*
 * Binds the upgrade screen's title bar and upgrade list to the views with matching ids, and sets
 * both fields to null on unbind. Binding fails at once if either view is missing or of another
 * type, so initData can use rv_upgrade without a null check. unbind clears the target reference on
 * its first call, so any second call throws an IllegalStateException.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailUpgradeActivity_ViewBinding implements Unbinder {
  private DeviceGatewayDetailUpgradeActivity target;

  @UiThread
  public DeviceGatewayDetailUpgradeActivity_ViewBinding(DeviceGatewayDetailUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceGatewayDetailUpgradeActivity_ViewBinding(DeviceGatewayDetailUpgradeActivity target,
      View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_upgrade = Utils.findRequiredViewAsType(source, R.id.rv_upgrade, "field 'rv_upgrade'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceGatewayDetailUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_upgrade = null;
  }
}
