/*
 * Binds the room manager activity's views: it looks up the title bar and room list by id into the
 * activity's fields and attaches a debounced click listener on the add-room view that forwards to
 * onClick. unbind clears those fields and the listener, and a second call throws.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class FamilyRoomManagerActivity_ViewBinding implements Unbinder {
  private FamilyRoomManagerActivity target;

  private View viewAddRoom;

  public FamilyRoomManagerActivity_ViewBinding(FamilyRoomManagerActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyRoomManagerActivity_ViewBinding(final FamilyRoomManagerActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_family_room_manager = Utils.findRequiredViewAsType(source, R.id.rv_family_room_manager, "field 'rv_family_room_manager'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_room, "method 'onClick'");
    viewAddRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyRoomManagerActivity target = this.target;
    // The target is nulled right after this check, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_family_room_manager = null;

    viewAddRoom.setOnClickListener(null);
    viewAddRoom = null;
  }
}
