/*
 * Robolectric tests that drive a device's timer screens as a user would: each joins a device
 * through StandInCloud, opens its detail screen and follows the timer entry. From there it adds,
 * edits, switches or deletes timers and checks both the shown rows and what
 * getAllTimerWithDeviceId returns afterwards. Screens are reached through next(), which clicks a
 * view and starts the intent that click recorded, so each screen gets exactly the extras its
 * caller put in. Results of clicks are read only after idle(). setUp makes a logged-in home before
 * each test and closeScreens runs after it.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.extras;
import static com.ralrelix.smart.JobSupport.idle;
import static com.ralrelix.smart.JobSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceMonochromaticLampDetailActivity;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceTimingActivity;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceTimingAddEditActivity;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceTimingRepeatActivity;
import com.ralrelix.smart.ui.device.wallsocket.WallSocketTimingActivity;
import com.ralrelix.smart.ui.device.wallsocket.WallSocketUSBDetailActivity;
import com.ralrelix.smart.ui.device.walltouchswitch.WallTouchSwitchDetailActivity;
import com.ralrelix.smart.ui.device.walltouchswitch.WallTouchSwitchTimingActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 51-54: a device's timers, from the device screen's timer entry. */
@RunWith(RobolectricTestRunner.class)
public class TimerJobsTest {
    /**
     * The home every device in a test joins; set anew by setUp before each test.
     */
    private HomeBean home;

    @Before
    public void setUp() {
        home = JobSupport.loggedInWithHome("Home", "Living room");
    }

    @After
    public void closeScreens() {
        JobSupport.closeScreens();
    }

    /**
     * Joins a device of the given category to the home, with product id "p" plus the category and
     * the given dp JSON as its initial state, and returns its bean.
     */
    private DeviceBean join(String category, String name, String dps) {
        return StandInCloud.joinDevice(home.getHomeId(), category, "p" + category, name, dps, null);
    }

