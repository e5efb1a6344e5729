/*
 * Shows the days a timer can repeat on, one row per day, with a check mark visible only when that
 * day is selected. The Day type and its selection flag belong to DeviceTimingRepeatActivity.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.View;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceTimingRepeatActivity;

import java.util.List;

public class DeviceTimingRepeatAdapter extends BaseQuickAdapter<DeviceTimingRepeatActivity.Day> {

    public DeviceTimingRepeatAdapter(Context context, int layoutId, List<DeviceTimingRepeatActivity.Day> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DeviceTimingRepeatActivity.Day data) {

        holder.setText(R.id.tv_time,data.getDay());

        // Both branches set the visibility, so a recycled row never keeps another day's check
        // mark.
        if(data.isSelect()){
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.iv_select).setVisibility(View.GONE);
        }

    }
}
