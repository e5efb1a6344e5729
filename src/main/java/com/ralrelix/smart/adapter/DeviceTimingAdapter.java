/*
 * Lists timer tasks with their time, repeat days, switch state and remark, plus an on/off image. A
 * tap on the image reports the row position to the Option callback. The repeat text comes from
 * StringUtil.transferTimingRepeat applied to the timer's loops value.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.TimerTaskBean;
import com.ralrelix.smart.util.StringUtil;

import java.util.List;

public class DeviceTimingAdapter extends BaseQuickAdapter<TimerTaskBean> {
    private Option mOption;

    public DeviceTimingAdapter(Context context, int layoutId, List<TimerTaskBean> data, Option option) {
        super(context, layoutId, data);
        this.mOption = option;
    }

    @Override
    public void convert(BaseViewHolder holder, TimerTaskBean timeTaskBean) {
        ImageView ivOpen = holder.getView(R.id.iv_open);
        // The listener is replaced on each bind and reads the position at tap time, so it always
        // targets the row currently shown.
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOption != null) {
                    mOption.onOpenClick(holder.getAdapterPosition());
                }
            }
        });

        holder.setText(R.id.tv_time, timeTaskBean.getmTimer().getTime());
        holder.setText(R.id.tv_repeat, StringUtil.transferTimingRepeat(timeTaskBean.getmTimer().getLoops()));
        // The labels are fixed Chinese text: "Switch:" followed by on or off, and "Remark:"
        // followed by the remark. A null remark is shown as the word null.
        holder.setText(R.id.tv_switch, "开关：" + (timeTaskBean.getmTimer().isOpen() ? "开启" : "关闭"));
        holder.setText(R.id.tv_remark, "备注：" + timeTaskBean.getmTimer().getRemark());
        if (timeTaskBean.getmTimer().isOpen()) {
            ivOpen.setImageResource(R.mipmap.switch_on);
        } else {
            ivOpen.setImageResource(R.mipmap.switch_off);
        }
    }

    public interface Option {
        public void onOpenClick(int position);
    }
}