    /** Clicks a view of the screen and opens the screen it starts. */
    private static <T extends Activity> ActivityController<T> next(Activity from, int id, Class<T> screen) {
        // The click only records the intent in the activity's shadow; nothing is started until
        // start() is called with it. If the click started no screen, intent is null and the next
        // line throws.
        from.findViewById(id).performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test early when the click opened a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** The timers screen of a single-colour lamp, as its timer entry opens it. */
    private DeviceTimingActivity lampTimers(DeviceBean lamp) {
        // The lamp detail screen needs the device's extras; its tv_timing entry then opens the
        // timer list.
        Activity detail = start(DeviceMonochromaticLampDetailActivity.class, extras(lamp)).get();
        return next(detail, R.id.tv_timing, DeviceTimingActivity.class).get();
    }

    private static RecyclerView rows(Activity a) {
        return rows(a, R.id.rv_timing);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Gathers the timers of every task of the device into one list; the list is filled in the
     * callback, so it is read only after idle(). A query error becomes an AssertionError and fails
     * the test.
     */
    private static List<Timer> timers(DeviceBean d) {
        List<Timer> all = new ArrayList<>();
        TuyaHomeSdk.getTimerManagerInstance().getAllTimerWithDeviceId(d.getDevId(), new IGetAllTimerWithDevIdCallback() {
            @Override
            public void onSuccess(ArrayList<TimerTask> tasks) {
                for (TimerTask t : tasks) all.addAll(t.getTimerList());
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return all;
    }

    /** A timer set earlier, e.g. from another phone. */
    private static void timerSetEarlier(DeviceBean d, String dp, String time, String loops, String remark) {
        // The timer sets the given dp to true, so its row shows the switch as on. loops is a
        // seven-character mask whose first character is Sunday, as TextRulesTest shows.
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(dp, d.getDevId(), loops, Collections.singletonMap(dp, true),
                time, true, remark, new IResultStatusCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String code, String error) {
                        throw new AssertionError(error);
                    }
                });
        idle();
    }

    /**
     * Clicks every TextView in the title bar whose text is the save string. If none matches,
     * nothing is clicked and the test's later assertions fail.
     */
    private static void save(Activity a) {
        ViewGroup bar = a.findViewById(R.id.title_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && a.getString(R.string.save).contentEquals(((TextView) v).getText())) v.performClick();
        }
        idle();
    }

    /**
     * Joins the names of the given string resources with single spaces, the form the repeat text
     * takes. For example, monday and friday give those two names with one space between them.
     */
    private static String days(int... names) {
        StringBuilder b = new StringBuilder();
        for (int n : names) b.append(b.length() > 0 ? " " : "").append(RuntimeEnvironment.getApplication().getString(n));
        return b.toString();
    }

    /**
     * The dialog returned is the latest one shown, so the click must open a dialog or an older one
     * comes back.
     */
    private static Dialog dialogOf(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void job51_viewTimersAndSwitchOneOnOff() {
        // A USB socket with dp 1 on and dp 2 off; the earlier timer is on dp 2, the USB supply
        // that the chooser's ll_usb_supply_electricity entry leads to.
        DeviceBean usb = join("cz", "USB socket", "{\"1\":true,\"2\":false}");
        timerSetEarlier(usb, "2", "22:30", "0111110", "Charge at night");
        Activity detail = start(WallSocketUSBDetailActivity.class, extras(usb)).get();
        WallSocketTimingActivity chooser = next(detail, R.id.rl_timing, WallSocketTimingActivity.class).get();
        DeviceTimingActivity a = next(chooser, R.id.ll_usb_supply_electricity, DeviceTimingActivity.class).get();
        RecyclerView list = rows(a);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("22:30", text(row, R.id.tv_time));
        // Mask 0111110 has characters 1 to 5 set, which with index 0 as Sunday are Monday through
        // Friday.
        assertEquals(days(R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday), text(row, R.id.tv_repeat));
        assertEquals("开关：开启", text(row, R.id.tv_switch));
        assertEquals("备注：Charge at night", text(row, R.id.tv_remark));
        // Clicking the row's switch turns the timer off in the cloud, not only on screen.
        row.findViewById(R.id.iv_open).performClick();
        idle();
        assertFalse(timers(usb).get(0).isOpen());
        // The row is fetched again after the toggle, so the assertions read what the list shows
        // after it updated.
        row = rows(a).getChildAt(0);
        assertEquals("开关：关闭", text(row, R.id.tv_switch));
        assertEquals(R.mipmap.switch_off, shadowOf(((ImageView) row.findViewById(R.id.iv_open)).getDrawable()).getCreatedFromResId());
        // the touch switch's chooser names each gang
        DeviceBean sw = join("kg", "Wall switch", "{\"1\":false,\"2\":false,\"3\":false}");
        detail = start(WallTouchSwitchDetailActivity.class, extras(sw)).get();
        WallTouchSwitchTimingActivity gangs = next(detail, R.id.rl_timing, WallTouchSwitchTimingActivity.class).get();
        gangs.findViewById(R.id.ll_switch_three).performClick();
        idle();
        Intent intent = shadowOf(gangs).getNextStartedActivity();
        // The third gang's entry passes dp "3" and the name 开关3 to the timer screen it starts.
        assertEquals("3", intent.getStringExtra("device_dp"));
        assertEquals("开关3", intent.getStringExtra("device_dp_name"));
    }

    @Test
    public void job52_addTimer() {
        // A single-colour lamp whose switch is dp 1; dp 3 is also set but takes no part in the
        // timer.
        DeviceBean lamp = join("dj", "Hall lamp", "{\"1\":false,\"3\":300}");
        DeviceTimingActivity list = lampTimers(lamp);
        ActivityController<DeviceTimingAddEditActivity> c = next(list, R.id.tv_add_timing, DeviceTimingAddEditActivity.class);
        DeviceTimingAddEditActivity a = c.get();
        // A new timer starts on the switch dp with repeat 仅一次 (only once), the text for the
        // all-zero mask.
        assertEquals("开关", ((TextView) a.findViewById(R.id.tv_switch_name)).getText().toString());
        assertEquals("仅一次", ((TextView) a.findViewById(R.id.tv_repeat)).getText().toString());
        ((WheelView) a.findViewById(R.id.wv_hour)).setCurrentItem(7);
        ((WheelView) a.findViewById(R.id.wv_minute)).setCurrentItem(5);
        // repeat on Monday and Friday
        ActivityController<DeviceTimingRepeatActivity> repeat = next(a, R.id.ll_repeat, DeviceTimingRepeatActivity.class);
        RecyclerView days = rows(repeat.get(), R.id.rv_time);
        days.getChildAt(1).performClick();
        days.getChildAt(5).performClick();
        idle();
        // The picker is closed through its lifecycle without any confirm click, and the chosen
        // days still reach the add/edit screen.
        repeat.pause().stop().destroy();
        idle();
        assertEquals(days(R.string.monday, R.string.friday), ((TextView) a.findViewById(R.id.tv_repeat)).getText().toString());
        // switch the lamp off at that time
        Dialog d = dialogOf(a, R.id.ll_switch);
        d.findViewById(R.id.ll_off).performClick();
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("关闭", ((TextView) a.findViewById(R.id.tv_switch)).getText().toString());
        // One click on the push toggle leaves app push off in the saved timer, as isAppPush below
        // shows.
        a.findViewById(R.id.iv_push).performClick();
        idle();
        d = dialogOf(a, R.id.ll_remark);
        ((EditText) d.findViewById(R.id.et_content)).setText("Night");
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("Night", ((TextView) a.findViewById(R.id.tv_remark)).getText().toString());
        save(a);
        assertTrue(a.isFinishing());
        Timer t = timers(lamp).get(0);
        // Wheel items 7 and 5 give 07:05, because the item index equals the hour or minute.
        assertEquals("07:05", t.getTime());
        assertEquals("0100010", t.getLoops());
        // Choosing off in the switch dialog stores dp 1 as false in the timer's value JSON.
        assertEquals("{\"1\":false}", t.getValue());
        assertFalse(t.isAppPush());
        assertEquals("Night", t.getRemark());
        // the list reloads with it
        View row = rows(list).getChildAt(0);
        assertEquals("07:05", text(row, R.id.tv_time));
        assertEquals("备注：Night", text(row, R.id.tv_remark));
    }

    /**
     * A RecyclerView makes no child views until it is measured and laid out, so without these
     * calls getChildCount would be 0. measure(0, 0) passes an UNSPECIFIED spec, and the layout
     * then gives the list a 480 by 800 box.
     */
    private static RecyclerView rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void job52_remarkMustNotBeEmptyAndFailedSaveStays() {
        DeviceBean lamp = join("dj", "Hall lamp", "{\"1\":false}");
        DeviceTimingAddEditActivity a = next(lampTimers(lamp), R.id.tv_add_timing, DeviceTimingAddEditActivity.class).get();
        Dialog d = dialogOf(a, R.id.ll_remark);
        ((EditText) d.findViewById(R.id.et_content)).setText("   ");
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.findViewById(R.id.tv_cancel).performClick();
        idle();
        // the lamp is removed meanwhile: the cloud refuses, the screen stays
        TuyaHomeSdk.newDeviceInstance(lamp.getDevId()).removeDevice(new JobSupport.Result());
        idle();
        save(a);
        assertFalse(a.isFinishing());
        assertEquals("Device not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job53_editTimer() {
        DeviceBean lamp = join("dj", "Hall lamp", "{\"1\":false}");
        timerSetEarlier(lamp, "1", "06:45", "1000001", "Weekend");
        DeviceTimingActivity list = lampTimers(lamp);
        rows(list).getChildAt(0).performClick();
        idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The default true makes this fail if the extra is missing, so an edit must state
        // is_create false explicitly.
        assertFalse(intent.getBooleanExtra("is_create", true));
        DeviceTimingAddEditActivity a = start(DeviceTimingAddEditActivity.class, intent).get();
        // The editor loads 06:45 into the wheels as items 6 and 45, and mask 1000001 shows as
        // Sunday and Saturday.
        assertEquals(6, ((WheelView) a.findViewById(R.id.wv_hour)).getCurrentItem());
        assertEquals(45, ((WheelView) a.findViewById(R.id.wv_minute)).getCurrentItem());
        assertEquals(days(R.string.sunday, R.string.saturday), ((TextView) a.findViewById(R.id.tv_repeat)).getText().toString());
        assertEquals("Weekend", ((TextView) a.findViewById(R.id.tv_remark)).getText().toString());
        // the repeat picker opens on the saved days; back keeps them
        ActivityController<DeviceTimingRepeatActivity> repeat = next(a, R.id.ll_repeat, DeviceTimingRepeatActivity.class);
        repeat.pause().stop().destroy();
        idle();
        assertEquals(days(R.string.sunday, R.string.saturday), ((TextView) a.findViewById(R.id.tv_repeat)).getText().toString());
        ((WheelView) a.findViewById(R.id.wv_hour)).setCurrentItem(8);
        Dialog d = dialogOf(a, R.id.ll_remark);
        ((EditText) d.findViewById(R.id.et_content)).setText("Late weekend");
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
        save(a);
        assertTrue(a.isFinishing());
        Timer t = timers(lamp).get(0);
        // A single timer after the save means the edit changed the existing timer instead of
        // adding a second one; its mask is unchanged.
        assertEquals(1, timers(lamp).size());
        assertEquals("08:45", t.getTime());
        assertEquals("1000001", t.getLoops());
        assertEquals("Late weekend", t.getRemark());
        assertEquals("备注：Late weekend", text(rows(list).getChildAt(0), R.id.tv_remark));
    }

    @Test
    public void job54_deleteTimer() {
        DeviceBean lamp = join("dj", "Hall lamp", "{\"1\":false}");
        timerSetEarlier(lamp, "1", "06:45", "0000000", "Once");
        timerSetEarlier(lamp, "1", "23:00", "1111111", "Nightly");
        DeviceTimingActivity list = lampTimers(lamp);
        // A long click on the first row, the 06:45 timer, asks 是否删除 (delete?); button1 is the
        // dialog's positive button.
        rows(list).getChildAt(0).performLongClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否删除", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals(1, timers(lamp).size());
        assertEquals("Nightly", timers(lamp).get(0).getRemark());
        RecyclerView rows = rows(list);
        assertEquals(1, rows.getChildCount());
        // The remaining Nightly timer has mask 1111111, which the list shows as 每天 (every day).
        assertEquals("每天", text(rows.getChildAt(0), R.id.tv_repeat));
    }
}
