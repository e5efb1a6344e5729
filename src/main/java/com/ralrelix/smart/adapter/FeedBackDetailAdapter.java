/*
 * Binds feedback messages to list rows, putting each message's content and its creation time into
 * two text views.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;

import java.util.List;

public class FeedBackDetailAdapter extends BaseQuickAdapter<FeedbackMsgBean> {

    public FeedBackDetailAdapter(Context context, int layoutId, List<FeedbackMsgBean> data) {
        super(context, layoutId, data);
    }



    @Override
    public void convert(BaseViewHolder holder, FeedbackMsgBean feedbackMsgBean) {
        holder.setText(R.id.tv_content,feedbackMsgBean.getContent());
        // The creation time is shown as its plain string form with no date formatting;
        // concatenating the empty string turns the numeric value into text.
        holder.setText(R.id.tv_time, feedbackMsgBean.getCtime()+"");

    }
}
