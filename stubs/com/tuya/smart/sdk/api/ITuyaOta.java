// Stand-in for the vendor's cloud SDK: firmware upgrade of one device.
package com.tuya.smart.sdk.api;

public interface ITuyaOta {
    void getOtaInfo(IGetOtaInfoCallback callback);
    void setOtaListener(IOtaListener listener);
    void startOta();
    void onDestroy();
}
