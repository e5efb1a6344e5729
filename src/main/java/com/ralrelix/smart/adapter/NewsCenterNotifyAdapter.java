/*
 * Binds notification messages to rows with an icon, the date text, the type title, a relative time
 * and the body, field for field like the family message adapter.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.tuya.smart.sdk.bean.message.MessageBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.util.DateUtil;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.widget.image.ShapeImageView;

import java.util.List;

public class NewsCenterNotifyAdapter extends BaseQuickAdapter<MessageBean> {

    public NewsCenterNotifyAdapter(Context context, int layoutId, List<MessageBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageBean messageBean) {
        // iv_icon must be a ShapeImageView in the row layout, or this cast throws
        // ClassCastException.
        GlideUtil.loadImage(mContext, messageBean.getIcon(), (ShapeImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_date, messageBean.getDateTime());
        holder.setText(R.id.tv_title, messageBean.getMsgTypeContent());
        // The relative time is computed from the raw message time on each bind, so a refreshed
        // list shows updated gaps.
        holder.setText(R.id.tv_time, DateUtil.getGapTime(messageBean.getTime()));
        holder.setText(R.id.tv_content, messageBean.getMsgContent());
    }
}
