/*
 * Binds SOS alarm records to rows that each show one line: the record's time string followed by a
 * fixed Chinese text saying an alarm occurred.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.SosAlarmRecordBean;

import java.util.List;

public class SosAlarmRecordAdapter extends BaseQuickAdapter<SosAlarmRecordBean.DpsBean> {

    public SosAlarmRecordAdapter(Context context, int layoutId, List<SosAlarmRecordBean.DpsBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SosAlarmRecordBean.DpsBean record) {
        // Two spaces separate the time from the fixed text.
        holder.setText(R.id.tv_time, record.getTimeStr() + "  发生报警");
    }
}
