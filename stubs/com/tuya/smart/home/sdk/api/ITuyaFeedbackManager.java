// Stand-in for the vendor's cloud SDK: the user's feedback threads and their types.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.feedback.FeedbackBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeRespBean;

import java.util.List;

public interface ITuyaFeedbackManager {
    void getFeedbackList(ITuyaDataCallback<List<FeedbackBean>> callback);
    void getFeedbackType(ITuyaDataCallback<List<FeedbackTypeRespBean>> callback);
    void addFeedback(String message, String contact, String hdId, int hdType, ITuyaDataCallback<FeedbackMsgBean> callback);
}
