/*
 * ButterKnife view binding for AccountInfoActivity. The constructor finds the five views behind
 * the @BindView fields and assigns them to the activity. It then gives the five clickable rows
 * debouncing listeners that all forward to target.onClick, which switches on the view id. unbind
 * undoes both steps and may run only once.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.image.ShapeImageView;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AccountInfoActivity target;

  private View llAvatarView;

  private View llNickNameView;

  private View llAccountAndSafeView;

  private View llTemperatureUnitView;

  private View llTimeZoneView;

  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // With no root given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type. The quoted text
    // names the field in that error.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ShapeImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_temperature_unit = Utils.findRequiredViewAsType(source, R.id.tv_temperature_unit, "field 'tv_temperature_unit'", TextView.class);
    target.tv_time_zone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tv_time_zone'", TextView.class);
    // Each row view is kept in a field so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
    llAvatarView = view;
    // A debouncing listener drops clicks that arrive right after an accepted one, so a double tap
    // does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'onClick'");
    llNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_and_safe, "method 'onClick'");
    llAccountAndSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_temperature_unit, "method 'onClick'");
    llTemperatureUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_zone, "method 'onClick'");
    llTimeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.iv_avatar = null;
    target.tv_nick_name = null;
    target.tv_temperature_unit = null;
    target.tv_time_zone = null;

    // Clearing the listeners drops the references that tie the rows to the activity through the
    // anonymous classes.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llNickNameView.setOnClickListener(null);
    llNickNameView = null;
    llAccountAndSafeView.setOnClickListener(null);
    llAccountAndSafeView = null;
    llTemperatureUnitView.setOnClickListener(null);
    llTemperatureUnitView = null;
    llTimeZoneView.setOnClickListener(null);
    llTimeZoneView = null;
  }
}
