// Stand-in for the vendor's cloud SDK: control of one device group.
package com.tuya.smart.sdk.api;

public interface ITuyaGroup {
    void publishDps(String dps, IResultCallback callback);
    void dismissGroup(IResultCallback callback);
    void renameGroup(String name, IResultCallback callback);
    void onDestroy();
}
