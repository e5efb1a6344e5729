/*
 * Binds the share screen's title bar field and sends clicks on the add-member view to the
 * activity's onClick through a debouncing listener, which drops rapid repeat taps. The add-member
 * view is kept in a field so that unbind can detach its listener and release it together with the
 * title bar. The target is cleared on the first unbind, so a second call throws.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailShareActivity_ViewBinding implements Unbinder {
  private DeviceGatewayDetailShareActivity target;

  private View tvAddMemberView;

  @UiThread
  public DeviceGatewayDetailShareActivity_ViewBinding(DeviceGatewayDetailShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceGatewayDetailShareActivity_ViewBinding(final DeviceGatewayDetailShareActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // A required lookup: binding throws if the layout lacks this view, and the message names the
    // method that needs it.
    view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onClick'");
    tvAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceGatewayDetailShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;

    // Removing the listener drops the inner class's reference to the activity, which captured
    // target as a final parameter.
    tvAddMemberView.setOnClickListener(null);
    tvAddMemberView = null;
  }
}
