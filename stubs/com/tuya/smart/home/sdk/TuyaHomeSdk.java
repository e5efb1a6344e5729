// Stand-in for the vendor's cloud SDK: its entry point; hands out the services and per-home, room,
// device, group, scene and OTA handles of the in-memory cloud (StandInCloud).
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.home.sdk.api.ITuyaActivatorManager;
import com.tuya.smart.home.sdk.api.ITuyaFeedback;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.api.ITuyaMessage;
import com.tuya.smart.home.sdk.api.ITuyaPush;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.api.ITuyaScene;
import com.tuya.smart.home.sdk.api.ITuyaSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.home.sdk.api.ITuyaTimerManager;
import com.tuya.smart.home.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;

public class TuyaHomeSdk {
    private static final UserService USER = new UserService();
    private static final HomeService HOMES = new HomeService();
    private static final CloudServices SERVICES = new CloudServices();

    /**
     * The application argument is ignored in this stub, whereas the library's init uses it to
     * start the SDK with the app credentials declared in the manifest.
     */
    public static void init(Application application) {
        StandInCloud.process();
    }

    /**
     * The body is empty in this stub, so nothing changes, unlike the library, where passing true
     * turns on the SDK's debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        StandInCloud.process();
        StandInCloud.needLogin = listener;
    }

    public static void onDestroy() {
    }

    public static ITuyaUser getUserInstance() { StandInCloud.process(); return USER; }
    public static ITuyaHomeDataManager getDataInstance() { StandInCloud.process(); return HOMES; }
    public static ITuyaHomeManager getHomeManagerInstance() { StandInCloud.process(); return HOMES; }
    public static ITuyaHomeMember getMemberInstance() { StandInCloud.process(); return HOMES; }
    public static ITuyaHome newHomeInstance(long homeId) { StandInCloud.process(); return new HomeHandle(homeId); }
    public static ITuyaRoom newRoomInstance(long roomId) { StandInCloud.process(); return new RoomHandle(roomId); }
    public static ITuyaDevice newDeviceInstance(String devId) { StandInCloud.process(); return new DeviceHandle(devId); }
    public static ITuyaGroup newGroupInstance(long groupId) { StandInCloud.process(); return new GroupHandle(groupId); }
    public static ITuyaZigbeeGroup newZigbeeGroupInstance(long homeId) { StandInCloud.process(); return new GroupHandle(homeId); }
    public static ITuyaOta newOTAInstance(String devId) { StandInCloud.process(); return new OtaHandle(devId); }
    public static ITuyaScene newSceneInstance(String sceneId) { StandInCloud.process(); return new SceneHandle(sceneId); }
    public static ITuyaSceneManager getSceneManagerInstance() { StandInCloud.process(); return SERVICES; }
    public static ITuyaMessage getMessageInstance() { StandInCloud.process(); return SERVICES; }
    public static ITuyaPush getPushInstance() { StandInCloud.process(); return SERVICES; }
    public static ITuyaFeedback getTuyaFeekback() { StandInCloud.process(); return SERVICES; }
    public static ITuyaSmartRequest getRequestInstance() { StandInCloud.process(); return SERVICES; }
    public static ITuyaTimerManager getTimerManagerInstance() { StandInCloud.process(); return SERVICES; }
    public static ITuyaHomeDeviceShare getDeviceShareInstance() { StandInCloud.process(); return SERVICES; }
    public static ITuyaActivatorManager getActivatorInstance() { StandInCloud.process(); return SERVICES; }
}
