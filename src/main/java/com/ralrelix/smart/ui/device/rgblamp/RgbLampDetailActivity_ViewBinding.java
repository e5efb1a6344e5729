/*
 * Binds RgbLampDetailActivity's view fields to its layout by id and routes clicks on seven views
 * to its onClick(View); unbind() undoes all of it. Build it after the layout is set, because each
 * required lookup throws when an id is missing. unbind may run only once, since a second call
 * throws.
 */
package com.ralrelix.smart.ui.device.rgblamp;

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

public class RgbLampDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private RgbLampDetailActivity target;

  /**
   * Click views are held so unbind can remove their listeners; ll_back, ll_edit, rl_colour,
   * rl_music and tv_timing have no activity field and are held only here.
   */
  private View llBackView;
  private View llEditView;
  private View ivLampSwitchView;
  private View rlColourView;
  private View rlMusicView;
  private View tvCountdownView;
  private View tvTimingView;

  public RgbLampDetailActivity_ViewBinding(RgbLampDetailActivity target) {
    // Searches the window's decor view, so any view in the whole window can match an id.
    this(target, target.getWindow().getDecorView());
  }

  public RgbLampDetailActivity_ViewBinding(final RgbLampDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws, with the description string in its message, when no view has this id or the view has
    // another type.
    target.arc_sb_colour = Utils.findRequiredViewAsType(source, R.id.arc_sb_colour, "field 'arc_sb_colour'", ArcSeekBar.class);
    target.sb_bright = Utils.findRequiredViewAsType(source, R.id.sb_bright, "field 'sb_bright'", SeekBar.class);
    target.sb_saturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'sb_saturation'", SeekBar.class);
    target.iv_bg_colour = Utils.findRequiredViewAsType(source, R.id.iv_bg_colour, "field 'iv_bg_colour'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description names both the field and the method, so an error for a missing view shows
    // everything that needed it.
    view = Utils.findRequiredView(source, R.id.iv_lamp_switch, "field 'iv_lamp_switch' and method 'onClick'");
    target.iv_lamp_switch = Utils.castView(view, R.id.iv_lamp_switch, "field 'iv_lamp_switch'", ImageView.class);
    ivLampSwitchView = view;
    // Debounced: a click arriving right after one already being handled is dropped, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven click views call the same onClick, so the activity has to tell them apart by
        // the view's id.
        target.onClick(p0);
      }
    });
    target.iv_dish = Utils.findRequiredViewAsType(source, R.id.iv_dish, "field 'iv_dish'", ImageView.class);
    target.ll_colour_view = Utils.findRequiredViewAsType(source, R.id.ll_colour_view, "field 'll_colour_view'", LinearLayout.class);
    target.view_colour_line = Utils.findRequiredViewAsType(source, R.id.view_colour_line, "field 'view_colour_line'", View.class);
    target.view_music_line = Utils.findRequiredViewAsType(source, R.id.view_music_line, "field 'view_music_line'", View.class);
    target.ll_music_view = Utils.findRequiredViewAsType(source, R.id.ll_music_view, "field 'll_music_view'", LinearLayout.class);
    target.ll_on_view = Utils.findRequiredViewAsType(source, R.id.ll_on_view, "field 'll_on_view'", LinearLayout.class);
    target.ll_off_view = Utils.findRequiredViewAsType(source, R.id.ll_off_view, "field 'll_off_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'tv_countdown' and method 'onClick'");
    target.tv_countdown = Utils.castView(view, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    tvCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_offline = Utils.findRequiredViewAsType(source, R.id.rl_offline, "field 'rl_offline'", RelativeLayout.class);
    target.tv_bright = Utils.findRequiredViewAsType(source, R.id.tv_bright, "field 'tv_bright'", TextView.class);
    target.tv_saturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'tv_saturation'", TextView.class);
    // Bound for its click only; the activity keeps no field for this view.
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
    view = Utils.findRequiredView(source, R.id.rl_colour, "method 'onClick'");
    rlColourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music, "method 'onClick'");
    rlMusicView = view;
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
    RgbLampDetailActivity target = this.target;
    // A second unbind reaches this throw, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target also ends this binding's own hold on the activity.
    this.target = null;

    // After this, activity code that touches any of these fields gets null, so it must not run
    // after unbind.
    target.arc_sb_colour = null;
    target.sb_bright = null;
    target.sb_saturation = null;
    target.iv_bg_colour = null;
    target.tv_title = null;
    target.iv_lamp_switch = null;
    target.iv_dish = null;
    target.ll_colour_view = null;
    target.view_colour_line = null;
    target.view_music_line = null;
    target.ll_music_view = null;
    target.ll_on_view = null;
    target.ll_off_view = null;
    target.tv_countdown = null;
    target.rl_offline = null;
    target.tv_bright = null;
    target.tv_saturation = null;

    // Listeners are removed because each anonymous listener holds the activity, and the views
    // would otherwise keep it reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    ivLampSwitchView.setOnClickListener(null);
    ivLampSwitchView = null;
    rlColourView.setOnClickListener(null);
    rlColourView = null;
    rlMusicView.setOnClickListener(null);
    rlMusicView = null;
    tvCountdownView.setOnClickListener(null);
    tvCountdownView = null;
    tvTimingView.setOnClickListener(null);
    tvTimingView = null;
  }
}
