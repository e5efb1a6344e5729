/*
 * Shows the signed-in user's profile and the counts of homes and devices, and routes taps to other
 * screens and services. initData loads the user from shared preferences and starts queryHomeList,
 * and EventBus subscribers rerun one of these when the home, the devices or the user info changes,
 * or when the current home switches. queryHomeList chains two asynchronous calls, the home list
 * and then the current home's detail, and writes both counts only after the second succeeds. A
 * scanned code arriving as a QRCodeEvent is offered as a link to open, and the scanner starts only
 * once camera permission is held.
 */
package com.ralrelix.smart.ui.mine.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.feedback.api.FeedbackService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.device.activity.DeviceActivity;
import com.ralrelix.smart.ui.home.activity.FamilyManagerActivity;
import com.ralrelix.smart.ui.mine.activity.AccountInfoActivity;
import com.ralrelix.smart.ui.mine.activity.ScanActivity;
import com.ralrelix.smart.ui.mine.activity.SettingActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MineFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rl_container)        RelativeLayout      rl_container;
    @BindView(R.id.iv_head)             ImageView           iv_head;
    @BindView(R.id.tv_name)             TextView            tv_name;
    @BindView(R.id.tv_mobile)           TextView            tv_mobile;
    @BindView(R.id.tv_family_count)     TextView            tv_family_count;
    @BindView(R.id.tv_device_count)     TextView            tv_device_count;

    /**
     * Replaced on each initUserInfo call; no other member reads it.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets 15 dp on all four sides, converted to pixels at runtime.
        rl_container.setPadding(DisplayUtil.dp2px(15), DisplayUtil.dp2px(15), DisplayUtil.dp2px(15), DisplayUtil.dp2px(15));
    }

    @Override
    protected void initData() {
        super.initData();
        initUserInfo();
        queryHomeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFamily(Events.CurrentHomeChangeEvent event) {
        queryHomeList();
    }

    private void initUserInfo() {
        // When nothing is stored under USER_INFO, the default is the JSON of an empty User, so
        // parsing still yields an object and the views get whatever its empty fields hold.
        mUser = GsonUtil.gsonToBean(SpUtil.getString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(new User())), User.class);
        tv_name.setText(mUser.getNickName());
        tv_mobile.setText(mUser.getMobile());
        GlideUtil.loadImage(mContext, mUser.getHeadPic(), R.mipmap.default_head_icon, iv_head);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void queryHomeList() {
        // The loading dialog is dismissed in each of the three terminal callbacks, so it closes
        // once either call fails or both succeed.
        showLoadingDialog();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // The list result supplies only the home count; the detail request targets the
                // home id FamilyManager reports as current, and both counts are written only
                // inside its success callback.
                TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        dismissLoadingDialog();
                        // The device count is the size of the list the SDK's data instance returns
                        // for this home's id; with 3 homes and 5 devices the views show 3 and 5,
                        // each followed by the a_unit string.
                        int deviceCount = TuyaHomeSdk.getDataInstance().getHomeDeviceList(bean.getHomeId()).size();
                        tv_family_count.setText(homeBeans.size() + getString(R.string.a_unit));
                        tv_device_count.setText(deviceCount + getString(R.string.a_unit));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        // Both failure paths show the same message, so the user cannot tell
                        // whether the list request or the detail request failed.
                        ToastUtil.showToast(getString(R.string.get_family_list_failed));
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.get_family_list_failed));
            }
        });
    }

    @OnClick({R.id.ll_info, R.id.ll_family, R.id.ll_device,
            R.id.ll_switch_model, R.id.ll_news_center, R.id.ll_feedback, 
            R.id.ll_setting, R.id.iv_qr_code})
    public void onClick(View view) {
        Intent intent;
        // Each case matches one id in the @OnClick list, so the default branch is not reached
        // through those bindings.
        switch (view.getId()) {
            case R.id.ll_info:
                startActivity(AccountInfoActivity.class);
                break;
            case R.id.ll_family:
                startActivity(FamilyManagerActivity.class);
                break;
            case R.id.ll_device:
                // Builds an explicit Intent instead of using the base class's startActivity
                // helper; both open a screen by class.
                intent = new Intent(getActivity(), DeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_switch_model:
                showSwitchModelDialog();
                break;
            case R.id.ll_news_center:
                // Opens the messageCenter target through the SDK's URL router rather than a local
                // activity.
                UrlBuilder urlBuilder = new UrlBuilder(getActivity(), "messageCenter");
                UrlRouter.execute(urlBuilder);
                break;
            case R.id.ll_feedback:
                FeedbackService feedbackService = MicroContext.findServiceByInterface(FeedbackService.class.getName());
                // When the micro context has no feedback service, the tap does nothing.
                if (feedbackService != null) {
                    feedbackService.jumpToWebHelpPage(mContext);
                }
                break;
            case R.id.ll_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_qr_code:
                // With camera permission the scanner opens at once; otherwise permission is
                // requested with code 10001, the same code that onPermissionsGranted and
                // onPermissionsDenied check.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    startActivity(ScanActivity.class);
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_apply_fail), 10001,
                            Manifest.permission.CAMERA);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换模式
     */
    private void showSwitchModelDialog() {
        // Opens a bottom dialog with three modes: tv_family stores 1, tv_office stores 2 and
        // tv_business stores 3 under SWITCH_MODEL. Each choice dismisses the dialog and stores its
        // number before posting SwitchModel.
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_mine_switch_model)
          .setConvertListener(new ViewConvertListener() {
              @Override
              public void convertView(ViewHolder holder, BaseDialog dialog) {
                  holder.setOnClickListener(R.id.tv_family, new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          dialog.dismiss();
                          SpUtil.putInt(mContext, Constant.SWITCH_MODEL, 1);
                          EventBus.getDefault().post(new Events.SwitchModel());
                      }
                  });
                  holder.setOnClickListener(R.id.tv_office, new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          dialog.dismiss();
                          SpUtil.putInt(mContext, Constant.SWITCH_MODEL, 2);
                          EventBus.getDefault().post(new Events.SwitchModel());
                      }
                  });
                  holder.setOnClickListener(R.id.tv_business, new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          dialog.dismiss();
                          SpUtil.putInt(mContext, Constant.SWITCH_MODEL, 3);
                          EventBus.getDefault().post(new Events.SwitchModel());
                      }
                  });
                  holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // Cancel only closes the dialog and leaves the stored mode unchanged.
                          dialog.dismiss();
                      }
                  });
              }
          })
          .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()))
          .setShowBottom(true)
          .show(getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.HomeChangeEvent event) {
        queryHomeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.DeviceChangeEvent event) {
        queryHomeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.UserInfoChangeEvent event) {
        // Rereads the profile from preferences, so the new data must be stored before this event
        // is posted.
        initUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.QRCodeEvent event) {
        final String code = event.getCode();
        // Only text that the Android WEB_URL pattern accepts is offered; anything else, such as
        // plain words, shows the no-URL toast.
        if (Patterns.WEB_URL.matcher(code).matches()) {
            // The prompt shows the code on its own line under the is_going_to text; cancel does
            // nothing, and tapping outside also closes the dialog.
            ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.is_going_to) + "\r\n" + code).setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                @Override
                public void confirm() {
                    // A link without a scheme (a bare host name) opens as http.
                    Uri uri = Uri.parse(code.matches("[a-zA-Z]+://.*") ? code : "http://" + code);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // The ACTION_VIEW intent names no target class, so the system picks an app
                    // that handles the URI.
                    startActivity(intent);
                }
                @Override
                public void cancel() {
                }
            }).setOutCancel(true).setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65))).show(getFragmentManager());
        } else {
            ToastUtil.showToast(getString(R.string.qr_code_hava_no_url));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Checking the request code used in onClick means that only the camera request opens the
        // scanner.
        if (requestCode == 10001) {
            startActivity(ScanActivity.class);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 10001) {
            // On denial the user sees the camera_permissions message and the scanner does not
            // open.
            ToastUtil.showToast(R.string.camera_permissions);
        }
    }
}
