/*
 * Robolectric tests walk the account screens from end to end: picking a country code, logging in
 * with a password or through WeChat, and registering or resetting a password with a verification
 * code. A final test checks the return to login when the session expires. Before each test, setUp
 * takes the application context and calls JobSupport.agreed(). Screens are built with Robolectric,
 * filled through helpers that type into fields and click then idle, and checked through the next
 * started activity, the latest toast, SpUtil preferences and the TuyaHomeSdk user. Most tests
 * create a user with JobSupport.registeredUser and log out before driving the login screen, and
 * StandInCloud supplies the last sent verification code and the session expiry. The register and
 * reset flows share helpers that find the pages of RegisterForgetPwdActivity by fragment class and
 * read its ViewPager position.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.entity.Area;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.account.activity.AreaSelectActivity;
import com.ralrelix.smart.ui.account.activity.LoginActivity;
import com.ralrelix.smart.ui.account.activity.RegisterForgetPwdActivity;
import com.ralrelix.smart.ui.account.fragment.InputVerifyCodeFragment;
import com.ralrelix.smart.ui.account.fragment.RegisterForgetPwdFragment;
import com.ralrelix.smart.ui.account.fragment.SettingPwdFragment;
import com.ralrelix.smart.ui.mine.activity.AccountAndSafeActivity;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 6-11: area code, password and WeChat login, register, reset password, session expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * This is the application context from App.getInstance(), used to resolve string resources and
     * to read SpUtil preferences.
     */
    private Context app;

    @Before
    public void setUp() {
        app = App.getInstance();
        JobSupport.agreed();
    }

    private static String next(Activity activity) {
        // Pops the next intent the activity started and returns its class name, or null when none
        // was started, so assertNull(next(...)) means no screen was opened; each call consumes the
        // intent it returns.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String string(int id) {
        return app.getString(id);
    }

    private static void logout() {
        // Both callbacks do nothing, so the tests confirm the state they depend on through their
        // own later assertions.
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
    }

    private static LoginActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the account and password, ticks the agreement (if asked) and taps login. */
    private static void logIn(LoginActivity login, String account, String password, boolean tick) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        // The agreement box toggles on every click, so tick=true on a screen where it is already
        // ticked unticks it; the tests pass false once the box is on.
        if (tick) {
            click(login, R.id.iv_agree_or_not);
        }
        click(login, R.id.tv_login);
    }

    @Test
    public void job06_pickACountryCode() {
        LoginActivity login = loginScreen();
        click(login, R.id.ll_area_select);
        // The area row starts the picker for a result with request code 1; the same intent is
        // later used to deliver the picker's answer back.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        Activity select = Robolectric.buildActivity(AreaSelectActivity.class, request.intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        View sideBar = select.findViewById(R.id.waveSideBar);

        // touch "U" on the side bar: its header comes to the top of the list
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, select.getResources().getDisplayMetrics()) * 1.5f;
        // 'U' - 'A' is 20, and adding 0.5 aims at the middle of the 21st slot; the first term is
        // the empty margin above the centred block of 26 slots.
        float y = (sideBar.getHeight() - row * 26) / 2 + row * ('U' - 'A' + 0.5f);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0);
        sideBar.dispatchTouchEvent(down);
        // Advancing the main looper clock by 100 ms runs work the touch posted with a delay, such
        // as scrolling the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View header = list.getChildAt(0);
        assertEquals("U", ((TextView) header.findViewById(R.id.text)).getText().toString());
        header.performClick();
        // Tapping a section header picks nothing, so the picker must stay open.
        assertFalse(select.isFinishing());

        // Index 1 is the first row after the U header, which must be a country starting with U.
        View first = list.getChildAt(1);
        String name = ((TextView) first.findViewById(R.id.text)).getText().toString();
        assertTrue(name.startsWith("U"));
        first.performClick();
        assertTrue(select.isFinishing());
        // The picker answers with result code 1 and a Serializable Area under "area" whose English
        // name equals the tapped row text.
        assertEquals(1, shadowOf(select).getResultCode());
        Intent data = shadowOf(select).getResultIntent();
        Area area = (Area) data.getSerializableExtra("area");
        assertEquals(name, area.getEn());

        // The picker's answer is fed back into the login screen, whose area label must then read
        // the Chinese name, "+" and the code.
        shadowOf(login).receiveResult(request.intent, 1, data);
        assertEquals(area.getZh() + "+" + area.getCode(), ((TextView) login.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void job07_logInWithPhoneOrEmailAndPassword() {
        // The uid of the user just registered is kept; logging out first makes the login screen
        // run a real login.
        String uid = JobSupport.registeredUser("13800000007", "abc123").getUid();
        logout();
        LoginActivity login = loginScreen();
        // Before anything is picked, the label shows the China string followed by +86.
        assertEquals(string(R.string.login_China) + "+86", ((TextView) login.findViewById(R.id.tv_area)).getText().toString());
        // The password is typed with spaces around it, and the test still expects success, so
        // those spaces must not count against the account.
        logIn(login, "13800000007", " abc123 ", true);
        assertEquals(HomeActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        // A login is confirmed four ways: the SDK user's uid, the IS_LOGIN flag, the stored
        // USER_INFO text containing the uid, and the push alias of type "TUYA_SMART" set to that
        // uid.
        assertEquals(uid, TuyaHomeSdk.getUserInstance().getUser().getUid());
        assertTrue(SpUtil.getBoolean(app, Constant.IS_LOGIN, false));
        assertTrue(SpUtil.getString(app, Constant.USER_INFO, "").contains(uid));
        assertEquals(uid, PushAgent.getInstance(app).getAlias("TUYA_SMART"));

        // an email account logs in through the email path
        logout();
        JobSupport.registeredUser("me@mail.example.com", "pw9");
        logout();
        login = loginScreen();
        logIn(login, "me@mail.example.com", "pw9", true);
        assertEquals(HomeActivity.class.getName(), next(login));
        assertEquals("me@mail.example.com", TuyaHomeSdk.getUserInstance().getUser().getUsername());
    }

    @Test
    public void job07_loginChecksTheAgreementTheFormatAndTheAccount() {
        JobSupport.registeredUser("13800000017", "abc123");
        logout();
        LoginActivity login = loginScreen();
        // With the box unticked, login only shows the agreement toast.
        logIn(login, "13800000017", "abc123", false);
        assertEquals(string(R.string.please_check_agree_user_agreemenet_and_private_agreement), ShadowToast.getTextOfLatestToast());
        // ticking twice leaves it unticked
        click(login, R.id.iv_agree_or_not);
        logIn(login, "13800000017", "abc123", true);
        assertEquals(string(R.string.please_check_agree_user_agreemenet_and_private_agreement), ShadowToast.getTextOfLatestToast());

        // This third toggle leaves the box ticked, so every case below passes tick=false to keep
        // it that way.
        click(login, R.id.iv_agree_or_not);
        // Each row holds an account, a password and the expected toast. The email and mobile
        // format errors, including a 10-digit number and an empty account, come from app
        // resources, while the last three expect literal English messages for a wrong password or
        // an unknown account.
        String[][] cases = {
                {"me@mail", "abc123", string(R.string.incorrect_format_of_email)},
                {"1380000001", "abc123", string(R.string.incorrect_format_of_mobile)},
                {"", "abc123", string(R.string.incorrect_format_of_mobile)},
                {"13800000017", "abc124", "Incorrect account or password"},
                {"13800000018", "abc123", "Account does not exist"},
                {"no@mail.example.com", "abc123", "Account does not exist"},
        };
        for (String[] c : cases) {
            logIn(login, c[0], c[1], false);
            // The account is the assertion message, so a failure names its case.
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the attempts may open a screen or leave a user logged in.
        assertNull(next(login));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        // a first back press only warns; a second within 2 s would end the process
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(string(R.string.exist_app), ShadowToast.getTextOfLatestToast());
        // After one back press the screen is still open.
        assertFalse(login.isFinishing());
    }

    /** WeChat answers the auth request by starting the app's wxapi.WXEntryActivity with its response. */
    private static void weChatAnswers(BaseResp resp) {
        // The response is serialised into a Bundle and sent with MMessageActV2 to this app's
        // package. The ContextWrapper gives the WeChat package name as the sender, so the send
        // looks like it comes from WeChat.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.getInstance().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(App.getInstance()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The send shows up as an activity started from the application context; it must target
        // WXEntryActivity.
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // Sets the token extra that the WeChat SDK looks for when it handles an incoming intent,
        // so the response is accepted.
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // WXEntryActivity must finish itself once it has passed the response on; idle() then lets
        // the app act on it.
        assertTrue(entry.isFinishing());
        idle();
    }

    @Test
    public void job08_logInWithWeChat() {
        LoginActivity login = loginScreen();
        click(login, R.id.ll_wechat_login);
        // The auth request goes to the WeChat app through the application context, not through the
        // login screen, so it is read from there.
        Intent request = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The request is rebuilt from the intent extras to check the scope and state the app asked
        // for.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("none", req.state);

        // the user cancels in WeChat: nothing happens
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(cancelled);
        assertNull(next(login));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // This successful answer carries an auth code and echoes the state "none"; the login
        // screen must then open HomeActivity and record the login.
        resp.code = "wx-auth-1";
        resp.state = "none";
        weChatAnswers(resp);
        assertEquals(HomeActivity.class.getName(), next(login));
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(SpUtil.getBoolean(app, Constant.IS_LOGIN, false));
    }

    private static <T extends Fragment> T page(RegisterForgetPwdActivity activity, Class<T> type) {
        // Searches the fragments the activity's manager holds and returns the first of the
        // requested class; failing that it throws with the class name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static View in(Fragment page, int id) {
        // getView() is null until the fragment has created its view, so these helpers are only
        // used after setup().
        return page.getView().findViewById(id);
    }

    private static void tap(Fragment page, int id) {
        in(page, id).performClick();
        idle();
    }

    private static int currentPage(Activity activity) {
        // In these tests page 0 is the account page, page 1 the code page and page 2 the password
        // page.
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** The first page: types the account and asks for a code. */
    private static void askCode(RegisterForgetPwdActivity activity, String account) {
        Fragment first = page(activity, RegisterForgetPwdFragment.class);
        ((EditText) in(first, R.id.et_account)).setText(account);
        tap(first, R.id.tv_get_code);
    }

    /** The second page: types the code into the code cells and goes on. */
    private static void enterCode(RegisterForgetPwdActivity activity, String code) {
        Fragment second = page(activity, InputVerifyCodeFragment.class);
        ((EditText) ((ViewGroup) in(second, R.id.verifyEditText)).getChildAt(0)).setText(code);
        tap(second, R.id.tv_finish);
    }

    /** The third page: types the password and finishes. */
    private static void setPassword(RegisterForgetPwdActivity activity, String password) {
        Fragment third = page(activity, SettingPwdFragment.class);
        ((EditText) in(third, R.id.et_password)).setText(password);
        tap(third, R.id.tv_finish);
    }

    private RegisterForgetPwdActivity openFromLogin(LoginActivity login, int entry, int type) {
        click(login, entry);
        // The intent the login screen launched is reused to start RegisterForgetPwdActivity. Type
        // 1 is register and 2 is reset, and the getIntExtra default of 0 makes a missing extra
        // fail.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(type, intent.getIntExtra("type", 0));
        return Robolectric.buildActivity(RegisterForgetPwdActivity.class, intent).setup().get();
    }

    @Test
    public void job09_registerWithAVerificationCode() {
        RegisterForgetPwdActivity register = openFromLogin(loginScreen(), R.id.tv_register, 1);
        Fragment first = page(register, RegisterForgetPwdFragment.class);
        assertEquals(string(R.string.register), ((TextView) in(first, R.id.tv_register_forget_pwd_title)).getText().toString());
        assertEquals(string(R.string.regis_tip), ((TextView) in(first, R.id.tv_register_forget_pwd_tips)).getText().toString());
        // the country picked in the area field is the account's
        tap(first, R.id.et_area);
        // The United Kingdom area is built from JSON with code 44, which later shows up as the new
        // user's phone code.
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, 1, new Intent()
                .putExtra("area", new Gson().fromJson("{\"zh\": \"英国\", \"en\": \"United Kingdom\", \"code\": 44}", Area.class)));

        askCode(register, "13900000009");
        assertEquals(string(R.string.send_success), ShadowToast.getTextOfLatestToast());
        // A sent code moves the pager to page 1.
        assertEquals(1, currentPage(register));
        // For a phone account the tip is formatted with the phone string; the next test expects
        // the email string for an email account.
        assertEquals(String.format(string(R.string.the_code_had_send_to_your_phone), string(R.string.phone)),
                ((TextView) in(page(register, InputVerifyCodeFragment.class), R.id.tvTip)).getText().toString());
        // StandInCloud.lastVerifyCode gives the code last sent to this account, so the correct
        // code is typed.
        enterCode(register, StandInCloud.lastVerifyCode("13900000009"));
        assertEquals(2, currentPage(register));
        setPassword(register, "pw1234");
        assertEquals(string(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), next(register));
        assertTrue(register.isFinishing());
        assertEquals("13900000009", TuyaHomeSdk.getUserInstance().getUser().getUsername());
        // The phone code is "44" from the picked area, not the default 86.
        assertEquals("44", TuyaHomeSdk.getUserInstance().getUser().getPhoneCode());
        assertTrue(SpUtil.getString(app, Constant.USER_INFO, "").contains("13900000009"));

        // the new account logs in with its password
        logout();
        LoginActivity login = loginScreen();
        logIn(login, "13900000009", "pw1234", true);
        assertEquals(HomeActivity.class.getName(), next(login));
    }

    @Test
    public void job09_registerChecksTheAccountTheCodeAndGoesBackPageByPage() {
        JobSupport.registeredUser("13900000019", "abc123");
        logout();
        RegisterForgetPwdActivity register = openFromLogin(loginScreen(), R.id.tv_register, 1);
        // Each row holds an account and its expected toast, and after each request the pager must
        // still be on page 0. The last account was registered above, so its code request is
        // refused.
        String[][] cases = {
                {"me@mail", string(R.string.incorrect_format_of_email)},
                {"139000", string(R.string.incorrect_format_of_mobile)},
                {"", string(R.string.incorrect_format_of_mobile)},
                {"13900000019", "This account is already registered"},
        };
        for (String[] c : cases) {
            askCode(register, c[0]);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(0, currentPage(register));
        }
        // the area field opens the area picker, whose answer shows in it
        tap(page(register, RegisterForgetPwdFragment.class), R.id.et_area);
        ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(AreaSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        Area area = new Gson().fromJson("{\"zh\": \"英国\", \"en\": \"United Kingdom\", \"code\": 44}", Area.class);
        shadowOf(register).receiveResult(request.intent, 1, new Intent().putExtra("area", area));
        // The area field shows the Chinese name, "+" and the code.
        assertEquals("英国+44", ((EditText) in(page(register, RegisterForgetPwdFragment.class), R.id.et_area)).getText().toString());

        askCode(register, "new@mail.example.com");
        assertEquals(String.format(string(R.string.the_code_had_send_to_your_phone), string(R.string.email)),
                ((TextView) in(page(register, InputVerifyCodeFragment.class), R.id.tvTip)).getText().toString());
        String code = StandInCloud.lastVerifyCode("new@mail.example.com");
        // This is any code other than the real one: "000000", or "111111" when the real code
        // happens to be "000000".
        enterCode(register, "000000".equals(code) ? "111111" : "000000");
        assertEquals("Incorrect verification code", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the pager on page 1.
        assertEquals(1, currentPage(register));
        enterCode(register, code);
        assertEquals(2, currentPage(register));

        // Each back press steps the pager back one page, and only on page 0 does it finish the
        // activity; no user gets logged in along the way.
        register.onBackPressed();
        assertEquals(1, currentPage(register));
        register.onBackPressed();
        assertEquals(0, currentPage(register));
        register.onBackPressed();
        assertTrue(register.isFinishing());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void job09_leavingWhileTheCodeIsCheckedClosesCleanly() {
        // The test keeps the controller, started directly with type 1, so it can end the
        // activity's lifecycle itself.
        ActivityController<RegisterForgetPwdActivity> controller = Robolectric.buildActivity(RegisterForgetPwdActivity.class,
                new Intent(app, RegisterForgetPwdActivity.class).putExtra("type", 1)).setup();
        askCode(controller.get(), "13900000029");
        Fragment second = page(controller.get(), InputVerifyCodeFragment.class);
        ((EditText) ((ViewGroup) in(second, R.id.verifyEditText)).getChildAt(0)).setText(StandInCloud.lastVerifyCode("13900000029"));
        // The click is not followed by idle(), so the code check is still pending when the
        // activity is paused, stopped and destroyed.
        in(second, R.id.tv_finish).performClick();
        controller.pause().stop().destroy();
        // idle() then lets the pending check finish after destroy; the test only requires that
        // this does not crash and does not log anyone in.
        idle();
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void job10_resetTheForgottenPasswordWithACode() {
        JobSupport.registeredUser("13800000010", "old111");
        logout();
        LoginActivity login = loginScreen();
        // The forgot-password entry opens the same activity with type 2.
        RegisterForgetPwdActivity reset = openFromLogin(login, R.id.tv_forget_pwd, 2);
        Fragment first = page(reset, RegisterForgetPwdFragment.class);
        assertEquals(string(R.string.forget_pwd), ((TextView) in(first, R.id.tv_register_forget_pwd_title)).getText().toString());

        // An unregistered number is refused when a code is asked for.
        askCode(reset, "13800000011");
        assertEquals("Account does not exist", ShadowToast.getTextOfLatestToast());
        askCode(reset, "13800000010");
        assertEquals(string(R.string.send_success), ShadowToast.getTextOfLatestToast());
        enterCode(reset, StandInCloud.lastVerifyCode("13800000010"));
        setPassword(reset, "new222");
        assertEquals(string(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        // A successful reset closes the screen without starting another, so control goes back to
        // the login screen.
        assertTrue(reset.isFinishing());
        assertNull(next(reset));

        // The old password is rejected. tick=true here ticks the fresh box, so the next attempt
        // passes false to keep it ticked.
        logIn(login, "13800000010", "old111", true);
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000010", "new222", false);
        assertEquals(HomeActivity.class.getName(), next(login));
    }

    @Test
    public void job10_changeThePasswordWhileLoggedIn() {
        JobSupport.registeredUser("13800000020", "old111");
        // Changing the password while logged in starts from the account and safety screen, with
        // type 2 like the forgotten-password flow.
        Activity safety = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get();
        click(safety, R.id.ll_modify_password);
        Intent intent = shadowOf(safety).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        RegisterForgetPwdActivity change = Robolectric.buildActivity(RegisterForgetPwdActivity.class, intent).setup().get();
        askCode(change, "13800000020");
        enterCode(change, StandInCloud.lastVerifyCode("13800000020"));
        setPassword(change, "new333");
        assertTrue(change.isFinishing());
        // A completed change must not log the user out.
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());

        logout();
        LoginActivity login = loginScreen();
        logIn(login, "13800000020", "new333", true);
        assertEquals(HomeActivity.class.getName(), next(login));
    }

    @Test
    public void job11_backToLoginWhenTheSessionExpires() {
        JobSupport.loggedInWithHome("My home", "Living room");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        StandInCloud.expireSession();
        idle();
        // After the session expires, LoginActivity has to be started from the application context,
        // which requires FLAG_ACTIVITY_NEW_TASK, and HomeActivity has to finish.
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(home.isFinishing());
        // The defaults are chosen so a missing key fails: IS_LOGIN must be stored as false, not
        // just absent.
        assertFalse(SpUtil.getBoolean(app, Constant.IS_LOGIN, true));
        // With the default "x", the current family must be stored as an empty string, not removed,
        // for this to pass.
        assertEquals("", SpUtil.getString(app, Constant.USER_CURRENT_FAMILY, "x"));
        assertFalse(SpUtil.getString(app, Constant.USER_INFO, "").contains("13800000000"));
        // The family manager must report -1 for the current home.
        assertEquals(-1, FamilyManager.getInstance().getCurrentHomeId());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }
}
