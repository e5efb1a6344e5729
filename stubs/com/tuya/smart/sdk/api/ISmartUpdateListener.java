// Stand-in for the vendor's cloud SDK: told when the home's scenes change.
package com.tuya.smart.sdk.api;

public interface ISmartUpdateListener {
    void onSmartUpdateListener();
    void onCollectionsUpdateListener();
}
