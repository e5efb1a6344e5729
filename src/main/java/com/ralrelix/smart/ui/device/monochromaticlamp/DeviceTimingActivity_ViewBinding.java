/*
 * Wires the timer list screen. It stores the title bar and list found under the root view in the
 * screen's fields, and routes debounced clicks on the add button to the screen's onClick. The
 * one-argument constructor roots the lookups at the window's decor view. unbind nulls the fields
 * and detaches the listener, and throws if called twice.
 */
package com.ralrelix.smart.ui.device.monochromaticlamp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceTimingActivity_ViewBinding implements Unbinder {
  private DeviceTimingActivity target;

  private View tvAddTimingView;

  public DeviceTimingActivity_ViewBinding(DeviceTimingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceTimingActivity_ViewBinding(final DeviceTimingActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_timing = Utils.findRequiredViewAsType(source, R.id.rv_timing, "field 'rv_timing'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_timing, "method 'onClick'");
    tvAddTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTimingActivity target = this.target;
    // A null target marks bindings as already cleared. It is nulled first, so a second unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_timing = null;

    tvAddTimingView.setOnClickListener(null);
    tvAddTimingView = null;
  }
}
