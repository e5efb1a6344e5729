/*
 * Binds a list of rooms as rounded labels whose colors show whether each room is checked. The base
 * adapter calls convert once per row with that row's Room.
 */
package com.ralrelix.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.Room;
import com.ralrelix.smart.util.ResourceUtil;

import java.util.List;

public class AddFamilyAddRoomAdapter extends BaseQuickAdapter<Room> {

    public AddFamilyAddRoomAdapter(Context context, int layoutId, List<Room> data) {
        super(context, layoutId, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(BaseViewHolder holder, Room room) {
        TextView textView = holder.getView(R.id.tv_name);

        holder.setText(R.id.tv_name, room.getName());

        // Both branches set the text color and the background together, so a recycled row never
        // keeps the style of the room it showed before.
        if (room.isCheck()) {
            // A checked room gets white text on a gray rounded background, and an unchecked one
            // gets gray text on a white rounded background.
            textView.setTextColor(ResourceUtil.getColor(R.color.color_white));
            textView.setBackground(ResourceUtil.getDrawable(R.drawable.shape_round_gray_30));
        } else {
            textView.setTextColor(ResourceUtil.getColor(R.color.color_gray));
            textView.setBackground(ResourceUtil.getDrawable(R.drawable.shape_round_white_30));
        }
    }
}
