/*
 * Binds one item inside a section's grid, showing its icon and its name. Click handling for these
 * items is attached by the outer section adapter.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.ConfigDeviceHandRightBean;

import java.util.List;

public class ConfigDeviceHandRightItemAdapter extends BaseQuickAdapter<ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean> {

    public ConfigDeviceHandRightItemAdapter(Context context, int layoutId, List<ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean data) {
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        // getIcon is used as a drawable resource id and passed directly to setImageResource; it is
        // not treated as a URL.
        ivIcon.setImageResource(data.getIcon());

        tvName.setText(data.getName());
    }
}
