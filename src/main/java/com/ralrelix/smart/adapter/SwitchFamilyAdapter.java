/*
 * Binds homes to a chooser list, showing each home's name and a mark only on the row whose id
 * matches the current home in FamilyManager.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.helper.FamilyManager;

import java.util.List;

public class SwitchFamilyAdapter extends BaseQuickAdapter<HomeBean> {

    public SwitchFamilyAdapter(Context context, int layoutId, List<HomeBean> data) {
        super(context, layoutId, data);
    }



    @Override
    public void convert(BaseViewHolder holder, HomeBean familyBean) {
        holder.setText(R.id.tv_name, familyBean.getName());
        ImageView iv_select = holder.getView(R.id.iv_select);
        // The current home is read on every bind, so refreshing after a switch moves the mark. If
        // getCurrentHome returns null, this line throws NullPointerException.
        if (FamilyManager.getInstance().getCurrentHome().getHomeId() == familyBean.getHomeId()) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.INVISIBLE);
        }

    }


}
