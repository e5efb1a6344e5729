/*
 * Assigns the fragment's rv_left and rv_right fields from views with those ids in the given source
 * view, failing if either view is missing or is not a RecyclerView, and sets both fields back to
 * null on unbind.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;

public class ConfigDeviceHandFragment_ViewBinding implements Unbinder {
  private ConfigDeviceHandFragment target;

  public ConfigDeviceHandFragment_ViewBinding(ConfigDeviceHandFragment target, View source) {
    this.target = target;

    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConfigDeviceHandFragment target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_left = null;
    target.rv_right = null;
  }
}
