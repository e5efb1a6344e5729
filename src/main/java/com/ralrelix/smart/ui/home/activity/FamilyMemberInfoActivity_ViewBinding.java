/*
 * Looks up the activity's views by id, stores them in its fields, and sends taps on the name row,
 * role row and remove button to its onClick. The constructor must run before the activity reads
 * those fields. unbind reverses it by nulling the fields and removing the three listeners.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.image.ShapeImageView;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class FamilyMemberInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which is how a second call is detected.
   */
  private FamilyMemberInfoActivity target;

  /**
   * The clickable views are kept here as well so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View llNameView;

  private View llFamilyRoleView;

  private View tvRemoveMemberView;

  public FamilyMemberInfoActivity_ViewBinding(FamilyMemberInfoActivity target) {
    // With only the activity given, its window's decor view becomes the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyMemberInfoActivity_ViewBinding(final FamilyMemberInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // A missing id fails here, and the description names both the field and the handler that
    // needed it.
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'onClick'");
    target.ll_name = Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    llNameView = view;
    // Debouncing drops a tap that arrives right after another, so a double tap cannot open two
    // dialogs or send two removals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_family_role, "field 'll_family_role' and method 'onClick'");
    target.ll_family_role = Utils.castView(view, R.id.ll_family_role, "field 'll_family_role'", LinearLayout.class);
    llFamilyRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ShapeImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_relate_account = Utils.findRequiredViewAsType(source, R.id.tv_relate_account, "field 'tv_relate_account'", TextView.class);
    target.tv_family_role = Utils.findRequiredViewAsType(source, R.id.tv_family_role, "field 'tv_family_role'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remove_member, "field 'tv_remove_member' and method 'onClick'");
    target.tv_remove_member = Utils.castView(view, R.id.tv_remove_member, "field 'tv_remove_member'", TextView.class);
    tvRemoveMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyMemberInfoActivity target = this.target;
    // A second unbind throws instead of running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.ll_name = null;
    target.ll_family_role = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_relate_account = null;
    target.tv_family_role = null;
    target.tv_remove_member = null;

    // Each listener refers back to the activity, so removing it stops the views from holding the
    // activity after unbind.
    llNameView.setOnClickListener(null);
    llNameView = null;
    llFamilyRoleView.setOnClickListener(null);
    llFamilyRoleView = null;
    tvRemoveMemberView.setOnClickListener(null);
    tvRemoveMemberView = null;
  }
}
