/*
 * Binds the title bar and the day list of DeviceTimingRepeatActivity to its fields. The screen has
 * no click bindings, so unbind only clears the target and those two fields.
 */
package com.ralrelix.smart.ui.device.monochromaticlamp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceTimingRepeatActivity_ViewBinding implements Unbinder {
  private DeviceTimingRepeatActivity target;

  public DeviceTimingRepeatActivity_ViewBinding(DeviceTimingRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTimingRepeatActivity_ViewBinding(DeviceTimingRepeatActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_time = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceTimingRepeatActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_time = null;
  }
}
