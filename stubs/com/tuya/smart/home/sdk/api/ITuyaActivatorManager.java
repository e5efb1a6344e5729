// Stand-in for the vendor's cloud SDK: pairing tokens and pairing runs (Wi-Fi EZ/AP, wired gateway, ZigBee sub-device).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;

public interface ITuyaActivatorManager {
    void getActivatorToken(long homeId, ITuyaActivatorGetToken callback);
    ITuyaActivator newActivator(ActivatorBuilder builder);
    ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder);
    ITuyaActivator newGwSubDevActivator(TuyaGwSubDevActivatorBuilder builder);
}
