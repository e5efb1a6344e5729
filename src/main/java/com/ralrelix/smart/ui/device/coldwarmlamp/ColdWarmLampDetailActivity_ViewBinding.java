/*
 * Connects the activity's annotated fields and its click handler to the inflated layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it to the
 * activity. The five clickable views get a debouncing listener that forwards to the activity's
 * single onClick, which dispatches by view id. Those clickable views are also kept here so unbind
 * can detach their listeners. unbind clears every field and listener and can succeed only once.
 */
package com.ralrelix.smart.ui.device.coldwarmlamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.seekbar.ArcSeekBar;

public class ColdWarmLampDetailActivity_ViewBinding implements Unbinder {
  private ColdWarmLampDetailActivity target;

  private View tvCountdownView;
  private View ivLampSwitchView;
  private View llBackView;
  private View llEditView;
  private View tvTimingView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  public ColdWarmLampDetailActivity_ViewBinding(ColdWarmLampDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ColdWarmLampDetailActivity_ViewBinding(final ColdWarmLampDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has a
    // different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
    target.ll_off_view = Utils.findRequiredViewAsType(source, R.id.ll_off_view, "field 'll_off_view'", LinearLayout.class);
    target.ll_on_view = Utils.findRequiredViewAsType(source, R.id.ll_on_view, "field 'll_on_view'", LinearLayout.class);
    target.arc_sb_temp = Utils.findRequiredViewAsType(source, R.id.arc_sb_temp, "field 'arc_sb_temp'", ArcSeekBar.class);
    target.iv_bg_temp = Utils.findRequiredViewAsType(source, R.id.iv_bg_temp, "field 'iv_bg_temp'", ImageView.class);
    target.sb_bright = Utils.findRequiredViewAsType(source, R.id.sb_bright, "field 'sb_bright'", SeekBar.class);
    target.tv_bright = Utils.findRequiredViewAsType(source, R.id.tv_bright, "field 'tv_bright'", TextView.class);
    // tv_countdown and iv_lamp_switch are both fields and click targets, so each is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'tv_countdown' and method 'onClick'");
    target.tv_countdown = Utils.castView(view, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    tvCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lamp_switch, "field 'iv_lamp_switch' and method 'onClick'");
    target.iv_lamp_switch = Utils.castView(view, R.id.iv_lamp_switch, "field 'iv_lamp_switch'", ImageView.class);
    ivLampSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, edit and timing views are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onClick'");
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timing, "method 'onClick'");
    tvTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColdWarmLampDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_offline = null;
    target.ll_off_view = null;
    target.ll_on_view = null;
    target.arc_sb_temp = null;
    target.iv_bg_temp = null;
    target.sb_bright = null;
    target.tv_bright = null;
    target.tv_countdown = null;
    target.iv_lamp_switch = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    tvCountdownView.setOnClickListener(null);
    tvCountdownView = null;
    ivLampSwitchView.setOnClickListener(null);
    ivLampSwitchView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    tvTimingView.setOnClickListener(null);
    tvTimingView = null;
  }
}
