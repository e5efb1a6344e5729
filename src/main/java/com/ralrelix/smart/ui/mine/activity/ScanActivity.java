package com.ralrelix.smart.ui.mine.activity;

import com.ralrelix.smart.event.Events;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫：把扫到的文本以 Events.QRCodeEvent 发出后关闭（我的页面据此打开链接）
 */
public class ScanActivity extends com.tuya.smart.scan.activity.ScanActivity {

    @Override
    public void dealDecodeMsg(String result) {
        EventBus.getDefault().post(new Events.QRCodeEvent(result));
        finish();
    }
}
