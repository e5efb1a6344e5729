/*
 * Lists alarm settings with a name and an on/off switch image for each row. Tapping the switch
 * reports the row position to the Option callback passed to the constructor, which decides what
 * changes.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.DeviceAlarmSettingBean;

import java.util.List;

public class AlarmSettingAdapter extends BaseQuickAdapter<DeviceAlarmSettingBean> {
    private Option mOption;

    public AlarmSettingAdapter(Context context, int layoutId, List<DeviceAlarmSettingBean> data, Option option) {
        super(context, layoutId, data);
        this.mOption = option;
    }

    @Override
    public void convert(final BaseViewHolder holder, DeviceAlarmSettingBean alarmSettingBean) {
        ImageView ivSwitch = holder.getView(R.id.iv_switch);
        holder.setText(R.id.tv_name, alarmSettingBean.getName());
        // The image only mirrors isEnabled. The click below does not flip it, so the callback
        // owner has to update the bean and rebind the row.
        if (alarmSettingBean.isEnabled()) {
            ivSwitch.setImageResource(R.mipmap.switch_on);
        } else {
            ivSwitch.setImageResource(R.mipmap.switch_off);
        }
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Option is null, taps do nothing. The position is read at tap time, so it
                // still matches the row after earlier rows are inserted or removed.
                if(mOption != null){
                    mOption.onItemSwitchClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface Option{
        public void onItemSwitchClick(int position);
    }
}
