/*
 * Binds report messages to rows with an icon, the date text, the type title and the body. Unlike
 * the other message adapters, it shows no relative time.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.tuya.smart.sdk.bean.message.MessageBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.widget.image.ShapeImageView;

import java.util.List;

public class NewsCenterReportAdapter extends BaseQuickAdapter<MessageBean> {

    public NewsCenterReportAdapter(Context context, int layoutId, List<MessageBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageBean messageBean) {
        // The row layout must declare iv_icon as a ShapeImageView, or this cast throws
        // ClassCastException.
        GlideUtil.loadImage(mContext, messageBean.getIcon(), (ShapeImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_date, messageBean.getDateTime());
        holder.setText(R.id.tv_title, messageBean.getMsgTypeContent());
        holder.setText(R.id.tv_content, messageBean.getMsgContent());
    }
}
