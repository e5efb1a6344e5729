/*
 * Fills RoomDeviceSortActivity's title bar, room name text and two RecyclerView fields from the
 * layout. It also sends clicks on the room name to the activity's onClick. The room name view is
 * kept so that unbind can remove its click listener after clearing the fields. Unbind may run only
 * once.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class RoomDeviceSortActivity_ViewBinding implements Unbinder {
  private RoomDeviceSortActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the target's tv_room_name field is
   * nulled first.
   */
  private View viewSource;

  public RoomDeviceSortActivity_ViewBinding(RoomDeviceSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomDeviceSortActivity_ViewBinding(final RoomDeviceSortActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    View view;
    // Found once as a plain View, so the same instance fills the field and carries the listener.
    view = Utils.findRequiredView(source, R.id.tv_room_name, "field 'tv_room_name' and method 'onClick'");
    target.tv_room_name = Utils.castView(view, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    viewSource = view;
    // The debouncing listener drops rapid repeat taps and passes each accepted tap to
    // target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_device_sort = Utils.findRequiredViewAsType(source, R.id.rv_device_sort, "field 'rv_device_sort'", RecyclerView.class);
    target.rv_device_not_this_room = Utils.findRequiredViewAsType(source, R.id.rv_device_not_this_room, "field 'rv_device_not_this_room'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomDeviceSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_room_name = null;
    target.rv_device_sort = null;
    target.rv_device_not_this_room = null;

    // Removing the listener means the view no longer holds this anonymous listener, which holds
    // the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
