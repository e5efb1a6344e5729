/*
 * Shows the account and safety screen: the signed-in user's mobile number, a region label, and the
 * gesture-unlock state, with rows leading to password change, scene password and gesture lock
 * screens. Each time the screen becomes visible, onResume rereads both gesture flags from SpUtil
 * and the current user from the Tuya SDK, so changes made on the screens it opens show up on
 * return. onClick is the single tap handler. A tap on the gesture switch either turns it on in
 * place, writing the flag back to SpUtil, or hands off to GestureLockActivity with is_switch set.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.AppManager;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.ui.account.activity.RegisterForgetPwdActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AccountAndSafeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.ll_gesture_unlocking_switch)
    LinearLayout ll_gesture_unlocking_switch;
    @BindView(R.id.iv_gesture_unlocking_switch)
    ImageView iv_gesture_unlocking_switch;
    @BindView(R.id.tv_gesture_unlocking)
    TextView tv_gesture_unlocking;
    @BindView(R.id.tv_account_place)
    TextView tv_account_place;
    /**
     * Snapshot of the SDK user, replaced on every onResume.
     */
    private User mUser;
    /**
     * gestureUnlockingSet decides which gesture views are shown, and gestureUnlockingSwitch
     * decides which switch image is shown. Both default to false when SpUtil has no stored value.
     */
    private boolean gestureUnlockingSwitch,gestureUnlockingSet;

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,getString(R.string.account_and_safe));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are read here rather than in initData, so they reflect writes made while
        // another screen was on top.
        gestureUnlockingSet = SpUtil.getBoolean(mContext,Constant.GESTURE_UNLOCKING_SET,false);
        gestureUnlockingSwitch = SpUtil.getBoolean(mContext,Constant.GESTURE_UNLOCKING_SWITCH,false);
        mUser = TuyaHomeSdk.getUserInstance().getUser();
        tv_mobile.setText(mUser.getMobile());
        String area;
        // Region code AZ maps to the america string, AY to the china string, and any other code
        // falls through to europe. Calling equals on the literal keeps a null region code from
        // throwing.
        if ("AZ".equals(mUser.getDomain().getRegionCode())){ //is america
            area = getString(R.string.america);
        }else if ("AY".equals(mUser.getDomain().getRegionCode())){
            area = getString(R.string.china);
        }else area = getString(R.string.europe);
        tv_account_place.setText(area);
        // In either branch exactly one of the switch row and the unset text is visible. The switch
        // image is set only when the row is shown.
        if (!gestureUnlockingSet){
            ll_gesture_unlocking_switch.setVisibility(View.GONE);
            tv_gesture_unlocking.setVisibility(View.VISIBLE);
            tv_gesture_unlocking.setText(R.string.unset);
        }else{
            ll_gesture_unlocking_switch.setVisibility(View.VISIBLE);
            if (gestureUnlockingSwitch){
                iv_gesture_unlocking_switch.setImageResource(R.mipmap.switch_on);
            }else{
                iv_gesture_unlocking_switch.setImageResource(R.mipmap.switch_off);
            }
            tv_gesture_unlocking.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Taps on the ids in the annotation reach this method, and the tapped view's id picks the
     * branch.
     */
    @OnClick({R.id.ll_modify_password,R.id.ll_scene_password,R.id.ll_gesture_unlocking,R.id.iv_gesture_unlocking_switch})
    public void onClick(View view){
        Bundle bundle;
        switch (view.getId()){
            case R.id.ll_cancel_account:
                //标题
                String title = getString(R.string.hint);
                //内容
                String content = getString(R.string.sure_to_stop_account);
                ConfirmDialog.newInstance(title,content)
                        .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void confirm() {
                                showLoadingDialog();
                                TuyaHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(error);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(getString(R.string.operation_succeeded));
                                        startActivity(LoginActivity.class);
                                        //结束除登录页面以外的所有页面
                                        AppManager.getInstance().finishAllActivityExcept(LoginActivity.class);
                                    }
                                });
                            }
                        })
                        .setWidth(DisplayUtil.px2dp((int)(DisplayUtil.getWindowWidth()*0.65)))
                        .show(getSupportFragmentManager());
                break;
            case R.id.ll_modify_password:
                bundle = new Bundle();
                // The fixed type value 2 is the only extra sent to RegisterForgetPwdActivity,
                // which is where it is read.
                bundle.putInt("type",2);
                startActivity(RegisterForgetPwdActivity.class,bundle);
                break;
            case R.id.ll_scene_password:
                startActivity(new Intent(AccountAndSafeActivity.this,ScenePasswordSetActivity.class));
                break;
            case R.id.iv_gesture_unlocking_switch:
                // When the switch is on, turning it off goes through GestureLockActivity with
                // is_switch true, and nothing changes here; onResume picks up any new state on
                // return. When it is off, the flag is written to SpUtil and the field and image
                // are updated at once, so the next tap takes the first branch.
                if (gestureUnlockingSwitch){ //关
                    bundle = new Bundle();
                    bundle.putBoolean("is_switch",true);
                    startActivity(GestureLockActivity.class,bundle);
                }else{ //开
                    SpUtil.putBoolean(mContext,Constant.GESTURE_UNLOCKING_SWITCH,true);
                    gestureUnlockingSwitch = true;
                    iv_gesture_unlocking_switch.setImageResource(R.mipmap.switch_on);
                }
                break;
            case R.id.ll_gesture_unlocking:
                startActivity(GestureLockActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold every id bound in the binding class and listed in the OnClick
        // annotation.
        return R.layout.activity_account_and_safe;
    }
}
