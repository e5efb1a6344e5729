// Stand-in for the vendor's cloud SDK: the devices of one share request.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareIdBean {
    private List<String> devIds = new ArrayList<>();

    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }
}
