/*
 * Binds device upgrade entries to rows with a version, a readable file size, a type description
 * and a description, plus an upgrade button. Button taps report the row's current position to an
 * OnUpgradeClickListener set through setOnUpgradeClickListener, and starting the upgrade is left
 * to that listener.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.View;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.util.CleanDataUtils;

import java.util.List;

public class UpgradeAdapter extends BaseQuickAdapter<UpgradeInfoBean> {
    /**
     * Optional; taps on the upgrade button are ignored while it is null.
     */
    private OnUpgradeClickListener onUpgradeClickListener;

    public UpgradeAdapter(Context context, int layoutId, List<UpgradeInfoBean> data) {
        super(context, layoutId, data);

    }


    @Override
    public void convert(BaseViewHolder holder, UpgradeInfoBean upgradeInfoBean) {
        holder.setText(R.id.tv_version, upgradeInfoBean.getVersion());
        // CleanDataUtils.getFormatSize turns the raw file size into text before it is displayed.
        holder.setText(R.id.tv_fie_size, CleanDataUtils.getFormatSize(upgradeInfoBean.getFileSize()));
        holder.setText(R.id.tv_type_desc, upgradeInfoBean.getTypeDesc());
        holder.setText(R.id.tv_desc, upgradeInfoBean.getDesc());
        holder.getView(R.id.tv_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is tapped, so it matches the row even after
                // the list changes.
                if (onUpgradeClickListener != null)
                    onUpgradeClickListener.onUpgradeClick(holder.getAdapterPosition());
            }
        });
    }

    public void setOnUpgradeClickListener(OnUpgradeClickListener onUpgradeClickListener) {
        this.onUpgradeClickListener = onUpgradeClickListener;
    }


    public interface OnUpgradeClickListener {
        void onUpgradeClick(int pos);
    }
}
