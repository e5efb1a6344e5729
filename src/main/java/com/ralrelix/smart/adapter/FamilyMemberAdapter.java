/*
 * Shows each home member's avatar, loaded through GlideUtil, along with the nickname, an account
 * line and a role label.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.tuya.smart.home.sdk.bean.MemberBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.ResourceUtil;

import java.util.List;

public class FamilyMemberAdapter extends BaseQuickAdapter<MemberBean> {

    public FamilyMemberAdapter(Context context, int layoutId, List<MemberBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MemberBean memberBean) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        GlideUtil.loadImage(mContext,memberBean.getHeadPic(),ivHead);
        holder.setText(R.id.tv_name,memberBean.getNickName());
        // A member with status 1 shows the wait-to-join text in place of the account.
        if(memberBean.getMemberStatus() == 1){
            holder.setText(R.id.tv_account,ResourceUtil.getString(R.string.wait_to_join));
        }else {
            holder.setText(R.id.tv_account,memberBean.getAccount());
        }
        // Role 2 maps to owner, role 1 to manager, and any other value, such as 0, to normal
        // member.
        holder.setText(R.id.tv_role,2 == memberBean.getRole() ? ResourceUtil.getString(R.string.owner_member) : 1 == memberBean.getRole() ? ResourceUtil.getString(R.string.manager_member) : ResourceUtil.getString(R.string.normal_member));

    }
}
