/*
 * Tests for the services and shared code the app exposes to the vendor modules and to its own
 * screens. They cover the family service following the chosen family, the bundled optimus
 * managers, the Retrofit backend calls for scenes, scene locks, login, icons and updates, devices
 * shared by another account, and sound analysis fed by a synthetic audio source. They also cover
 * reflective access to fields the scene editors inherit. The small static helpers create homes
 * synchronously, start activities, find the topmost app dialog and read list row texts. They run
 * pending main-looper work through idle() after each step that answers through callbacks.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.service.BizBundleFamilyServiceImpl;
import com.ralrelix.smart.soundanalysis.domain.Sound;
import com.ralrelix.smart.soundanalysis.thread.SoundAnalysisThread;
import com.ralrelix.smart.soundanalysis.utils.VoiceUtil;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.device.activity.DeviceActivity;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import com.alibaba.fastjson.JSON;
import com.ralrelix.smart.entity.AppUpdateBean;
import com.ralrelix.smart.entity.CustomSceneBean;
import com.ralrelix.smart.entity.SceneLock;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.http.api.RetrofitApi;
import com.ralrelix.smart.http.response.BaseResponse;
import com.ralrelix.smart.ui.smart.activity.CustomManualAddActivity;
import com.ralrelix.smart.ui.smart.activity.CustomManualEditActivity;
import com.ralrelix.smart.ui.smart.activity.SceneAddActivity;
import com.ralrelix.smart.ui.smart.activity.SceneEditActivity;
import com.ralrelix.smart.util.Md5Util;
import com.ralrelix.smart.util.ReflectUtil;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.bizbundle.Location_AmapSDK;
import com.tuya.smart.bizbundle.MallSDK;
import com.tuya.smart.bizbundle.Map_AmapSDK;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** Jobs 96–106: the host services and shared code the app offers the vendor's modules and its own screens. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    /**
     * Creates a home with no rooms. It returns null if the cloud reports an error or has not
     * answered by the time idle() returns, because onError stores nothing.
     */
    private static HomeBean createHome(String name) {
        AtomicReference<HomeBean> home = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "", Collections.emptyList(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home.set(bean);
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
        return home.get();
    }

    /**
     * Runs the full create-start-resume cycle, then idles so the screen's first asynchronous loads
     * finish.
     */
    private static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    /**
     * Fragments are walked in order and the last BaseDialog wins, so the most recently added
     * dialog's window is searched.
     */
    private static View dialog(FragmentActivity activity) {
        BaseDialog last = null;
        for (Fragment f : JobsBase.all(activity)) {
            if (f instanceof BaseDialog) {
                last = (BaseDialog) f;
            }
        }
        return last.requireDialog().getWindow().getDecorView();
    }

    /** The texts of the views with this id in each row of a list. */
    private static List<String> rows(RecyclerView list, int id) {
        // Reads only the rows the RecyclerView has laid out as children, not every adapter item.
        // Each row must contain a TextView with this id.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void job96_theVendorModulesWorkInTheFamilyTheUserSwitchedTo() {
        HomeBean sunny = JobSupport.loggedInWithHome("Sunny Home", "Living room");
        HomeBean office = createHome("Office");
        // The service registry must return the app's implementation, and it starts on the home
        // that was current at login.
        AbsBizBundleFamilyService service = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        assertTrue(service instanceof BizBundleFamilyServiceImpl);
        assertEquals(sunny.getHomeId(), service.getCurrentHomeId());

        HomeActivity activity = start(HomeActivity.class);
        activity.findViewById(R.id.ll_family).performClick();
        idle();
        RecyclerView families = dialog(activity).findViewById(R.id.rv_family_manager);
        assertEquals(List.of("Sunny Home", "Office"), rows(families, R.id.tv_name));
        // Choosing the second row switches the family. The same service instance then reports the
        // new home, with no new lookup.
        families.getChildAt(1).performClick();
        idle();
        assertEquals(office.getHomeId(), service.getCurrentHomeId());
    }

    @Test
    public void job101_theOptimusManagersTheFrameworkLoads() throws Exception {
        Set<Long> identifiers = new HashSet<>();
        // Each manager is checked the way the framework finds it: through its annotation's
        // interface, which it must implement, created with the no-argument constructor.
        for (Class<? extends AbstractOptimusManager> bundle : List.of(Location_AmapSDK.class, MallSDK.class, Map_AmapSDK.class)) {
            Class<?> api = bundle.getAnnotation(TuyaOptimusService.class).value();
            assertTrue(api.isInterface() && api.isAssignableFrom(bundle));
            AbstractOptimusManager manager = bundle.getDeclaredConstructor().newInstance();
            manager.init(RuntimeEnvironment.getApplication());
            // Set.add returns false on a repeat, so this fails if two managers share an
            // identifier.
            assertTrue(identifiers.add(manager.identifier()));
            assertEquals("3.27.5-4", manager.version());
        }
        JobSupport.agreed();
    }

    @Test
    public void job102_theAppsBackendCalls() throws Exception {
        HomeBean home = JobSupport.loggedInWithHome("Sunny Home", "Living room");
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        // Starts a separate backend for the Retrofit API and stops it in finally, even when a call
        // fails.
        BackendServer backend = MineJobsTest.startBackend();
        try {
            RetrofitApi api = RetrofitFactory.getInstance().retrofitApi();
            // scene records, as the home page, the scene editor and the scene lists keep them
            Map<String, Object> scene = new HashMap<>();
            scene.put("familyId", home.getHomeId());
            scene.put("roomId", "12");
            scene.put("sceneData", "{\"id\":\"s1\",\"name\":\"Back home\"}");
            scene.put("sceneName", "Back home");
            scene.put("sceneStatue", 1);
            scene.put("userId", uid);
            // A record saved with status 1 is listed with its room and the scene's id parsed from
            // the sceneData JSON. An update carrying the record id switches the status to 0, and a
            // delete empties the list.
            assertEquals(200, api.saveScene(scene).execute().code());
            Map<String, Object> query = new HashMap<>();
            query.put("familyId", String.valueOf(home.getHomeId()));
            // A page size of 1000 returns every record for the family in one page, so index 0 is
            // the only record.
            query.put("size", 1000);
            CustomSceneBean record = JSON.parseObject(records(api, query).getString(0), CustomSceneBean.class);
            assertEquals("s1", record.getSceneBean().getId());
            assertEquals("12", record.getRoomId());
            assertEquals(1, record.getSceneStatue());
            scene.put("id", record.getId());
            scene.put("sceneId", "s1");
            scene.put("sceneStatue", 0);
            assertEquals(200, api.updateScene(scene).execute().code());
            assertEquals(0, JSON.parseObject(records(api, query).getString(0), CustomSceneBean.class).getSceneStatue());
            assertEquals(200, api.deleteScene(String.valueOf(record.getId())).execute().code());
            assertEquals(0, records(api, query).length());

            // the scene password
            Map<String, Object> lock = new HashMap<>();
            lock.put("safetyLock", "1234");
            lock.put("userId", uid);
            BaseResponse<SceneLock> saved = api.safetyLock(lock).execute().body();
            assertEquals("ok", saved.getCode());
            SceneLock stored = api.getSafetyLock(uid).execute().body().getData();
            assertEquals("1234", stored.getSafetyLock());
            assertEquals(saved.getData().getId(), stored.getId());
            Map<String, Object> check = new HashMap<>();
            check.put("userId", uid);
            // The lock is stored as plain text but checked with its MD5 digest. The digest of
            // "1234" answers true and that of "4321" false.
            check.put("safetyLock", Md5Util.md5("1234"));
            assertTrue(new JSONObject(api.checkLock(check).execute().body().string()).getBoolean("data"));
            check.put("safetyLock", Md5Util.md5("4321"));
            assertFalse(new JSONObject(api.checkLock(check).execute().body().string()).getBoolean("data"));
            lock.put("safetyLock", "5678");
            lock.put("id", stored.getId());
            assertEquals(200, api.updateSafetyLock(lock).execute().code());
            assertEquals("5678", api.getSafetyLock(uid).execute().body().getData().getSafetyLock());
            assertEquals(200, api.deleteSafetyLock(String.valueOf(stored.getId())).execute().code());
            // After deletion the lock call still answers, but with a null data field.
            assertNull(api.getSafetyLock(uid).execute().body().getData());

            // login: the first one registers the account, a later one needs the same password
            assertEquals("ok", api.login("13800000000", "abc123").blockingFirst().getCode());
            assertEquals("ok", api.login("13800000000", "abc123").blockingFirst().getCode());

            // scene icons, and the newest app version
            JSONObject icon = new JSONObject(api.getIcons().execute().body().string()).getJSONArray("data").getJSONObject(0);
            byte[] png = api.downloadFileUrl(icon.getString("path")).execute().body().bytes();
            // Bytes 1 to 3 of the PNG file signature spell "PNG", which shows real image bytes
            // came back.
            assertEquals("PNG", new String(png, 1, 3));
            AppUpdateBean update = api.checkUpdate("android").execute().body().getData();
            // With no version file configured, the backend reports this build's own version, 23 /
            // "1.23".
            assertEquals(23, update.getVersionCode());
            assertEquals("1.23", update.getVersionName());
        } finally {
            backend.stop();
        }
    }

    private static JSONArray records(RetrofitApi api, Map<String, Object> query) throws Exception {
        // Scene lists come nested twice: the page object sits under data and its records under
        // data again.
        return new JSONObject(api.getSceneList(query).execute().body().string()).getJSONObject("data").getJSONArray("data");
    }

    @Test
    public void job103_devicesSharedWithMeShowAmongAllMyDevices() {
        HomeBean mine = JobSupport.loggedInWithHome("Sunny Home", "Living room");
        // Switches to a second account that owns the Parents home, so the heater is shared from
        // that account to 13800000000.
        JobSupport.registeredUser("13900000000", "abc123");
        HomeBean parents = createHome("Parents");
        DeviceBean heater = StandInCloud.joinDevice(parents.getHomeId(), "qn", "heater1", "Heater", "{\"1\":true}", null);
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(parents.getHomeId(), "86", "13800000000",
                List.of(heater.getDevId()), new ITuyaResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean result) {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        // Logs back in as 13800000000, the receiving account. The later idle() runs the share, the
        // login and the lamp join together before the screen opens.
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", "13800000000", "abc123", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        StandInCloud.joinDevice(mine.getHomeId(), "dj", "lamp1", "Lamp", "{\"1\":true}", null);
        idle();

        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rl_mine).performClick();
        idle();
        home.findViewById(R.id.ll_device).performClick();
        idle();
        // Builds the device screen from the intent the Mine page started, which is how the real
        // navigation reaches it.
        DeviceActivity devices = (DeviceActivity) Robolectric.buildActivity(DeviceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        List<String> names = rows(devices.findViewById(R.id.rv_device), R.id.tv_device_name);
        assertTrue(names.toString(), names.contains("Heater") && names.contains("Lamp"));
    }

    @Test
    public void job105_soundAnalysisOfSoundTheTestMakes() throws Exception {
        // a 500 Hz square wave of 16-bit samples at 8 kHz: 8 samples of +0x1010, then 8 of -0x1010
        int[] amplitude = {0x1010};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The buffer size is in bytes; each 16-bit sample takes two, written low byte
                // first.
                int samples = size / 2;
                for (int i = 0; i < samples; i++) {
                    // The sign flips every 8 samples, so one full cycle is 16 samples.
                    short s = (short) ((i / 8) % 2 == 0 ? amplitude[0] : -amplitude[0]);
                    data[offset + 2 * i] = (byte) s;
                    data[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                try {
                    // Paces reads roughly like a live recording so the analysis thread does not
                    // spin. On interrupt it reports 0 bytes read.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return samples * 2;
            }
        });
        Sound tone = listen();
        // At 8 kHz a 16-sample cycle gives 8000 / 16 = 500 Hz, checked within 10 Hz.
        assertEquals(500, tone.mFrequency, 10);
        // bytes 0x10 0x10 and 0xF0 0xEF: (256 + 256 + 256 + 289) / 4 per byte
        assertEquals(264.25, tone.mVolume, 3);

        // The source reads the array on every call, so zeroing it makes later reads all silence;
        // the analysis then reports volume 0 and frequency 0.
        amplitude[0] = 0;
        Sound silence = listen();
        assertEquals(0, silence.mVolume, 0);
        assertEquals(0, silence.mFrequency, 0);
        // Same rule with two bytes: (3² + (−4)²) / 2 = 25 / 2 = 12.5.
        assertEquals(12.5, VoiceUtil.getVolume(new byte[]{3, -4}, 2), 0);
    }

    /** Runs the analysis thread until it reports a sound, then closes it. */
    private static Sound listen() throws Exception {
        List<Sound> sounds = new ArrayList<>();
        // Only messages with what == 1 carry a Sound; the handler runs on the main looper that the
        // await helper drives.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    sounds.add((Sound) msg.obj);
                }
            }
        };
        SoundAnalysisThread thread = new SoundAnalysisThread(handler);
        thread.start();
        MineJobsTest.await(() -> !sounds.isEmpty());
        // Closing and then joining for up to 2 s must end the thread, or the assertion fails and a
        // live recorder would leak into later tests.
        thread.close();
        thread.join(2000);
        assertFalse(thread.isAlive());
        return sounds.get(0);
    }

    @Test
    public void rule106_theSceneEditorsStyleIsReadAndWrittenOnItsBase() {
        for (Activity editor : new Activity[]{new SceneAddActivity(), new SceneEditActivity(),
                new CustomManualAddActivity(), new CustomManualEditActivity()}) {
            // Each editor keeps these fields on a superclass, so plain reflection on its own class
            // would not find them. Both values must read back unchanged.
            ReflectUtil.setSuperField(editor, "mColorString", "#ff8800");
            ReflectUtil.setSuperField(editor, "mIconUrl", "http://127.0.0.1/icons/a.png");
            assertEquals("#ff8800", ReflectUtil.getSuperField(editor, "mColorString"));
            assertEquals("http://127.0.0.1/icons/a.png", ReflectUtil.getSuperField(editor, "mIconUrl"));
            // A field that was never set reads back as null.
            assertNull(ReflectUtil.getSuperField(editor, "mBgUrl"));
        }
    }
}
