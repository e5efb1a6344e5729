// Stand-in for the vendor's cloud SDK: one kind of feedback subjects (devices, other).
package com.tuya.smart.sdk.bean.feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeRespBean {
    private String type;
    private List<FeedbackTypeBean> list = new ArrayList<>();

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<FeedbackTypeBean> getList() { return list; }
    public void setList(List<FeedbackTypeBean> list) { this.list = list; }
}
