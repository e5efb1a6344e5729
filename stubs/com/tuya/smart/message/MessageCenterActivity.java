// Stands in for the vendor's SDK message center bundle: the "messageCenter" route's screen, listing
// the core cloud's messages of each kind, newest page first.
package com.tuya.smart.message;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuyasmart.stencil.base.activity.BaseActivity;

public class MessageCenterActivity extends BaseActivity {
    private static final int PAGE = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = setPage("Messages");
        for (MessageType type : MessageType.values()) {
            LinearLayout section = new LinearLayout(this);
            section.setOrientation(LinearLayout.VERTICAL);
            page.addView(section);
            TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(0, PAGE, type, new ITuyaDataCallback<MessageListBean>() {
                @Override
                public void onSuccess(MessageListBean result) {
                    if (result.getDatas().isEmpty()) return;
                    addText(section, type.name()).setTextSize(18);
                    for (MessageBean msg : result.getDatas()) {
                        addText(section, msg.getDateTime() + "  " + msg.getMsgTypeContent() + "\n" + msg.getMsgContent());
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    addText(section, errorMessage);
                }
            });
        }
    }
}
