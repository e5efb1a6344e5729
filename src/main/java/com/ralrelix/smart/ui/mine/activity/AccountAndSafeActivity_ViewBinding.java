/*
 * Wires AccountAndSafeActivity's ButterKnife bindings. The constructor finds six views in the
 * given root and stores them on the activity, and it attaches debounced click listeners to four of
 * them that all call the activity's onClick. unbind clears the activity's view fields, removes
 * each listener and drops the stored views. It can succeed only once per instance.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AccountAndSafeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the already-cleared marker.
   */
  private AccountAndSafeActivity target;

  /**
   * The click-source views are kept only so unbind can detach their listeners.
   */
  private View ivGestureUnlockingSwitchView;

  private View llModifyPasswordView;

  private View llGestureUnlockingView;

  private View llScenePasswordView;

  public AccountAndSafeActivity_ViewBinding(AccountAndSafeActivity target) {
    // The decor view is the lookup root, so ids anywhere in the window content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AccountAndSafeActivity_ViewBinding(final AccountAndSafeActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_account_place = Utils.findRequiredViewAsType(source, R.id.tv_account_place, "field 'tv_account_place'", TextView.class);
    target.ll_gesture_unlocking_switch = Utils.findRequiredViewAsType(source, R.id.ll_gesture_unlocking_switch, "field 'll_gesture_unlocking_switch'", LinearLayout.class);
    // The switch image is both a bound field and a click source. It is looked up once with
    // findRequiredView and then cast with castView, which throws if it is not an ImageView. The
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_gesture_unlocking_switch, "field 'iv_gesture_unlocking_switch' and method 'onClick'");
    target.iv_gesture_unlocking_switch = Utils.castView(view, R.id.iv_gesture_unlocking_switch, "field 'iv_gesture_unlocking_switch'", ImageView.class);
    ivGestureUnlockingSwitchView = view;
    // Each listener passes the tapped view through, so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_gesture_unlocking = Utils.findRequiredViewAsType(source, R.id.tv_gesture_unlocking, "field 'tv_gesture_unlocking'", TextView.class);
    // The remaining three rows are click sources only, so just the plain View is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.ll_modify_password, "method 'onClick'");
    llModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gesture_unlocking, "method 'onClick'");
    llGestureUnlockingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scene_password, "method 'onClick'");
    llScenePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountAndSafeActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_mobile = null;
    target.tv_account_place = null;
    target.ll_gesture_unlocking_switch = null;
    target.iv_gesture_unlocking_switch = null;
    target.tv_gesture_unlocking = null;

    // Listeners are removed before the fields are nulled, so the views stop calling into the
    // unbound activity.
    ivGestureUnlockingSwitchView.setOnClickListener(null);
    ivGestureUnlockingSwitchView = null;
    llModifyPasswordView.setOnClickListener(null);
    llModifyPasswordView = null;
    llGestureUnlockingView.setOnClickListener(null);
    llGestureUnlockingView = null;
    llScenePasswordView.setOnClickListener(null);
    llScenePasswordView = null;
  }
}
