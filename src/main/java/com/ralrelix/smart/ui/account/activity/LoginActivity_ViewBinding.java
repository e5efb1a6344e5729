/*
 * Connects LoginActivity's annotated fields and its onClick handler to views in the layout. The
 * constructor finds each required view under source, casts it into the activity's field, and gives
 * each of the eight clickable ids a DebouncingOnClickListener that forwards to
 * LoginActivity.onClick. It keeps its own references to those clickable views so unbind can detach
 * their listeners. unbind also nulls the activity fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.ralrelix.smart.ui.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that is what makes a repeated unbind throw.
   */
  private LoginActivity target;

  /**
   * This and the following view fields exist only so unbind can remove the listeners it attached.
   */
  private View tvUserAgreementView;

  private View tvPrivateAgreementView;

  private View ivAgreeOrNotView;

  private View tvLoginView;

  private View tvRegisterView;

  private View tvForgetPwdView;

  private View llWechatLoginView;

  private View llAreaSelectView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequired lookups raise an error naming the field when the id is missing
    // or the view has the wrong type, so layout mismatches fail at bind time.
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    View view;
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onClick'");
    target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
    tvUserAgreementView = view;
    // Debouncing drops a repeated click delivered before the listener re-enables, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_agreement, "field 'tv_private_agreement' and method 'onClick'");
    target.tv_private_agreement = Utils.castView(view, R.id.tv_private_agreement, "field 'tv_private_agreement'", TextView.class);
    tvPrivateAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agree_or_not, "field 'iv_agree_or_not' and method 'onClick'");
    target.iv_agree_or_not = Utils.castView(view, R.id.iv_agree_or_not, "field 'iv_agree_or_not'", ImageView.class);
    ivAgreeOrNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a click listener; taps on this text reach the ClickableSpans through its
    // LinkMovementMethod.
    target.tv_privacy_tip = Utils.findRequiredViewAsType(source, R.id.tv_privacy_tip, "field 'tv_privacy_tip'", TextView.class);
    // tv_login has no field in the activity, so only this class keeps a reference, and only to
    // clear its listener later.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "method 'onClick'");
    llWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area_select, "method 'onClick'");
    llAreaSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any views are released, so a failing or repeated call
    // cannot partly unbind twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_password = null;
    target.tv_area = null;
    target.tv_user_agreement = null;
    target.tv_private_agreement = null;
    target.iv_agree_or_not = null;
    target.tv_privacy_tip = null;

    // Detaching listeners stops the views from holding anonymous listeners that reference the old
    // activity.
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPrivateAgreementView.setOnClickListener(null);
    tvPrivateAgreementView = null;
    ivAgreeOrNotView.setOnClickListener(null);
    ivAgreeOrNotView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    llWechatLoginView.setOnClickListener(null);
    llWechatLoginView = null;
    llAreaSelectView.setOnClickListener(null);
    llAreaSelectView = null;
  }
}
