/*
 * Connects HomeActivity's layout to the activity. The constructor looks up each view by id and
 * stores it in the matching activity field. It also gives the three tab containers click listeners
 * that call onClick. unbind reverses all of this and may run only once, because it clears target
 * and throws on a second call.
 */
package com.ralrelix.smart.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HomeActivity target;

  /**
   * The tab container views are kept so unbind can remove their click listeners.
   */
  private View rlMyHomeView;

  private View rlSmartView;

  private View rlMineView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is absent or of another type, so a
    // layout missing any of these views cannot bind.
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.iv_my_home = Utils.findRequiredViewAsType(source, R.id.iv_my_home, "field 'iv_my_home'", ImageView.class);
    target.tv_my_home = Utils.findRequiredViewAsType(source, R.id.tv_my_home, "field 'tv_my_home'", TextView.class);
    target.iv_smart = Utils.findRequiredViewAsType(source, R.id.iv_smart, "field 'iv_smart'", ImageView.class);
    target.tv_smart = Utils.findRequiredViewAsType(source, R.id.tv_smart, "field 'tv_smart'", TextView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_home, "method 'onClick'");
    rlMyHomeView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not run two
    // fragment switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_smart, "method 'onClick'");
    rlSmartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine, "method 'onClick'");
    rlMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it holds no references to the layout after unbinding.
    target.fl_content = null;
    target.iv_my_home = null;
    target.tv_my_home = null;
    target.iv_smart = null;
    target.tv_smart = null;
    target.iv_mine = null;
    target.tv_mine = null;

    // Removes each listener before dropping the view reference, so the views no longer point back
    // at the activity.
    rlMyHomeView.setOnClickListener(null);
    rlMyHomeView = null;
    rlSmartView.setOnClickListener(null);
    rlSmartView = null;
    rlMineView.setOnClickListener(null);
    rlMineView = null;
  }
}
