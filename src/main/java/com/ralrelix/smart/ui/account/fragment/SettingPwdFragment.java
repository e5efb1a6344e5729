/*
 * Last page of the register or reset-password flow. It reads the new password from its own field,
 * and takes the account, country code and verification code from RegisterForgetPwdActivity. With
 * type 1 it registers the account through the user SDK. On success it saves the user as JSON in
 * SpUtil under Constant.USER_INFO and in the SDK, calls TuyaWrapper.onLogin, opens HomeActivity
 * and closes the flow. Any other type resets the password, then shows a toast and closes the
 * activity. The account's format picks the phone or the email call, and back returns to page 1.
 */
package com.ralrelix.smart.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.account.activity.RegisterForgetPwdActivity;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class SettingPwdFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.et_password)
    EditText et_password;

    /**
     * Read from the "type" argument in initView; 1 means register and any other value means reset
     * the password.
     */
    private int type;
    /**
     * 国家码
     */
    private String countryCode = "86";

    /**
     * The type is stored in the arguments bundle under "type", so it survives re-creation of the
     * fragment and initView can read it back.
     */
    public static SettingPwdFragment newInstance(int type) {
        SettingPwdFragment instance = new SettingPwdFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,"");
        title_bar.setTitleGone();

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @OnClick({R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Account, country code and code come from the activity, because they were
                // entered on pages 0 and 1.
                RegisterForgetPwdActivity activity =(RegisterForgetPwdActivity) getActivity();
                String account = activity.getAccount();
                countryCode = activity.getCountryCode();
                // The code typed on page 1 is fetched through the activity at click time, not
                // stored when that page finished.
                String verifyCode = activity.getVerifyCode();
                // The password is trimmed, so leading and trailing spaces never become part of it.
                String password = et_password.getText().toString().trim();
                // Registration and reset share the same inputs; only type decides which SDK calls
                // are made.
                if (type == 1) {
                    //手机号注册
                    if (StringUtil.checkMobileNumber(account)) {
                        showLoadingDialog();
                        // The register calls take their arguments as country code, account,
                        // password and then verification code.
                        TuyaHomeSdk.getUserInstance().registerAccountWithPhone(countryCode,
                                account, password, verifyCode, new IRegisterCallback() {
                                    @Override
                                    public void onSuccess(User user) {
                                        // The user JSON is written to local storage before the SDK
                                        // keeps the user, so both hold the same account on
                                        // entering HomeActivity.
                                        SpUtil.putString(mContext, Constant.USER_INFO,
                                                GsonUtil.beanToJson(user));
                                        TuyaHomeSdk.getUserInstance().saveUser(user);
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(ResourceUtil.getString(R.string.register_success));
                                        // The wrapper is notified of the login before HomeActivity
                                        // starts. Finishing the host afterwards stops back
                                        // navigation from returning into the flow.
                                        TuyaWrapper.onLogin();
                                        startActivity(new Intent(getActivity(),HomeActivity.class));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(error);
                                    }
                                });
                    } else if (StringUtil.checkEmail(account)){
                        //邮箱注册
                        showLoadingDialog();
                        // Email registration has the same success and error handling as the phone
                        // branch; only the SDK method differs.
                        TuyaHomeSdk.getUserInstance().registerAccountWithEmail(countryCode,account,
                                password,verifyCode, new IRegisterCallback() {
                                    @Override
                                    public void onSuccess(User user) {
                                        SpUtil.putString(mContext, Constant.USER_INFO,
                                                GsonUtil.beanToJson(user));
                                        TuyaHomeSdk.getUserInstance().saveUser(user);
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(ResourceUtil.getString(R.string.register_success));
                                        TuyaWrapper.onLogin();
                                        startActivity(new Intent(getActivity(),HomeActivity.class));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(error);
                                    }
                                });
                    }
                } else {
                    //重置密码
                    if (StringUtil.checkMobileNumber(account)) {
                        //使用电话号码修改密码
                        showLoadingDialog();
                        // Unlike the register calls, the reset calls take the verification code
                        // before the password.
                        TuyaHomeSdk.getUserInstance().resetPhonePassword(countryCode, account,
                                verifyCode, password, new IResetPasswordCallback() {
                                    @Override
                                    public void onSuccess() {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(ResourceUtil.getString(R.string.setting_success));
                                        // A reset does not log the user in; it only closes the
                                        // flow after the success toast.
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(error);
                                    }
                                });
                    } else if (StringUtil.checkEmail(account)) {
                        //使用邮箱修改密码
                        showLoadingDialog();
                        // Same handling as the phone reset, using the email variant of the call.
                        TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode, account,
                                verifyCode, password, new IResetPasswordCallback() {
                                    @Override
                                    public void onSuccess() {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(ResourceUtil.getString(R.string.setting_success));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(error);
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void back() {
        super.back();
        // Goes back to page 1 so the verification code can be entered again.
        RegisterForgetPwdActivity activity = (RegisterForgetPwdActivity) getActivity();
        activity.setPage(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_pwd;
    }
}
