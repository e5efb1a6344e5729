/*
 * Connects the activity's view fields and click handler to its layout. The constructor finds the
 * title bar, icon, name and room views by id and stores them into the activity's fields. It then
 * routes clicks on the three rows to the activity's onClick through debouncing listeners, and
 * keeps those row views so unbind can detach them. unbind clears the fields and listeners and may
 * be called only once.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailInfoEditActivity_ViewBinding implements Unbinder {
  private DeviceGatewayDetailInfoEditActivity target;

  private View llIconView;
  private View llNameView;
  private View llRoomView;

  public DeviceGatewayDetailInfoEditActivity_ViewBinding(
      DeviceGatewayDetailInfoEditActivity target) {
    // Without an explicit root view, it searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGatewayDetailInfoEditActivity_ViewBinding(
      final DeviceGatewayDetailInfoEditActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks that id,
    // rather than leaving a null field.
    target.title_bar =
        Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);

    View view;
    // All three rows share one handler; the activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_icon, "method 'onClick'");
    llIconView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onClick'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room, "method 'onClick'");
    llRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceGatewayDetailInfoEditActivity target = this.target;
    // A second unbind call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_room = null;

    // The listeners are removed so the row views no longer hold references back to the activity.
    llIconView.setOnClickListener(null);
    llIconView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llRoomView.setOnClickListener(null);
    llRoomView = null;
  }
}
