package com.ralrelix.smart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralrelix.smart.app.App;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.util.SpUtil;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Shared steps of the job tests: the state a user reaches before the job starts. */
public final class JobSupport {
    private JobSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user has accepted the agreements: the app initialises its SDKs as it does at start. */
    public static void agreed() {
        SpUtil.putBoolean(App.getInstance(), Constant.IS_AGREE_USER_AGREEMENT_AND_PRIVATE_AGREEMENT, true);
        App.getInstance().initSDK();
    }

    /** Registers a phone account with a code the cloud sent, which also logs it in. */
    public static User registeredUser(String phone, String password) {
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(phone, "", "86", 1, new Result());
        idle();
        AtomicReference<User> user = new AtomicReference<>();
        TuyaHomeSdk.getUserInstance().registerAccountWithPhone("86", phone, password,
                StandInCloud.lastVerifyCode(phone), new IRegisterCallback() {
                    @Override
                    public void onSuccess(User u) {
                        user.set(u);
                    }

                    @Override
                    public void onError(String code, String error) {
                        fail(error);
                    }
                });
        idle();
        return user.get();
    }

    /** A user who agreed, registered and logged in, with one home (the current family) of these rooms. */
    public static HomeBean loggedInWithHome(String homeName, String... rooms) {
        agreed();
        registeredUser("13800000000", "abc123");
        SpUtil.putBoolean(App.getInstance(), Constant.IS_LOGIN, true);
        AtomicReference<HomeBean> home = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().createHome(homeName, 120.1, 30.2, "Hangzhou",
                Arrays.asList(rooms), new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        home.set(bean);
                    }

                    @Override
                    public void onError(String code, String error) {
                        fail(error);
                    }
                });
        idle();
        TuyaHomeSdk.newHomeInstance(home.get().getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home.set(bean);
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
        FamilyManager.getInstance().setCurrentHome(home.get());
        return home.get();
    }

    /** Screens a test opened; closeScreens() ends them, so none stays subscribed to the app's events. */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Starts a screen as Android would, with this intent. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        SCREENS.add(c);
        idle();
        return c;
    }

    public static void closeScreens() {
        for (ActivityController<?> c : SCREENS) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        SCREENS.clear();
        idle();
    }

    /** The extras the router starts a device's screen with. */
    public static Intent extras(DeviceBean d) {
        return new Intent().putExtra("device_id", d.getDevId()).putExtra("device_name", d.getName())
                .putExtra("device_icon", d.getIconUrl());
    }

    /** A callback that fails the test on error. */
    public static class Result implements IResultCallback {
        @Override
        public void onError(String code, String error) {
            fail(error);
        }

        @Override
        public void onSuccess() {
        }
    }
}
