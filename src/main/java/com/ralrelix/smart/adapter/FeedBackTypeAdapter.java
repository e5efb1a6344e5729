/*
 * Binds feedback type entries to list rows, each showing only the type's title.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.tuya.smart.sdk.bean.feedback.FeedbackTypeBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;

import java.util.List;

public class FeedBackTypeAdapter extends BaseQuickAdapter<FeedbackTypeBean> {

    public FeedBackTypeAdapter(Context context, int layoutId, List<FeedbackTypeBean> data) {
        super(context, layoutId, data);
    }



    @Override
    public void convert(BaseViewHolder holder, FeedbackTypeBean feedbackTypeBean) {
        // Only the title is bound, and this adapter attaches no click listener of its own.
        holder.setText(R.id.tv_name,feedbackTypeBean.getTitle());

    }
}
