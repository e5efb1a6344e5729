/*
 * Robolectric tests cover the app's device detail screens: RGB, cold-warm and single-colour lamps,
 * wall sockets, a three-gang switch, an SOS alarm, a gateway and a device's network check. setUp
 * logs in with a home. Each test joins devices to that home through StandInCloud with a category
 * and a starting data-point JSON, opens the screen with the extras JobSupport.extras builds, and
 * drives it with clicks, synthetic taps and seek bar slides. Results are read back as data points
 * from TuyaHomeSdk.getDataInstance() and as the screen's texts, image resources and visibilities,
 * and StandInCloud.reportDps makes a device change state by itself. After each test the recorder's
 * audio source is cleared and JobSupport.closeScreens runs.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.extras;
import static com.ralrelix.smart.JobSupport.idle;
import static com.ralrelix.smart.JobSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.soundanalysis.thread.SoundAnalysisThread;
import com.ralrelix.smart.ui.device.alarm.DeviceAlarmDetailActivity;
import com.ralrelix.smart.ui.device.coldwarmlamp.ColdWarmLampDetailActivity;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceMonochromaticLampDetailActivity;
import com.ralrelix.smart.ui.device.rgblamp.RgbLampDetailActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailCheckNetworkActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailManagerActivity;
import com.ralrelix.smart.ui.device.wallsocket.WallSocketDetailActivity;
import com.ralrelix.smart.ui.device.wallsocket.WallSocketUSBDetailActivity;
import com.ralrelix.smart.ui.device.walltouchswitch.WallTouchSwitchDetailActivity;
import com.ralrelix.smart.event.Events;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.DevicePanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Jobs 42-50, 60, 61: the app's own device screens, started as the router starts them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlJobsTest {
    /**
     * This is the home created in setUp; every device in a test joins it by its id.
     */
    private HomeBean home;

    @Before
    public void setUp() {
        home = JobSupport.loggedInWithHome("Home", "Living room");
    }

    @After
    public void tearDown() {
        // Clears the audio source that job43 installs, so later tests do not read its tone.
        ShadowAudioRecord.clearSource();
    }

    @After
    public void closeScreens() {
        JobSupport.closeScreens();
    }


    private DeviceBean join(String category, String name, String dps) {
        // The product id is "p" plus the category, for example "pdj" for a lamp; a null parent
        // means no gateway, while job61 passes the gateway's id instead.
        return StandInCloud.joinDevice(home.getHomeId(), category, "p" + category, name, dps, null);
    }

    private static <T extends Activity> T open(Class<T> screen, DeviceBean d) {
        // Only the activity is kept; tests that must drive the lifecycle call start themselves and
        // keep the controller.
        return start(screen, extras(d)).get();
    }

    private static Object dp(DeviceBean d, String id) {
        // Returns the value the SDK now holds as an object, so assertEquals(true, ...) and
        // assertEquals(500, ...) compare a boxed Boolean or Integer with it.
        return TuyaHomeSdk.getDataInstance().getDp(d.getDevId(), id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(View v, int id) {
        // Compares drawables by the resource id they were created from, so a check passes only if
        // the screen set exactly that mipmap.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** A finger goes down at (x, y) of the view, as fractions of its size, and lifts there. */
    private static void touch(View v, float fx, float fy) {
        // The fractions scale with the view, so (0.5, 0) is the top centre whatever size layout
        // gave it.
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        // Down and up share one time and one point, which makes a tap with no movement; each event
        // is recycled after it is dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Drags a seek bar's thumb to a progress and lets go. */
    private static void slide(SeekBar b, int progress) {
        // Maps progress onto the track between the paddings: width 500, paddings 20 and max 100
        // give a span of 460, so progress 30 lands at 20 + 138 = 158, passed as 158/500.
        float left = b.getPaddingLeft(), span = b.getWidth() - left - b.getPaddingRight();
        touch(b, (left + span * progress / b.getMax()) / b.getWidth(), 0.5f);
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void job42_rgbLampSwitchColourBrightnessSaturation() {
        // The test shows what three data points do: dp 1 is the switch, dp 2 the mode ("white",
        // "colour" or "music"), and dp 5 a string that the assertions compare whole after each
        // step.
        DeviceBean lamp = join("dj", "Desk lamp", "{\"1\":false,\"2\":\"white\",\"5\":\"25500033331020\"}");
        RgbLampDetailActivity a = open(RgbLampDetailActivity.class, lamp);
        assertEquals("Desk lamp", text(a, R.id.tv_title));
        assertEquals(View.GONE, visibility(a, R.id.rl_offline));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_off_view));
        // The lamp starts off, so the off view and the lamp_off image must show.
        assertEquals(R.mipmap.lamp_off, image(a.getWindow().getDecorView(), R.id.iv_lamp_switch));
        click(a, R.id.iv_lamp_switch);
        assertEquals(true, dp(lamp, "1"));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_on_view));
        assertEquals(R.mipmap.lamp_on, image(a.getWindow().getDecorView(), R.id.iv_lamp_switch));
        click(a, R.id.rl_colour);
        assertEquals("colour", dp(lamp, "2"));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_colour_view));
        assertEquals(View.GONE, visibility(a, R.id.ll_music_view));
        // Both percentages shown here are read from the dp 5 string the lamp joined with.
        assertEquals("10%", text(a, R.id.tv_bright));
        assertEquals("20%", text(a, R.id.tv_saturation));
        // brightness before any colour is picked here keeps the lamp's colour
        slide(a.findViewById(R.id.sb_bright), 30);
        assertEquals("25500033333020", dp(lamp, "5"));
        slide(a.findViewById(R.id.sb_bright), 10);
        // the top of the ring is half way round the hues: cyan
        touch(a.findViewById(R.id.arc_sb_colour), 0.5f, 0f);
        assertEquals("025525533331020", dp(lamp, "5"));
        slide(a.findViewById(R.id.sb_bright), 60);
        assertEquals("025525533336020", dp(lamp, "5"));
        // The brightness label follows the slide at once.
        assertEquals("60%", text(a, R.id.tv_bright));
        slide(a.findViewById(R.id.sb_saturation), 100);
        assertEquals("025525533336099", dp(lamp, "5"));
        // Sliding saturation to the end shows 99%, not 100%, matching the end of the dp 5 string.
        assertEquals("99%", text(a, R.id.tv_saturation));
        // the lamp changed by hand: the screen follows
        StandInCloud.reportDps(lamp.getDevId(), "{\"1\":false,\"5\":\"25500033330507\"}");
        idle();
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_off_view));
        assertEquals("5%", text(a, R.id.tv_bright));
        assertEquals("7%", text(a, R.id.tv_saturation));
    }

    /**
     * Counts the live SoundAnalysisThread instances among all threads in the JVM, which tells how
     * many microphone readers are running.
     */
    private static int analysing() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof SoundAnalysisThread && t.isAlive()) n++;
        return n;
    }

    @Test
    public void job43_rgbLampMusicMode() throws Exception {
        // the microphone hears a loud tone; each read takes as long as 20 ms of sound
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every buffer is filled with a square wave of four bytes at 100 then four at
                // -100, a period of 8 bytes; the sleep makes each read last about 20 ms.
                for (int i = 0; i < size; i++) data[offset + i] = (byte) (i % 8 < 4 ? 100 : -100);
                SystemClock.sleep(20);
                return size;
            }
        });
        DeviceBean lamp = join("dj", "Desk lamp", "{\"1\":true,\"2\":\"colour\",\"5\":\"25500033331020\"}");
        ActivityController<RgbLampDetailActivity> c = start(RgbLampDetailActivity.class, extras(lamp));
        RgbLampDetailActivity a = c.get();
        click(a, R.id.rl_music);
        assertEquals("music", dp(lamp, "2"));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_music_view));
        assertEquals(View.GONE, visibility(a, R.id.ll_colour_view));
        assertEquals(View.VISIBLE, visibility(a, R.id.view_music_line));
        // Polls up to 100 times, 50 ms apart (about 5 seconds), until dp 8 appears, idling the
        // looper each time so work posted from the analysis thread gets delivered.
        for (int i = 0; i < 100 && dp(lamp, "8") == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // For this fixed tone the dp 8 string is compared whole.
        assertEquals("1007603e803e800120025", dp(lamp, "8"));
        // the sound keeps coming: one microphone stays open
        Thread.sleep(600);
        idle();
        // After another 600 ms of sound exactly one analysis thread is alive, so continued reads
        // do not start new ones.
        assertEquals(1, analysing());
        click(a, R.id.rl_colour);
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_colour_view));
        // Sleeping without idle() gives the thread time to end once colour mode is chosen.
        Thread.sleep(300);
        assertEquals(0, analysing());
        // back to music, then the screen closes: the microphone closes with it
        click(a, R.id.rl_music);
        Thread.sleep(300);
        idle();
        // Music mode is on again when the screen is destroyed, so this checks that closing the
        // screen also ends the thread.
        c.pause().stop().destroy();
        Thread.sleep(300);
        assertEquals(0, analysing());
    }

    /**
     * Wheel indexes equal the hours and minutes, so setCurrentItem(1) and setCurrentItem(30) mean
     * 1:30. Confirming must dismiss the dialog.
     */
    private static void countdown(Activity a, int hour, int minute, boolean flip) {
        click(a, R.id.tv_countdown);
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wv_hour)).setCurrentItem(hour);
        ((WheelView) d.findViewById(R.id.wv_minute)).setCurrentItem(minute);
        if (flip) {
            d.findViewById(R.id.iv_notice).performClick();
        }
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void job44_coldWarmLampSwitchTemperatureBrightness() {
        // Brightness in dp 3 shows as a tenth of its value: 250 shows as 25%.
        DeviceBean lamp = join("dj", "Bed lamp", "{\"1\":true,\"3\":250,\"4\":500}");
        ColdWarmLampDetailActivity a = open(ColdWarmLampDetailActivity.class, lamp);
        assertEquals("Bed lamp", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_on_view));
        assertEquals("25%", text(a, R.id.tv_bright));
        // A tap at the top centre of the temperature arc must send 500 in dp 4.
        touch(a.findViewById(R.id.arc_sb_temp), 0.5f, 0f);
        assertEquals(500, dp(lamp, "4"));
        slide(a.findViewById(R.id.sb_bright), 40);
        // Sliding to 40 sends 400, the same factor of ten as the label.
        assertEquals(400, dp(lamp, "3"));
        assertEquals("40%", text(a, R.id.tv_bright));
        // all the way down sends the lowest level the lamp takes
        slide(a.findViewById(R.id.sb_bright), 0);
        // 70 shows as 7%, the same tenth-of-value label as 250 as 25% and 400 as 40%.
        assertEquals(70, dp(lamp, "3"));
        assertEquals("7%", text(a, R.id.tv_bright));
        click(a, R.id.iv_lamp_switch);
        assertEquals(false, dp(lamp, "1"));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_off_view));
        assertEquals(View.GONE, visibility(a, R.id.ll_on_view));
    }

    @Test
    public void job45_singleColourLampSwitchBrightness() {
        DeviceBean lamp = join("dj", "Hall lamp", "{\"1\":false,\"3\":300}");
        DeviceMonochromaticLampDetailActivity a = open(DeviceMonochromaticLampDetailActivity.class, lamp);
        assertEquals("Hall lamp", text(a, R.id.tv_title));
        click(a, R.id.iv_lamp_switch);
        assertEquals(true, dp(lamp, "1"));
        assertEquals(R.mipmap.lamp_on, image(a.getWindow().getDecorView(), R.id.iv_lamp_switch));
        // a finger lifted three quarters of the way up the bar
        View bar = a.findViewById(R.id.sb_brightness);
        // The bar is vertical with round ends of radius half its width. The tap goes three
        // quarters of the way up the track between them: for height 400 and width 40, r is 20 and
        // y is 400 - 20 - 360 × 0.75 = 110.
        float r = bar.getWidth() / 2f;
        touch(bar, 0.5f, (bar.getHeight() - r - (bar.getHeight() - 2 * r) * 0.75f) / bar.getHeight());
        assertEquals(750, dp(lamp, "3"));
    }

    @Test
    public void job46_lampCountdownSetAndCancel() {
        // The same countdown dialog is checked on all three lamp screens, each with a freshly
        // joined lamp.
        Class<?>[] screens = {RgbLampDetailActivity.class, ColdWarmLampDetailActivity.class, DeviceMonochromaticLampDetailActivity.class};
        for (Class<?> screen : screens) {
            DeviceBean lamp = join("dj", "Lamp", "{\"1\":true,\"7\":0}");
            Activity a = open(screen.asSubclass(Activity.class), lamp);
            assertEquals("倒计时", text(a, R.id.tv_countdown));
            countdown(a, 1, 30, false);
            // dp 7 holds the countdown in seconds: 1 × 3600 + 30 × 60 = 5400.
            assertEquals(5400, dp(lamp, "7"));
            // The label gives the remaining time as hh:mm:ss before its suffix.
            assertEquals("01:30:00后关闭", text(a, R.id.tv_countdown));
            // switched off in the dialog: the countdown is cancelled whatever the wheels show
            countdown(a, 2, 0, true);
            // Flipping the dialog's switch before confirming sends 0 and puts the default label
            // back, even though the wheels show 2:00.
            assertEquals(0, dp(lamp, "7"));
            assertEquals("倒计时", text(a, R.id.tv_countdown));
            // opened again, the switch shows the off state that confirm keeps
            click(a, R.id.tv_countdown);
            assertEquals(R.mipmap.switch_off, image(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.iv_notice));
            // Confirming closes the reopened dialog before the next screen is opened.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            idle();
        }
    }

    @Test
    public void job47_wallSocketOnOffSingleAndUsb() {
        // The single socket has one switch in dp 1; its status text, device icon and switch image
        // all follow it.
        DeviceBean socket = join("cz", "Socket", "{\"1\":false}");
        WallSocketDetailActivity a = open(WallSocketDetailActivity.class, socket);
        View root = a.getWindow().getDecorView();
        assertEquals("墙壁插座已关闭", text(a, R.id.tv_device_status));
        click(a, R.id.iv_switch);
        assertEquals(true, dp(socket, "1"));
        assertEquals("墙壁插座已开启", text(a, R.id.tv_device_status));
        assertEquals(R.mipmap.wall_socket_on, image(root, R.id.iv_device_icon));
        assertEquals(R.mipmap.wall_socket_switch_on, image(root, R.id.iv_switch));

        DeviceBean usb = join("cz", "USB socket", "{\"1\":true,\"2\":false}");
        WallSocketUSBDetailActivity b = open(WallSocketUSBDetailActivity.class, usb);
        root = b.getWindow().getDecorView();
        assertEquals("USB socket", text(b, R.id.tv_title));
        // On the USB socket dp 2 is the second switch; turning the first off afterwards leaves dp
        // 2 true, so the two switches are independent.
        click(b, R.id.iv_switch_two);
        assertEquals(true, dp(usb, "2"));
        assertEquals(R.mipmap.wall_socket_switch_on, image(root, R.id.iv_switch_two));
        click(b, R.id.iv_switch_one);
        assertEquals(false, dp(usb, "1"));
        assertEquals(true, dp(usb, "2"));
        assertEquals(R.mipmap.wall_socket_switch_off, image(root, R.id.iv_switch_one));
    }

    @Test
    public void job48_threeGangSwitchOneAllOnAllOff() {
        DeviceBean sw = join("kg", "Wall switch", "{\"1\":false,\"2\":false,\"3\":false}");
        WallTouchSwitchDetailActivity a = open(WallTouchSwitchDetailActivity.class, sw);
        // Tapping the second row sets dp 2 and shows its indicator, while the first stays
        // INVISIBLE, not GONE.
        click(a, R.id.ll_switch_two);
        assertEquals(true, dp(sw, "2"));
        assertEquals(View.VISIBLE, visibility(a, R.id.iv_switch_two));
        assertEquals(View.INVISIBLE, visibility(a, R.id.iv_switch_one));
        // All-on is checked only on the screen, while all-off is checked both in the data points
        // and on the screen.
        click(a, R.id.rl_all_on);
        for (int id : new int[]{R.id.iv_switch_one, R.id.iv_switch_two, R.id.iv_switch_three}) {
            assertEquals(View.VISIBLE, visibility(a, id));
        }
        click(a, R.id.rl_all_off);
        for (String id : new String[]{"1", "2", "3"}) assertEquals(false, dp(sw, id));
        for (int id : new int[]{R.id.iv_switch_one, R.id.iv_switch_two, R.id.iv_switch_three}) {
            assertEquals(View.INVISIBLE, visibility(a, id));
        }
    }

    @Test
    public void job49_alarmBatteryAndHistory() {
        DeviceBean sos = join("sos", "SOS button", "{\"3\":80,\"23\":false}");
        DeviceAlarmDetailActivity a = open(DeviceAlarmDetailActivity.class, sos);
        assertEquals("SOS button", text(a, R.id.tv_title));
        // The battery view's power level is read from its private mPower field by reflection; 80
        // comes from dp 3.
        assertEquals(80, (int) ReflectionHelpers.getField(a.findViewById(R.id.bv_alarm), "mPower"));
        RecyclerView list = a.findViewById(R.id.rv_alarm_record);
        assertEquals(0, list.getAdapter().getItemCount());
        // someone presses the button: the device reports, the cloud warns the app
        StandInCloud.reportDps(sos.getDevId(), "{\"23\":true,\"3\":15}");
        // The device reports a press in dp 23 and a low battery in dp 3, and the cloud raises an
        // SOS alarm for it.
        StandInCloud.raiseAlarm(sos.getDevId(), "SOS");
        idle();
        assertEquals(15, (int) ReflectionHelpers.getField(a.findViewById(R.id.bv_alarm), "mPower"));
        assertEquals(1, list.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs, and the 400 by 400 layout that follows turns the
        // new record into a child row.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        // The record's time text must end with two spaces and the alarm label.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString().endsWith("  发生报警"));
    }

    /** An automation of the home that the device's state starts. */
    private void automation(String name, DeviceBean trigger) {
        // The condition names only the device as its entity, and the single action uses the
        // "ruleTrigger" executor. A failed creation turns into an AssertionError while idle() runs
        // the callbacks.
        SceneCondition when = new SceneCondition();
        when.setEntityId(trigger.getDevId());
        SceneTask then = new SceneTask();
        then.setActionExecutor("ruleTrigger");
        SceneBean scene = new SceneBean();
        scene.setName(name);
        scene.setConditions(Collections.singletonList(when));
        scene.setActions(Collections.singletonList(then));
        TuyaHomeSdk.getSceneManagerInstance().createScene(home.getHomeId(), scene, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
    }

    /** Opens the alarm rules dialog and returns its rows, laid out. */
    private static RecyclerView rules(DeviceAlarmDetailActivity a) {
        // Rows are laid out by hand so getChildAt can reach them.
        click(a, R.id.tv_alarm_setting);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_alarm_setting);
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 400);
        return rows;
    }

    private static void done() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        idle();
    }

    @Test
    public void job50_alarmRulesOnOff() {
        DeviceBean sos = join("sos", "SOS button", "{\"3\":90}");
        // no rule starts from this device: no dialog
        DeviceAlarmDetailActivity a = open(DeviceAlarmDetailActivity.class, sos);
        click(a, R.id.tv_alarm_setting);
        // With no automation started by this device, the click adds no fragment.
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        automation("Call family", sos);
        automation("Siren", sos);
        RecyclerView rows = rules(a);
        // The rows follow creation order: Call family, then Siren.
        assertEquals(2, rows.getChildCount());
        assertEquals("Siren", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.iv_switch).performClick();
        idle();
        // Another layout pass rebinds the changed row before its image is read.
        rows.layout(0, 0, 400, 400);
        assertEquals(R.mipmap.switch_off, image(rows.getChildAt(1), R.id.iv_switch));
        done();
        // Done closes the dialog, and no fragment is left behind.
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        // the cloud keeps it: opened again, Siren is off and Call family on
        rows = rules(a);
        assertEquals(R.mipmap.switch_on, image(rows.getChildAt(0), R.id.iv_switch));
        assertEquals(R.mipmap.switch_off, image(rows.getChildAt(1), R.id.iv_switch));
        // This tap turns Siren back on, and the next opening must show it on.
        rows.getChildAt(1).findViewById(R.id.iv_switch).performClick();
        idle();
        done();
        rows = rules(a);
        assertEquals(R.mipmap.switch_on, image(rows.getChildAt(1), R.id.iv_switch));
        // both off, then Call family back on: it alone is on again
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.iv_switch).performClick();
            idle();
            // The rows are laid out again after each tap so the next tap reaches a bound row.
            rows.layout(0, 0, 400, 400);
        }
        done();
        rows = rules(a);
        rows.getChildAt(0).findViewById(R.id.iv_switch).performClick();
        idle();
        done();
        rows = rules(a);
        assertEquals(R.mipmap.switch_on, image(rows.getChildAt(0), R.id.iv_switch));
        assertEquals(R.mipmap.switch_off, image(rows.getChildAt(1), R.id.iv_switch));
    }

    @Test
    public void job61_gatewaySubDevicesAndOpenOne() {
        // The gateway joins with no data points, and three sub-devices join with its id as their
        // parent; the camera uses its own product id rather than "p" plus its category.
        DeviceBean gw = join("wg2", "Gateway", "{}");
        StandInCloud.joinDevice(home.getHomeId(), "sos", "psos", "SOS button", "{}", gw.getDevId());
        StandInCloud.joinDevice(home.getHomeId(), "cz", "pcz", "Plug", "{}", gw.getDevId());
        DeviceBean cam = StandInCloud.joinDevice(home.getHomeId(), "sp", "FkZZW6uCcEm8pnEb", "Camera", "{}", gw.getDevId());
        StandInCloud.setOnline(cam.getDevId(), false);
        DeviceGatewayDetailActivity a = open(DeviceGatewayDetailActivity.class, gw);
        assertEquals("Gateway", text(a, R.id.tv_name));
        // The camera is offline, so two of the three sub-devices count as online.
        assertEquals("2", text(a, R.id.tv_online_device_count));
        RecyclerView list = a.findViewById(R.id.rv_added_device);
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        assertEquals("SOS button", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
        // Rows follow join order: the SOS button first and the offline camera at index 2.
        assertEquals("在线", ((TextView) list.getChildAt(0).findViewById(R.id.tv_on_off_line)).getText().toString());
        assertEquals("离线", ((TextView) list.getChildAt(2).findViewById(R.id.tv_on_off_line)).getText().toString());
        // an alarm opens in the device panel, the camera in the camera panel, a plug nowhere
        list.getChildAt(0).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DevicePanelActivity.class.getName(), next.getComponent().getClassName());
        list.getChildAt(2).performClick();
        idle();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), next.getComponent().getClassName());
        // The camera panel receives the camera's device id under "extra_camera_uuid".
        assertEquals(cam.getDevId(), next.getStringExtra("extra_camera_uuid"));
        list.getChildAt(1).performClick();
        idle();
        // Tapping the plug starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        // a sub-device joins: the list follows a device change
        StandInCloud.joinDevice(home.getHomeId(), "mcs", "pmcs", "Door sensor", "{}", gw.getDevId());
        // The list refreshes on a DeviceChangeEvent posted on EventBus, after which the online
        // count rises to 3.
        EventBus.getDefault().post(new Events.DeviceChangeEvent());
        idle();
        assertEquals("3", text(a, R.id.tv_online_device_count));
    }

    @Test
    public void job60_deviceWifiSignal() {
        DeviceBean plug = join("cz", "Plug", "{}");
        // The device settings screen is opened for a plug. Its network check passes the device id
        // under "device_id".
        Activity settings = start(DeviceGatewayDetailManagerActivity.class, extras(plug)).get();
        settings.findViewById(R.id.ll_check_device_network).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeviceGatewayDetailCheckNetworkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(plug.getDevId(), intent.getStringExtra("device_id"));
        start(DeviceGatewayDetailCheckNetworkActivity.class, intent);
        // For an online device there is no toast. A dialog was created, or getLatestDialog would
        // be null and the check would throw, and it is no longer showing.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StandInCloud.setOnline(plug.getDevId(), false);
        // The same intent is started again after the plug goes offline, and this time the offline
        // toast must appear.
        start(DeviceGatewayDetailCheckNetworkActivity.class, intent);
        assertEquals("Device is offline", ShadowToast.getTextOfLatestToast());
    }
}
