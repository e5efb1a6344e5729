/*
 * Assigns the three view fields of AreaSelectActivity from views found by id, and sets them back
 * to null on unbind. A constructor must run before the activity uses those fields.
 */
package com.ralrelix.smart.ui.account.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AreaSelectActivity_ViewBinding implements Unbinder {
  private AreaSelectActivity target;

  public AreaSelectActivity_ViewBinding(AreaSelectActivity target) {
    // With no source view given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AreaSelectActivity_ViewBinding(AreaSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.waveSideBar, "field 'waveSideBar'", WaveSideBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaSelectActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.waveSideBar = null;
    target.recyclerView = null;
  }
}
