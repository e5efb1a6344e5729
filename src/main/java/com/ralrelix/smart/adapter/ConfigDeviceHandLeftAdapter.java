/*
 * Shows a column of labels, one per bean, drawn in white when the bean is selected and in
 * blue-white otherwise. The color is set on every bind, so recycled rows always match their bean.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.ConfigDeviceHandLeftBean;
import com.ralrelix.smart.util.ResourceUtil;

import java.util.List;

public class ConfigDeviceHandLeftAdapter extends BaseQuickAdapter<ConfigDeviceHandLeftBean> {

    public ConfigDeviceHandLeftAdapter(Context context, int layoutId, List<ConfigDeviceHandLeftBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ConfigDeviceHandLeftBean data) {

        TextView tvName = holder.getView(R.id.tv_name);
        // The label text is the bean's type value, passed straight to setText.
        tvName.setText(data.getType());

        if (data.isSelect()) {
            tvName.setTextColor(ResourceUtil.getColor(R.color.color_white));
        } else {
            tvName.setTextColor(ResourceUtil.getColor(R.color.color_blue_white));
        }

    }
}
