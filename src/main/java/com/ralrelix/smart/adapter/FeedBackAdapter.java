/*
 * Binds each FeedbackBean to one row of the caller's layout, which must contain TextViews with ids
 * tv_title and tv_content. Inflation, the shared list and click handling come from
 * BaseQuickAdapter.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.tuya.smart.sdk.bean.feedback.FeedbackBean;

import java.util.List;

/**
 * Lists feedback threads, one row each, showing the thread's title and its content.
 */
public class FeedBackAdapter extends BaseQuickAdapter<FeedbackBean> {

    public FeedBackAdapter(Context context, int layoutId, List<FeedbackBean> data) {
        super(context, layoutId, data);
    }

    /**
     * Both fields are overwritten on every bind, so a recycled row never keeps text from an
     * earlier item.
     */
    @Override
    public void convert(BaseViewHolder holder, FeedbackBean feedbackBean) {
        holder.setText(R.id.tv_title, feedbackBean.getTitle());
        holder.setText(R.id.tv_content, feedbackBean.getContent());
    }
}
