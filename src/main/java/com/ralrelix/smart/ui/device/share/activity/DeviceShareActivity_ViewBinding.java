/*
 * Binds the four @BindView fields of DeviceShareActivity to views looked up by id, and nulls them
 * on unbind. The one-argument constructor searches the activity's decor view. unbind clears the
 * target first, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.ralrelix.smart.ui.device.share.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceShareActivity_ViewBinding implements Unbinder {
  private DeviceShareActivity target;

  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareActivity_ViewBinding(DeviceShareActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // llEmpty and btnAddShare are bound as plain Views, since the activity only toggles the empty
    // view's visibility and sets a click listener on the button.
    target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
    target.btnAddShare = Utils.findRequiredView(source, R.id.btnAddShare, "field 'btnAddShare'");
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    DeviceShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
    target.btnAddShare = null;
    target.title_bar = null;
  }
}
