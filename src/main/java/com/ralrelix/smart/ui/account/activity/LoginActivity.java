/*
 * Runs the sign-in screen: tapping a bound control routes through onClick to password login,
 * WeChat authorization, the area picker, registration, password reset or an agreement page.
 * Password login only proceeds once the agreement checkbox has set isAgree. It then treats the
 * account as email or phone depending on whether it contains "@", checks its format, shows a
 * loading dialog and calls the Tuya user API with the shared countryCode, which the area picker
 * result can replace. WeChat login has two steps: weChatAuthLogin sends an authorization request,
 * and the returned code arrives later as an EventBus event in onCodeEvent. Every successful login
 * goes through loginSuccess, which saves the session, binds push aliases and opens the home
 * screen.
 */
package com.ralrelix.smart.ui.account.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.WebActivity;
import com.ralrelix.smart.entity.Area;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.LanguageUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.tv_private_agreement)
    TextView tv_private_agreement;
    @BindView(R.id.iv_agree_or_not)
    ImageView iv_agree_or_not;
    @BindView(R.id.tv_privacy_tip)
    TextView tv_privacy_tip;
    /**
     * Created in initData; weChatAuthLogin dereferences it, so that setup must run before a WeChat
     * tap is handled.
     */
    private IWXAPI mIwxapi;
    /**
     * Default dialing code, shown in the initial area label; onActivityResult replaces it, and
     * login reads it at tap time.
     */
    private String countryCode = "86";
    /**
     * Starts false, flipped by the checkbox image; only the tv_login branch checks it.
     */
    private boolean isAgree;
    /**
     * Time of the back press that last showed the exit toast; at 0 the first press always shows
     * it, because any current time minus 0 exceeds 2000.
     */
    private long exitTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts into EventBus so the @Subscribe method onCodeEvent can receive WeChat authorization
        // codes.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The label must agree with countryCode's default; onActivityResult later rewrites both
        // together.
        tv_area.setText(getString(R.string.login_China) + "+" + countryCode);

        // setFlags replaces the paint's whole flag set, so anti-aliasing is passed along with the
        // underline to keep it on.
        tv_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_private_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //设置协议说明部分
        tv_privacy_tip.setMovementMethod(LinkMovementMethod.getInstance());
        // The prefix ends in a space and the conjunction is padded on both sides, so each link is
        // set apart from its neighbouring words.
        tv_privacy_tip.setText(getPrivacyText(
                getString(R.string.me)+" "+getString(R.string.agree)+" ",
                " "+getString(R.string.and)+" ",
                getString(R.string.user_agreemenet), getString(R.string.private_agreemenet),
                getResources().getColor(R.color.primary_button_bg_color)));

    }

    /**
     * Builds prefix + userAgreementText + conjunction + privacyAgreementText in that order and makes
     * the two agreement texts clickable, colored, underlined and bold. If prefix has 9 chars,
     * userAgreementText 14 and conjunction 5, the first link covers [9, 23) and the second runs
     * from 28 to the end.
     */
    public SpannableStringBuilder getPrivacyText(String prefix, String conjunction, String userAgreementText, String privacyAgreementText, int color) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(prefix);
        spannableStringBuilder.append(userAgreementText);
        spannableStringBuilder.append(conjunction);
        spannableStringBuilder.append(privacyAgreementText);

        //--------------   User Agreement  --------------------------
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title",ResourceUtil.getString(R.string.user_agreemenet));
                bundle.putString("type","user_agreement");
                startActivity(WebActivity.class, bundle);
            }

            // Not calling super skips ClickableSpan's default link styling, so the link color
            // comes from the ForegroundColorSpan added below, not the theme.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The end offset is exclusive, so the range covers exactly userAgreementText.
        spannableStringBuilder.setSpan(userAgreementSpan, prefix.length(), prefix.length() + userAgreementText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the link from taking its
        // color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                prefix.length(), prefix.length() + userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //下划线标注
        spannableStringBuilder.setSpan(new UnderlineSpan(), prefix.length(), prefix.length() + userAgreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //用户协议加粗
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), prefix.length() + userAgreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //----------------  Privacy Agreement ----------------------
        ClickableSpan privacyAgreementSpan = new ClickableSpan() {
            // Same target as the tv_private_agreement branch in onClick: WebActivity with the
            // privacy title and type "private_agreement".
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title",ResourceUtil.getString(R.string.private_agreemenet));
                bundle.putString("type","private_agreement");
                startActivity(WebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The privacy link starts after prefix, userAgreementText and conjunction. It ends at the
        // builder's end, which is the end of privacyAgreementText only while it is appended last.
        int start = prefix.length() + userAgreementText.length() + conjunction.length();
        spannableStringBuilder.setSpan(privacyAgreementSpan, start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
                start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new UnderlineSpan(), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //下划线标注
        spannableStringBuilder.setSpan(new UnderlineSpan(), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //隐私协议加粗
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // The returned builder is shown directly in tv_privacy_tip by initView.
        return spannableStringBuilder;
    }

    @Override
    protected void initData() {
        super.initData();

        // Only builds the handle from Constant.WECHAT_APP_ID; no request is sent until the WeChat
        // row is tapped.
        mIwxapi = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID, false);
    }

    /**
     * One handler for all eight clickable views, wired through DebouncingOnClickListener instances
     * in LoginActivity_ViewBinding.
     */
    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.ll_wechat_login,
            R.id.ll_area_select,
            R.id.iv_agree_or_not,R.id.tv_user_agreement, R.id.tv_private_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_agree_or_not:
                // The image is swapped on every toggle so the visible checkbox always mirrors
                // isAgree.
                isAgree = !isAgree;
                if (isAgree) {
                    iv_agree_or_not.setImageResource(R.mipmap.selected);
                } else {
                    iv_agree_or_not.setImageResource(R.mipmap.unselected);
                }
                break;
            case R.id.ll_wechat_login:
                weChatAuthLogin();
                break;
            case R.id.ll_area_select:
                // Request code 1 is the value onActivityResult matches to read the chosen area.
                startActivityForResult(AreaSelectActivity.class, 1, null);
                break;
            case R.id.tv_login:
                // Returns before reading any input, so no network call or loading dialog happens
                // without consent.
                if(!isAgree){
                    ToastUtil.showToast(ResourceUtil.getString(R.string.please_check_agree_user_agreemenet_and_private_agreement));
                    return;
                }
                // Trimming removes surrounding spaces from both fields; an empty account falls
                // through to the phone-number format check.
                String account = et_account.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                login(account, password);
                break;
            case R.id.tv_register:
                Bundle bundle1 = new Bundle();
                // The type extra lets RegisterForgetPwdActivity tell registration (1) from
                // password reset (2).
                bundle1.putInt("type", 1);
                startActivity(RegisterForgetPwdActivity.class, bundle1);
                break;
            case R.id.tv_forget_pwd:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 2);
                startActivity(RegisterForgetPwdActivity.class, bundle2);
                break;
            case R.id.tv_user_agreement:
                Bundle bundle3 = new Bundle();
                bundle3.putString("title",ResourceUtil.getString(R.string.user_agreemenet));
                bundle3.putString("type","user_agreement");
                startActivity(WebActivity.class, bundle3);
                break;
            case R.id.tv_private_agreement:
                Bundle bundle4 = new Bundle();
                bundle4.putString("title",ResourceUtil.getString(R.string.private_agreemenet));
                bundle4.putString("type","private_agreement");
                startActivity(WebActivity.class, bundle4);
                break;
        }
    }

    private void login(String account, String password) {
        if (account.contains("@")) {  //账号为邮箱登录
            if (StringUtil.checkEmail(account)) {
                showLoadingDialog();
                // countryCode is read as it is at tap time, so a later area pick does not affect a
                // request already sent.
                TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, account, password, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        dismissLoadingDialog();
                        loginSuccess(user);
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissLoadingDialog();
                        // Both callbacks dismiss the dialog first, then show the SDK's error text;
                        // the error code is not used.
                        ToastUtil.showToast(error);
                    }
                });
            } else {
                ToastUtil.showToast(ResourceUtil.getString(R.string.incorrect_format_of_email));
            }
        } else {    //账号为手机号登录
            if (StringUtil.checkMobileNumber(account)) {
                showLoadingDialog();
                TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, account, password, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        dismissLoadingDialog();
                        loginSuccess(user);
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(error);
                    }
                });
            } else {
                ToastUtil.showToast(ResourceUtil.getString(R.string.incorrect_format_of_mobile));
            }
        }
    }

    /**
     * Exchanges the authorization code delivered to onCodeEvent for a Tuya session; success and
     * failure are handled exactly as in password login.
     */
    private void weChatLogin(String countryCode, String code) {
        showLoadingDialog();
        TuyaHomeSdk.getUserInstance().loginByWechat(countryCode, code, new ILoginCallback() {

            @Override
            public void onSuccess(User user) {
                dismissLoadingDialog();
                loginSuccess(user);
            }

            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Saves the login flag and the user as JSON, binds push aliases by uid, notifies TuyaWrapper,
     * then opens HomeActivity. The push callbacks only log, so navigation never waits for them or
     * depends on their result.
     */
    private void loginSuccess(User user) {
        LogUtil.e("user:" + user.getUid());

        SpUtil.putBoolean(mContext, Constant.IS_LOGIN, true);
        SpUtil.putString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(user));

        //友盟PUSH 别名绑定
        PushAgent.getInstance(mContext).setAlias(user.getUid(), "TUYA_SMART", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String s) {
                LogUtil.e("setAlias onMessage isSuccess: " + isSuccess);
            }
        });
        //涂鸦Push 别名绑定
        TuyaHomeSdk.getPushInstance().registerDevice(user.getUid(), "umeng", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtil.e("registerDevice onError: " + error);
            }

            @Override
            public void onSuccess() {
                LogUtil.e("registerDevice onSuccess: " + user.getUid());
            }
        });

        TuyaWrapper.onLogin();

        startActivity(HomeActivity.class);
        // Finishing removes the login screen from the back stack, so pressing back from
        // HomeActivity does not return here.
        finish();
    }

    /**
     * Only sends the authorization request; the resulting code is handled in onCodeEvent, which
     * receives it as an Events.WeChatCode.
     */
    private void weChatAuthLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        mIwxapi.sendReq(req);
    }

    /**
     * After a successful switch, relaunches this screen with CLEAR_TOP and NEW_TASK so it is
     * recreated in the new language; if the switch fails, nothing is restarted.
     */
    private void switchZH() {
        boolean isSuccess = LanguageUtil.switchLanguage(this, Constant.LANGUAGE_ZH);
        if (isSuccess) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Same relaunch flow as switchZH, for the English setting.
     */
    private void switchEN() {
        boolean isSuccess = LanguageUtil.switchLanguage(this, Constant.LANGUAGE_EN);
        if (isSuccess) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * MAIN delivery keeps the loading dialog and the toasts started by weChatLogin on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.WeChatCode code) {
        weChatLogin("86", code.getCode());
    }

    /**
     * Double press to exit: back at t=10000 with exitTime 0 gives a difference of 10000 > 2000, so
     * the toast shows and exitTime becomes 10000. A press at 11500 (difference 1500) releases Tuya
     * and ends the process. A press at 13000 instead would show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            long currentTime = System.currentTimeMillis();

            if (currentTime - exitTime > 2000) {
                ToastUtil.showToast(getString(R.string.exist_app));
                exitTime = currentTime;
            } else {
                TuyaHomeSdk.onDestroy();    //释放Tuya资源
                finish();
                System.exit(0);
            }
            // Consuming the event stops the default back handling, which would otherwise finish
            // the activity on the first press.
            return true;
        } else {
            // Keys other than a back key-down keep their default behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area picker request (1) with result code 1 is handled. It updates the label
        // and countryCode.
        if (requestCode == 1 && resultCode == 1) {
            Area area = (Area) data.getSerializableExtra("area");
            if (area != null) {
                tv_area.setText(area.getZh() + "+" + area.getCode());
                // The numeric code becomes the string used by the email and phone login calls, for
                // example 44 becomes "44".
                countryCode = String.valueOf(area.getCode());
            }
        }
    }

}
