/*
 * Binds an InputVerifyCodeFragment to its inflated layout. The constructor finds the title bar,
 * code input and tip views by id, stores them in the fragment's fields, and sends clicks on the
 * finish button to the fragment's onClick through a debouncing listener. unbind undoes this by
 * clearing those fields and the listener, and it refuses to run twice.
 */
package com.ralrelix.smart.ui.account.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class InputVerifyCodeFragment_ViewBinding implements Unbinder {
  private InputVerifyCodeFragment target;

  /**
   * The fragment has no field for the finish view, so it is kept here only so that unbind can
   * remove its listener.
   */
  private View tvFinishView;

  public InputVerifyCodeFragment_ViewBinding(final InputVerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verifyEditText, "field 'verifyEditText'", VerifyEditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // A layout without this id makes binding fail at once, instead of leaving the click handler
    // silently unattached.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputVerifyCodeFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.verifyEditText = null;
    target.tvTip = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
