/*
 * Runs the gesture-lock screen in one of three modes. It checks the saved pattern when opened with
 * the is_open or is_switch extra. It sets a new pattern by asking for it twice. When a pattern
 * already exists, it first asks for the old one before setting a new one. initData picks the mode
 * from the extras and from the GESTURE_UNLOCKING_SET preference. The single listener installed by
 * initGesLock branches on those same fields for every finished gesture. The forget-password link
 * sends a code, takes it in a dialog and checks it. If the check succeeds, the saved pattern and
 * both flags are cleared and the screen closes.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.AppManager;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.gesturelockl.GestureLockView;
import com.ralrelix.smart.widget.titlebar.TitleBar;

/**
 * @Description 手势解锁
 */
public class GestureLockActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;//标题内容
    @BindView(R.id.tv_tip)
    TextView tv_tip;//提示文字
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;//忘记密码
    @BindView(R.id.glv_gesture_lock)
    GestureLockView glv_gesture_lock;

    /**
     * Used only in set mode: true means the old pattern must match before a new one is taken. It
     * turns false after that match or after a code reset.
     */
    private boolean gestureUnlockingSet;//手势解锁是否已经设置
    /**
     * True between the first entry of a new pattern and its confirming entry. It is reset after
     * every confirm attempt, whether it matched or not.
     */
    private boolean hasInput;//第一次是否已经设置过
    /**
     * Holds the first entry until the second one is compared against it.
     */
    private String tempKey;//第一次输入的手势
    /**
     * Read from the is_open extra. A correct pattern then leads on to the home or login screen
     * after a delay.
     */
    private boolean isOpen;//是否要打开app
    /**
     * Read from the is_switch extra. A correct pattern then clears GESTURE_UNLOCKING_SWITCH and
     * simply closes the screen.
     */
    private boolean isSwitch;//主页面里面的开关是不是关闭了密码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_lock;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.gesture_unlocking));
    }

    @Override
    protected void initData() {
        super.initData();

        // With no extras both flags stay false, so the screen opens in set mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //是否要重新打开app
            isOpen = bundle.getBoolean("is_open");
            isSwitch = bundle.getBoolean("is_switch");
        }

        if (isOpen || isSwitch) {
            //验证已设置的手势密码
            String gestureUnlocking = SpUtil.getString(mContext,
                    Constant.GESTURE_UNLOCKING, "");
            // Gives the view the saved pattern, or an empty string if none is stored.
            glv_gesture_lock.setKey(gestureUnlocking);
            tv_forget_password.setVisibility(View.VISIBLE);
            tv_tip.setText(R.string.input_gesture_password);
        } else {
            //设置手势密码
            gestureUnlockingSet = SpUtil.getBoolean(mContext,
                    Constant.GESTURE_UNLOCKING_SET, false);
            if (gestureUnlockingSet) {
                tv_forget_password.setVisibility(View.VISIBLE);
                tv_tip.setText(R.string.input_gesture_password);
            } else {
                tv_forget_password.setVisibility(View.GONE);
                tv_tip.setText(R.string.input_first_gesture_password);
            }
        }

        // Installed after the flags are read, because the listener branches on them for every
        // gesture.
        initGesLock();
    }

    @OnClick({R.id.tv_forget_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_password://忘记密码

                getValidateCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getValidateCode() {
        // Without a signed-in user no code can be sent. Instead the user is logged out: the login
        // flag, current family, scene password and current home are cleared, the login screen
        // opens, and every other activity is finished.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null == user) {

            TuyaWrapper.onLogout(this);
            // 注销时清空登录状态和家庭信息
            SpUtil.putBoolean(mContext, Constant.IS_LOGIN, false);
            SpUtil.putString(mContext, Constant.USER_CURRENT_FAMILY, "");
            SpUtil.putString(mContext, "scene_password", "");
            SpUtil.putString(mContext, Constant.USER_CURRENT_FAMILY, "");
            FamilyManager.getInstance().clearCurrentHome();
            // 跳转到登录页
            Intent intent = new Intent(mContext, LoginActivity.class);
            // NEW_TASK is added only when the context is not an Activity, since starting an
            // activity from a non-Activity context needs it.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
            AppManager.getInstance().finishAllActivityExcept(LoginActivity.class);
            return;
        }

        // If the username holds a hyphen, only the text after the first hyphen is sent (up to any
        // second hyphen). For example, "86-12345" becomes "12345". The user's phone code and the
        // constant 3 are passed along with it.
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(user.getUsername().contains("-") ?
                user.getUsername().split("-")[1] : user.getUsername(), "", user.getPhoneCode(),
                3, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(error);
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        // The dialog opens only after the code was sent successfully.
                        showInputDialog(user);
                    }
                });
    }

    //输入验证码
    private void showInputDialog(User user) {

        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_input)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        // The title shows the full username, not the trimmed part sent to the SDK.
                        holder.setText(R.id.tv_title, getString(R.string.to_mobile)
                                + user.getUsername() + getString(R.string.send_code));
                        EditText et_content = holder.getView(R.id.et_content);

                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String verifyCode = et_content.getText().toString().trim();
                                // A blank code after trimming stops here with a toast and leaves
                                // the dialog open.
                                if (StringUtil.isEmpty(verifyCode)){
                                    ToastUtil.showToast(getString(R.string.input_can_not_be_null));
                                    return;
                                }
                                // The dialog closes at once, because the check runs asynchronously
                                // and reports through its own callbacks.
                                checkCodeWithUserName(user,verifyCode);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setWidth((int) (DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) * 0.75))
                .setShowBottom(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 通过验证码重置密码
     *
     * @param user 当前用户
     * @param verifyCode 输入的验证码
     */
    private void checkCodeWithUserName(User user, String verifyCode) {
        showLoadingDialog();
        // Uses the same username trimming, phone code and constant 3 as when the code was sent, so
        // the check matches the request.
        TuyaHomeSdk.getUserInstance().checkCodeWithUserName(user.getUsername().contains("-") ?
                user.getUsername().split("-")[1] : user.getUsername(), "", user.getPhoneCode(),
                verifyCode, 3, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(error);
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        // On success the saved pattern, SET flag and switch flag are all cleared,
                        // so no pattern is required afterwards.
                        SpUtil.putBoolean(mContext, Constant.GESTURE_UNLOCKING_SWITCH, false);
                        gestureUnlockingSet = false;
                        tv_forget_password.setVisibility(View.GONE);
                        tv_tip.setText(R.string.input_gesture_password);
                        glv_gesture_lock.setUpDiyColor(false);
                        // In open mode the next screen is chosen by the SDK's own login state, not
                        // by the IS_LOGIN preference that the pattern path reads.
                        if (isOpen){
                            //登录成功界面，首页
                            if (TuyaHomeSdk.getUserInstance().isLogin()) {
                                startActivity(HomeActivity.class);
                            } else {
                                startActivity(LoginActivity.class);
                            }
                        }
                        SpUtil.putBoolean(mContext, Constant.GESTURE_UNLOCKING_SWITCH, false);
                        SpUtil.putBoolean(mContext, Constant.GESTURE_UNLOCKING_SET, false);
                        SpUtil.putString(mContext, Constant.GESTURE_UNLOCKING, "");
                        finish();
                    }
                });
    }

    private void initGesLock() {
        //设置手势输入完成监听
        glv_gesture_lock.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {
            @Override
            public void onGestureFinish(boolean success, String password) {
                //先判断是设置手势密码还是验证手势密码
                if (isOpen || isSwitch) {
                    // Reads the saved pattern again on each attempt instead of relying on the copy
                    // given to the view.
                    String gestureUnlocking = SpUtil.getString(mContext,
                            Constant.GESTURE_UNLOCKING, "");
                    if (gestureUnlocking.equals(password)) {
                        if (isOpen) {
                            // Waits 1000 ms before routing to home or login. Routing uses the
                            // stored IS_LOGIN flag, and the lock screen then finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //登录成功界面，首页
                                    boolean isLogin = SpUtil.getBoolean(mContext,
                                            Constant.IS_LOGIN, false);
                                    if (isLogin) {
                                        startActivity(HomeActivity.class);
                                    } else {
                                        startActivity(LoginActivity.class);
                                    }
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // Switch mode turns only the lock switch off; the saved pattern and
                            // the SET flag stay as they are.
                            SpUtil.putBoolean(mContext,
                                    Constant.GESTURE_UNLOCKING_SWITCH, false);
                            finish();
                        }
                    } else {
                        // A wrong pattern only shows an error tip, so the user may try again as
                        // often as they like.
                        tv_tip.setText(R.string.enter_gesture_password_error);
                        glv_gesture_lock.setUpDiyColor(false);
                    }
                } else {
                    if (gestureUnlockingSet) {
                        if (SpUtil.getString(mContext,
                                Constant.GESTURE_UNLOCKING, "").equals(password)) {
                            // The old pattern matched, so the flag turns false and the next
                            // gestures follow the two-step set path below.
                            gestureUnlockingSet = false;
                            tv_forget_password.setVisibility(View.GONE);
                            tv_tip.setText(R.string.please_enter_the_first_gesture_password);
                            glv_gesture_lock.setUpDiyColor(true);
                        } else {
                            tv_tip.setText(R.string.enter_gesture_password_error);
                            glv_gesture_lock.setUpDiyColor(false);
                        }
                    } else {
                        if (!hasInput) {
                            // The first entry is held in memory only; nothing is saved until the
                            // confirming entry matches it.
                            tempKey = password;
                            hasInput = true;
                            glv_gesture_lock.setUpDiyColor(true);
                            tv_tip.setText(R.string.it_has_set_one);
                        } else {            //  重复验证密码是否一致
                            // A matching confirmation saves the pattern and sets both the switch
                            // and SET flags to true before finishing.
                            if (tempKey.equals(password)) {
                                glv_gesture_lock.setUpDiyColor(true);
                                SpUtil.putBoolean(mContext,
                                        Constant.GESTURE_UNLOCKING_SWITCH, true);
                                SpUtil.putBoolean(mContext,
                                        Constant.GESTURE_UNLOCKING_SET, true);
                                SpUtil.putString(mContext,
                                        Constant.GESTURE_UNLOCKING, password);
                                ToastUtil.showToast(getString(R.string.setting_success));
                                finish();
                            } else {
                                glv_gesture_lock.setUpDiyColor(false);
                                tv_tip.setText(R.string.password_not_match);
                                // On a mismatch the first entry is discarded, so the user starts
                                // the pair over.
                                tempKey = "";
                            }
                            // Reset after either outcome, so the next gesture counts as a new
                            // first entry.
                            hasInput = false;
                        }
                    }
                }
            }
        });
    }
}
