package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class MessagePushSettingActivity_ViewBinding implements Unbinder {
  private MessagePushSettingActivity target;

  private View ivEnableMessagePushView;
  private View ivAlarmView;
  private View ivFamilyView;
  private View ivNoticeView;
  private View llNotDisturbView;
  private View llNotDisturbTheTimeView;

  public MessagePushSettingActivity_ViewBinding(MessagePushSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessagePushSettingActivity_ViewBinding(final MessagePushSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_enable_message_push, "field 'iv_enable_message_push' and method 'onClick'");
    target.iv_enable_message_push = Utils.castView(view, R.id.iv_enable_message_push, "field 'iv_enable_message_push'", ImageView.class);
    ivEnableMessagePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_not_disturb_the_time = Utils.findRequiredViewAsType(source, R.id.tv_not_disturb_the_time, "field 'tv_not_disturb_the_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_alarm, "field 'iv_alarm' and method 'onClick'");
    target.iv_alarm = Utils.castView(view, R.id.iv_alarm, "field 'iv_alarm'", ImageView.class);
    ivAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_family, "field 'iv_family' and method 'onClick'");
    target.iv_family = Utils.castView(view, R.id.iv_family, "field 'iv_family'", ImageView.class);
    ivFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'iv_notice' and method 'onClick'");
    target.iv_notice = Utils.castView(view, R.id.iv_notice, "field 'iv_notice'", ImageView.class);
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_disturb, "method 'onClick'");
    llNotDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_disturb_the_time, "method 'onClick'");
    llNotDisturbTheTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessagePushSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.iv_enable_message_push = null;
    target.tv_not_disturb_the_time = null;
    target.iv_alarm = null;
    target.iv_family = null;
    target.iv_notice = null;

    ivEnableMessagePushView.setOnClickListener(null);
    ivEnableMessagePushView = null;
    ivAlarmView.setOnClickListener(null);
    ivAlarmView = null;
    ivFamilyView.setOnClickListener(null);
    ivFamilyView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    llNotDisturbView.setOnClickListener(null);
    llNotDisturbView = null;
    llNotDisturbTheTimeView.setOnClickListener(null);
    llNotDisturbTheTimeView = null;
  }
}
