/*
 * Settings screen that saves a voice toggle, shows and clears the app cache size, opens
 * sub-screens and logs the user out. The toggle's state lives in shared preferences under
 * Constant.IS_OPEN_VOICE and is written on every change. Logout runs only after a confirmation
 * dialog and a successful SDK logout. It then wipes the saved login state, family and scene
 * password, removes the push alias for the old user id, and leaves the login screen in front.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.AppManager;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.util.CleanDataUtils;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.Objects;

/**
 *  设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    /**
     * Checkbox that mirrors the voice preference, which defaults to off when nothing is saved.
     */
    @BindView(R.id.cb_voice)
    CheckBox cb_voice;
    @BindView(R.id.tv_cache)
    TextView tv_cache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.setting));
    }

    @Override
    protected void initData() {
        super.initData();

        //是否开启语音
        cb_voice.setChecked(SpUtil.getBoolean(mContext,Constant.IS_OPEN_VOICE,false));
        //语音开关
        cb_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The listener is attached after the initial setChecked, so restoring the saved value
            // does not write it back.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.putBoolean(mContext,Constant.IS_OPEN_VOICE,isChecked);
            }
        });

        //获取缓存大小
        try {
            // requireNonNull throws on a null context; that or any error from the size lookup
            // leaves the label unchanged.
            String cacheSize = CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(mContext));
            tv_cache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_app_message_notice, R.id.ll_about, R.id.ll_network_diagnostic, R.id.ll_clear_cache, R.id.tv_logout,R.id.ll_upload_record,R.id.ll_cancel_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_app_message_notice:    //app消息提示
                startActivity(MessagePushSettingActivity.class);
                break;
            case R.id.ll_about:  //关于
                startActivity(AboutActivity.class);
                break;
            case R.id.ll_network_diagnostic:   //网络诊断
                startActivity(NetworkDiagnosticActivity.class);
                break;
            case R.id.ll_clear_cache:  //清理缓存
                CleanDataUtils.clearAllCache(Objects.requireNonNull(mContext));
                ToastUtil.showToast(getString(R.string.clear_success));
                // The label is set to a fixed zero text rather than being recomputed after
                // clearing.
                tv_cache.setText("0.00M");
                break;
            case R.id.tv_logout:    //退出登陆
                ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.confirm_logout))
                        .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                            @Override
                            public void confirm() {
                                // The spinner stays up until the SDK reports success or error.
                                showLoadingDialog();
                                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                                    @Override
                                    public void onSuccess() {
                                        //取消登陆
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(getString(R.string.exit_success));
                                        TuyaWrapper.onLogout(SettingActivity.this);

                                        // The saved user is read before USER_INFO is overwritten
                                        // below, because its uid is needed for the alias removal.
                                        // When nothing is saved, the default is an empty User
                                        // serialized as JSON.
                                        User user = GsonUtil.gsonToBean(SpUtil.getString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(new User())), User.class);
                                        // Clears the login flag, user record, current family and
                                        // scene password so the app behaves as logged out.
                                        SpUtil.putBoolean(mContext, Constant.IS_LOGIN, false);
                                        SpUtil.putString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(new User()));
                                        SpUtil.putString(mContext, Constant.USER_CURRENT_FAMILY, "");
                                        SpUtil.putString(mContext,"scene_password","");
                                        SpUtil.putString(mContext,Constant.USER_CURRENT_FAMILY,"");
                                        FamilyManager.getInstance().clearCurrentHome();

                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity
                                        // is started from a non-Activity context.
                                        if (!(mContext instanceof Activity)) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }

                                        // Unregisters the push alias for the old uid. The outcome
                                        // is only logged and does not hold up navigation.
                                        PushAgent.getInstance(mContext).deleteAlias(user.getUid(), "TUYA_SMART", new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean isSuccess, String message) {
                                                LogUtil.e("deleteAlias onMessage isSuccess: " + isSuccess);
                                            }
                                        });
                                        startActivity(intent);

                                        // Runs after LoginActivity has been started, so the other
                                        // tracked activities close and the new login screen stays.
                                        AppManager.getInstance().finishAllActivityExcept(LoginActivity.class);
                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        // On failure no local data is cleared, and the SDK's error
                                        // text is shown as it is.
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(error);
                                    }
                                });
                            }

                            @Override
                            public void cancel() {
                            }
                        })
                        .setOutCancel(true)
                        .setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth()* 0.65)))
                        .show(getSupportFragmentManager());
                break;
            case R.id.ll_upload_record:
                //上传记录
                break;
            // Opens the account deletion screen directly, without a confirmation dialog.
            case R.id.ll_cancel_account:
                // 注销账号
                Intent intent = new Intent(SettingActivity.this, DeleteAccountActivity.class);
                startActivity(intent);
                break;
        }
    }
}
