/*
 * Binds GroupDetailManagerActivity's title bar and group-name label as required views, and wires
 * five click targets to its single onClick. Each click goes through a DebouncingOnClickListener,
 * and onClick tells the targets apart by view id. The clicked views are kept in fields so that
 * unbind can clear their listeners. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.ralrelix.smart.ui.device.devicegroup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class GroupDetailManagerActivity_ViewBinding implements Unbinder {
  private GroupDetailManagerActivity target;

  private View llGroupNameView;
  private View llManagerGroupDeviceView;
  private View llGroupShareView;
  private View llQuestionAndFeedbackView;
  private View tvRemoveGroupView;

  @UiThread
  public GroupDetailManagerActivity_ViewBinding(GroupDetailManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailManagerActivity_ViewBinding(final GroupDetailManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    // The id passed here must match a case in GroupDetailManagerActivity.onClick, and the same
    // holds for the four views below; an id without a case would do nothing when clicked.
    view = Utils.findRequiredView(source, R.id.ll_group_name, "method 'onClick'");
    llGroupNameView = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not open two dialogs or two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manager_group_device, "method 'onClick'");
    llManagerGroupDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_share, "method 'onClick'");
    llGroupShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question_and_feedback, "method 'onClick'");
    llQuestionAndFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_group, "method 'onClick'");
    tvRemoveGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailManagerActivity target = this.target;
    // The stored target is the only bound-state flag: once it is null, the bindings have been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_group_name = null;

    // Each listener is removed before its field is nulled, so the views stop calling into the
    // activity after unbind.
    llGroupNameView.setOnClickListener(null);
    llGroupNameView = null;
    llManagerGroupDeviceView.setOnClickListener(null);
    llManagerGroupDeviceView = null;
    llGroupShareView.setOnClickListener(null);
    llGroupShareView = null;
    llQuestionAndFeedbackView.setOnClickListener(null);
    llQuestionAndFeedbackView = null;
    tvRemoveGroupView.setOnClickListener(null);
    tvRemoveGroupView = null;
  }
}
