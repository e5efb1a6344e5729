/*
 * Stores ConfigDeviceAPActivity's title bar, found by id in the given root, and clears it on
 * unbind. A second unbind throws IllegalStateException because the target is nulled on the first
 * call.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class ConfigDeviceAPActivity_ViewBinding implements Unbinder {
  private ConfigDeviceAPActivity target;

  @UiThread
  public ConfigDeviceAPActivity_ViewBinding(ConfigDeviceAPActivity target) {
    // Uses the window's decor view, so the id lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigDeviceAPActivity_ViewBinding(ConfigDeviceAPActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a TitleBar.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigDeviceAPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
