/*
 * Tests the Mine tab and its account, security and settings screens under Robolectric, one test
 * per job, by starting real activities and checking their views, toasts, dialogs, started intents
 * and stored preferences. setUp logs in with one home, stores the user JSON under USER_INFO, and
 * sets a push alias that the logout test later expects to be cleared. The helpers idle the main
 * looper after each start or click, so posted work has run before any assertion. await adds
 * real-time polling for answers from other threads. Only the network test starts the backend
 * server, and tearDown stops it.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.base.WebActivity;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.ui.mine.activity.AboutActivity;
import com.ralrelix.smart.ui.mine.activity.AccountAndSafeActivity;
import com.ralrelix.smart.ui.mine.activity.AccountInfoActivity;
import com.ralrelix.smart.ui.mine.activity.DeleteAccountActivity;
import com.ralrelix.smart.ui.mine.activity.GestureLockActivity;
import com.ralrelix.smart.ui.mine.activity.NetworkDiagnosticActivity;
import com.ralrelix.smart.ui.mine.activity.SettingActivity;
import com.ralrelix.smart.ui.mine.activity.TimeZoneActivity;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.LanguageUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.gesturelockl.GestureLockView;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import backend.BackendServer;

/** Jobs 80–95: the Mine tab, account information, security and app settings. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private Context app;
    private HomeBean home;
    private User user;
    /**
     * Stays null unless a test calls startBackend. tearDown relies on that null check.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The returned home is the one job80 joins its devices to.
        home = JobSupport.loggedInWithHome("Sunny Home", "Living room");
        user = TuyaHomeSdk.getUserInstance().getUser();
        // what the login screen keeps of the user
        SpUtil.putString(app, Constant.USER_INFO, GsonUtil.beanToJson(user));
        // The callback ignores the result. job93 asserts that getAlias returns null for this alias
        // type after logout.
        PushAgent.getInstance(app).setAlias(user.getUid(), "TUYA_SMART", (ok, alias) -> { });
        // Runs the work the login, preference and push calls posted, so each test starts from a
        // settled state.
        idle();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private static <T extends Activity> T start(Class<T> cls) {
        // setup() takes the activity through create, start, resume and visible. idle then drains
        // the main looper, so work posted during startup, such as loading data into views, has
        // finished.
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T start(Intent intent, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The backend replacement on its port (another test run may hold the port for a while). */
    static BackendServer startBackend() throws Exception {
        // Retries only on BindException, 200 ms apart. When i reaches 600 the error is rethrown,
        // so 601 attempts cover about two minutes. Any other exception from start propagates at
        // once.
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Idles the main looper until an answer from another thread has arrived. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with a 25 ms sleep plus an idle each time, roughly five seconds.
        // The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(Activity activity, int id) {
        // performClick runs the listener synchronously. The idle that follows lets posted results,
        // such as dialogs added through the fragment manager, appear before the caller looks.
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog the screen shows last (one of the app's CommonDialog / ConfirmDialog). */
    private static View dialog(FragmentActivity activity) {
        BaseDialog last = null;
        // Keeps overwriting last, so the BaseDialog found last in the fragment manager's list wins
        // when several are attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialog) {
                last = (BaseDialog) f;
            }
        }
        assertNotNull("a dialog shows", last);
        // requireDialog throws if the fragment has no dialog yet. The decor view is returned so
        // findViewById can reach the dialog's own layout rather than the activity's.
        return last.requireDialog().getWindow().getDecorView();
    }

    private static void clickInDialog(FragmentActivity activity, int id) {
        dialog(activity).findViewById(id).performClick();
        idle();
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent from the queue when it is read, so a second call returns
        // the next started intent or null. job87 depends on this for its assertNull.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String toast() {
        // Text of the most recent toast in this test, or null if none has shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private User stored() {
        // Reads back the user JSON that the screens write on each change, so tests can check
        // persistence as well as the SDK user.
        return GsonUtil.gsonToBean(SpUtil.getString(app, Constant.USER_INFO, ""), User.class);
    }

    private HomeActivity mineTab() {
        // The Mine tab is not shown on start; clicking rl_mine switches to it.
        HomeActivity activity = start(HomeActivity.class);
        click(activity, R.id.rl_mine);
        return activity;
    }

    /** Drags a finger over the gesture lock's nodes (numbered 0..8 by rows). */
    private static void draw(GestureLockView view, int... nodes) {
        // Lays a 3×3 grid over the largest centred square. For a 300×450 view, cell is 100, left
        // is 0 and top is 75, so node 5 (row 1, column 2) is touched at x = 250, y = 225.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - 3 * cell) / 2;
        float top = (view.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        // Runs nodes.length + 1 times. Nodes 0,1,2,5 give DOWN on 0, MOVE on 1, 2 and 5, then UP
        // on 5, because Math.min clamps the extra index to the last node. Callers must pass at
        // least one node, since an empty array makes the index -1.
        for (int i = 0; i <= nodes.length; i++) {
            int n = nodes[Math.min(i, nodes.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the same down and event time t, and metaState is 0.
            MotionEvent e = MotionEvent.obtain(t, t, action, left + cell * (n % 3 + 0.5f), top + cell * (n / 3 + 0.5f), 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private static GestureLockView lock(Activity activity) {
        return activity.findViewById(R.id.glv_gesture_lock);
    }

    @Test
    public void job80_myProfileFamilyAndDeviceCounts() {
        // Adds a second home with callbacks that ignore the result, so the family count becomes 2.
        TuyaHomeSdk.getHomeManagerInstance().createHome("Office", 0, 0, "", java.util.Collections.emptyList(),
                new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                    }

                    @Override
                    public void onError(String code, String error) {
                    }
                });
        // Joins two devices to the first home, so the device count becomes 2.
        StandInCloud.joinDevice(home.getHomeId(), "dj", "lamp1", "Lamp", "{\"1\":true}", null);
        StandInCloud.joinDevice(home.getHomeId(), "cz", "plug1", "Plug", "{\"1\":false}", null);
        idle();
        HomeActivity activity = mineTab();
        assertEquals("13800000000", text(activity, R.id.tv_name));
        assertEquals("13800000000", text(activity, R.id.tv_mobile));
        // Counts are shown as the number directly followed by the a_unit string.
        assertEquals("2" + app.getString(R.string.a_unit), text(activity, R.id.tv_family_count));
        assertEquals("2" + app.getString(R.string.a_unit), text(activity, R.id.tv_device_count));

        click(activity, R.id.ll_info);
        // Robolectric only records the intent the click fired, so the next screen is started by
        // hand from that intent.
        AccountInfoActivity info = start(next(activity), AccountInfoActivity.class);
        assertEquals("13800000000", text(info, R.id.tv_nick_name));
        assertEquals("°C", text(info, R.id.tv_temperature_unit));
        assertEquals(user.getTimezoneId(), text(info, R.id.tv_time_zone));

        click(info, R.id.ll_account_and_safe);
        AccountAndSafeActivity safe = start(next(info), AccountAndSafeActivity.class);
        assertEquals("13800000000", text(safe, R.id.tv_mobile));
        assertEquals(app.getString(R.string.china), text(safe, R.id.tv_account_place));
        // With no gesture stored, the row reads unset and the on/off switch row stays hidden.
        assertEquals(app.getString(R.string.unset), text(safe, R.id.tv_gesture_unlocking));
        assertEquals(View.GONE, safe.findViewById(R.id.ll_gesture_unlocking_switch).getVisibility());
    }

    @Test
    public void job81_switchTheHomeMode() {
        HomeActivity activity = mineTab();
        click(activity, R.id.ll_switch_model);
        // The office option stores SWITCH_MODEL 2 and the business option stores 3. Because the
        // read passes 1 as the default, these checks show the value was really written.
        clickInDialog(activity, R.id.tv_office);
        assertEquals(2, SpUtil.getInt(app, Constant.SWITCH_MODEL, 1));
        // The home tab's label is checked after switching to that tab.
        click(activity, R.id.rl_my_home);
        assertEquals(app.getString(R.string.office_device), text(activity, R.id.tv_home_model));

        click(activity, R.id.rl_mine);
        click(activity, R.id.ll_switch_model);
        clickInDialog(activity, R.id.tv_business);
        assertEquals(3, SpUtil.getInt(app, Constant.SWITCH_MODEL, 1));
        // This label is read while the Mine tab is showing, so the business choice must reach it
        // without switching tabs.
        assertEquals(app.getString(R.string.business_device), text(activity, R.id.tv_home_model));
    }

    @Test
    public void job82_changeMyAvatar() throws Exception {
        // Writes an 8×8 PNG into the app's external pictures directory. Item 0 of the list dialog
        // shown later is expected to be this file, and its path becomes the avatar.
        File pictures = app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AccountInfoActivity info = start(AccountInfoActivity.class);
        click(info, R.id.ll_avatar);
        // Clicking the avatar row asks for storage permissions with request code 10000.
        // Robolectric does not answer, so the test delivers the denial itself by calling
        // onRequestPermissionsResult.
        assertEquals(10000, shadowOf(info).getLastRequestedPermission().requestCode);
        info.onRequestPermissionsResult(10000, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(app.getString(R.string.permission_denied), toast());

        // Once the permissions are granted, the second click goes straight to the photo-source
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        click(info, R.id.ll_avatar);
        clickInDialog(info, R.id.tv_chose_from_album);
        // Choosing the album opens a plain AlertDialog list; clicking item 0 selects the file
        // written above.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        idle();
        assertEquals(app.getString(R.string.modify_success), toast());
        // The new path must reach both the stored user JSON and the SDK user.
        assertEquals(photo.getAbsolutePath(), stored().getHeadPic());
        assertEquals(photo.getAbsolutePath(), TuyaHomeSdk.getUserInstance().getUser().getHeadPic());
    }

    @Test
    public void job83_changeMyNickname() {
        // The Mine tab is started first, so the last assertion checks that a nickname edited in
        // another activity updates it.
        HomeActivity mine = mineTab();
        AccountInfoActivity info = start(AccountInfoActivity.class);
        click(info, R.id.ll_nick_name);
        EditText name = dialog(info).findViewById(R.id.et_content);
        assertEquals("13800000000", name.getText().toString());
        // Text that is only spaces counts as empty: it is rejected with a toast and the nickname
        // stays unchanged.
        name.setText("   ");
        clickInDialog(info, R.id.tv_confirm);
        assertEquals(app.getString(R.string.name_can_not_be_null), toast());
        assertEquals("13800000000", TuyaHomeSdk.getUserInstance().getUser().getNickName());

        // Surrounding spaces are trimmed, so " Ann " is saved as "Ann".
        name.setText(" Ann ");
        clickInDialog(info, R.id.tv_confirm);
        assertEquals(app.getString(R.string.modify_success), toast());
        assertEquals("Ann", text(info, R.id.tv_nick_name));
        assertEquals("Ann", TuyaHomeSdk.getUserInstance().getUser().getNickName());
        assertEquals("Ann", stored().getNickName());
        assertEquals("Ann", text(mine, R.id.tv_name));
    }

    @Test
    public void job84_changeTheTemperatureUnit() {
        AccountInfoActivity info = start(AccountInfoActivity.class);
        click(info, R.id.ll_temperature_unit);
        // Fahrenheit is stored as tempUnit 2 and Celsius as 1.
        clickInDialog(info, R.id.tv_fahrenheit_unit);
        assertEquals("°F", text(info, R.id.tv_temperature_unit));
        assertEquals(app.getString(R.string.modify_success), toast());
        assertEquals(2, TuyaHomeSdk.getUserInstance().getUser().getTempUnit());
        assertEquals(2, stored().getTempUnit());

        click(info, R.id.ll_temperature_unit);
        clickInDialog(info, R.id.tv_celsius_unit);
        assertEquals("°C", text(info, R.id.tv_temperature_unit));
        assertEquals(1, stored().getTempUnit());
    }

    @Test
    public void job85_changeTheTimeZone() {
        AccountInfoActivity info = start(AccountInfoActivity.class);
        click(info, R.id.ll_time_zone);
        TimeZoneActivity zones = start(next(info), TimeZoneActivity.class);
        RecyclerView list = zones.findViewById(R.id.rv_time_zone);
        // The full count is kept so the final check can show that clearing the search restores
        // every entry.
        int all = list.getAdapter().getItemCount();
        assertTrue(all > 20);
        EditText search = zones.findViewById(R.id.et_search);
        search.setText("Tokyo");
        // The filter runs on the IME search action, not on each text change. "Tokyo" narrows the
        // list to one entry.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the single row saves the zone, finishes the picker and updates the info screen
        // still underneath.
        list.getChildAt(0).performClick();
        idle();
        assertTrue(zones.isFinishing());
        assertEquals(app.getString(R.string.modify_success), toast());
        assertEquals("Asia/Tokyo", text(info, R.id.tv_time_zone));
        assertEquals("Asia/Tokyo", TuyaHomeSdk.getUserInstance().getUser().getTimezoneId());
        assertEquals("Asia/Tokyo", stored().getTimezoneId());

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void job86_setAGestureLock() {
        // The controller is kept so pause().resume() can later rerun onResume, which refreshes the
        // gesture rows.
        ActivityController<AccountAndSafeActivity> screen = Robolectric.buildActivity(AccountAndSafeActivity.class).setup();
        AccountAndSafeActivity safe = screen.get();
        click(safe, R.id.ll_gesture_unlocking);
        GestureLockActivity gesture = start(next(safe), GestureLockActivity.class);
        assertEquals(app.getString(R.string.input_first_gesture_password), text(gesture, R.id.tv_tip));
        // The first drawing is remembered. A different second drawing shows a mismatch, nothing is
        // saved, and the flow returns to the first step. Two equal drawings of 0,1,2,5,8 then save
        // it.
        draw(lock(gesture), 0, 1, 2, 5);
        assertEquals(app.getString(R.string.it_has_set_one), text(gesture, R.id.tv_tip));
        draw(lock(gesture), 0, 1, 2, 4);
        assertEquals(app.getString(R.string.password_not_match), text(gesture, R.id.tv_tip));
        assertFalse(SpUtil.getBoolean(app, "sp_gesture_unlocking_set", false));
        draw(lock(gesture), 0, 1, 2, 5, 8);
        draw(lock(gesture), 0, 1, 2, 5, 8);
        assertEquals(app.getString(R.string.setting_success), toast());
        assertTrue(gesture.isFinishing());
        // The pattern is stored as the node digits in the order they were drawn.
        assertEquals("01258", SpUtil.getString(app, "sp_gesture_unlocking", ""));
        assertTrue(SpUtil.getBoolean(app, "sp_gesture_unlocking_switch", false));
        // After onResume reruns, the switch row is shown and the unset text is hidden.
        screen.pause().resume();
        assertEquals(View.VISIBLE, safe.findViewById(R.id.ll_gesture_unlocking_switch).getVisibility());
        assertEquals(View.GONE, safe.findViewById(R.id.tv_gesture_unlocking).getVisibility());
    }

    @Test
    public void job86_changingTheGestureAsksForTheOldOneFirst() {
        // A stored pattern of 3456 means nodes 3,4,5,6. The screen first asks for it and offers a
        // forgot-password link.
        SpUtil.putBoolean(app, "sp_gesture_unlocking_set", true);
        SpUtil.putString(app, "sp_gesture_unlocking", "3456");
        GestureLockActivity gesture = start(GestureLockActivity.class);
        assertEquals(app.getString(R.string.input_gesture_password), text(gesture, R.id.tv_tip));
        assertEquals(View.VISIBLE, gesture.findViewById(R.id.tv_forget_password).getVisibility());
        draw(lock(gesture), 0, 1, 2, 5);
        assertEquals(app.getString(R.string.enter_gesture_password_error), text(gesture, R.id.tv_tip));
        // The correct old pattern moves the screen on to entering a new one. The two equal
        // drawings that follow replace the stored value with 6785.
        draw(lock(gesture), 3, 4, 5, 6);
        assertEquals(app.getString(R.string.please_enter_the_first_gesture_password), text(gesture, R.id.tv_tip));
        draw(lock(gesture), 6, 7, 8, 5);
        draw(lock(gesture), 6, 7, 8, 5);
        assertEquals("6785", SpUtil.getString(app, "sp_gesture_unlocking", ""));
        assertTrue(gesture.isFinishing());
    }

    @Test
    public void job87_turnTheGestureLockOffAndOn() {
        // Sets a stored pattern 0124 with the lock switched on.
        SpUtil.putBoolean(app, "sp_gesture_unlocking_set", true);
        SpUtil.putBoolean(app, "sp_gesture_unlocking_switch", true);
        SpUtil.putString(app, "sp_gesture_unlocking", "0124");
        ActivityController<AccountAndSafeActivity> screen = Robolectric.buildActivity(AccountAndSafeActivity.class).setup();
        AccountAndSafeActivity safe = screen.get();
        android.widget.ImageView icon = safe.findViewById(R.id.iv_gesture_unlocking_switch);
        // The resource id of the switch icon's drawable shows whether the lock is on or off.
        assertEquals(R.mipmap.switch_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(safe, R.id.iv_gesture_unlocking_switch);
        Intent intent = next(safe);
        // Turning the lock off opens the gesture screen with is_switch true, so the current
        // pattern must be confirmed first.
        assertTrue(intent.getBooleanExtra("is_switch", false));
        GestureLockActivity gesture = start(intent, GestureLockActivity.class);
        draw(lock(gesture), 0, 1, 2, 5);
        assertEquals(app.getString(R.string.enter_gesture_password_error), text(gesture, R.id.tv_tip));
        assertTrue(SpUtil.getBoolean(app, "sp_gesture_unlocking_switch", false));
        // A correct pattern switches the lock off and keeps the stored pattern.
        draw(lock(gesture), 0, 1, 2, 4);
        assertTrue(gesture.isFinishing());
        assertFalse(SpUtil.getBoolean(app, "sp_gesture_unlocking_switch", true));
        assertEquals("0124", SpUtil.getString(app, "sp_gesture_unlocking", ""));

        screen.pause().resume();
        assertEquals(R.mipmap.switch_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(safe, R.id.iv_gesture_unlocking_switch);
        // Turning the lock back on starts no screen: the flag and the icon change at once.
        assertNull(next(safe));
        assertTrue(SpUtil.getBoolean(app, "sp_gesture_unlocking_switch", false));
        assertEquals(R.mipmap.switch_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void job89_voicePromptsOnAndOff() {
        SettingActivity setting = start(SettingActivity.class);
        CheckBox voice = setting.findViewById(R.id.cb_voice);
        assertFalse(voice.isChecked());
        voice.performClick();
        assertTrue(SpUtil.getBoolean(app, "sp_is_open_voice", false));
        // A freshly started settings screen reads the stored flag, so its checkbox starts checked.
        assertTrue(((CheckBox) start(SettingActivity.class).findViewById(R.id.cb_voice)).isChecked());
        voice.performClick();
        assertFalse(SpUtil.getBoolean(app, "sp_is_open_voice", true));
    }

    @Test
    public void job90_clearTheCache() throws Exception {
        File dir = new File(app.getCacheDir(), "images");
        dir.mkdirs();
        File cached = new File(dir, "a.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, which is 1.5 MiB and is shown as "1.50M" with
            // two decimals. This assumes the cache holds nothing else.
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("1.50M", text(setting, R.id.tv_cache));
        click(setting, R.id.ll_clear_cache);
        assertEquals(app.getString(R.string.clear_success), toast());
        assertEquals("0.00M", text(setting, R.id.tv_cache));
        assertFalse(cached.exists());
        // Only the contents are removed; the cache directory itself remains.
        assertTrue(app.getCacheDir().exists());
        assertEquals("0.00M", text(start(SettingActivity.class), R.id.tv_cache));
    }

    @Test
    public void job91_networkDiagnostics() throws Exception {
        // The backend must be listening before the diagnostic screen starts its server check.
        backend = startBackend();
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.ll_network_diagnostic);
        NetworkDiagnosticActivity diagnostic = start(next(setting), NetworkDiagnosticActivity.class);
        String checking = app.getString(R.string.diagnosing);
        // The check answers from another thread, so the test polls until the server line no longer
        // shows the diagnosing text.
        await(() -> !checking.equals(text(diagnostic, R.id.tv_server)));
        // Builds a regex from the OK text formatted with 0: each "0" becomes \d+ and parentheses
        // are escaped. A text such as "OK (0 ms)" would become OK \(\d+ ms\) and match any
        // measured time.
        String ok = app.getString(R.string.diagnostic_ok, 0L).replace("0", "\\d+").replace("(", "\\(").replace(")", "\\)");
        assertTrue(text(diagnostic, R.id.tv_server), text(diagnostic, R.id.tv_server).matches(ok));
        assertTrue(text(diagnostic, R.id.tv_cloud).matches(ok));
        assertFalse(text(diagnostic, R.id.tv_network).equals(app.getString(R.string.diagnostic_no_network)));

        // A null active network makes the screen report that there is no connection.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The retry control in the title bar is found by its text.
        clickText(diagnostic.findViewById(R.id.title_bar), app.getString(R.string.diagnostic_retry));
        assertEquals(app.getString(R.string.diagnostic_no_network), text(diagnostic, R.id.tv_network));
        // Retrying resets the server line to diagnosing at once, then the test waits for the new
        // answer.
        assertEquals(checking, text(diagnostic, R.id.tv_server));
        await(() -> !checking.equals(text(diagnostic, R.id.tv_server)));
    }

    /**
     * Depth-first search of the view tree that clicks every TextView whose text matches, not only
     * the first. It does not idle afterwards.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void job92_about() {
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.ll_about);
        AboutActivity about = start(next(setting), AboutActivity.class);
        assertEquals("v1.23", text(about, R.id.tv_current_version));
        click(about, R.id.ll_about_galaxy_lighting);
        Intent web = next(about);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The about link opens WebActivity with a title and a url extra.
        assertEquals(app.getString(R.string.about_galaxy_lighting), web.getStringExtra("title"));
        assertEquals("http://www.vendor.example/about", web.getStringExtra("url"));
        click(about, R.id.ll_private_agreemenet);
        web = next(about);
        assertEquals(app.getString(R.string.private_agreemenet), web.getStringExtra("title"));
        assertEquals("private_agreement", web.getStringExtra("type"));
        // The agreement links pass a type extra instead of a url.
        assertFalse(web.hasExtra("url"));
        click(about, R.id.ll_user_agreemenet);
        assertEquals("user_agreement", next(about).getStringExtra("type"));
    }

    @Test
    public void job93_logOut() {
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.tv_logout);
        assertEquals(app.getString(R.string.confirm_logout), ((TextView) dialog(setting).findViewById(android.R.id.message)).getText().toString());
        // button2 is the negative button and leaves the user logged in; button1 below confirms the
        // logout.
        clickInDialog(setting, android.R.id.button2);
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());

        click(setting, R.id.tv_logout);
        clickInDialog(setting, android.R.id.button1);
        assertEquals(app.getString(R.string.exit_success), toast());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        // Logout clears the login flag, the stored user's uid, the current family and the push
        // alias. The default "x" makes the current-family check prove that "" was actually
        // written.
        assertFalse(SpUtil.getBoolean(app, Constant.IS_LOGIN, true));
        assertNull(stored().getUid());
        assertEquals("", SpUtil.getString(app, Constant.USER_CURRENT_FAMILY, "x"));
        assertEquals(-1, FamilyManager.getInstance().getCurrentHomeId());
        assertNull(PushAgent.getInstance(app).getAlias("TUYA_SMART"));
        assertEquals(LoginActivity.class.getName(), next(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void job94_deleteTheAccount() {
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.ll_cancel_account);
        DeleteAccountActivity delete = start(next(setting), DeleteAccountActivity.class);
        java.util.Calendar in8Days = java.util.Calendar.getInstance();
        in8Days.add(java.util.Calendar.DATE, 8);
        // The shown cancellation date begins with today plus 8 days in yyyy-MM-dd form; startsWith
        // allows any text after the date.
        assertTrue(text(delete, R.id.cancel_time).startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(in8Days.getTime())));
        click(delete, R.id.delete_account_btn);
        assertEquals(app.getString(R.string.sure_to_stop_account), ((TextView) dialog(delete).findViewById(android.R.id.message)).getText().toString());
        clickInDialog(delete, android.R.id.button1);
        assertEquals(app.getString(R.string.operation_succeeded), toast());
        assertEquals(LoginActivity.class.getName(), next(delete).getComponent().getClassName());
        assertTrue(delete.isFinishing());
        // The settings screen is finished along with the delete screen.
        assertTrue(setting.isFinishing());
        // The array lets the anonymous callback hand back the error code. After deletion, logging
        // in with the same number fails with USER_NOT_EXIST.
        String[] error = new String[1];
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", "13800000000", "abc123", new com.tuya.smart.android.user.api.ILoginCallback() {
            @Override
            public void onSuccess(User u) {
            }

            @Override
            public void onError(String code, String message) {
                error[0] = code;
            }
        });
        idle();
        assertEquals("USER_NOT_EXIST", error[0]);
    }

    @Test
    public void job95_switchTheAppLanguage() {
        // switchLanguage returns true when the language changes and false when it is already the
        // chosen one.
        assertTrue(LanguageUtil.switchLanguage(app, "en"));
        assertEquals("en", SpUtil.getString(app, "sp_language", ""));
        assertFalse(LanguageUtil.switchLanguage(app, "en"));
        assertEquals("Settings", LanguageUtil.updateLanguage(app).getString(R.string.setting));
        assertTrue(LanguageUtil.switchLanguage(app, "zh"));
        assertEquals("zh", SpUtil.getString(app, "sp_language", ""));
        Context chinese = LanguageUtil.updateLanguage(app);
        // "zh" resolves to Locale.SIMPLIFIED_CHINESE.
        assertEquals(Locale.SIMPLIFIED_CHINESE, chinese.getResources().getConfiguration().getLocales().get(0));
        assertEquals("设置", chinese.getString(R.string.setting));

        // selectLanguage returns a context in the given language.
        assertEquals("Settings", LanguageUtil.selectLanguage(app, "en").getString(R.string.setting));
        // With the stored setting emptied, updateLanguage resolves to Chinese and writes "zh"
        // back, as the last two assertions check.
        SpUtil.putString(app, "sp_language", "");
        assertEquals("设置", LanguageUtil.updateLanguage(app).getString(R.string.setting));
        assertEquals("zh", SpUtil.getString(app, "sp_language", ""));
    }
}
