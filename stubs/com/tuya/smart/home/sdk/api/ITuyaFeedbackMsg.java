// Stand-in for the vendor's cloud SDK: the messages of one feedback thread.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;

import java.util.List;

public interface ITuyaFeedbackMsg {
    void getMsgList(ITuyaDataCallback<List<FeedbackMsgBean>> callback);
}
