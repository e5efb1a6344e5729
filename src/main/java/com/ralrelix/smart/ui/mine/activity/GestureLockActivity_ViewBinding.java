/*
 * Connects GestureLockActivity's view fields to the views found under a root view. It also routes
 * forget-password clicks to the activity's onClick, and unbind undoes both.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.gesturelockl.GestureLockView;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class GestureLockActivity_ViewBinding implements Unbinder {
  private GestureLockActivity target;

  private View viewForgetPassword;

  public GestureLockActivity_ViewBinding(GestureLockActivity target) {
    // Uses the window's decor view as the root when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public GestureLockActivity_ViewBinding(final GestureLockActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so a renamed view fails on screen
    // creation.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onClick'");
    target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    viewForgetPassword = view;
    // Repeated clicks in quick succession are dropped, so a double tap does not send two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.glv_gesture_lock = Utils.findRequiredViewAsType(source, R.id.glv_gesture_lock, "field 'glv_gesture_lock'", GestureLockView.class);
  }

  @Override
  public void unbind() {
    GestureLockActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_title = null;
    target.tv_tip = null;
    target.tv_forget_password = null;
    target.glv_gesture_lock = null;

    // Removes the click listener and drops the view reference so the views can be released.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
  }
}
