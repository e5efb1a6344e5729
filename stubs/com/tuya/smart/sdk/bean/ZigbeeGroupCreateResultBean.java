// Stand-in for the vendor's cloud SDK: which devices joined a ZigBee group and which failed.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeGroupCreateResultBean {
    private List<String> success = new ArrayList<>();
    private List<String> failure = new ArrayList<>();

    public List<String> getSuccess() { return success; }
    public void setSuccess(List<String> success) { this.success = success; }
    public List<String> getFailure() { return failure; }
    public void setFailure(List<String> failure) { this.failure = failure; }
}
