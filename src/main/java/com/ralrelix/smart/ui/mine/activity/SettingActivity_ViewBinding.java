/*
 * Binds SettingActivity's title bar, voice checkbox and cache label, and sends clicks from seven
 * views to its single onClick, which switches on the view id. Each clickable view is kept in its
 * own field so unbind can detach its listener. unbind also clears the activity's bound fields and
 * throws if it runs twice.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also serves as the marker that bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can detach the listener; the same holds for the other view fields below.
   */
  private View llAppMessageNotice;

  private View llAbout;

  private View llNetworkDiagnostic;

  private View llClearCache;

  private View tvLogout;

  private View llUploadRecord;

  private View llCancelAccount;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted name appears in the message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.cb_voice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_app_message_notice, "method 'onClick'");
    llAppMessageNotice = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click's
    // re-enable has been posted back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every clickable view follows the same pattern: store the view, then forward its clicks to
    // onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    llAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_network_diagnostic, "method 'onClick'");
    llNetworkDiagnostic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClick'");
    llClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_record, "method 'onClick'");
    llUploadRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_account, "method 'onClick'");
    llCancelAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind; target is cleared right after, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from using views after unbinding.
    target.title_bar = null;
    target.cb_voice = null;
    target.tv_cache = null;

    // Each anonymous listener captures the activity, so detaching it keeps the views from holding
    // a reference to that activity.
    llAppMessageNotice.setOnClickListener(null);
    llAppMessageNotice = null;
    llAbout.setOnClickListener(null);
    llAbout = null;
    llNetworkDiagnostic.setOnClickListener(null);
    llNetworkDiagnostic = null;
    llClearCache.setOnClickListener(null);
    llClearCache = null;
    tvLogout.setOnClickListener(null);
    tvLogout = null;
    llUploadRecord.setOnClickListener(null);
    llUploadRecord = null;
    llCancelAccount.setOnClickListener(null);
    llCancelAccount = null;
  }
}
