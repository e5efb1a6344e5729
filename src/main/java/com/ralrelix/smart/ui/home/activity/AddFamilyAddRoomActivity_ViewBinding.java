/*
 * Finds the title bar, room name box and recommendation list by id in the given root and stores
 * them in AddFamilyAddRoomActivity's fields, failing if any is missing or of the wrong type. No
 * click listeners are set here; confirm is handled through the title bar's more action. unbind
 * clears the three fields and throws if called a second time.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AddFamilyAddRoomActivity_ViewBinding implements Unbinder {
  private AddFamilyAddRoomActivity target;

  @UiThread
  public AddFamilyAddRoomActivity_ViewBinding(AddFamilyAddRoomActivity target) {
    // The decor view as root lets the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFamilyAddRoomActivity_ViewBinding(AddFamilyAddRoomActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.et_room_name = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'et_room_name'", EditText.class);
    target.rv_recommend_room = Utils.findRequiredViewAsType(source, R.id.rv_recommend_room, "field 'rv_recommend_room'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFamilyAddRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeat call fail the check above.
    this.target = null;

    target.title_bar = null;
    target.et_room_name = null;
    target.rv_recommend_room = null;
  }
}
