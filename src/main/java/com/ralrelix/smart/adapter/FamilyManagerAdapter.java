/*
 * Lists homes by name and shows a wait-to-join tag on each home whose status is 1.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;

import java.util.List;

public class FamilyManagerAdapter extends BaseQuickAdapter<HomeBean> {

    public FamilyManagerAdapter(Context context, int layoutId, List<HomeBean> data) {
        super(context, layoutId, data);
    }


    @Override
    public void convert(BaseViewHolder holder, HomeBean homeBeanItem) {
        TextView tvWaitToJoin = holder.getView(R.id.tv_wait_to_join);
        holder.setText(R.id.tv_name, homeBeanItem.getName());
        // Any status other than 1 hides the tag, including on recycled rows that showed it before.
        if (homeBeanItem.getHomeStatus() == 1) {
            tvWaitToJoin.setVisibility(View.VISIBLE);
        } else {
            tvWaitToJoin.setVisibility(View.GONE);
        }
    }
}
