/*
 * Binds sub-devices to rows with an icon, a name, and an online status badge whose text and
 * background both follow DeviceBean.getIsOnline.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.ResourceUtil;

import java.util.List;

public class SubDeviceAdapter extends BaseQuickAdapter<DeviceBean> {

    public SubDeviceAdapter(Context context, int layoutId, List<DeviceBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DeviceBean deviceBean) {
        GlideUtil.loadImage(mContext, deviceBean.getIconUrl(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_device_name, deviceBean.getName());
        TextView tv_on_off_line = holder.getView(R.id.tv_on_off_line);
        // An online device gets the Chinese word for online on a green rounded background. An
        // offline device gets the word for offline on a yellow one. Both branches set the text and
        // the background, so recycled rows are fully reset.
        if (deviceBean.getIsOnline()) {
            tv_on_off_line.setText("在线");
            tv_on_off_line.setBackground(ResourceUtil.getDrawable(R.drawable.shape_round_green_3));
        } else {
            tv_on_off_line.setText("离线");
            tv_on_off_line.setBackground(ResourceUtil.getDrawable(R.drawable.shape_round_yellow_3));
        }
    }
}
