/*
 * Connects NewsCenterNotifyFragment's refresh layout and list fields to their views by id and
 * nulls them again in unbind; the constructor fails at once if either view is missing or of the
 * wrong type.
 */
package com.ralrelix.smart.ui.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrelix.smart.R;

public class NewsCenterNotifyFragment_ViewBinding implements Unbinder {
  private NewsCenterNotifyFragment target;

  @UiThread
  public NewsCenterNotifyFragment_ViewBinding(NewsCenterNotifyFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_news_center = Utils.findRequiredViewAsType(source, R.id.rv_news_center, "field 'rv_news_center'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCenterNotifyFragment target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these fields until it is bound again.
    target.refresh_layout = null;
    target.rv_news_center = null;
  }
}
