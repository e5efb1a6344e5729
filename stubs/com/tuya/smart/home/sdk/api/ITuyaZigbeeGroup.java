// Stand-in for the vendor's cloud SDK: adding ZigBee sub-devices to a group.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public interface ITuyaZigbeeGroup {
    void addDeviceToGroup(String meshId, List<String> devIds, String groupId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback);
}
