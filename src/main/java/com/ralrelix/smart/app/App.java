/*
 * Application subclass that stores process-wide handles in static fields (app context, a
 * main-thread Handler and the main thread's id) and installs default pull-to-refresh header and
 * footer factories on every start. The third-party SDKs start only when the stored agreement flag
 * is true. SDK startup runs crash-report setup, then the Tuya home SDK with its router callbacks,
 * custom services, module apps and need-login handler, then Umeng push with a Huawei channel. The
 * static getters return whatever onCreate stored, so they give null or zero if read before
 * onCreate has run.
 */
package com.ralrelix.smart.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import anet.channel.util.ALog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.api.service.ServiceEventListener;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.panel.usecase.panelmore.service.AbsPanelMoreExpandService;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.ralrelix.smart.R;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.scan.ScanApp;
import com.ralrelix.smart.service.BizBundleFamilyServiceImpl;
import com.ralrelix.smart.service.CustomOtaModuleApp;
import com.ralrelix.smart.service.CustomPanelMoreExpandService;
import com.ralrelix.smart.service.CustomPanelMoreItemClickService;
import com.ralrelix.smart.service.CustomSceneEditServiceImpl;
import com.ralrelix.smart.service.NewsCenterModuleApp;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.SpUtil;

import org.android.agoo.huawei.HuaWeiRegister;
import org.greenrobot.eventbus.EventBus;

public class App extends MultiDexApplication {

    /**
     * 上下文
     */
    protected static Context mContext;

    /**
     * 主线程
     */
    protected static Handler sHandler;

    /**
     * 主线程ID
     */
    protected static int sMainThreadId;

    /**
     * 程序入口
     */
    private static App mApplication = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        mContext = getApplicationContext();
        // A Handler built with no Looper binds to the calling thread's looper; onCreate runs on
        // the main thread, so posts through this handler run there.
        sHandler = new Handler();
        // myTid is the kernel id of the current thread, so callers can compare Process.myTid()
        // against this value to tell whether they are on the main thread.
        sMainThreadId = android.os.Process.myTid();

        LogUtil.init(true);
        // Refresh defaults are set regardless of consent, because lists use them even when the
        // SDKs are not started.
        initRefreshLayout();
        //同意了用户协议和隐私政策再初始化SDK
        if (SpUtil.getBoolean(mContext, Constant.IS_AGREE_USER_AGREEMENT_AND_PRIVATE_AGREEMENT, false)) {
            initSDK();
        }
    }

    /**
     * 初始化涂鸦SDK
     */
    private void initTuya() {
        // Fresco must be initialized once before any Fresco view is inflated.
        Fresco.initialize(this);
        TuyaHomeSdk.init(this);
        TuyaHomeSdk.setDebugMode(false);
        //路由及服务失败回调
        TuyaWrapper.init(this, new RouteEventListener() {
            @Override
            public void onFaild(int errorCode, UrlBuilder urlBuilder) {
                // A route that cannot be resolved is logged and then posted on the default
                // EventBus, so any subscriber to TuyaRouteEvent can react to it.
                Log.e("TuyaWrapper ", urlBuilder.target + urlBuilder.params.toString());
                EventBus.getDefault().post(new Events.TuyaRouteEvent(urlBuilder));
            }
        }, new ServiceEventListener() {
            @Override
            public void onFaild(String eventName) {
                // Service lookup failures are only logged.
                Log.e("TuyaWrapper n", eventName);
            }
        });
        //优麻思Optimus
        TuyaOptimusSdk.init(this);
        //自定义家庭服务
        TuyaWrapper.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());
        // 自定义面控代理服务
        TuyaWrapper.registerService(AbsPanelMoreExpandService.class, new CustomPanelMoreExpandService());
        // Each service is keyed by its abstract class, so lookups of that class return these
        // custom implementations.
        TuyaWrapper.registerService(PanelMoreItemClickService.class, new CustomPanelMoreItemClickService());
        TuyaWrapper.registerService(SceneEditService.class, new CustomSceneEditServiceImpl());
        // Module apps are registered under route names, so routing to "scan", "update_firmware" or
        // "messageCenter" reaches these apps.
        TuyaWrapper.registerModuleApp(new ScanApp(), "scan");
        TuyaWrapper.registerModuleApp(new CustomOtaModuleApp(), "update_firmware");
        TuyaWrapper.registerModuleApp(new NewsCenterModuleApp(), "messageCenter");
        // 监听需要登录的错误码
        TuyaHomeSdk.setOnNeedLoginListener(new INeedLoginListener() {
            @Override
            public void onNeedLogin(Context context) {
                // Before opening the login screen, the cached session is reset: the login flag is
                // set false, user info is set to the JSON of an empty User, and the saved family
                // is set to an empty string. The in-memory current home is cleared too.
                SpUtil.putBoolean(mContext, Constant.IS_LOGIN, false);
                SpUtil.putString(mContext, Constant.USER_INFO, GsonUtil.beanToJson(new User()));
                SpUtil.putString(mContext, Constant.USER_CURRENT_FAMILY, "");
                FamilyManager.getInstance().setCurrentHome(null);
                Intent intent = new Intent(context, LoginActivity.class);
                // Fix context does not have the flag FLAG_ACTIVITY_NEW_TASK error.
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // Closing every other activity leaves login as the only screen, so Back cannot
                // return to pages that needed the session.
                AppManager.getInstance().finishAllActivityExcept(LoginActivity.class);
            }
        });
    }

    /**
     * 初始化友盟
     */
    private void initUMeng() {
        // Arguments are app key, channel name, device type and push message secret.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent pushAgent = PushAgent.getInstance(this);
        //自定义消息处理
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                LogUtil.e("uMessage: " + GsonUtil.beanToJson(uMessage));
                // Calling the superclass keeps the default notification handling after the payload
                // is logged.
                super.handleMessage(context, uMessage);
            }
        });
        //启动push功能
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                LogUtil.d("注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil.d("注册失败：-------->  " + "s:" + code + ",s1:" + message);
            }
        });
        // The Huawei channel is registered after the main push registration has been started.
        registerDeviceChannel(getApplicationContext());
    }

    /**
     * 注册华为第三方推送通道
     */
    private static void registerDeviceChannel(Context context) {
        // Turns on logging for both the network layer and Umeng before the Huawei registration
        // runs.
        ALog.setPrintLog(true);
        com.umeng.commonsdk.UMConfigure.setLogEnabled(true);
        // 华为
        HuaWeiRegister.register((Application) context.getApplicationContext());
    }

    /**
     * 实例化刷新布局
     */
    private void initRefreshLayout() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each layout that receives the default header gets white and gray as its primary
                // colors.
                layout.setPrimaryColors(ResourceUtil.getColor(R.color.color_white), ResourceUtil.getColor(R.color.color_gray));
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * 获取程序入口
     */
    public static App getInstance() {
        // Null until onCreate has run.
        return mApplication;
    }

    /**
     * 获取上下文对象
     */
    public static Context getAppContext() {
        return mContext;
    }

    /**
     * 获取handler
     */
    public static Handler getHandler() {
        return sHandler;
    }

    /**
     * 获取主线程ID
     */
    public static int getMainThreadId() {
        return sMainThreadId;
    }

    /**
     * 初始化SDK
     */
    public void initSDK() {
        // Crash-report setup runs first, ahead of Tuya and then Umeng.
        initCrashReport();
        initTuya();
        initUMeng();
    }

    /**
     * 崩溃上报，当前为空实现
     */
    private void initCrashReport() {
    }
}
