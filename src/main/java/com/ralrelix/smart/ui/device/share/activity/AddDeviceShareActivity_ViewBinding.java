/*
 * Binds the three @BindView fields of AddDeviceShareActivity to views looked up by id, and nulls
 * them again on unbind. The one-argument constructor searches the activity's whole decor view.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.ralrelix.smart.ui.device.share.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AddDeviceShareActivity_ViewBinding implements Unbinder {
  private AddDeviceShareActivity target;

  public AddDeviceShareActivity_ViewBinding(AddDeviceShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceShareActivity_ViewBinding(AddDeviceShareActivity target, View source) {
    this.target = target;

    // A missing view makes the lookup fail with the quoted field name in its message.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.llRegion = Utils.findRequiredView(source, R.id.llRegion, "field 'llRegion'");
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    AddDeviceShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.llRegion = null;
    target.title_bar = null;
  }
}
