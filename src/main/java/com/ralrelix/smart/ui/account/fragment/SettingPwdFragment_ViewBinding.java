/*
 * Binds a SettingPwdFragment to its inflated layout. The constructor stores the title bar and
 * password input in the fragment's fields and sends finish-button clicks to onClick through a
 * debouncing listener. unbind clears the fields and the listener, and it throws on a second call.
 */
package com.ralrelix.smart.ui.account.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class SettingPwdFragment_ViewBinding implements Unbinder {
  private SettingPwdFragment target;

  /**
   * The fragment has no field for the finish view, so it is kept here only to remove its listener
   * in unbind.
   */
  private View tvFinishView;

  public SettingPwdFragment_ViewBinding(final SettingPwdFragment target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPwdFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.et_password = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
