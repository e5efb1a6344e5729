/*
 * Binds each shared-user entry into a swipeable list row showing its remark name, user name and
 * avatar, and registers the row's tvDelete view so taps on it reach the adapter's child-click
 * listener instead of the row's item click.
 */
package com.ralrelix.smart.ui.device.share.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.util.GlideUtil;

public class DeviceShareAdapter extends BaseQuickAdapter<SharedUserInfoBean, BaseViewHolder> {

    public DeviceShareAdapter() {
        super(R.layout.item_device_share);
        addChildClickViewIds(R.id.tvDelete);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedUserInfoBean item) {
        // The cast requires item_device_share to have a SwipeMenuLayout as its root view; swiping
        // is switched on again at every bind, so a recycled row is always swipeable.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.itemView;
        swipeMenuLayout.setSwipeEnable(true);
        helper.setText(R.id.tvNickName, item.getRemarkName());
        helper.setText(R.id.tvPhoneNumb, item.getUserName());
        GlideUtil.loadImage(getContext(), item.getIconUrl(), (ImageView) helper.getView(R.id.ivHeadImg));
    }
}
