/*
 * Binds the views of ScanExpireActivity by id into its fields and clears them again. The
 * one-argument constructor searches the window's decor view. unbind must be called at most once,
 * because a second call throws.
 */
package com.ralrelix.smart.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.ButtonView;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class ScanExpireActivity_ViewBinding implements Unbinder {
  private ScanExpireActivity target;

  public ScanExpireActivity_ViewBinding(ScanExpireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanExpireActivity_ViewBinding(ScanExpireActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all four views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", ButtonView.class);
  }

  @Override
  public void unbind() {
    ScanExpireActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvLoginTip = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
