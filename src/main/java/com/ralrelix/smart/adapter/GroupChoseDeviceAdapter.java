/*
 * Binds devices that can be chosen for a group. Each row shows the device icon, its name, the room
 * the home SDK reports for it, and a selected or unselected mark. The selection state lives in
 * each GroupChoseDeviceBean. Tapping the mark only reports the row position to the Option
 * callback, so the owner must flip the bean's flag and refresh the row before the mark changes.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.GroupChoseDeviceBean;
import com.ralrelix.smart.util.GlideUtil;

import java.util.List;

public class GroupChoseDeviceAdapter extends BaseQuickAdapter<GroupChoseDeviceBean> {
    /**
     * Callback for taps on the select mark; while it is null, taps do nothing.
     */
    private Option mOption;

    public GroupChoseDeviceAdapter(Context context, int layoutId, List<GroupChoseDeviceBean> data, Option option) {
        super(context, layoutId, data);
        mOption = option;
    }


    @Override
    public void convert(BaseViewHolder holder, GroupChoseDeviceBean choseDeviceBean) {
        ImageView iv_select = holder.getView(R.id.iv_select);
        TextView tv_room_name = holder.getView(R.id.tv_room_name);
        GlideUtil.loadImage(mContext, choseDeviceBean.getGroupDeviceBean().getDeviceBean().getIconUrl(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_device_name, choseDeviceBean.getGroupDeviceBean().getDeviceBean().getName());
        // The room is looked up by device id. When no room is found, the label is hidden with
        // INVISIBLE, which keeps its space so the rows stay aligned.
        RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(choseDeviceBean.getGroupDeviceBean().getDeviceBean().getDevId());
        if (deviceRoomBean != null) {
            tv_room_name.setVisibility(View.VISIBLE);
            tv_room_name.setText(deviceRoomBean.getName());
        } else {
            tv_room_name.setVisibility(View.INVISIBLE);
        }

        if (choseDeviceBean.isSelect()) {
            iv_select.setImageResource(R.mipmap.selected);
        } else {
            iv_select.setImageResource(R.mipmap.unselected);
        }

        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows the row if items shift.
                if (mOption != null) mOption.onItemSelectClick(holder.getAdapterPosition());
            }
        });
    }

    public interface Option {
        void onItemSelectClick(int pos);

    }
}
