/*
 * Decides where a launch goes, and holds it back until the user accepts the user and privacy
 * agreements. initView reads a stored consent flag. When the flag is set, it schedules the delayed
 * navigation and registers the device for push. When it is unset, it shows the agreement dialog;
 * the dialog's accept button stores the flag, schedules navigation, initialises the SDK through
 * App and then registers for push. Navigation runs one second later, picks gesture lock, home or
 * login, and finishes this screen in every branch.
 */
package com.ralrelix.smart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.jaychang.st.OnTextClickListener;
import com.jaychang.st.Range;
import com.jaychang.st.SimpleText;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.WebActivity;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.ui.mine.activity.GestureLockActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        super.initView();
        // Alpha 0 makes the status bar fully transparent over the welcome layout.
        StatusBarUtil.setTranslucent(this, 0);
        // Defaults to false, so a fresh install always shows the agreement dialog before anything
        // else.
        boolean isAgree = SpUtil.getBoolean(mContext, Constant.IS_AGREE_USER_AGREEMENT_AND_PRIVATE_AGREEMENT, false);
        if (isAgree) {
            requestPermission();
            initPush();
        } else {
            showAgreeDialog();
        }
    }

    /**
     * Ties push to the signed-in SDK user; with no user there is no uid to register, so it returns
     * without doing anything. Both outcomes are only logged, so a failed registration does not
     * hold up the launch.
     */
    private void initPush() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        // "umeng" is passed to the SDK as the push channel, together with the user's uid.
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
    }

    private void showAgreeDialog() {
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_agree_agreement)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        TextView tv_content = holder.getView(R.id.tv_content);
                        TextView tv_not_agree = holder.getView(R.id.tv_not_agree);
                        TextView tv_agree = holder.getView(R.id.tv_agree);
                        // Each span starting with 《 becomes a blue clickable link, and the tags
                        // "1" and "2" are the data later handed to onClicked, which lets it tell
                        // the two agreements apart.
                        tv_content.setText(SimpleText.from(ResourceUtil.getString(R.string.agreements_and_policies_content)).allStartWith("《")
                                .tags("1", "2").textColor(R.color.color_blue).pressedTextColor(R.color.color_blue)
                                .pressedBackground(R.color.color_white, 0).normal().onClick(tv_content, new OnTextClickListener() {
                                    @Override
                                    public void onClicked(CharSequence clickableText, Range range, Object data) {
                                        // Tag "1" opens the user agreement, and any other tag
                                        // falls through to the privacy agreement; WebActivity
                                        // receives a title and a type key in the bundle.
                                        if ("1".equals(data.toString())) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title", ResourceUtil.getString(R.string.user_agreemenet));
                                            bundle.putString("type", "user_agreement");
                                            startActivity(WebActivity.class, bundle);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title", ResourceUtil.getString(R.string.private_agreemenet));
                                            bundle.putString("type", "private_agreement");
                                            startActivity(WebActivity.class, bundle);
                                        }
                                    }
                                }));
                        tv_not_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining leaves the consent flag false, so the dialog appears
                                // again on the next launch.
                                dialog.dismiss();
                                finish();
                            }
                        });
                        tv_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The flag is saved first so later launches skip the dialog.
                                // Navigation is only posted with a delay, so initSDK and initPush
                                // below run before the login check inside goToLogin executes.
                                SpUtil.putBoolean(mContext, Constant.IS_AGREE_USER_AGREEMENT_AND_PRIVATE_AGREEMENT, true);
                                requestPermission();
                                // 初始化SDK
                                ((App) getApplication()).initSDK();
                                initPush();
                            }
                        });
                    }
                }).setWidth((int) (DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) * 0.7))
                .show(getSupportFragmentManager());
    }

    /**
     * Hands straight to goToLogin, so every caller ends in the same delayed navigation.
     */
    private void requestPermission() {
        goToLogin();
    }

    private void goToLogin() {
        // 延迟1秒后跳转
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // There are three outcomes: logged in with the gesture switch on opens
                // GestureLockActivity with is_open true, logged in with the switch off opens
                // HomeActivity, and otherwise LoginActivity opens. Each branch calls finish, so
                // Back does not return to this screen.
                if (TuyaHomeSdk.getUserInstance().isLogin()) {
                    boolean isOpenGestureLock = SpUtil.getBoolean(mContext, Constant.GESTURE_UNLOCKING_SWITCH, false);
                    if (isOpenGestureLock) {
                        // 需要手势解锁
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_open", true);
                        startActivity(GestureLockActivity.class, bundle);
                        finish();
                    } else {
                        startActivity(HomeActivity.class);
                        finish();
                    }
                } else {
                    startActivity(LoginActivity.class);
                    finish();
                }

            }
        },1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    	// A grant leads into the same delayed navigation as the other entry points.
    	requestPermission();
    }

    /**
     * Only permanent denials get a reaction; an ordinary denial returns without doing anything.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
