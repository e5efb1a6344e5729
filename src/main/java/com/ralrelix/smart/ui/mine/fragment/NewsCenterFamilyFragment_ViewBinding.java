/*
 * Connects NewsCenterFamilyFragment's annotated view fields and its onClick handler to the views
 * of its inflated layout through ButterKnife, and undoes that in unbind. The constructor finds
 * each required view by id and fails at once if one is missing or of the wrong type. It then
 * routes clicks on the delete icon, the cancel control and the delete control to the fragment's
 * onClick. The three clickable views are kept in fields so that unbind can detach their listeners
 * after nulling the fragment's fields.
 */
package com.ralrelix.smart.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrelix.smart.R;

public class NewsCenterFamilyFragment_ViewBinding implements Unbinder {
  private NewsCenterFamilyFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View ivDeleteView;

  private View tvCancelView;

  private View tvDeleteView;

  @UiThread
  public NewsCenterFamilyFragment_ViewBinding(final NewsCenterFamilyFragment target, View source) {
    this.target = target;

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rv_news_center = Utils.findRequiredViewAsType(source, R.id.rv_news_center, "field 'rv_news_center'", RecyclerView.class);
    View view;
    // iv_delete is both a bound field and a click source, so it is looked up once as a plain View
    // and then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener ignores clicks arriving in quick succession before forwarding to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    // The cancel and delete controls have no field in the fragment; they are only looked up so
    // their clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCenterFamilyFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.rv_news_center = null;
    target.iv_delete = null;
    target.ll_delete = null;

    // Removing the listeners keeps the views from calling back into the fragment after unbinding.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
