/*
 * Binds RegisterForgetPwdActivity's viewPager field to the NoScrollViewPager with id viewPager,
 * found under the window's decor view unless another root is passed. With no click bindings,
 * unbind only clears that field and the target.
 */
package com.ralrelix.smart.ui.account.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.NoScrollViewPager;

public class RegisterForgetPwdActivity_ViewBinding implements Unbinder {
  private RegisterForgetPwdActivity target;

  public RegisterForgetPwdActivity_ViewBinding(RegisterForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterForgetPwdActivity_ViewBinding(RegisterForgetPwdActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    RegisterForgetPwdActivity target = this.target;
    // target becomes null after the first unbind, so a second call throws instead of clearing the
    // field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
