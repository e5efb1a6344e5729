/*
 * Attaches AddFamilyActivity's views to its fields and routes taps on the place label, add-room
 * view and save view to its onClick. The constructor finds each view by id in the given root and
 * fails if one is missing or of the wrong type. It keeps the clickable views so unbind can detach
 * their listeners. unbind may run once; it clears the activity's fields and listeners and drops
 * the activity reference.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AddFamilyActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private AddFamilyActivity target;

  private View tvFamilyPlaceView;

  private View tvAddRoomView;

  private View tvSaveView;

  @UiThread
  public AddFamilyActivity_ViewBinding(AddFamilyActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFamilyActivity_ViewBinding(final AddFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.et_family_name = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'et_family_name'", EditText.class);
    // tv_family_place is both a field and a click target, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_family_place, "field 'tv_family_place' and method 'onClick'");
    target.tv_family_place = Utils.castView(view, R.id.tv_family_place, "field 'tv_family_place'", TextView.class);
    tvFamilyPlaceView = view;
    // The debouncing listener ignores a repeat tap that comes before the previous one is handled,
    // so a quick double tap on save does not call createHome twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_room = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rv_room'", RecyclerView.class);
    // The add-room view has no field in the activity; it is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_add_room, "method 'onClick'");
    tvAddRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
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
    AddFamilyActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.et_family_name = null;
    target.tv_family_place = null;
    target.rv_room = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    tvFamilyPlaceView.setOnClickListener(null);
    tvFamilyPlaceView = null;
    tvAddRoomView.setOnClickListener(null);
    tvAddRoomView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
