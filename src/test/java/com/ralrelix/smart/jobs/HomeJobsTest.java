/*
 * Robolectric tests that drive the home screen of a logged-in user with a home: switching tabs,
 * exiting with a double back press, surviving recreation, the update dialog, the dashboard, family
 * switching, weather, device lists and device panels. Each test seeds the account and the cloud
 * through the JobSupport helpers, opens a screen and reads views back by id. Helpers from JobsBase
 * start screens, click, wait on the main looper and collect list row texts. The update tests swap
 * the inherited backend for one that serves files from a temporary folder, so they depend on the
 * order newerVersion, then open.
 */
package com.ralrelix.smart.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.device.activity.DeviceActivity;
import com.ralrelix.smart.ui.home.activity.AddFamilyActivity;
import com.ralrelix.smart.ui.home.activity.FamilyAddMemberActivity;
import com.ralrelix.smart.ui.home.activity.WeatherActivity;
import com.ralrelix.smart.ui.home.fragment.DeviceFragment;
import com.ralrelix.smart.ui.home.fragment.HomeDeviceFragment;
import com.ralrelix.smart.ui.home.fragment.HomeModelFragment;
import com.ralrelix.smart.ui.mine.fragment.MineFragment;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.SpUtil;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.DevicePanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.ralrelix.smart.JobSupport.idle;
import static com.ralrelix.smart.JobSupport.loggedInWithHome;
import static com.ralrelix.smart.JobSupport.registeredUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-18: the home screen, its tabs, update check, dashboard, families, weather, devices and panels. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobsBase {
    /**
     * Holds the folder that newerVersion fills with the update files; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void job12_moveBetweenTabsAndExitWithDoubleBack() {
        loggedInWithHome("Sunny", "Kitchen");
        HomeActivity a = open(HomeActivity.class, null);
        View home = a.findViewById(R.id.ll_container);
        // Each bottom tab swaps the visible page: Smart hides the home container, Mine hides
        // Smart, and My home brings the container back.
        click(a, R.id.rl_smart);
        assertTrue(shown(a.findViewById(R.id.tv_tab_automation)) && !shown(home));
        assertEquals(a.getResources().getColor(R.color.color_blue), ((TextView) a.findViewById(R.id.tv_smart)).getCurrentTextColor());
        click(a, R.id.rl_mine);
        assertTrue(shown(a.findViewById(R.id.tv_family_count)) && !shown(a.findViewById(R.id.tv_tab_automation)));
        click(a, R.id.rl_my_home);
        assertTrue(shown(home) && !shown(a.findViewById(R.id.tv_family_count)));

        // The first back press only shows the "push again" toast and keeps the activity alive.
        a.onBackPressed();
        assertEquals(a.getString(R.string.push_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The second press calls System.exit(0). This security manager turns that exit into a
        // SecurityException carrying the status, so the test JVM survives and the status can be
        // checked.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Left empty so every other permission check passes, including the one needed to
            // restore the previous manager in finally.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            a.onBackPressed();
            fail("a second press within 2 s ends the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when the assertions fail, so later tests can exit
            // normally.
            System.setSecurityManager(before);
        }
        // The activity is already finishing before exit is called, so this holds even though the
        // exit itself was blocked.
        assertTrue(a.isFinishing());
    }

    @Test
    public void job12_rules_homeTabAfterTheScreenIsRecreated() {
        loggedInWithHome("Sunny", "Kitchen");
        // Builds the activity through a controller rather than open() so the test can recreate it
        // and later tear it down.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        c.recreate(); // e.g. on rotation
        idle();
        ViewGroup content = c.get().findViewById(R.id.fl_content);
        // After recreation the container may also hold restored fragment views, so the test reads
        // the last child, which is drawn on top.
        View shown = content.getChildAt(content.getChildCount() - 1); // the home tab on top
        assertNotNull("the home page has its pages", shown.findViewById(R.id.tv_family_name));
        assertEquals("Sunny", text(shown, R.id.tv_family_name));
        c.pause().stop().destroy();
    }

    @Test
    public void job13_updateDialogWhenANewerVersionIsOut() throws Exception {
        // Must run before the screen opens, because the update check runs as HomeActivity starts.
        newerVersion();
        loggedInWithHome("Sunny", "Kitchen");
        HomeActivity a = open(HomeActivity.class, null);
        // The update check answers asynchronously, so the test polls until the dialog shows its
        // content.
        await(() -> inDialog(R.id.tv_content) != null);
        assertTrue(dialogText(R.id.tv_title).contains("1.24"));
        assertEquals("Faster scenes.", dialogText(R.id.tv_content));
        // Confirming downloads the APK into the cache directory and then starts an ACTION_VIEW
        // intent with the package-archive type. The file check shows the bytes came from the
        // download path served by the new backend.
        click(inDialog(R.id.tv_confirm));
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(a.getCacheDir(), "smart-1.24.apk").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void job13_rules_sameOrIgnoredVersionShowsNoDialog() throws Exception {
        loggedInWithHome("Sunny", "Kitchen");
        open(HomeActivity.class, null);
        // With nothing expected to change on screen, the test can only wait a fixed time before
        // checking that no dialog appeared.
        settle();
        assertNull("the backend's own version is this build's", inDialog(R.id.tv_content));
        newerVersion();
        open(HomeActivity.class, null);
        await(() -> inDialog(R.id.tv_cancel) != null);
        // Cancel stores the offered versionCode, 24, under IGNORE_UPDATE. The next check compares
        // against it and stays silent even though the backend still offers 24.
        click(inDialog(R.id.tv_cancel));
        assertEquals(24, SpUtil.getInt(App.getInstance(), Constant.IGNORE_UPDATE, 0));
        open(HomeActivity.class, null);
        settle();
        assertNull("an ignored version is not offered again", inDialog(R.id.tv_content));
    }

    @Test
    public void job14_dashboardShowsFamilyWeatherAndModeAndRefreshes() {
        // Mode 2 makes the dashboard show the office_device label in tv_home_model.
        SpUtil.putInt(App.getInstance(), "sp_switch_model", 2);
        loggedInWithHome("Sunny", "Kitchen", "Study");
        HomeActivity a = open(HomeActivity.class, null);
        View page = fragment(a, HomeModelFragment.class).getView();
        List<String> shown = Arrays.asList(text(page, R.id.tv_family_name), text(page, R.id.tv_temperature),
                text(page, R.id.tv_temperature_unit), text(page, R.id.tv_pm), text(page, R.id.tv_air_quality), text(page, R.id.tv_home_model));
        assertEquals(Arrays.asList("Sunny", "26", "\u2103", "12", "Good", a.getString(R.string.office_device)), shown);
        TabLayout rooms = page.findViewById(R.id.tab_layout);
        // Two rooms give two tabs, in creation order, so Study is at index 1.
        assertEquals(2, rooms.getTabCount());
        assertEquals("Study", rooms.getTabAt(1).getText().toString());

        // Changes the weather on the cloud side. Only the pull-to-refresh gesture makes the page
        // fetch it again, giving 18 and "Fair".
        StandInCloud.setWeather("Rain", 18, 80, 40, "Fair");
        pullDown(page.findViewById(R.id.refresh_layout));
        assertEquals("18", text(page, R.id.tv_temperature));
        assertEquals("Fair", text(page, R.id.tv_air_quality));
    }

    @Test
    public void job14_rules_fahrenheitAndNoFamily() {
        loggedInWithHome("Sunny", "Kitchen");
        // With the unit set to Fahrenheit, the 26 °C reading becomes 26 × 9 / 5 + 32 = 78.8, shown
        // rounded as "79" with the ℉ sign.
        TuyaHomeSdk.getUserInstance().setTempUnit(TempUnitEnum.Fahrenheit, ok());
        idle();
        View page = fragment(open(HomeActivity.class, null), HomeModelFragment.class).getView();
        assertEquals("79", text(page, R.id.tv_temperature));
        assertEquals("\u2109", text(page, R.id.tv_temperature_unit));

        // A freshly registered user with the current home cleared has no family, so the name and
        // temperature texts both stay empty.
        registeredUser("13900000000", "abc123");
        FamilyManager.getInstance().setCurrentHome(null);
        HomeActivity b = open(HomeActivity.class, null);
        View empty = fragment(b, HomeModelFragment.class).getView();
        assertEquals("", text(empty, R.id.tv_family_name) + text(empty, R.id.tv_temperature));
        // Without a home, tapping the weather area shows a toast and opens AddFamilyActivity
        // instead of the weather screen.
        click(empty.findViewById(R.id.ll_weather));
        assertEquals(b.getString(R.string.please_add_home), ShadowToast.getTextOfLatestToast());
        assertEquals(AddFamilyActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job14_rules_aFailedHomeDetailIsReported() {
        loggedInWithHome("Sunny", "Kitchen");
        open(HomeActivity.class, null);
        EventBus.getDefault().post(new Events.RoomChangeEvent()); // reloads the family list
        // The session ends once the list is back: the home detail and weather requests then fail.
        new Handler(Looper.getMainLooper()).post(StandInCloud::expireSession);
        // Counts toasts relative to the current count, so earlier toasts from opening the screen
        // do not matter.
        int before = ShadowToast.shownToastCount();
        idle();
        assertEquals("both failures are told", before + 2, ShadowToast.shownToastCount());
        assertEquals("Please log in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job15_switchTheCurrentFamily() {
        loggedInWithHome("Sunny", "Kitchen");
        // Creates a second home with two rooms. Its id is compared against every place that keeps
        // the current family.
        long beach = createHome("Beach", "Deck", "Garage");
        HomeActivity a = open(HomeActivity.class, null);
        View page = fragment(a, HomeModelFragment.class).getView();
        click(page.findViewById(R.id.ll_family));
        RecyclerView list = (RecyclerView) inDialog(R.id.rv_family_manager);
        assertEquals(Arrays.asList("Sunny", "Beach"), rows(list, R.id.tv_name));
        // Choosing a row closes the dialog and switches the family on both the dashboard and the
        // device page: two room tabs, and the device tabs start with "all" and then Deck.
        click(row(list, 1));
        assertNull(inDialog(R.id.rv_family_manager));
        assertEquals("Beach", text(page, R.id.tv_family_name));
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tab_layout)).getTabCount());
        View devices = fragment(a, HomeDeviceFragment.class).getView();
        assertEquals("Beach", text(devices, R.id.tv_family_name));
        assertEquals("Deck", ((TabLayout) devices.findViewById(R.id.tl_device)).getTabAt(1).getText().toString());
        assertEquals(beach, FamilyManager.getInstance().getCurrentHomeId());
        // The family service that HomeActivity exposes to the vendor bundles must report the same
        // home id as FamilyManager.
        assertEquals("the vendor's bundles work in it too", beach, HomeActivity.getFamilyService().getCurrentHomeId());
        assertEquals("kept for the next start", beach,
                GsonUtil.gsonToBean(SpUtil.getString(a, Constant.USER_CURRENT_FAMILY, ""), HomeBean.class).getHomeId());
    }

    @Test
    public void job16_weatherForTheCurrentFamily() {
        loggedInWithHome("Sunny", "Kitchen");
        HomeActivity a = open(HomeActivity.class, null);
        click(fragment(a, HomeModelFragment.class).getView().findViewById(R.id.ll_weather));
        Activity w = openNext(a, WeatherActivity.class);
        assertEquals("Hangzhou >", text(w, R.id.tv_address));
        assertEquals("Sunny", text(w, R.id.tv_weather));
        // Rows of the weather list in order: temperature, PM value, air quality, humidity and
        // condition, all from the cloud's default weather.
        assertEquals(Arrays.asList("26", "12", "Good", "45%", "Sunny"), rows(w.findViewById(R.id.rv_weather), R.id.tv_content));
    }

    @Test
    public void job17_browseDevicesAllAndPerRoomAndFromMine() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen", "Study");
        DeviceBean lamp = StandInCloud.joinDevice(h.getHomeId(), "dj", "lamp1", "Lamp", "{\"1\":true}", null);
        DeviceBean plug = StandInCloud.joinDevice(h.getHomeId(), "cz", "plug1", "Plug", "{\"1\":false}", null);
        // Only the lamp is placed in Kitchen, so the Kitchen list later holds just "Lamp" while
        // the plug stays out of every room.
        TuyaHomeSdk.newRoomInstance(h.getRooms().get(0).getRoomId()).addDevice(lamp.getDevId(), ok());
        group(h.getHomeId(), "lamp1", "Lamps", lamp.getDevId());
        group(h.getHomeId(), "plug1", "Plugs", plug.getDevId());
        // Marking the plug offline shows the offline label both on the plug row and on its group's
        // row.
        StandInCloud.setOnline(plug.getDevId(), false);
        HomeActivity a = open(HomeActivity.class, null);
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        TabLayout tabs = fragment(a, HomeDeviceFragment.class).getView().findViewById(R.id.tl_device);
        // One "all devices" tab plus one tab per room: 1 + 2 = 3.
        assertEquals(3, tabs.getTabCount());
        assertEquals(a.getString(R.string.all_device) + "Kitchen", tabs.getTabAt(0).getText() + "" + tabs.getTabAt(1).getText());
        RecyclerView all = deviceList(a, 0);
        List<String> names = rows(all, R.id.tv_device_name);
        // Row order in the all-devices list is not fixed, so names are compared sorted and rows
        // are found by name index.
        assertEquals(sorted("Lamp", "Plug", "Lamps", "Plugs"), sorted(names));
        assertEquals(View.VISIBLE, row(all, names.indexOf("Plug")).findViewById(R.id.tv_off_line).getVisibility());
        assertEquals("a group of offline devices is offline", View.VISIBLE, row(all, names.indexOf("Plugs")).findViewById(R.id.tv_off_line).getVisibility());
        assertEquals(a.getString(R.string.group), text(row(all, names.indexOf("Lamps")), R.id.tv_group));
        RecyclerView kitchen = deviceList(a, h.getRooms().get(0).getRoomId());
        assertEquals(Collections.singletonList("Lamp"), rows(kitchen, R.id.tv_device_name));
        assertEquals("Kitchen", text(row(kitchen, 0), R.id.tv_room_name));

        click(a, R.id.rl_mine);
        click(fragment(a, MineFragment.class).getView().findViewById(R.id.ll_device));
        Activity d = openNext(a, DeviceActivity.class);
        // The device screen reached from Mine lists the same devices and groups as the all-devices
        // tab.
        assertEquals(sorted(names), sorted(rows(d.findViewById(R.id.rv_device), R.id.tv_device_name)));
    }

    @Test
    public void job18_openADevicesOrGroupsPanel() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        DeviceBean lamp = StandInCloud.joinDevice(h.getHomeId(), "dj", "lamp1", "Lamp", "{\"1\":true}", null);
        DeviceBean camera = StandInCloud.joinDevice(h.getHomeId(), "sp", "cam1", "Door camera", "{}", null);
        long group = group(h.getHomeId(), "lamp1", "Lamps", lamp.getDevId());
        Activity d = open(DeviceActivity.class, null);
        RecyclerView list = d.findViewById(R.id.rv_device);
        List<String> names = rows(list, R.id.tv_device_name);
        // An ordinary device opens DevicePanelActivity with its devId extra; the camera opens
        // CameraPanelActivity keyed by extra_camera_uuid.
        click(row(list, names.indexOf("Lamp")));
        Intent panel = shadowOf(d).getNextStartedActivity();
        assertEquals(DevicePanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(lamp.getDevId(), panel.getStringExtra("devId"));
        click(row(list, names.indexOf("Door camera")));
        Intent cam = shadowOf(d).getNextStartedActivity();
        assertEquals(CameraPanelActivity.class.getName(), cam.getComponent().getClassName());
        assertEquals(camera.getDevId(), cam.getStringExtra("extra_camera_uuid"));
        click(row(list, names.indexOf("Lamps")));
        Intent groupPanel = shadowOf(d).getNextStartedActivity();
        assertEquals(group, groupPanel.getLongExtra("groupId", -1));
        // The group panel gets the group id and isAdmin. The test asserts isAdmin is true, and the
        // false default would fail it, so the flag must be set explicitly.
        assertTrue("the owner is the home's admin", groupPanel.getBooleanExtra("isAdmin", false));
    }

    @Test
    public void join2_vendorAddMemberRouteOpensTheOwnScreen() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        HomeActivity a = open(HomeActivity.class, null);
        // Routing the vendor's add-member URL must land on the app's own FamilyAddMemberActivity,
        // which saves the member into the current home.
        UrlRouter.execute(new UrlBuilder(a, "tysh_family_add_member_rn"));
        idle();
        Activity add = openNext(a, FamilyAddMemberActivity.class);
        type(add, R.id.et_name, "Grandma");
        type(add, R.id.et_account, "13700000000");
        click(add, R.id.tv_save);
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertEquals(h.getHomeId(), member(h.getHomeId(), "Grandma").getHomeId());
    }

    // ---- steps

    /** The device list of the devices page for a room (0: all devices). */
    private static RecyclerView deviceList(FragmentActivity a, long roomId) {
        // Several DeviceFragment pages can exist at once, one per tab; the one whose room_id
        // argument matches is chosen, and only if its view has been created.
        for (Fragment f : all(a)) {
            if (f instanceof DeviceFragment && f.getView() != null && f.requireArguments().getLong("room_id") == roomId) {
                return f.getView().findViewById(R.id.rv_device);
            }
        }
        // Failing with the room id tells which tab never built its list.
        throw new AssertionError("no device list for room " + roomId);
    }

    /** The backend offers version 1.24 (this build is 23) with its download. */
    private void newerVersion() throws Exception {
        File data = folder.newFolder();
        // The update file describes versionCode 24 with a download path relative to the served
        // folder, where the APK file is written next.
        Files.write(new File(data, "version.json").toPath(), ("{\"android\":{\"versionCode\":24,\"versionName\":\"1.24\","
                + "\"content\":\"Faster scenes.\",\"downloadUrl\":\"download/smart-1.24.apk\"}}").getBytes(StandardCharsets.UTF_8));
        new File(data, "download").mkdir();
        Files.write(new File(data, "download/smart-1.24.apk").toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
        // Replaces the inherited backend so the next HomeActivity start reads this folder. Screens
        // opened earlier keep the answers they already received.
        backend.stop();
        backend = startBackend(data);
    }

    /** Gives the backend time to answer a call whose answer changes nothing on screen. */
    private static void settle() throws InterruptedException {
        // About one second in total: sleeping lets the backend thread answer, and idling runs the
        // callbacks it posted to the main looper.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            idle();
        }
    }
}
