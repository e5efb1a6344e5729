/*
 * Shows one section per bean, each with a title and a nested three-column grid built from that
 * bean's item list. A tap inside a nested grid reaches the Option callback as a pair, section
 * position then item position, so the caller can locate the exact item.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.ConfigDeviceHandRightBean;

import java.util.List;

public class ConfigDeviceHandRightAdapter extends BaseQuickAdapter<ConfigDeviceHandRightBean> {
    private Option mOption;

    public ConfigDeviceHandRightAdapter(Context context, int layoutId, List<ConfigDeviceHandRightBean> data, Option option) {
        super(context, layoutId, data);
        this.mOption = option;
    }

    @Override
    public void convert(BaseViewHolder holder, ConfigDeviceHandRightBean data) {

        TextView tvName = holder.getView(R.id.tv_name);
        RecyclerView rvDevice = holder.getView(R.id.rv_device);

        tvName.setText(data.getType());

        // A new layout manager and inner adapter are created on every bind, so a recycled nested
        // grid always shows this section's items and never an earlier one's.
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 3));
        ConfigDeviceHandRightItemAdapter adapter = new ConfigDeviceHandRightItemAdapter(mContext, R.layout.item_config_device_hand_right_item, data.getConfigDeviceHandRightItemBeanList());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(mOption != null){
                    // The outer position is read at tap time. For example, the second item in the
                    // third section reports (2, 1).
                    mOption.onDeviceItemClick(holder.getAdapterPosition(), position);
                }
            }
        });
        rvDevice.setAdapter(adapter);

    }

    public interface Option{
        public void onDeviceItemClick(int selfPosition, int position);
    }
}
