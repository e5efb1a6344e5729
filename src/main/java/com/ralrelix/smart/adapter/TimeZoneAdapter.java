/*
 * Binds time zone entries to rows, showing each entry's name and its id in two text views.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.TimeZone;

import java.util.List;

public class TimeZoneAdapter extends BaseQuickAdapter<TimeZone> {

    public TimeZoneAdapter(Context context, int layoutId, List<TimeZone> data) {
        super(context, layoutId, data);
    }


    @Override
    public void convert(BaseViewHolder holder, TimeZone timeZone) {
        holder.setText(R.id.tv_name, timeZone.getName());
        // Both values are shown as given; no formatting or offset is computed here.
        holder.setText(R.id.tv_id, timeZone.getId());

    }
}
