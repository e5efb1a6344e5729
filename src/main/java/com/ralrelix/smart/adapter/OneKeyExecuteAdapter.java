/*
 * Binds scenes to rows with a name, a cover icon tinted white over a background tinted with the
 * scene's display color, and an edit button. Edit taps report the row's current adapter position
 * through an OnEditClickListener set with setmOnEditClickListener. Only the first of the three
 * device icon views gets an image; the second and third are looked up but left as inflated.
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

public class OneKeyExecuteAdapter extends BaseQuickAdapter<SceneBean> {
    /**
     * Optional; edit taps do nothing until a listener is set.
     */
    private OnEditClickListener mOnEditClickListener;

    public OneKeyExecuteAdapter(Context context, int layoutId, List<SceneBean> data) {
        super(context, layoutId, data);
    }



    @Override
    public void convert(BaseViewHolder holder, SceneBean sceneBean) {
        holder.setText(R.id.tv_name, sceneBean.getName());
        ImageView iv_edit = holder.getView(R.id.iv_edit);
        ImageView iv_device_icon_one = holder.getView(R.id.iv_device_icon_one);
        ImageView iv_style_color_bg = holder.getView(R.id.iv_style_color_bg);
        ImageView iv_device_icon_two = holder.getView(R.id.iv_device_icon_two);
        ImageView iv_device_icon_three = holder.getView(R.id.iv_device_icon_three);

        List<?> actions = sceneBean.getActions();
        if (actions != null) {
            iv_device_icon_one.setVisibility(View.VISIBLE);
        } else {
            iv_device_icon_one.setVisibility(View.VISIBLE);
        }
        // The display color is taken as hex digits without "#", so "FF8800" becomes "#FF8800".
        // A missing value or one starting with "http" clears the color of a recycled row.
        // Color.parseColor throws on text it cannot parse.
        if (sceneBean.getDisplayColor() != null && !sceneBean.getDisplayColor().startsWith("http"))
            iv_style_color_bg.setColorFilter(Color.parseColor("#" + sceneBean.getDisplayColor()));
        else
            iv_style_color_bg.clearColorFilter();
        // setColorFilter with a plain color uses SRC_ATOP, so every opaque pixel of the loaded
        // cover icon is drawn white over the colored background.
        iv_device_icon_one.setColorFilter(Color.WHITE);
        GlideUtil.loadImage(mContext, sceneBean.getCoverIcon(), iv_device_icon_one);
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time, so it tracks the row after inserts or
                // removals.
                if (mOnEditClickListener != null)
                    mOnEditClickListener.onEditClick(holder.getAdapterPosition());
            }
        });

    }

    public void setmOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.mOnEditClickListener = onEditClickListener;
    }

    public interface OnEditClickListener {
        void onEditClick(int pos);
    }
}
