/*
 * Binds gateway candidates to rows with an icon, a name, a room label and a check mark. The online
 * state decides what the row offers. An online gateway shows a check mark that reflects
 * SelectGatewayBean.isCheck, while an offline one hides the mark and shows an offline label. This
 * adapter sets no click listener, so changing the checked gateway is left to the owner.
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
import com.ralrelix.smart.entity.SelectGatewayBean;
import com.ralrelix.smart.util.GlideUtil;

import java.util.List;

public class SelectGatewayAdapter extends BaseQuickAdapter<SelectGatewayBean> {

    public SelectGatewayAdapter(Context context, int layoutId, List<SelectGatewayBean> data) {
        super(context, layoutId, data);
    }


    @Override
    public void convert(BaseViewHolder holder, SelectGatewayBean gatewayBean) {
        TextView tv_room_name = holder.getView(R.id.tv_room_name);
        ImageView iv_check = holder.getView(R.id.iv_check);
        GlideUtil.loadImage(mContext, gatewayBean.getDeviceBean().getIconUrl(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_device_name, gatewayBean.getDeviceBean().getName());
        // When a device has no room, the room label keeps its space through INVISIBLE instead of
        // collapsing.
        RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(gatewayBean.getDeviceBean().getDevId());
        if (deviceRoomBean != null) {
            tv_room_name.setVisibility(View.VISIBLE);
            tv_room_name.setText(deviceRoomBean.getName());
        } else {
            tv_room_name.setVisibility(View.INVISIBLE);
        }
        TextView tv_off_line = holder.getView(R.id.tv_off_line);
        // Both branches set the visibility of both views, so a recycled row never keeps the state
        // of the gateway bound before it. The check flag of an offline gateway is not shown.
        if (gatewayBean.getDeviceBean().getIsOnline()) {
            tv_off_line.setVisibility(View.GONE);
            iv_check.setVisibility(View.VISIBLE);
            if (gatewayBean.isCheck()) {
                iv_check.setImageResource(R.mipmap.selected);
            } else {
                iv_check.setImageResource(R.mipmap.unselected);
            }
        } else {
            tv_off_line.setVisibility(View.VISIBLE);
            iv_check.setVisibility(View.GONE);
        }
    }
}
