/*
 * Shows and changes push settings through the SDK's push instance: one master switch and three
 * per-type switches for alarm, family and notify messages. initData starts four asynchronous
 * reads. Each callback stores one flag and then redraws all four switch images, so the order in
 * which replies arrive does not matter. A tap sends the opposite of the cached flag. The flag
 * changes only in the success callback, so each image shows the last state the server confirmed.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

/**
 * @Description 消息推送设置
 */
public class MessagePushSettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.iv_enable_message_push)
    ImageView iv_enable_message_push;//消息推送是否开启接收
    @BindView(R.id.tv_not_disturb_the_time)
    TextView tv_not_disturb_the_time;//设置免扰时间
    @BindView(R.id.iv_alarm)
    ImageView iv_alarm;//告警消息是否接收
    @BindView(R.id.iv_family)
    ImageView iv_family;//家庭消息是否接收
    @BindView(R.id.iv_notice)
    ImageView iv_notice;//通知消息是否接收

    /**
     * All four flags start false, so every switch draws as off until its read returns.
     */
    private boolean isOpenMessagePush;//是否接受消息推送
    private boolean isOpenAlarm;//是否接受告警消息
    private boolean isOpenFamily;//是否接受家庭消息
    private boolean isOpenNotice;//是否接受通知消息

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_push_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.message_push_setting));
    }

    @Override
    protected void initData() {
        super.initData();
        //消息推送开关
        getPushStatus();
        //告警消息推送开关
        getPushStatusByType(PushType.PUSH_ALARM);
        //家庭消息推送开关
        getPushStatusByType(PushType.PUSH_FAMILY);
        //通知消息推送开关
        getPushStatusByType(PushType.PUSH_NOTIFY);

        // The quiet-time row only ever shows the unset text; nothing here reads or writes a time.
        tv_not_disturb_the_time.setText(getString(R.string.unset));
    }

    //获取消息推送状态
    private void getPushStatus() {
        // Only the master read shows a loading dialog; the three type reads run without one.
        showLoadingDialog();
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean result) {
                dismissLoadingDialog();
                // Only the string "1" counts as enabled; any other value, including null, leaves
                // the switch off.
                isOpenMessagePush = "1".equals(result.getIsPushEnable());
                updateStatusView();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    //设置消息推送开关
    private void setPushStatus(final boolean isOpen) {
        showLoadingDialog();
        TuyaHomeSdk.getPushInstance().setPushStatus(isOpen, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.operation_succeeded));
                // Stores the requested value rather than the callback's Boolean.
                isOpenMessagePush = isOpen;
                updateStatusView();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }

        });
    }

    //获取指定类型中的消息的推送状态信息。
    private void getPushStatusByType(final PushType type) {
        TuyaHomeSdk.getPushInstance().getPushStatusByType(type, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The returned Boolean goes to the flag matching the requested type. A type other
                // than these three changes no flag but still triggers a redraw.
                if (PushType.PUSH_ALARM == type) {
                    isOpenAlarm = result;
                } else if (PushType.PUSH_FAMILY == type) {
                    isOpenFamily = result;
                } else if (PushType.PUSH_NOTIFY == type) {
                    isOpenNotice = result;
                }
                updateStatusView();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the flag keeps its earlier value, false unless something already set
                // it.
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    //设置指定类型的消息推送开关
    private void setPushStatusByType(final PushType pushType, final boolean isOpen) {
        showLoadingDialog();
        TuyaHomeSdk.getPushInstance().setPushStatusByType(pushType, isOpen, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.operation_succeeded));
                if (PushType.PUSH_ALARM == pushType) {
                    // Type flags are updated only after the server accepts the change, mirroring
                    // the master switch.
                    isOpenAlarm = isOpen;
                } else if (PushType.PUSH_FAMILY == pushType) {
                    isOpenFamily = isOpen;
                } else if (PushType.PUSH_NOTIFY == pushType) {
                    isOpenNotice = isOpen;
                }
                updateStatusView();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 更新界面
     */
    private void updateStatusView() {
        // Draws every switch from its flag each time, so one call keeps all four images
        // consistent.
        if (isOpenMessagePush) {
            iv_enable_message_push.setImageResource(R.mipmap.switch_on);
        } else {
            iv_enable_message_push.setImageResource(R.mipmap.switch_off);
        }

        if (isOpenAlarm) {
            iv_alarm.setImageResource(R.mipmap.switch_on);
        } else {
            iv_alarm.setImageResource(R.mipmap.switch_off);
        }

        if (isOpenFamily) {
            iv_family.setImageResource(R.mipmap.switch_on);
        } else {
            iv_family.setImageResource(R.mipmap.switch_off);
        }

        if (isOpenNotice) {
            iv_notice.setImageResource(R.mipmap.switch_on);
        } else {
            iv_notice.setImageResource(R.mipmap.switch_off);
        }
    }

    @OnClick({R.id.iv_enable_message_push, R.id.iv_alarm, R.id.iv_family, R.id.iv_notice, R.id.ll_not_disturb, R.id.ll_not_disturb_the_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_enable_message_push://允许接收消息
                // Each tap asks for the opposite of the cached state. A second tap before the
                // reply sends the same request again.
                setPushStatus(!isOpenMessagePush);
                break;
            case R.id.iv_alarm://接收告警消息
                setPushStatusByType(PushType.PUSH_ALARM, !isOpenAlarm);
                break;
            case R.id.iv_family://接收家庭消息
                setPushStatusByType(PushType.PUSH_FAMILY, !isOpenFamily);
                break;
            case R.id.iv_notice://接收通知消息
                setPushStatusByType(PushType.PUSH_NOTIFY, !isOpenNotice);
                break;
        }
    }
}
