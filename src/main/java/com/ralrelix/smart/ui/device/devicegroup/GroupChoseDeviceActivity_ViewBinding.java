/*
 * Binds GroupChoseDeviceActivity's title bar and device list as required views from a view tree,
 * by default the window's decor view. unbind nulls both fields once; a second call throws
 * IllegalStateException.
 */
package com.ralrelix.smart.ui.device.devicegroup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class GroupChoseDeviceActivity_ViewBinding implements Unbinder {
  private GroupChoseDeviceActivity target;

  @UiThread
  public GroupChoseDeviceActivity_ViewBinding(GroupChoseDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChoseDeviceActivity_ViewBinding(GroupChoseDeviceActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_group_chose_device = Utils.findRequiredViewAsType(source, R.id.rv_group_chose_device, "field 'rv_group_chose_device'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChoseDeviceActivity target = this.target;
    // The stored target is the only bound-state flag: once it is null, the bindings have been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_group_chose_device = null;
  }
}
