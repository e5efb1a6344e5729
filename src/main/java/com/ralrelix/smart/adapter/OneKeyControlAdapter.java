/*
 * Binds scenes to fixed-width tiles that show the name, a task count and an on or off switch
 * image. It is built on the chad BaseQuickAdapter with DraggableModule, so tiles can be reordered
 * by dragging. The width is computed once in the constructor and applied to every bound item.
 * Switch taps report the current adapter position to an OnSwitchClickListener set through
 * setmOnSwitchClickListener, and that listener decides what toggling does.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.util.DisplayUtil;

import java.util.List;

public class OneKeyControlAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> implements DraggableModule {
    /**
     * Optional; taps are ignored until a listener is set.
     */
    private OnSwitchClickListener mOnSwitchClickListener;
    /**
     * Computed once at construction, so a later change in window width shows only if the adapter
     * is rebuilt.
     */
    private int itemWidth;

    public OneKeyControlAdapter(Context context, int layoutId, List<SceneBean> data) {
        super(layoutId, data);
        // Each item is a third of the window width, less dp2px(15). With a 1080-pixel window and
        // dp2px(15) returning 45, itemWidth is 315.
        itemWidth = DisplayUtil.getWindowWidth() / 3 - DisplayUtil.dp2px(15);
    }

    @Override
    public void convert(BaseViewHolder holder, SceneBean sceneBean) {
        ImageView iv_switch = holder.getView(R.id.iv_switch);
        holder.setText(R.id.tv_name, sceneBean.getName());
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The inflated width is overwritten on every bind, so recycled views also get itemWidth.
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        List<?> actions = sceneBean.getActions();
        int num = 0;
        // A scene with null actions counts as zero tasks. The count is prefixed to the tasks
        // string, so three actions give "3" followed by that text.
        if (actions != null) {
            num = num + actions.size();
        }
        holder.setText(R.id.tv_device_count, num + getContext().getString(R.string.tasks));

        if (sceneBean.isEnabled()) {
            iv_switch.setImageResource(R.mipmap.ic_switch_on);
        } else {
            iv_switch.setImageResource(R.mipmap.ic_switch_off);
        }

        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
                // being removed or changed, and the listener receives that value as is.
                if (mOnSwitchClickListener != null)
                    mOnSwitchClickListener.onSwitchClick(holder.getAdapterPosition());
            }
        });
    }

    public void setmOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.mOnSwitchClickListener = onSwitchClickListener;
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(int pos);
    }

}
