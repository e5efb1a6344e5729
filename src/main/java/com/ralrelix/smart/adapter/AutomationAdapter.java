/*
 * Renders automation scenes as cards showing the name, task count, an enable switch, a tinted
 * color background and a cover icon. Taps on the edit and switch images go to two optional
 * listeners that are set through setters. Each click reads the current listener field, so a
 * listener can be set or replaced at any time.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.util.GlideUtil;

import java.util.List;

public class AutomationAdapter extends BaseQuickAdapter<SceneBean> {

    /**
     * Both listeners stay null until their setters are called, and a null listener makes the
     * matching tap do nothing.
     */
    private OnEditClickListener mOnEditClickListener;
    private OnSwitchClickListener mOnSwitchClickListener;

    public AutomationAdapter(Context context, int layoutId, List<SceneBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, SceneBean sceneBean) {
        ImageView ivEdit = holder.getView(R.id.iv_edit);
        ImageView ivSwitch = holder.getView(R.id.iv_switch);
        ImageView ivCorrelationIcon = holder.getView(R.id.iv_correlation_icon);
        ImageView ivDeviceIconOne = holder.getView(R.id.iv_device_icon_one);
        ImageView ivDeviceIconTwo = holder.getView(R.id.iv_device_icon_two);
        ImageView ivDeviceIconThree = holder.getView(R.id.iv_device_icon_three);

        holder.setText(R.id.tv_name, sceneBean.getName());
        // A scene with no actions list counts as zero tasks. For example, three actions show "3"
        // followed directly by the tasks string, with no space added.
        int taskCount = sceneBean.getActions() == null ? 0 : sceneBean.getActions().size();
        holder.setText(R.id.tv_device_count, taskCount + mContext.getString(R.string.tasks));

        if (sceneBean.isEnabled()) {
            ivSwitch.setImageResource(R.mipmap.switch_on);
        } else {
            ivSwitch.setImageResource(R.mipmap.switch_off);
        }

        ImageView ivStyleColorBg = holder.getView(R.id.iv_style_color_bg);

        sceneBean.getConditions();

        ivDeviceIconOne.setVisibility(View.VISIBLE);
        // The display color is treated as hex digits without a leading '#', so "FF8800" becomes
        // "#FF8800". Color.parseColor throws IllegalArgumentException for any string it cannot
        // parse.
        ivStyleColorBg.setColorFilter(Color.parseColor("#" + sceneBean.getDisplayColor()));
        // The cover icon is tinted white so it is drawn over the colored background.
        ivDeviceIconOne.setColorFilter(Color.WHITE);
        GlideUtil.loadImage(mContext, sceneBean.getCoverIcon(), ivDeviceIconOne);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEditClickListener != null) {
                    // The position is read when the image is clicked, so it matches the row's
                    // current place in the list even after earlier rows change.
                    mOnEditClickListener.onEditClick(holder.getAdapterPosition());
                }
            }
        });
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwitchClickListener != null) {
                    mOnSwitchClickListener.onSwitchClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setmOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.mOnEditClickListener = onEditClickListener;
    }

    public void setmOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.mOnSwitchClickListener = onSwitchClickListener;
    }

    public interface OnEditClickListener {
        void onEditClick(int position);
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(int position);
    }
}
