/*
 * Connects FamilyAddMemberActivity's annotated fields and its onClick handler to views in its
 * layout. The one-argument constructor searches from the window's decor view. Each required lookup
 * fails, naming the quoted field, if the view is missing or of the wrong type. The country-code,
 * role and save views all forward their clicks to target.onClick, and unbind undoes every
 * assignment.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class FamilyAddMemberActivity_ViewBinding implements Unbinder {
  private FamilyAddMemberActivity target;

  /**
   * These click-bound views are kept so unbind can detach their listeners; the save view has no
   * field on the activity, so this is its only reference.
   */
  private View tvSaveView;

  private View tvCountryCodeView;

  private View tvFamilyRoleView;

  public FamilyAddMemberActivity_ViewBinding(FamilyAddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyAddMemberActivity_ViewBinding(final FamilyAddMemberActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code' and method 'onClick'");
    target.tv_country_code = Utils.castView(view, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
    tvCountryCodeView = view;
    // The debouncing listener ignores a tap that arrives before an earlier one has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_family_role, "field 'tv_family_role' and method 'onClick'");
    target.tv_family_role = Utils.castView(view, R.id.tv_family_role, "field 'tv_family_role'", TextView.class);
    tvFamilyRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyAddMemberActivity target = this.target;
    // unbind may run only once; a second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.et_name = null;
    target.tv_country_code = null;
    target.et_account = null;
    target.tv_family_role = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    tvFamilyRoleView.setOnClickListener(null);
    tvFamilyRoleView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
