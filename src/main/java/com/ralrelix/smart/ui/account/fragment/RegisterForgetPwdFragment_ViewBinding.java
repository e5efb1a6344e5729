/*
 * Binds a RegisterForgetPwdFragment to its inflated layout. The constructor finds the title bar,
 * the title and tip texts, the account input, the get-code button and the area field by id, and
 * assigns them to the fragment's fields. The get-code button and the area field also send their
 * clicks to the fragment's single onClick through debouncing listeners, and onClick tells them
 * apart by view id. unbind clears every field and both listeners, and it throws if called a second
 * time.
 */
package com.ralrelix.smart.ui.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class RegisterForgetPwdFragment_ViewBinding implements Unbinder {
  private RegisterForgetPwdFragment target;

  /**
   * Kept so that unbind can detach the get-code listener after the fragment's field has been
   * cleared.
   */
  private View tvGetCodeView;

  /**
   * Kept so that unbind can detach the area field's listener.
   */
  private View etAreaView;

  public RegisterForgetPwdFragment_ViewBinding(final RegisterForgetPwdFragment target,
      View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_register_forget_pwd_title = Utils.findRequiredViewAsType(source, R.id.tv_register_forget_pwd_title, "field 'tv_register_forget_pwd_title'", TextView.class);
    target.tv_register_forget_pwd_tips = Utils.findRequiredViewAsType(source, R.id.tv_register_forget_pwd_tips, "field 'tv_register_forget_pwd_tips'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    // The view is looked up once and used both for the field and for the listener, so both always
    // refer to the same view object.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_area, "field 'et_area' and method 'onClick'");
    // The area field is an EditText, but here it acts as a button, because its clicks are routed
    // to onClick.
    target.et_area = Utils.castView(view, R.id.et_area, "field 'et_area'", EditText.class);
    etAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterForgetPwdFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_register_forget_pwd_title = null;
    target.tv_register_forget_pwd_tips = null;
    target.et_account = null;
    target.tv_get_code = null;
    target.et_area = null;

    // Removing the listeners stops the views from keeping a reference to this fragment through the
    // click callbacks.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    etAreaView.setOnClickListener(null);
    etAreaView = null;
  }
}
