// Stand-in for the vendor's cloud SDK: the feedback service.
package com.tuya.smart.home.sdk.api;

public interface ITuyaFeedback {
    ITuyaFeedbackManager getFeedbackManager();
    ITuyaFeedbackMsg getFeedbackMsg(String hdId, int hdType);
}
