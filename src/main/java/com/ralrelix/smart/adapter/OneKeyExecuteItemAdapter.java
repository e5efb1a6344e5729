/*
 * Binds a list of icon address strings, one image per row, loading each string into iv_icon
 * through GlideUtil; rows have no text and no click handling.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.util.GlideUtil;

import java.util.List;

public class OneKeyExecuteItemAdapter extends BaseQuickAdapter<String> {

    public OneKeyExecuteItemAdapter(Context context, int layoutId, List<String> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, String icon) {
        GlideUtil.loadImage(mContext, icon, (ImageView) holder.getView(R.id.iv_icon));
    }
}
