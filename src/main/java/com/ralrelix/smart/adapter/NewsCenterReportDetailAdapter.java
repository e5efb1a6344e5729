/*
 * Binds the entries of one report as rows with only two texts, the message's preformatted date
 * string and its content; no icon is loaded.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.tuya.smart.sdk.bean.message.MessageBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;

import java.util.List;

public class NewsCenterReportDetailAdapter extends BaseQuickAdapter<MessageBean> {

    public NewsCenterReportDetailAdapter(Context context, int layoutId, List<MessageBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageBean messageBean) {
        // Here tv_time holds getDateTime, not a relative gap time as in the other message
        // adapters.
        holder.setText(R.id.tv_time, messageBean.getDateTime());
        holder.setText(R.id.tv_content, messageBean.getMsgContent());
    }
}
