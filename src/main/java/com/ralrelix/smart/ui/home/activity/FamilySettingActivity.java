/*
 * Shows and edits one home's settings. It loads the home's details and member list from the Tuya
 * home SDK, works out from the signed-in user's own member entry whether they may edit and whether
 * they own the home, and gates the screen's actions on those two flags. The member query runs from
 * initData, while the detail query reruns on every onResume, so the name, place and room count
 * refresh whenever the screen returns to the front. The name, place, ownership and leave/delete
 * actions each call the SDK. On success they update the cached HomeBean and the shared current
 * home and post EventBus events. A new place arrives back as a SelectLocation event.
 */
package com.ralrelix.smart.ui.home.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.FamilyMemberAdapter;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.DataHolder;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so the location permission request made from onClick
 * reports its result back here.
 */
public class FamilySettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_family_name)
    TextView tv_family_name;
    @BindView(R.id.tv_room_manage)
    TextView tv_room_manage;
    @BindView(R.id.tv_family_place)
    TextView tv_family_place;
    @BindView(R.id.rv_family_member)
    RecyclerView rv_family_member;
    @BindView(R.id.ll_room_manage)
    LinearLayout ll_room_manage;
    @BindView(R.id.tv_add_member)
    TextView tv_add_member;
    @BindView(R.id.ll_change_family_ownership)
    LinearLayout ll_change_family_ownership;
    @BindView(R.id.tv_remove_family)
    TextView tv_remove_family;

    private FamilyMemberAdapter familyMemberAdapter;

    /**
     * Id of the home being edited, read from the "home_id" extra. Every SDK call on this screen
     * targets it, and it is forwarded to the room and add-member screens.
     */
    private Long homeId;
    /**
     * Last result of getHomeDetail, or null until the first success. The name, place and remove
     * actions check it first for that reason.
     */
    private HomeBean homeBean;

    /**
     * Coordinates and address from the latest SelectLocation event, kept in fields so the update
     * callback can write them into homeBean and the current home.
     */
    private Double mLng, mLat;
    private String address;

    /**
     * Becomes false once the signed-in user's member role is neither 2 nor 1. It starts true, so
     * the screen stays editable until the member list says otherwise. It is also handed to
     * FamilyMemberInfoActivity.
     */
    private boolean isHasPermission = true;

    /**
     * True when the signed-in user's member entry has role 2. It chooses between deleting the home
     * and leaving it.
     */
    private boolean isOwner = false;

    /**
     * Backing list shared with familyMemberAdapter. It is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<MemberBean> memberBeanList;

    /**
     * The signed-in user's own entry from the member list. Its member id is what the leave path
     * removes.
     */
    private MemberBean mMemberBean;

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.family_setting));
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        // Bundle.getLong returns 0 when the extra is absent.
        homeId = bundle.getLong("home_id");

        rv_family_member.setLayoutManager(new LinearLayoutManager(mContext));

        memberBeanList = new ArrayList<>();
        familyMemberAdapter = new FamilyMemberAdapter(this, R.layout.item_family_setting_member, memberBeanList);
        familyMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped member and the current permission flag are passed to the next screen
                // through DataHolder under these keys, not as intent extras.
                DataHolder.getInstance().setData("member_bean", memberBeanList.get(position));
                DataHolder.getInstance().setData("is_has_permission", isHasPermission);
                startActivity(FamilyMemberInfoActivity.class);
            }
        });

        rv_family_member.setAdapter(familyMemberAdapter);

        // Only the member list is fetched here; the home detail is fetched from onResume.
        queryMemberList(homeId);
    }

    /**
     * Fetches the home, fills the name, place and room-count labels, and caches the result in
     * homeBean for the edit actions.
     */
    private void getHomeDetail(Long homeId) {

        showLoadingDialog();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {

                dismissLoadingDialog();

                homeBean = bean;

                tv_family_name.setText(bean.getName());
                tv_family_place.setText(bean.getGeoName());

                // Room count followed by a localized suffix; for example, a home with three rooms
                // shows "3" followed by the a_room string.
                tv_room_manage.setText(bean.getRooms().size() + getString(R.string.a_room));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);

            }
        });
    }

    /**
     * Fetches the members, updates the permission flags from them, and then replaces the adapter's
     * contents.
     */
    private void queryMemberList(Long homeId) {

        showLoadingDialog();
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {

                dismissLoadingDialog();

                // Works on the fresh result directly, so the flags and button text are set before
                // the list is shown.
                authPermission(memberBeans);

                memberBeanList.clear();
                memberBeanList.addAll(memberBeans);
                familyMemberAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String errorCode, String error) {

                dismissLoadingDialog();
                ToastUtil.showToast(error);

            }
        });
    }

    /**
     * Finds the signed-in user's entry by uid and sets isHasPermission, isOwner and mMemberBean
     * from it; other users' entries leave all three alone. If no user is signed in or no uid
     * matches, nothing is set and the flags keep their values. Neither flag is reset here:
     * isHasPermission can only turn false and isOwner only true.
     */
    private void authPermission(List<MemberBean> memberBeans) {

        User user = TuyaHomeSdk.getUserInstance().getUser();
        for (MemberBean bean : memberBeans) {
            if (2 != bean.getRole() && 1 != bean.getRole() && (null != user && user.getUid().equals(bean.getUid()))) {
                isHasPermission = false;
            }

            if (2 == bean.getRole() && (null != user && user.getUid().equals(bean.getUid()))) {
                isOwner = true;
            }

            if (null != user && user.getUid().equals(bean.getUid())) {
                mMemberBean = bean;
            }
        }

        // Read-only members lose the edit entry points. The name, place and room rows stop
        // reacting, and the add and transfer rows are hidden but still take up layout space.
        if (!isHasPermission) {
            tv_family_name.setClickable(false);
            tv_family_place.setClickable(false);
            ll_room_manage.setClickable(false);
            tv_add_member.setVisibility(View.INVISIBLE);
            ll_change_family_ownership.setVisibility(View.INVISIBLE);
        }

        // The same button deletes the home for the owner and leaves it for anyone else;
        // removeFamily branches on the same flag.
        if (isOwner) {
            tv_remove_family.setText(ResourceUtil.getString(R.string.remove_family));
        } else {
            tv_remove_family.setText(ResourceUtil.getString(R.string.left_family));
        }
    }

    /**
     * One handler for all six bound views, which the binding class routes here. The Bundle is
     * created per click and filled only for the two screens that need the home id.
     */
    @OnClick({R.id.tv_family_name, R.id.tv_family_place, R.id.ll_room_manage, R.id.tv_add_member, R.id.tv_remove_family, R.id.ll_change_family_ownership})
    public void onClick(View view) {

        Bundle bundle = new Bundle();

        switch (view.getId()) {

            case R.id.tv_family_name:

                changeFamilyName();
                break;

            case R.id.ll_room_manage:

                bundle.putLong("home_id", homeId);
                startActivity(FamilyRoomManagerActivity.class, bundle);

                break;

            case R.id.tv_family_place:

                // The place can only be changed once details are loaded, because the
                // SelectLocation handler reads and writes through homeBean.
                if (null == homeBean) {
                    ToastUtil.showToast(getString(R.string.get_family_info_failed));
                    return;
                }

                if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startActivity(MapActivity.class);
                } else {
                    // Request code 10000 must match the checks in the two permission callbacks
                    // below.
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_apply_fail),
                            10000,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }

                break;

            case R.id.tv_add_member:

                bundle.putLong("home_id", homeId);
                startActivity(FamilyAddMemberActivity.class, bundle);

                break;

            case R.id.tv_remove_family:

                removeFamily();
                break;

            case R.id.ll_change_family_ownership:

                changeFamilyOwnership();
                break;

            default:

                break;
        }
    }

    /**
     * Refetching on every resume picks up changes made on the room, member or map screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getHomeDetail(homeId);
    }

    /**
     * Opens a dialog pre-filled with the current name. On confirm it sends the trimmed name to
     * updateHome and passes back the cached longitude, latitude and place name, so only the name
     * changes.
     */
    private void changeFamilyName() {

        if (null == homeBean) {
            ToastUtil.showToast(getString(R.string.get_family_info_failed));
            return;
        }

        CommonDialog.newInstance().setLayoutId(R.layout.dialog_change_family_name)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {

                        final EditText et_content = holder.getView(R.id.et_content);
                        if (null != homeBean) {
                            et_content.setText(homeBean.getName());
                        }

                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final String name = et_content.getText().toString().trim();

                                // An empty or all-space name shows a toast and leaves the dialog
                                // open for another try.
                                if (StringUtil.isEmpty(name)) {
                                    ToastUtil.showToast(getString(R.string.name_can_not_be_null));
                                } else {

                                    // An empty room list is sent along with the update.
                                    ArrayList<String> roomList = new ArrayList<>();

                                    showLoadingDialog();
                                    TuyaHomeSdk.newHomeInstance(homeId).updateHome(
                                            name,
                                            homeBean.getLon(),
                                            homeBean.getLat(),
                                            homeBean.getGeoName(),
                                            roomList,
                                            true,
                                            new IResultCallback() {
                                                @Override
                                                public void onSuccess() {

                                                    dismissLoadingDialog();

                                                    // The local copy, the label and the shared current
                                                    // home are updated together, so the change shows
                                                    // without another fetch.
                                                    homeBean.setName(name);
                                                    tv_family_name.setText(name);

                                                    // Mirrored into the shared current home only when
                                                    // the edited home is the one currently selected.
                                                    if (homeId == FamilyManager.getInstance().getCurrentHome().getHomeId()) {
                                                        FamilyManager.getInstance().getCurrentHome().setName(name);
                                                    }

                                                    // Listeners receive the updated homeBean.
                                                    EventBus.getDefault().post(new Events.CurrentHomeChangeEvent(homeBean));

                                                    ToastUtil.showToast(getString(R.string.modify_success));

                                                    // The dialog closes only on success; on error it
                                                    // stays open with the typed name.
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onError(String errorCode, String errorMessage) {

                                                    dismissLoadingDialog();
                                                    ToastUtil.showToast(errorMessage);

                                                }
                                            });
                                }
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getSupportFragmentManager());

    }

    /**
     * Asks for confirmation, then either dismisses the whole home (owner) or removes the user's
     * own member entry (anyone else). Both success paths clear the saved current family and the
     * shared current home, post HomeChangeEvent and close this screen.
     */
    private void removeFamily() {

        if (null == homeBean) {
            ToastUtil.showToast(getString(R.string.get_family_info_failed));
            return;
        }

        // The leave path needs mMemberBean for its member id; the owner path does not.
        if (!isOwner && null == mMemberBean) {
            ToastUtil.showToast(getString(R.string.get_family_info_failed));
            return;
        }

        // The prompt text also follows isOwner.
        ConfirmDialog.newInstance(getString(R.string.hint),
                getString(isOwner ? R.string.sure_to_delete_family : R.string.sure_to_remove_family))
                .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void confirm() {

                        showLoadingDialog();

                        if (isOwner) {

                            TuyaHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback() {
                                @Override
                                public void onSuccess() {

                                    dismissLoadingDialog();

                                    ToastUtil.showToast(getString(R.string.delete_success));

                                    SpUtil.putString(mContext, Constant.USER_CURRENT_FAMILY, "");
                                    FamilyManager.getInstance().setCurrentHome(null);

                                    EventBus.getDefault().post(new Events.HomeChangeEvent());

                                    finish();
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {

                                    dismissLoadingDialog();

                                    ToastUtil.showToast(errorMessage);
                                }
                            });

                        } else {

                            TuyaHomeSdk.getMemberInstance().removeMember(mMemberBean.getMemberId(), new IResultCallback() {
                                @Override
                                public void onSuccess() {

                                    dismissLoadingDialog();

                                    ToastUtil.showToast(getString(R.string.remove_success));

                                    SpUtil.putString(mContext, Constant.USER_CURRENT_FAMILY, "");
                                    FamilyManager.getInstance().setCurrentHome(null);

                                    EventBus.getDefault().post(new Events.HomeChangeEvent());

                                    finish();
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {

                                    dismissLoadingDialog();

                                    ToastUtil.showToast(errorMessage);

                                }
                            });
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                })
                .setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65)))
                .show(getSupportFragmentManager());

    }

    /**
     * Lists the non-owner members in a dialog; tapping one sends updateMember with role 2, which
     * makes that member the owner. The candidate list is a snapshot of memberBeanList taken when
     * the dialog is built, so later list changes do not reach it.
     */
    private void changeFamilyOwnership() {

        CommonDialog.newInstance().setLayoutId(R.layout.dialog_change_family_ownership)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {

                        RecyclerView rv_change_family_ownership = holder.getView(R.id.rv_change_family_ownership);
                        rv_change_family_ownership.setLayoutManager(new LinearLayoutManager(mContext));

                        // every member except the current owner (role 2) is a candidate
                        final List<MemberBean> memberBeans = new ArrayList<MemberBean>();
                        for (int i = 0; i < memberBeanList.size(); i++) {
                            if (2 != memberBeanList.get(i).getRole()) {
                                memberBeans.add(memberBeanList.get(i));
                            }
                        }

                        // A separate local adapter with its own row layout; it shadows the field
                        // of the same name.
                        FamilyMemberAdapter familyMemberAdapter = new FamilyMemberAdapter(mContext, R.layout.item_family_setting_member_change, memberBeans);
                        familyMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                MemberBean bean = memberBeans.get(position);

                                // Copies the member's nickname, account, member id, uid and admin
                                // flag, so only the role changes.
                                MemberWrapperBean.Builder builder = new MemberWrapperBean.Builder();
                                builder.setHomeId(homeId);
                                builder.setNickName(bean.getNickName());
                                builder.setAccount(bean.getAccount());
                                builder.setAutoAccept(true);
                                builder.setMemberId(bean.getMemberId());
                                builder.setUid(bean.getUid());
                                builder.setAdmin(bean.isAdmin());
                                builder.setRole(2);

                                showLoadingDialog();
                                TuyaHomeSdk.getMemberInstance().updateMember(builder.build(), new IResultCallback() {
                                    @Override
                                    public void onSuccess() {

                                        dismissLoadingDialog();

                                        // Both flags go back to their starting values because
                                        // authPermission can only lower isHasPermission and raise
                                        // isOwner; the requery then sets them for the user's new
                                        // role.
                                        isHasPermission = true;
                                        isOwner = false;

                                        ToastUtil.showToast(getString(R.string.modify_success));

                                        // Details and members are refetched so the labels, list
                                        // and remove-button text match the new roles.
                                        getHomeDetail(homeId);
                                        queryMemberList(homeId);

                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {

                                        dismissLoadingDialog();
                                        ToastUtil.showToast(errorMsg);

                                    }
                                });

                            }
                        });

                        rv_change_family_ownership.setAdapter(familyMemberAdapter);

                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()))
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Handles a picked location. It keeps the current name and sends the new longitude, latitude
     * and address to updateHome. It reads homeBean, which the place click checks for null before
     * opening the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.SelectLocation event) {

        mLng = event.getmLng();
        mLat = event.getmLat();
        address = event.getAddress();

        showLoadingDialog();
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(
                homeBean.getName(),
                mLng, mLat, address,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {

                        dismissLoadingDialog();

                        homeBean.setLon(mLng);
                        homeBean.setLat(mLat);
                        homeBean.setGeoName(address);
                        tv_family_place.setText(address);

                        // The shared current home gets the same coordinates only when it is this
                        // home.
                        HomeBean currentHome = FamilyManager.getInstance().getCurrentHome();
                        if (currentHome.getHomeId() == homeId) {
                            currentHome.setLon(mLng);
                            currentHome.setLat(mLat);
                            currentHome.setGeoName(address);
                        }

                        ToastUtil.showToast(getString(R.string.modify_success));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                        dismissLoadingDialog();
                        ToastUtil.showToast(errorMsg);

                    }
                });
    }

    /**
     * A member change elsewhere triggers a fresh member query, which also reruns authPermission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.MemberChangeEvent event) {

        queryMemberList(homeId);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 10000 is the request code that onClick uses for the location permissions. With one of
        // the two denied, onPermissionsDenied opens the map.
        if (requestCode == 10000 && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            startActivity(MapActivity.class);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the location request code is handled here.
        if (requestCode == 10000) {
            ToastUtil.showToast(R.string.ty_request_location_permission_fail);

            startActivity(MapActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_setting;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
