/*
 * Exercises the message features end to end: the message center's three tabs, the alarm, family
 * and notice lists, an alarm's detail page, the push switches the cloud keeps, and push delivery
 * through the app's channels. Each test prepares a logged-in user with a home through JobSupport.
 * It then adds devices, alarms or invitations through StandInCloud before opening screens with
 * Robolectric. The helpers at the end walk the UI as a user would, pop started intents, bind
 * RecyclerView rows by hand and read posted notifications from the shadow NotificationManager.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.agreed;
import static com.ralrelix.smart.JobSupport.idle;
import static com.ralrelix.smart.JobSupport.loggedInWithHome;
import static com.ralrelix.smart.JobSupport.registeredUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.aaid.HmsInstanceId;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.base.BaseViewPagerAdapter;
import com.ralrelix.smart.manager.HuaWeiPushManager;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.WelcomeActivity;
import com.ralrelix.smart.ui.mine.activity.MessagePushSettingActivity;
import com.ralrelix.smart.ui.mine.activity.NewsCenterActivity;
import com.ralrelix.smart.ui.mine.activity.NewsCenterReportDetailActivity;
import com.ralrelix.smart.ui.mine.activity.SettingActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.android.agoo.control.NotifManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 74-77: the message center, the message pages, push preferences and push delivery. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    @Test
    public void job74_openMessageCenterFromMine() {
        loggedInWithHome("Home", "Living room");
        NewsCenterActivity center = openMessageCenter();
        TabLayout tabs = center.findViewById(R.id.tab_layout);
        // The tab order (alarm, family, notice) is the index that page() selects in the tests
        // below.
        assertEquals(3, tabs.getTabCount());
        assertEquals(center.getString(R.string.label_push_alarm), tabs.getTabAt(0).getText().toString());
        assertEquals(center.getString(R.string.label_push_family), tabs.getTabAt(1).getText().toString());
        assertEquals(center.getString(R.string.label_push_notice), tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void job75_browseAlarmMessagesAndAnAlarmsDetail() {
        HomeBean home = loggedInWithHome("Home", "Kitchen");
        // Ten smoke alarms are raised and then one door alarm, eleven in all, so the door alarm is
        // the newest.
        DeviceBean smoke = StandInCloud.joinDevice(home.getHomeId(), "ywbj", "p1", "Smoke sensor", "{\"1\":\"normal\"}", null);
        DeviceBean door = StandInCloud.joinDevice(home.getHomeId(), "mcs", "p2", "Door sensor", "{\"1\":false}", null);
        for (int i = 1; i <= 10; i++) {
            StandInCloud.raiseAlarm(smoke.getDevId(), "Smoke " + i);
        }
        StandInCloud.raiseAlarm(door.getDevId(), "Door opened");
        NewsCenterActivity center = openMessageCenter();
        View page = page(center, 0);
        RecyclerView list = page.findViewById(R.id.rv_news_center);
        // Only ten of the eleven appear at first, newest first, with the door alarm on top.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Door sensor", rowText(list, 0, R.id.tv_title));
        assertEquals("Door opened", rowText(list, 0, R.id.tv_content));

        // a full page leaves load more on: pulling up at the end loads the last alarm
        list.scrollToPosition(9);
        idle();
        // A negative dy drags up by 600 px from the centre of the refresh layout.
        pull(page.findViewById(R.id.refresh_layout), -600);
        assertEquals(11, list.getAdapter().getItemCount());
        // The eleventh row is the oldest alarm.
        assertEquals("Smoke 1", rowText(list, 10, R.id.tv_content));

        // once the spinner closes, pulling down reloads the first page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollToPosition(0);
        idle();
        pull(page.findViewById(R.id.refresh_layout), 600);
        // Pulling down replaces the list with the first ten again, rather than adding to it.
        assertEquals(10, list.getAdapter().getItemCount());

        // Clicking needs a laid-out holder at position 0. The intent it starts carries the door
        // sensor's id as msg_src_id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = lastStarted(center);
        assertEquals(NewsCenterReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(door.getDevId(), detail.getStringExtra("msg_src_id"));

        // Opened directly for the smoke sensor, the detail lists only that device's ten alarms,
        // newest first.
        NewsCenterReportDetailActivity smokeAlarms = Robolectric.buildActivity(NewsCenterReportDetailActivity.class,
                new Intent(App.getInstance(), NewsCenterReportDetailActivity.class).putExtra("msg_src_id", smoke.getDevId())).setup().get();
        idle();
        RecyclerView alarms = smokeAlarms.findViewById(R.id.rv_news_center);
        assertEquals(10, alarms.getAdapter().getItemCount());
        assertEquals("Smoke 10", rowText(alarms, 0, R.id.tv_content));
    }

    @Test
    public void job75_browseFamilyAndNotificationMessages() {
        // another user invites this phone number before it has an account
        agreed();
        registeredUser("13900000000", "abc123");
        HomeBean theirs = createHome("Parents' home");
        // No auto-accept is set, so the invited number later sees a family message about this
        // home.
        TuyaHomeSdk.getMemberInstance().addMember(new MemberWrapperBean.Builder().setHomeId(theirs.getHomeId())
                .setAccount("13800000000").setCountryCode("86").setNickName("Son").build(), new ITuyaDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        // Drains the invitation's callback before loggedInWithHome sets up the invited account.
        idle();
        HomeBean home = loggedInWithHome("Home", "Kitchen");
        // Adding the lamp produces the notice checked on the third tab.
        StandInCloud.joinDevice(home.getHomeId(), "dj", "p3", "Lamp", "{\"1\":true}", null);

        NewsCenterActivity center = openMessageCenter();
        View page = page(center, 1);
        RecyclerView family = page.findViewById(R.id.rv_news_center);
        assertEquals(1, family.getAdapter().getItemCount());
        assertEquals("Parents' home", rowText(family, 0, R.id.tv_title));
        assertEquals("You are invited to join Parents' home", rowText(family, 0, R.id.tv_content));
        assertEquals("刚刚", rowText(family, 0, R.id.tv_time));
        // the delete icon swaps itself for the edit bar
        page.findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_delete).getVisibility());

        // Selecting tab 2 reuses the same center screen.
        RecyclerView notices = page(center, 2).findViewById(R.id.rv_news_center);
        assertEquals(1, notices.getAdapter().getItemCount());
        assertEquals("Device added: Lamp", rowText(notices, 0, R.id.tv_content));
    }

    @Test
    public void job76_setMessagePushPreferences() {
        loggedInWithHome("Home", "Kitchen");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        setting.findViewById(R.id.ll_app_message_notice).performClick();
        idle();
        // lastStarted drains every queued start and keeps the last one.
        Intent next = lastStarted(setting);
        assertEquals(MessagePushSettingActivity.class.getName(), next.getComponent().getClassName());
        MessagePushSettingActivity page = Robolectric.buildActivity(MessagePushSettingActivity.class, next).setup().get();
        idle();
        // Every switch starts on; icon() compares the resource id the drawable was loaded from.
        for (int id : new int[]{R.id.iv_enable_message_push, R.id.iv_alarm, R.id.iv_family, R.id.iv_notice}) {
            assertEquals(R.mipmap.switch_on, icon(page, id));
        }
        assertEquals(page.getString(R.string.unset), ((TextView) page.findViewById(R.id.tv_not_disturb_the_time)).getText().toString());

        page.findViewById(R.id.iv_alarm).performClick();
        idle();
        // A successful switch call toasts success and flips the icon.
        assertEquals(page.getString(R.string.operation_succeeded), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.switch_off, icon(page, R.id.iv_alarm));
        page.findViewById(R.id.iv_enable_message_push).performClick();
        idle();
        assertEquals(R.mipmap.switch_off, icon(page, R.id.iv_enable_message_push));

        // the cloud keeps them: the screen opened again shows the same
        MessagePushSettingActivity again = Robolectric.buildActivity(MessagePushSettingActivity.class, next).setup().get();
        idle();
        assertEquals(R.mipmap.switch_off, icon(again, R.id.iv_alarm));
        assertEquals(R.mipmap.switch_off, icon(again, R.id.iv_enable_message_push));
        // The family switch was never touched, so it stays on.
        assertEquals(R.mipmap.switch_on, icon(again, R.id.iv_family));
    }

    @Test
    public void pushSwitchFailureToastsAndKeepsTheIcon() {
        loggedInWithHome("Home", "Kitchen");
        MessagePushSettingActivity page = Robolectric.buildActivity(MessagePushSettingActivity.class).setup().get();
        idle();
        // The session ends after the screen has loaded, so the next switch call fails.
        StandInCloud.expireSession();
        idle();
        page.findViewById(R.id.iv_family).performClick();
        idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNotEquals(page.getString(R.string.operation_succeeded), ShadowToast.getTextOfLatestToast());
        // The icon still shows on, so the switch only changes after a successful call.
        assertEquals(R.mipmap.switch_on, icon(page, R.id.iv_family));
    }

    @Test
    public void job77_registerForAndReceivePushMessages() {
        HomeBean home = loggedInWithHome("Home", "Kitchen");
        DeviceBean smoke = StandInCloud.joinDevice(home.getHomeId(), "ywbj", "p1", "Smoke sensor", "{\"1\":\"normal\"}", null);
        // Without push registration, this alarm posts no notification.
        StandInCloud.raiseAlarm(smoke.getDevId(), "Before registering");
        assertTrue(notificationTexts().isEmpty());

        // the next launch registers the saved user for the vendor's push
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle();
        // Once registered, a new alarm posts a notification carrying its text.
        StandInCloud.raiseAlarm(smoke.getDevId(), "Smoke detected");
        idle();
        assertTrue(notificationTexts().contains("Smoke detected"));

        // UMeng's channel delivers its own message to the app's handler, which shows it
        UMessage message = new UMessage();
        message.msg_id = "m1";
        message.title = "Offer";
        message.text = "New scenes to try";
        PushAgent.getInstance(App.getInstance()).receive(message);
        idle();
        assertTrue(notificationTexts().contains("New scenes to try"));

        // a kind the user switched off is not pushed
        MessagePushSettingActivity settings = Robolectric.buildActivity(MessagePushSettingActivity.class).setup().get();
        idle();
        // Turning the alarm switch off stops later alarms from being pushed.
        settings.findViewById(R.id.iv_alarm).performClick();
        idle();
        StandInCloud.raiseAlarm(smoke.getDevId(), "Smoke again");
        idle();
        assertFalse(notificationTexts().contains("Smoke again"));
    }

    @Test
    public void job77_huaweiPushChannel() throws Exception {
        Application app = App.getInstance();
        // other brands do not register with HMS
        HuaWeiPushManager.getInstance().register(app);
        // The sleep gives any background registration thread time to run, and six seconds of
        // looper time run what it posted; no HW_TOKEN may be reported.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(NotifManager.reportedToken("HW_TOKEN"));

        ShadowBuild.setBrand("HUAWEI");
        // The token is fetched directly so it can be compared with the one register reports.
        String token = HmsInstanceId.getInstance(app).getToken("appid=local", "HCM");
        HuaWeiPushManager.getInstance().register(app);
        // Polls up to 100 rounds of a 20 ms sleep plus five seconds of looper time, until a token
        // is reported.
        for (int i = 0; i < 100 && NotifManager.reportedToken("HW_TOKEN") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals(token, NotifManager.reportedToken("HW_TOKEN"));
    }

    // ---- helpers

    /** Mine → Messages, as a user taps it: the route opens the app's message center. */
    private static NewsCenterActivity openMessageCenter() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Taps the Mine tab first so that the news center row is in place before it is tapped.
        home.findViewById(R.id.rl_mine).performClick();
        idle();
        home.findViewById(R.id.ll_news_center).performClick();
        idle();
        // Takes the last start, so any screens HomeActivity started earlier don't matter.
        Intent next = lastStarted(home);
        assertEquals(NewsCenterActivity.class.getName(), next.getComponent().getClassName());
        NewsCenterActivity center = Robolectric.buildActivity(NewsCenterActivity.class, next).setup().get();
        idle();
        return center;
    }

    /** Selects a tab of the message center and returns its page. */
    private static View page(NewsCenterActivity center, int tab) {
        ((TabLayout) center.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // idle() after select lets the pager switch and create the page's fragment view.
        idle();
        ViewPager pager = center.findViewById(R.id.vp_news_center);
        // The page is the view of the adapter's fragment at that index; it is null until that
        // fragment's view has been created.
        return ((BaseViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static HomeBean createHome(String name) {
        List<HomeBean> made = new ArrayList<>();
        // Uses zero coordinates, a blank city and no rooms; made.get(0) throws when onSuccess
        // didn't run during idle().
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "", new ArrayList<>(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                made.add(bean);
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
        return made.get(0);
    }

    private static Intent lastStarted(android.app.Activity activity) {
        Intent last = null;
        // Drains the shadow's queue of started intents and keeps the last; an empty queue fails
        // the test.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            last = i;
        }
        assertNotNull(last);
        return last;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Creates and binds a fresh holder outside the list rather than laying the list out, so
        // any position can be read without scrolling.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** A finger drags the list by dy pixels (negative: up) and lets go. */
    private static void pull(View layout, int dy) {
        // A three-step drag from the layout's centre: down, half of dy, all of dy, then up, 10 ms
        // apart. For example, dy = -600 on a 1000-px-high layout goes from y 500 to 200 to -100.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    private static int icon(android.app.Activity page, int id) {
        // Gives the resource id the shadow records for the shown drawable, compared against the
        // switch mipmaps.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> notificationTexts() {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // A notification without EXTRA_TEXT adds the string "null" through String.valueOf.
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }
}
