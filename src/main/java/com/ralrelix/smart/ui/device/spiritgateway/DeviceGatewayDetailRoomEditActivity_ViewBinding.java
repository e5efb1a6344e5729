/*
 * Connects the room-edit screen's title bar and room list fields to the views with matching ids,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view. Each lookup is required, so a missing or wrong-typed view makes binding fail at once
 * instead of leaving a null field.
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

public class DeviceGatewayDetailRoomEditActivity_ViewBinding implements Unbinder {
  private DeviceGatewayDetailRoomEditActivity target;

  @UiThread
  public DeviceGatewayDetailRoomEditActivity_ViewBinding(DeviceGatewayDetailRoomEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceGatewayDetailRoomEditActivity_ViewBinding(DeviceGatewayDetailRoomEditActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_room = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rv_room'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceGatewayDetailRoomEditActivity target = this.target;
    // unbind may run only once: the target is cleared on the first call, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_room = null;
  }
}
