/*
 * First page of the register or reset-password flow. It collects an account, either a phone number
 * or an email, plus a country, checks the account's format and asks the user SDK to send a
 * verification code. On success it moves RegisterForgetPwdActivity to page 1. The type argument
 * picks the title, the tip text and the code type. Tapping the area field opens AreaSelectActivity
 * for a result, and the returned Area replaces the country code used from then on; getAccount and
 * getCountryCode expose the entered values.
 */
package com.ralrelix.smart.ui.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.entity.Area;
import com.ralrelix.smart.ui.account.activity.AreaSelectActivity;
import com.ralrelix.smart.ui.account.activity.RegisterForgetPwdActivity;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class RegisterForgetPwdFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_register_forget_pwd_title)
    TextView tv_register_forget_pwd_title;
    @BindView(R.id.tv_register_forget_pwd_tips)
    TextView tv_register_forget_pwd_tips;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_area)
    EditText et_area;

    /**
     * Read from the "type" argument in initView; 1 shows the register texts and any other value
     * shows the forget-password texts.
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
    public static RegisterForgetPwdFragment newInstance(int type) {
        RegisterForgetPwdFragment instance = new RegisterForgetPwdFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,"");
        // The hint is built from the default code before any area is chosen, giving the China
        // label followed by "+86". A later pick sets the field's text, not its hint.
        et_area.setHint(getString(R.string.login_China) + "+" + countryCode);
        // This is the first page and back() finishes the whole activity, so the bar shows a close
        // icon here.
        title_bar.setBackImage(R.mipmap.close);
        title_bar.setTitleGone();

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        if (type == 1) {
            tv_register_forget_pwd_title.setText(ResourceUtil.getString(R.string.register));
            tv_register_forget_pwd_tips.setText(ResourceUtil.getString(R.string.regis_tip));
        } else {
            tv_register_forget_pwd_title.setText(ResourceUtil.getString(R.string.forget_pwd));
            tv_register_forget_pwd_tips.setText(ResourceUtil.getString(R.string.forget_pwd_tip));
        }
    }

    @OnClick({R.id.tv_get_code, R.id.et_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_area:
                // Request code 1 must match the check in onActivityResult, or the picked area is
                // ignored.
                Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_get_code:
                // Trimmed the same way as in getAccount, so later pages read the same account the
                // code was sent to, unless it is edited afterwards.
                String account = et_account.getText().toString().trim();
                //1为注册，3为忘记密码
                int codeType = type == 1 ? 1 : 3;
                if (account.contains("@")) {
                    if (StringUtil.checkEmail(account)) {
                        showLoadingDialog();
                        // The request is asynchronous. Both callbacks dismiss the loading dialog,
                        // and only a success moves the flow forward.
                        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, "", countryCode, codeType, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(error);
                            }

                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();
                                ToastUtil.showToast(ResourceUtil.getString(R.string.send_success));
                                RegisterForgetPwdActivity activity = (RegisterForgetPwdActivity) getActivity();
                                // Page 1 is the code-input page. A screen left meanwhile has no activity.
                                if (activity != null) {
                                    activity.setPage(1);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast(ResourceUtil.getString(R.string.incorrect_format_of_email));
                    }
                } else {
                    if (StringUtil.checkMobileNumber(account)) {
                        showLoadingDialog();
                        // Same request and callbacks as the email branch; only the format check
                        // before it differs.
                        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, "", countryCode, codeType, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(error);
                            }

                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();
                                ToastUtil.showToast(ResourceUtil.getString(R.string.send_success));
                                RegisterForgetPwdActivity activity = (RegisterForgetPwdActivity) getActivity();
                                if (activity != null) {
                                    activity.setPage(1);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast(ResourceUtil.getString(R.string.incorrect_format_of_mobile));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaving this first page closes the whole host activity rather than stepping back to an
     * earlier page.
     */
    @Override
    public void back() {
        super.back();
        getActivity().finish();
    }

    /**
     * Reads the field again on each call, so the value reflects any edits made after the code was
     * sent.
     */
    public String getAccount() {
        return et_account.getText().toString().trim();
    }

    /**
     * Returns "86" until an area has been picked, and the picked area's code after that.
     */
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled. The area text is then replaced by
        // name, "+", and code, for example China+86, and the code is used from then on.
        if((requestCode==1)&&(resultCode==1)){
            // The picked area is read from the "area" extra; a missing one leaves the text and the
            // code unchanged.
            Area area = (Area) data.getSerializableExtra("area");
            if(area!=null){
                et_area.setText(area.getZh()+"+"+area.getCode());
                // The code is stored as text because the SDK calls in this flow take the country
                // code as a String.
                countryCode = String.valueOf(area.getCode());
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_forget_pwd;
    }

}
