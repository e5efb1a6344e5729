/*
 * Wires ScenePasswordSetActivity's title bar and password field, and routes clicks on the confirm
 * and reset views to its onClick. unbind reverses all of this and may run only once.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class ScenePasswordSetActivity_ViewBinding implements Unbinder {
  private ScenePasswordSetActivity target;

  private View tvConfirm;

  private View tvReset;

  public ScenePasswordSetActivity_ViewBinding(ScenePasswordSetActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ScenePasswordSetActivity_ViewBinding(final ScenePasswordSetActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type, and it names the field
    // in the message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirm = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click's
    // re-enable has been posted back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    tvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScenePasswordSetActivity target = this.target;
    // Clearing target first makes any second call fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's network callbacks check for these nulls to skip replies that arrive late.
    target.title_bar = null;
    target.editText = null;

    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
    tvReset.setOnClickListener(null);
    tvReset = null;
  }
}
