/*
 * Shows devices and device groups in one list and tells them apart by the wrapper's type: type 1
 * holds a device bean and any other type holds a group bean. Both kinds show an icon, a name and
 * an offline tag. A device also shows its room, taken from the Tuya SDK data instance, and a share
 * tag, while a group shows a group tag.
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
import com.ralrelix.smart.entity.DeviceGroupBean;
import com.ralrelix.smart.util.GlideUtil;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<DeviceGroupBean> {

    public DeviceAdapter(Context context, int layoutId, List<DeviceGroupBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DeviceGroupBean deviceGroupBean) {
        TextView tvRoomName = holder.getView(R.id.tv_room_name);
        TextView tvGroup = holder.getView(R.id.tv_group);
        TextView tvOffLine = holder.getView(R.id.tv_off_line);
        if (deviceGroupBean.getType() == 1) {
            // The tag is hidden first and shown again below only if the device is shared, because
            // this single view serves as both the share tag and the group tag.
            tvGroup.setVisibility(View.GONE);
            GlideUtil.loadImage(mContext, deviceGroupBean.getDeviceBean().getIconUrl(), (ImageView) holder.getView(R.id.iv_icon));
            holder.setText(R.id.tv_device_name, deviceGroupBean.getDeviceBean().getName());

            // The room is looked up by device id. If the lookup returns null, the room label is
            // hidden.
            RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(deviceGroupBean.getDeviceBean().getDevId());
            if (roomBean != null) {
                tvRoomName.setVisibility(View.VISIBLE);
                tvRoomName.setText(roomBean.getName());
            } else {
                // INVISIBLE, rather than GONE, keeps the label's space, so rows line up whether or
                // not a room is shown.
                tvRoomName.setVisibility(View.INVISIBLE);
            }
            if (deviceGroupBean.getDeviceBean().getIsOnline()) {
                tvOffLine.setVisibility(View.GONE);
            } else {
                tvOffLine.setVisibility(View.VISIBLE);
            }
            if (deviceGroupBean.getDeviceBean().getIsShare()) {
                tvGroup.setVisibility(View.VISIBLE);
                tvGroup.setText(R.string.share_device);
            } else {
                tvGroup.setVisibility(View.GONE);
            }
        } else {
            tvGroup.setVisibility(View.VISIBLE);
            tvGroup.setText(R.string.group);
            GlideUtil.loadImage(mContext, deviceGroupBean.getGroupBean().getIconUrl(), (ImageView) holder.getView(R.id.iv_icon));
            holder.setText(R.id.tv_device_name, deviceGroupBean.getGroupBean().getName());
            // A group row never shows a room.
            tvRoomName.setVisibility(View.INVISIBLE);
            if (deviceGroupBean.getGroupBean().getIsOnline()) {
                tvOffLine.setVisibility(View.GONE);
            } else {
                tvOffLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
