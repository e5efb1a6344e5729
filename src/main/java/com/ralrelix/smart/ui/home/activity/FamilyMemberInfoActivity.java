/*
 * Shows one home member's avatar, nickname, account and role, and lets a permitted user rename the
 * member, switch them between admin and normal, or remove them. initData takes the member and a
 * permission flag from DataHolder under "member_bean" and "is_has_permission", so the caller must
 * put both there before starting this screen. Each edit opens a dialog and sends a request through
 * TuyaHomeSdk's member instance. On success it posts an EventBus event so other screens reload,
 * then updates memberBean and the shown text in place. memberBean is the shared state: every later
 * request is built from it, so an edit made here carries into the next one.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.AppManager;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.DataHolder;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.image.ShapeImageView;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：成员详情
 */
public class FamilyMemberInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_family_role)
    LinearLayout ll_family_role;
    @BindView(R.id.iv_avatar)
    ShapeImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_relate_account)
    TextView tv_relate_account;
    @BindView(R.id.tv_family_role)
    TextView tv_family_role;
    @BindView(R.id.tv_remove_member)
    TextView tv_remove_member;

    /**
     * Member being shown; set once in initData and kept in step with each successful edit, because
     * every update request copies its fields from here.
     */
    private MemberBean memberBean;
    /**
     * Starts true and is overwritten by the holder's flag; when false, initData makes the rows
     * untappable and hides the remove button.
     */
    private boolean isHasPermission = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_member_info;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar(title_bar, getString(R.string.family_member));
    }

    @Override
    protected void initData() {
        super.initData();

        // Only the member entry decides whether the screen can show anything; the permission flag
        // is read only when the member is present.
        if (DataHolder.getInstance().getData("member_bean") != null){
            memberBean = (MemberBean) DataHolder.getInstance().getData("member_bean");
            isHasPermission = (boolean) DataHolder.getInstance().getData("is_has_permission");
        } else {
            // Without the holder's entry (e.g. after the process restarted) there is no member to show.
            finish();
            return;
        }

        // Everything shown here reads from memberBean, which is taken from DataHolder above.
        GlideUtil.loadImage(mContext, memberBean.getHeadPic(), iv_avatar);
        tv_name.setText(memberBean.getNickName());
        tv_relate_account.setText(memberBean.getAccount());
        String familyRole;
        // Role codes: 2 is owner, 1 is admin, anything else is normal; for example role 0 shows
        // the normal-member label. updateMember only ever sends 1 or 0.
        if (2 == memberBean.getRole()){
            familyRole = getString(R.string.owner_member);
        } else if (1 == memberBean.getRole()){
            familyRole = getString(R.string.manager_member);
        } else {
            familyRole = getString(R.string.normal_member);
        }
        tv_family_role.setText(familyRole);

        // Without permission, the rows stop reacting to taps and the remove button is hidden.
        // INVISIBLE rather than GONE keeps its layout space.
        if (!isHasPermission){
            ll_name.setClickable(false);
            ll_family_role.setClickable(false);
            tv_remove_member.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The binding class wires all three views to this single handler, which dispatches on the
     * tapped view's id.
     */
    @OnClick({R.id.ll_name, R.id.ll_family_role, R.id.tv_remove_member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_name:
                changeNickName();
                break;
            case R.id.ll_family_role:
                // An owner's role cannot be changed here, so a tap on an owner (role 2) opens no
                // picker.
                if (2 == memberBean.getRole()){
                    return;
                }
                selectFamilyRole();
                break;
            case R.id.tv_remove_member:
                // Removal asks for confirmation first; only confirm sends the request, and cancel
                // just closes the dialog. The dialog width starts from 65% of the window width
                // (for example 1080 gives 702), which is passed through DisplayUtil.px2dp.
                ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.sure_to_delete_member))
                        .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void confirm() {
                                showLoadingDialog();
                                TuyaHomeSdk.getMemberInstance().removeMember(memberBean.getMemberId(), new IResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        dismissLoadingDialog();
                                        // Reads the signed-in user from the JSON saved under
                                        // USER_INFO, falling back to an empty User's JSON, to tell
                                        // whether the removed member is this user.
                                        User user = GsonUtil.gsonToBean(SpUtil.getString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(new User())), User.class);
                                        // Removing yourself means leaving the home, so a home
                                        // change is announced and the family settings screen is
                                        // closed if it is open; removing anyone else only needs
                                        // the member list to reload.
                                        if (user.getUid().equals(memberBean.getUid())){
                                            EventBus.getDefault().post(new Events.HomeChangeEvent());

                                            if (AppManager.getInstance().isOpenActivity(FamilySettingActivity.class)){
                                                AppManager.getInstance().finishActivity(FamilySettingActivity.class);
                                            }
                                        } else {
                                            EventBus.getDefault().post(new Events.MemberChangeEvent());
                                        }

                                        ToastUtil.showToast(getString(R.string.delete_success));
                                        // The screen closes only after success; on error it stays
                                        // open so the user can retry.
                                        finish();
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(errorMessage);
                                    }
                                });
                            }
                        }).setWidth(DisplayUtil.px2dp((int)(DisplayUtil.getWindowWidth() * 0.65)))
                        .show(getSupportFragmentManager());
                break;
        }
    }

    /**
     * Opens a centred dialog prefilled with the current nickname. Confirm trims the input, rejects
     * empty text with a toast, and sends an update that copies every other field from memberBean.
     * The dialog is dismissed only on success, so a failed request leaves the typed name in place
     * for another try. A null memberBean stops here with a toast before any dialog opens.
     */
    private void changeNickName() {
        if (memberBean == null){
            ToastUtil.showToast("获取成员信息失败");
            return;
        }

        // Width is the window width after DisplayUtil.px2dp minus 100, so the dialog leaves a
        // margin on both sides.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_change_family_name)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        EditText et_content = holder.getView(R.id.et_content);
                        et_content.setText(memberBean.getNickName());

                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The field is read again at confirm time so the request uses what
                                // the user typed, not the prefilled text.
                                String name = ((EditText) holder.getView(R.id.et_content)).getText().toString().trim();
                                if (StringUtil.isEmpty(name)){
                                    ToastUtil.showToast(getString(R.string.name_can_not_be_null));
                                    return;
                                }

                                MemberWrapperBean.Builder builder = new MemberWrapperBean.Builder();
                                builder.setHomeId(memberBean.getHomeId());
                                builder.setNickName(name);
                                builder.setAccount(memberBean.getAccount());
                                builder.setAutoAccept(true);
                                builder.setMemberId(memberBean.getMemberId());
                                builder.setUid(memberBean.getUid());
                                builder.setAdmin(memberBean.isAdmin());
                                builder.setRole(memberBean.getRole());
                                MemberWrapperBean bean = builder.build();

                                showLoadingDialog();
                                TuyaHomeSdk.getMemberInstance().updateMember(bean, new IResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        dismissLoadingDialog();
                                        EventBus.getDefault().post(new Events.MemberChangeEvent());

                                        ToastUtil.showToast(getString(R.string.modify_success));
                                        // Keeping memberBean in step matters because a later role
                                        // change builds its request from it; without this it would
                                        // send the old nickname back.
                                        memberBean.setNickName(name);
                                        tv_name.setText(name);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(errorMessage);
                                    }
                                });
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Offers admin or normal in a full-width dialog shown at the bottom. Each choice closes the
     * dialog before calling updateMember with 1 or 0, and no option leads to owner.
     */
    private void selectFamilyRole() {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_select_family_role)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.id_ll_admin, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                updateMember(1);
                            }
                        });
                        holder.setOnClickListener(R.id.id_ll_normal, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                updateMember(0);
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()))
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Sends the member with only the role replaced and every other field copied from memberBean;
     * for example, picking normal sends role 0 with the current nickname and account. On error
     * nothing local changes.
     */
    private void updateMember(int role) {
        MemberWrapperBean.Builder builder = new MemberWrapperBean.Builder();
        builder.setHomeId(memberBean.getHomeId());
        builder.setNickName(memberBean.getNickName());
        builder.setAccount(memberBean.getAccount());
        builder.setAutoAccept(true);
        builder.setMemberId(memberBean.getMemberId());
        builder.setUid(memberBean.getUid());
        builder.setAdmin(memberBean.isAdmin());
        builder.setRole(role);
        MemberWrapperBean bean = builder.build();

        showLoadingDialog();
        TuyaHomeSdk.getMemberInstance().updateMember(bean, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                EventBus.getDefault().post(new Events.MemberChangeEvent());

                ToastUtil.showToast(getString(R.string.modify_success));
                // Stored so that the owner check in onClick and the next nickname update see the
                // new role.
                memberBean.setRole(role);

                // Only 1 or 0 reach here, so any value other than 1 shows the normal label.
                if (1 == role){
                    tv_family_role.setText(R.string.manager_member);
                } else {
                    tv_family_role.setText(getString(R.string.normal_member));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

}
