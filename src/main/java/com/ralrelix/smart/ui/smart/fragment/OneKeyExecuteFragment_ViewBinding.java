/*
 * Binds OneKeyExecuteFragment's three view fields from the given root view and sends taps on the
 * family row and the sort icon to its onClick through debouncing listeners; unbind undoes all of
 * this.
 */
package com.ralrelix.smart.ui.smart.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrelix.smart.R;

public class OneKeyExecuteFragment_ViewBinding implements Unbinder {
  private OneKeyExecuteFragment target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View llFamilyView;
  private View ivSortView;

  public OneKeyExecuteFragment_ViewBinding(final OneKeyExecuteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has the
    // wrong type.
    target.tv_family_name = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tv_family_name'", TextView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_scene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rv_scene'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_family, "method 'onClick'");
    llFamilyView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "method 'onClick'");
    ivSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OneKeyExecuteFragment target = this.target;
    // The target is cleared first, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_family_name = null;
    target.refresh_layout = null;
    target.rv_scene = null;

    llFamilyView.setOnClickListener(null);
    llFamilyView = null;
    ivSortView.setOnClickListener(null);
    ivSortView = null;
  }
}
