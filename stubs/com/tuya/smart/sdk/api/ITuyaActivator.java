// Stand-in for the vendor's cloud SDK: one pairing run.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();
    void stop();
    void onDestroy();
}
