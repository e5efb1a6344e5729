/*
 * Registers Huawei push, but only on devices whose brand is Huawei or Honor. A background thread
 * reads the HMS app id from the manifest meta-data and fetches a push token for it. Five seconds
 * later it reports that token to the agoo NotifManager on the main thread under the type HW_TOKEN.
 * Non-empty tokens are also passed to sendRegTokenToServer.
 */
package com.ralrelix.smart.manager;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.ralrelix.smart.util.LogUtil;

import java.util.Locale;

import org.android.agoo.control.NotifManager;

public class HuaWeiPushManager {
    private static HuaWeiPushManager instance;

    public static HuaWeiPushManager getInstance(){
        if(instance == null){
            instance = new HuaWeiPushManager();
        }
        return instance;
    }

    public void register(final Application application){
        // Other brands skip registration entirely and only log.
        if (checkDevice()) {
            LogUtil.i("MobiUMengManager  HuaWei register");
            getHuaWeiToken(application);
        } else {
            LogUtil.i("MobiUMengManager  HuaWei register: register not in main process, return");
        }
    }

    private void getHuaWeiToken(final Application application){
        // HmsInstanceId.getToken blocks, so the lookup runs on a new thread rather than the
        // caller's.
        new Thread(){
            @Override public void run() {
                try {
                    String appId = application.getPackageManager()
                            .getApplicationInfo(application.getPackageName(),
                                    PackageManager.GET_META_DATA)
                            .metaData.getString("com.huawei.hms.client.appid");
                    String pushToken = HmsInstanceId.getInstance(application).getToken(appId, "HCM");
                    LogUtil.i("MobiUMengManager  HuaWei get token:$token");
                    // The report is posted to the main looper with a 5000 ms delay. It runs even
                    // when the token is empty.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NotifManager notifManager = new NotifManager();
                            notifManager.init(application);
                            notifManager.reportThirdPushToken(pushToken, "HW_TOKEN");
                            LogUtil.i("MobiUMengManager  HuaWei registe token:$token");
                        }
                    },5000L);

                    if (!TextUtils.isEmpty(pushToken)) {
                        sendRegTokenToServer(pushToken);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }.start();
    }

    private void sendRegTokenToServer(String token){
        LogUtil.i("MobiUMengManager  HuaWei sending token to server. token:$token");
    }

    private boolean checkDevice(){
        // The brand is lower-cased with Locale.ROOT, so "HUAWEI" or "Honor" match regardless of
        // the device's default locale.
        if(Build.BRAND.toLowerCase(Locale.ROOT).equals(HUAWEI) || Build.BRAND.toLowerCase(Locale.ROOT).equals(HONOR)){
            return true;
        }else {
            return false;
        }
    }

    private static final String HUAWEI = "huawei";
    private static final String HONOR = "honor";
}
