/*
 * Binds home dashboard entries to rows with an icon, the entry's name as title and its value as
 * content, all taken directly from DashBoardBean.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.util.GlideUtil;

import java.util.List;

public class WeatherAdapter extends BaseQuickAdapter<DashBoardBean> {

    public WeatherAdapter(Context context, int layoutId, List<DashBoardBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DashBoardBean dashBoardBean) {
        // Each row loads its own icon through GlideUtil; the name and value are shown without
        // formatting.
        GlideUtil.loadImage(mContext, dashBoardBean.getIcon(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_title, dashBoardBean.getName());
        holder.setText(R.id.tv_content, dashBoardBean.getValue());
    }
}
