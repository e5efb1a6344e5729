/*
 * Binds WallSocketTimingActivity's title bar field and sends clicks on the wall socket and USB
 * rows to the activity's onClick. The constructor fails if any of the three ids is missing from
 * the layout. It keeps the two row views so unbind can detach their listeners. unbind also clears
 * the title bar field and may be called only once.
 */
package com.ralrelix.smart.ui.device.wallsocket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class WallSocketTimingActivity_ViewBinding implements Unbinder {
  private WallSocketTimingActivity target;

  private View llWallSocketView;

  private View llUsbSupplyElectricityView;

  /**
   * Searches the activity's decor view, so the ids may sit anywhere in its window.
   */
  public WallSocketTimingActivity_ViewBinding(WallSocketTimingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallSocketTimingActivity_ViewBinding(final WallSocketTimingActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // The row is only a click source, not a field, so its view is stored only for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_wall_socket, "method 'onClick'");
    llWallSocketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usb_supply_electricity, "method 'onClick'");
    llUsbSupplyElectricityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WallSocketTimingActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;

    llWallSocketView.setOnClickListener(null);
    llWallSocketView = null;
    llUsbSupplyElectricityView.setOnClickListener(null);
    llUsbSupplyElectricityView = null;
  }
}
