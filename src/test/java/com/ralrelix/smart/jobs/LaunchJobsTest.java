/*
 * Drives launch behaviour through Robolectric: the App's SDK setup, the agreement dialog on a
 * fresh install, the pages its links open, the splash's choice of next screen, and the gesture
 * lock's unlock and forgotten-pattern flows. Each test builds its screens directly and puts the
 * app in the state it needs through SpUtil and JobSupport. The main looper is moved on with idle()
 * or later() so that posted delays elapse. SDK initialisation is observed indirectly:
 * StandInCloud.expireSession() leads to LoginActivity only once the app's listener is registered.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.WebActivity;
import com.ralrelix.smart.service.BizBundleFamilyServiceImpl;
import com.ralrelix.smart.service.CustomPanelMoreExpandService;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.WelcomeActivity;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.ui.mine.activity.GestureLockActivity;
import com.ralrelix.smart.util.SpUtil;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.usecase.panelmore.service.AbsPanelMoreExpandService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1-5: the app process, the agreements, the splash routing and the gesture lock at launch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    /**
     * Advances the main looper's clock by millis, running delayed posts that fall due within it,
     * such as the splash's timed redirect.
     */
    private static void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pops the oldest started intent, so repeated calls step through the starts; gives null when
     * there are none.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Depth-first search for a TextView whose text equals the string. A hidden match makes that
     * branch false, and the search goes on among later siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Dialog agreementDialog() {
        // getLatestDialog gives null when no dialog was shown, which makes isShowing throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void job01_startTheAppProcess() {
        App app = App.getInstance();
        // The app's handler must post to the main thread's looper.
        assertEquals(Looper.getMainLooper(), App.getHandler().getLooper());
        // A fresh install initialises nothing: the cloud ending a session reaches no listener.
        StandInCloud.expireSession();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A later launch, after consent: App.onCreate initialises the SDKs itself.
        SpUtil.putBoolean(app, Constant.IS_AGREE_USER_AGREEMENT_AND_PRIVATE_AGREEMENT, true);
        // Runs onCreate again on the same instance, now with consent saved, to take the launch
        // path that follows consent.
        app.onCreate();
        // Both service interfaces must resolve to the app's own implementations after setup.
        assertTrue(MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName()) instanceof BizBundleFamilyServiceImpl);
        assertTrue(MicroContext.findServiceByInterface(AbsPanelMoreExpandService.class.getName()) instanceof CustomPanelMoreExpandService);
        StandInCloud.expireSession();
        idle();
        // This time the expiry does start LoginActivity, so the listener is registered.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job02_freshInstallAgreesThenOpensLogin() {
        // No consent is stored, so the splash shows the agreement dialog instead of routing.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        Dialog dialog = agreementDialog();
        assertEquals(welcome.getString(R.string.agreements_and_policies_content),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // A second and a half passes with the dialog up and nothing started: routing waits for a
        // choice.
        later(1500);
        assertNull(next(welcome));

        dialog.findViewById(R.id.tv_agree).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Agreeing stores the consent flag that later launches check.
        assertTrue(SpUtil.getBoolean(welcome, Constant.IS_AGREE_USER_AGREEMENT_AND_PRIVATE_AGREEMENT, false));
        // the SDKs are initialised: the app now hears the cloud end a session
        StandInCloud.expireSession();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // One more second lets the splash's own redirect fire; it goes to login and finishes.
        later(1000);
        assertEquals(LoginActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void job02_decliningClosesTheAppAndAsksAgainNextLaunch() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        Dialog dialog = agreementDialog();
        // Declining finishes the splash without starting anything or storing consent.
        dialog.findViewById(R.id.tv_not_agree).performClick();
        later(1500);
        assertTrue(welcome.isFinishing());
        assertNull(next(welcome));
        assertFalse(SpUtil.getBoolean(welcome, Constant.IS_AGREE_USER_AGREEMENT_AND_PRIVATE_AGREEMENT, false));
        StandInCloud.expireSession();
        idle();
        // The SDKs stay uninitialised, so the expiry reaches no listener.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle();
        // The identity check rules out the old dialog; a new launch asks again.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && agreementDialog().findViewById(R.id.tv_agree) != null);
    }

    @Test
    public void job03_readTheAgreementsAndTheCompanyPage() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        TextView content = agreementDialog().findViewById(R.id.tv_content);
        // The two clickable spans are used in the order getSpans returns them. Index 0 is paired
        // with the user agreement and index 1 with the privacy policy in the arrays below.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {welcome.getString(R.string.user_agreemenet), welcome.getString(R.string.private_agreemenet)};
        String[] types = {"user_agreement", "private_agreement"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent intent = shadowOf(welcome).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("title"));
            assertEquals(types[i], intent.getStringExtra("type"));
            Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertTrue(shows(web.getWindow().getDecorView(), titles[i]));
            // Each type maps to a bundled asset HTML file named after it.
            assertEquals("file:///android_asset/" + types[i] + ".html",
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        // the login screen's links and the spans of its privacy tip open the same pages
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tip = login.findViewById(R.id.tv_privacy_tip);
        links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        View[] taps = {login.findViewById(R.id.tv_user_agreement), login.findViewById(R.id.tv_private_agreement)};
        for (int i = 0; i < 2; i++) {
            // The plain link view and the matching span must both open the page of the same type.
            // Each intent is popped before the next check so the two aren't confused.
            taps[i].performClick();
            idle();
            assertEquals(types[i], shadowOf(login).getNextStartedActivity().getStringExtra("type"));
            links[i].onClick(tip);
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(titles[i], intent.getStringExtra("title"));
            assertEquals(types[i], intent.getStringExtra("type"));
        }
        // the company page, from About, names its address
        Intent about = new Intent(welcome, WebActivity.class).putExtra("title", "About").putExtra("url", "http://www.vendor.example/about");
        WebView page = Robolectric.buildActivity(WebActivity.class, about).setup().get().findViewById(R.id.web_view);
        assertEquals("http://www.vendor.example/about", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void job04_splashRoutesToLoginHomeOrGestureLock() {
        // With consent stored, no dialog appears and the splash routes after a one-second delay.
        JobSupport.agreed();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        // Nothing is started before the delay has passed.
        assertNull(next(welcome));
        later(1000);
        assertEquals(LoginActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());

        // A saved user sends the splash home instead of to login.
        JobSupport.registeredUser("13800000001", "abc123");
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        later(1000);
        assertEquals(HomeActivity.class.getName(), next(welcome));

        // With the gesture switch on, the splash opens the lock with is_open set rather than going
        // home.
        SpUtil.putBoolean(welcome, "sp_gesture_unlocking_switch", true);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        later(1000);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_open", false));
    }

    /** Drags a finger through the centres of these nodes of the 3x3 lock. */
    private static void draw(View lock, int... nodes) {
        // cell is a third of the shorter side, and the 3 × 3 grid is centred, with nodes numbered
        // row by row from 0. For example, on a 300 × 450 view, cell = 100, and node 5 (row 1,
        // column 2) lands at x = 0 + 100 × 2.5 = 250, y = 75 + 100 × 1.5 = 225.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs one step past the last node: index 0 is DOWN, the extra index repeats the
        // last node as UP, and the rest are MOVEs. So nodes (0, 3) give DOWN 0, MOVE 3, UP 3. An
        // empty array throws on nodes[-1].
        for (int i = 0; i <= nodes.length; i++) {
            int node = nodes[Math.min(i, nodes.length - 1)];
            float x = (lock.getWidth() - 3 * cell) / 2 + cell * (node % 3 + 0.5f);
            float y = (lock.getHeight() - 3 * cell) / 2 + cell * (node / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            lock.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Stores the switch, the set flag and the key, then opens the lock as the splash does, with
     * is_open true. The key lists nodes in drawing order as digits: "03678" is the left column,
     * then the rest of the bottom row.
     */
    private GestureLockActivity lockAtLaunch(String key) {
        SpUtil.putBoolean(App.getInstance(), "sp_gesture_unlocking_switch", true);
        SpUtil.putBoolean(App.getInstance(), "sp_gesture_unlocking_set", true);
        SpUtil.putString(App.getInstance(), "sp_gesture_unlocking", key);
        return Robolectric.buildActivity(GestureLockActivity.class,
                new Intent(App.getInstance(), GestureLockActivity.class).putExtra("is_open", true)).setup().get();
    }

    @Test
    public void job05_unlockWithTheGestureAtLaunch() {
        JobSupport.agreed();
        JobSupport.registeredUser("13800000002", "abc123");
        SpUtil.putBoolean(App.getInstance(), Constant.IS_LOGIN, true);
        GestureLockActivity lock = lockAtLaunch("03678");
        TextView tip = lock.findViewById(R.id.tv_tip);
        assertEquals(lock.getString(R.string.input_gesture_password), tip.getText().toString());
        assertTrue(lock.findViewById(R.id.tv_forget_password).isShown());

        // Four of the five stored nodes give the error tip.
        draw(lock.findViewById(R.id.glv_gesture_lock), 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.enter_gesture_password_error), tip.getText().toString());
        // A wrong pattern starts nothing, even after the delay.
        later(1500);
        assertNull(next(lock));

        draw(lock.findViewById(R.id.glv_gesture_lock), 0, 3, 6, 7, 8);
        // The right pattern leads home once the delay has passed, and the lock finishes.
        later(1000);
        assertEquals(HomeActivity.class.getName(), next(lock));
        assertTrue(lock.isFinishing());

        // the stored login flag decides where a right pattern leads
        SpUtil.putBoolean(App.getInstance(), Constant.IS_LOGIN, false);
        lock = lockAtLaunch("03678");
        draw(lock.findViewById(R.id.glv_gesture_lock), 0, 3, 6, 7, 8);
        later(1000);
        assertEquals(LoginActivity.class.getName(), next(lock));
    }

    @Test
    public void job05_forgotGestureResetsItWithACode() {
        JobSupport.agreed();
        JobSupport.registeredUser("13800000003", "abc123");
        GestureLockActivity lock = lockAtLaunch("01258");
        lock.findViewById(R.id.tv_forget_password).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title joins two strings around the account's phone number.
        assertEquals(lock.getString(R.string.to_mobile) + "13800000003" + lock.getString(R.string.send_code),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Opening the dialog has already made the cloud send a code.
        String code = StandInCloud.lastVerifyCode("13800000003");
        assertNotNull(code);

        dialog.findViewById(R.id.tv_confirm).performClick();
        // Read without idle(): the empty check and its toast run synchronously inside the click,
        // and the dialog stays up.
        assertEquals(lock.getString(R.string.input_can_not_be_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("000000".equals(code) ? "111111" : "000000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("Incorrect verification code", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the lock open.
        assertFalse(lock.isFinishing());

        lock.findViewById(R.id.tv_forget_password).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(StandInCloud.lastVerifyCode("13800000003"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), next(lock));
        assertTrue(lock.isFinishing());
        // All three gesture entries are cleared. The defaults passed (true, true, "x") make a
        // missing entry fail the checks too.
        assertFalse(SpUtil.getBoolean(lock, "sp_gesture_unlocking_switch", true));
        assertFalse(SpUtil.getBoolean(lock, "sp_gesture_unlocking_set", true));
        assertEquals("", SpUtil.getString(lock, "sp_gesture_unlocking", "x"));

        // with no session left, "forgot" leads back to login
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // With no session, "forgot" goes straight to login, without a dialog, and clears the
        // stored login flag.
        lock = lockAtLaunch("01258");
        lock.findViewById(R.id.tv_forget_password).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), next(lock));
        assertFalse(SpUtil.getBoolean(lock, Constant.IS_LOGIN, true));
    }
}
