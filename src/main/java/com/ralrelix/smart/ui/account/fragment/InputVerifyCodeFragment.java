/*
 * Second page of the register or reset-password flow hosted by RegisterForgetPwdActivity. When the
 * page becomes visible, its tip text names the email or the phone, depending on the account held
 * by the activity. Finish reads the typed code and sends it with the activity's account and
 * country code to the user SDK's checkCodeWithUserName. On success it asks the activity to show
 * page 2; on error it only shows the SDK's message. The type argument picks the code type, and
 * back returns the activity to page 0.
 */
package com.ralrelix.smart.ui.account.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.ui.account.activity.RegisterForgetPwdActivity;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class InputVerifyCodeFragment extends BaseFragment {

    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.verifyEditText)
    VerifyEditText verifyEditText;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    /**
     * Read from the "type" argument in initView and stays 0 without arguments; 1 selects the
     * registration code type and any other value selects type 3.
     */
    private int type;
    /**
     * Starts as "86" but is replaced by the activity's country code on every Finish click, before
     * the check request is sent.
     */
    private String countryCode = "86";

    /**
     * The type is kept in the arguments bundle under "type", so it survives re-creation of the
     * fragment; initView reads it back.
     */
    public static InputVerifyCodeFragment newInstance(int type) {
        InputVerifyCodeFragment instance = new InputVerifyCodeFragment();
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            RegisterForgetPwdActivity activity = (RegisterForgetPwdActivity) getActivity();
            String account = activity.getAccount();
            if (account.contains("@")) {
                tvTip.setText(String.format(getString(R.string.the_code_had_send_to_your_phone),
                        getString(R.string.email)));
            } else {
                tvTip.setText(String.format(getString(R.string.the_code_had_send_to_your_phone),
                        getString(R.string.phone)));
            }
        }
    }

    @OnClick({R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Trimmed in the same way as getVerifyCode, so both return the same value for the
                // same input.
                String verifyCode = verifyEditText.getContent().trim();
                RegisterForgetPwdActivity activity = (RegisterForgetPwdActivity) getActivity();
                String account = activity.getAccount();
                countryCode = activity.getCountryCode();
                //1为注册，3为忘记密码
                int codeType = type == 1 ? 1 : 3;
                // The dialog stays up until one of the two callbacks dismisses it.
                showLoadingDialog();
                // The call is asynchronous. The page changes only in onSuccess, so a rejected code
                // leaves the user on this page with the SDK's error shown as a toast.
                TuyaHomeSdk.getUserInstance().checkCodeWithUserName(account, "", countryCode,
                        verifyCode, codeType, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(error);
                            }

                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();
                                RegisterForgetPwdActivity activity = (RegisterForgetPwdActivity) getActivity();
                                // Page 2 is the password page. A screen left meanwhile has no activity.
                                if (activity != null) {
                                    activity.setPage(2);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the pager back to page 0, the account page, after the base class has done its own back
     * handling.
     */
    @Override
    public void back() {
        super.back();
        RegisterForgetPwdActivity activity = (RegisterForgetPwdActivity) getActivity();
        activity.setPage(0);
    }

    /**
     * Reads the input field again on every call instead of caching it, so the latest typed code is
     * returned.
     */
    public String getVerifyCode() {
        return verifyEditText.getContent().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_input_verify_code;
    }


}
