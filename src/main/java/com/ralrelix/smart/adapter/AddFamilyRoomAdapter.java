/*
 * Shows each room's name beside a checkbox that mirrors the room's check flag, one row per Room in
 * the list.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.Room;

import java.util.List;

public class AddFamilyRoomAdapter extends BaseQuickAdapter<Room> {

    public AddFamilyRoomAdapter(Context context, int layoutId, List<Room> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Room room) {
        holder.setText(R.id.tv_name, room.getName());
        CheckBox checkBox = holder.getView(R.id.cb);

        // This runs on every bind, so a recycled checkbox shows this room's state and not the
        // previous row's.
        checkBox.setChecked(room.isCheck());
    }
}
