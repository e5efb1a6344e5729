/*
 * Receives the intents WeChat sends back and lets the SDK's handleIntent dispatch them to onReq or
 * onResp. Only a successful authorisation response posts its code on the default EventBus; every
 * request and response ends with finish().
 */
package com.ralrelix.smart.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.event.Events;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：收到授权登录的结果后，把 code 以 Events.WeChatCode 交给登录页，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID, false).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the new intent here; setIntent keeps getIntent() in step before
        // it is handled.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID, false).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Failed or cancelled logins and other response types post nothing.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new Events.WeChatCode(((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}
