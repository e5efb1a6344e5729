/*
 * Robolectric tests that drive the app's device-pairing screens end to end: each test logs a user
 * into a home, registers a device with StandInCloud.putInPairingMode, builds the activities in the
 * order a user would reach them, and checks the device list, names, rooms and started intents.
 * Activities hand off through the intent each one starts, read with
 * shadowOf(...).getNextStartedActivity(), and each later screen is built from that intent. Tests
 * call idle() after actions because callbacks and UI refreshes run on the main looper.
 * FamilyManager's current home is shared state that several tests set or clear. The helpers at the
 * end find fragments and views by text and pair a wired gateway for tests that need one.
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
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailActivity;
import com.ralrelix.smart.ui.home.activity.AddFamilyActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceAddDeviceToRoomActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceEZActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceSubActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceWiredActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceWiredConnectActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceWiredSearchActivity;
import com.ralrelix.smart.ui.home.fragment.HomeDeviceFragment;
import com.ralrelix.smart.ui.mine.activity.ScanActivity;
import com.ralrelix.smart.ui.home.fragment.HomeModelFragment;
import com.tuya.smart.activator.ui.DeviceActivatorActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 36-39: adding devices to the current home by pairing. */
@RunWith(RobolectricTestRunner.class)
public class DevicePairingJobsTest {

    @Test
    public void job36_addDeviceThroughVendorPairingFlow() {
        HomeBean home = JobSupport.loggedInWithHome("Flat", "Kitchen");
        // Location is granted before the home screen is built, so the add button opens pairing at
        // once instead of first asking for permissions.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StandInCloud.putInPairingMode("wifi", "dj", "lamp01", "Desk lamp", "{\"1\":true}", 0);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        HomeDeviceFragment devices = fragment(activity, HomeDeviceFragment.class);
        // The list of visible texts is the failure message, so a failing run shows what the device
        // page did display.
        assertTrue(texts(devices.getView()).toString(), !texts(devices.getView()).contains("Desk lamp"));

        fragment(activity, HomeModelFragment.class).getView().findViewById(R.id.iv_add).performClick();
        Intent pairing = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceActivatorActivity.class.getName(), pairing.getComponent().getClassName());
        Robolectric.buildActivity(DeviceActivatorActivity.class, pairing).setup();
        idle();

        // The device must now be in the home's device list under the name given to
        // putInPairingMode.
        List<DeviceBean> inHome = TuyaHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId());
        assertEquals(1, inHome.size());
        assertEquals("Desk lamp", inHome.get(0).getName());
        // The same fragment instance from before pairing is checked, so its list refreshes without
        // being rebuilt.
        assertTrue(texts(devices.getView()).toString(), texts(devices.getView()).contains("Desk lamp"));
    }

    @Test
    public void job37_chooseDeviceTypeAndPairIt() {
        HomeBean home = JobSupport.loggedInWithHome("Flat", "Kitchen", "Study");
        StandInCloud.putInPairingMode("wifi", "wg2", "gw02", "Wireless gateway", "{}", 4097);
        ActivityController<ConfigDeviceActivity> config = Robolectric.buildActivity(ConfigDeviceActivity.class).setup();
        idle();
        View root = config.get().getWindow().getDecorView();
        // The category page opens with its default product list; the ZigBee entry checked here
        // must disappear once another category is chosen.
        assertTrue(texts(root).containsAll(Arrays.asList("手动添加", "自动发现", "电工", "墙壁插座(ZigBee)")));
        // click() runs idle() itself, so the product list has already been swapped when the next
        // assertion runs.
        click(root, "网关中控");
        assertTrue(texts(root).containsAll(Arrays.asList("有线银河精灵", "无线银河精灵")));
        assertFalse(texts(root).contains("墙壁插座(ZigBee)"));
        click(root, "无线银河精灵");
        Intent next = shadowOf(config.get()).getNextStartedActivity();
        assertEquals(ConfigDeviceEZActivity.class.getName(), next.getComponent().getClassName());

        // The EZ screen is built from the intent the category page started, carrying whatever
        // extras it chose for the wireless gateway.
        ConfigDeviceEZActivity ez = Robolectric.buildActivity(ConfigDeviceEZActivity.class, next).setup().get();
        ((EditText) ez.findViewById(R.id.et_ssid)).setText("HomeWiFi");
        ((EditText) ez.findViewById(R.id.et_password)).setText("secret12");
        ez.findViewById(R.id.tv_next).performClick();
        idle();
        // Pairing succeeded once the EZ screen finishes itself and the home's first device carries
        // the registered name.
        assertTrue(ez.isFinishing());
        DeviceBean paired = TuyaHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId()).get(0);
        assertEquals("Wireless gateway", paired.getName());

        next = shadowOf(ez).getNextStartedActivity();
        assertEquals(ConfigDeviceAddDeviceToRoomActivity.class.getName(), next.getComponent().getClassName());
        // The room step finds the new device through the "device_id" extra.
        assertEquals(paired.getDevId(), next.getStringExtra("device_id"));
        ConfigDeviceAddDeviceToRoomActivity toRoom = Robolectric.buildActivity(ConfigDeviceAddDeviceToRoomActivity.class, next).setup().get();
        View page = toRoom.getWindow().getDecorView();
        EditText name = toRoom.findViewById(R.id.et_device_name);
        // The name field starts out filled with the paired device's name before the user edits it.
        assertEquals("Wireless gateway", name.getText().toString());
        name.setText("Hall gateway");
        click(page, "Study");
        click(page, toRoom.getString(R.string.save));
        idle();
        assertTrue(toRoom.isFinishing());
        assertEquals(toRoom.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Hall gateway", TuyaHomeSdk.getDataInstance().getDeviceBean(paired.getDevId()).getName());
        // Index 1 is taken to be Study, the second room passed to loggedInWithHome after Kitchen.
        RoomBean study = TuyaHomeSdk.getDataInstance().getHomeRoomList(home.getHomeId()).get(1);
        assertEquals(paired.getDevId(), TuyaHomeSdk.getDataInstance().getRoomDeviceList(study.getRoomId()).get(0).getDevId());
        // The config page stays usable after the flow: its scan button still opens ScanActivity.
        config.get().findViewById(R.id.iv_scan).performClick();
        idle();
        assertEquals(ScanActivity.class.getName(), shadowOf(config.get()).getNextStartedActivity().getComponent().getClassName());
        config.destroy();
    }

    @Test
    public void job38_addZigbeeSubDeviceThroughGateway() {
        HomeBean home = JobSupport.loggedInWithHome("Flat", "Kitchen");
        // A gateway must exist before a ZigBee sub-device can be added; the helper pairs one
        // through the wired connect step.
        DeviceBean gateway = pairWiredGateway();
        StandInCloud.putInPairingMode("zigbee", "cz", "plug01", "Wall plug", "{\"1\":false}", 0);
        Intent open = new Intent(App.getInstance(), DeviceGatewayDetailActivity.class)
                .putExtra("device_id", gateway.getDevId()).putExtra("device_name", gateway.getName());
        DeviceGatewayDetailActivity detail = Robolectric.buildActivity(DeviceGatewayDetailActivity.class, open).setup().get();
        idle();
        TextView count = detail.findViewById(R.id.tv_online_device_count);
        // The detail page counts online sub-devices, and the gateway has none yet.
        assertEquals("0", count.getText().toString());
        detail.findViewById(R.id.tv_add_sub_device).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfigDeviceSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gateway.getDevId(), next.getStringExtra("device_id"));

        ConfigDeviceSubActivity sub = Robolectric.buildActivity(ConfigDeviceSubActivity.class, next).setup().get();
        idle();
        assertTrue(sub.isFinishing());
        // The count on the still-open detail page updates to "1" after the sub-device step
        // finishes, without the page being rebuilt.
        assertEquals("1", count.getText().toString());
        // The plug's id comes from the intent the sub-device step started, not from the device
        // list.
        DeviceBean plug = TuyaHomeSdk.getDataInstance().getDeviceBean(shadowOf(sub).getNextStartedActivity().getStringExtra("device_id"));
        assertEquals("Wall plug", plug.getName());
        assertEquals(gateway.getDevId(), plug.getParentId());
        // The home now holds two devices: the gateway and the plug.
        assertEquals(2, TuyaHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId()).size());
    }

    @Test
    public void job39_pairWiredGateway() {
        HomeBean home = JobSupport.loggedInWithHome("Flat", "Kitchen");
        StandInCloud.putInPairingMode("gateway", "wg2", "gw01", "Wired gateway", "{}", 4098);
        ConfigDeviceWiredActivity guide = Robolectric.buildActivity(ConfigDeviceWiredActivity.class).setup().get();
        guide.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ConfigDeviceWiredSearchActivity.class.getName(), next.getComponent().getClassName());

        // The search step checks the network as it is created, so Wi-Fi must be active before it
        // is built.
        onWifi(true);
        ConfigDeviceWiredSearchActivity search = Robolectric.buildActivity(ConfigDeviceWiredSearchActivity.class, next).setup().get();
        // On Wi-Fi the search step moves on and finishes during setup, with no user action.
        assertTrue(search.isFinishing());
        next = shadowOf(search).getNextStartedActivity();
        assertEquals(ConfigDeviceWiredConnectActivity.class.getName(), next.getComponent().getClassName());

        ConfigDeviceWiredConnectActivity connect = Robolectric.buildActivity(ConfigDeviceWiredConnectActivity.class, next).setup().get();
        idle();
        assertTrue(connect.isFinishing());
        DeviceBean gateway = TuyaHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId()).get(0);
        assertEquals("Wired gateway", gateway.getName());
        // The capability number given to putInPairingMode comes back on the paired device's
        // product bean.
        assertEquals(4098, gateway.getProductBean().getCapability());
        next = shadowOf(connect).getNextStartedActivity();
        assertEquals(ConfigDeviceAddDeviceToRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gateway.getDevId(), next.getStringExtra("device_id"));
        assertEquals("Wired gateway", next.getStringExtra("device_name"));
    }

    @Test
    public void homeAddNeedsAHomeAndOpensPairingEvenWithoutLocation() {
        // A new user has no current family (the FamilyManager singleton outlives a test's App).
        FamilyManager.getInstance().setCurrentHome(null);
        JobSupport.agreed();
        JobSupport.registeredUser("13800000000", "abc123");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Both home pages have an add button, and each must refuse without a home in the same way.
        for (Class<? extends Fragment> page : Arrays.asList(HomeModelFragment.class, HomeDeviceFragment.class)) {
            fragment(activity, page).getView().findViewById(R.id.iv_add).performClick();
            idle();
            // Each click shows the please-add-home toast and opens AddFamilyActivity;
            // getNextStartedActivity also consumes that intent, so the next pass sees only its
            // own.
            assertEquals(activity.getString(R.string.please_add_home), ShadowToast.getTextOfLatestToast());
            assertEquals(AddFamilyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Creating the home through the SDK and making it current is what unlocks the add button.
        HomeBean home = newHome("Flat");
        HomeDeviceFragment devices = fragment(activity, HomeDeviceFragment.class);
        devices.getView().findViewById(R.id.iv_add).performClick();
        idle();
        // Location was not granted in this test, so the first click only asks for permissions.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The denial is handed to the fragment directly, as the system would after the request.
        devices.onRequestPermissionsResult(10000, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(activity.getString(R.string.ty_request_location_permission_fail), ShadowToast.getTextOfLatestToast());
        Intent pairing = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceActivatorActivity.class.getName(), pairing.getComponent().getClassName());
        // Even after denial the pairing screen opens, with the current home's id in its extra; 0
        // is only the fallback when the extra is missing.
        assertEquals(home.getHomeId(), pairing.getLongExtra(DeviceActivatorActivity.EXTRA_HOME_ID, 0));
    }

    @Test
    public void zigbeeProductNeedsAnOnlineGateway() {
        JobSupport.loggedInWithHome("Flat", "Kitchen");
        ActivityController<ConfigDeviceActivity> config = Robolectric.buildActivity(ConfigDeviceActivity.class).setup();
        idle();
        View root = config.get().getWindow().getDecorView();
        // With no gateway paired, choosing a ZigBee product opens a dialog offering to set up a
        // wired or wireless gateway.
        click(root, "墙壁插座(ZigBee)");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), config.get().getString(R.string.label_wired_gateway));
        assertEquals(ConfigDeviceWiredActivity.class.getName(), shadowOf(config.get()).getNextStartedActivity().getComponent().getClassName());
        click(root, "墙壁插座(ZigBee)");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), config.get().getString(R.string.label_wireless_gateway));
        assertEquals(ConfigDeviceEZActivity.class.getName(), shadowOf(config.get()).getNextStartedActivity().getComponent().getClassName());

        DeviceBean gateway = pairWiredGateway();
        // Once a gateway exists, the dialog lists it; marking it offline shows the offline marker
        // in that list.
        StandInCloud.setOnline(gateway.getDevId(), false);
        click(root, "墙壁插座(ZigBee)");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_off_line).getVisibility());
        click(dialog, "Wired gateway");
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        // Confirming an offline gateway shows a toast and starts nothing, as the null next intent
        // shows.
        assertEquals("请选择在线的网关", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(config.get()).getNextStartedActivity());

        StandInCloud.setOnline(gateway.getDevId(), true);
        click(root, "墙壁插座(ZigBee)");
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, "Wired gateway");
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(config.get()).getNextStartedActivity();
        // Back online, confirming the gateway opens the sub-device step with the gateway id.
        assertEquals(ConfigDeviceSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gateway.getDevId(), next.getStringExtra("device_id"));
        config.destroy();
    }

    @Test
    public void job39_rules_cancelBeforeTheTokenPairsNothing() {
        HomeBean home = JobSupport.loggedInWithHome("Flat", "Kitchen");
        StandInCloud.putInPairingMode("gateway", "wg2", "gw01", "Wired gateway", "{}", 4098);
        // Only create() runs, so the step is cancelled and destroyed before it ever reaches start
        // or resume.
        ActivityController<ConfigDeviceWiredConnectActivity> connect = Robolectric.buildActivity(ConfigDeviceWiredConnectActivity.class).create();
        connect.get().findViewById(R.id.tv_cancel).performClick();
        connect.destroy();
        idle();
        // Cancelling that early leaves the home empty and starts no follow-up screen.
        assertTrue(TuyaHomeSdk.getDataInstance().getHomeDeviceList(home.getHomeId()).isEmpty());
        assertNull(shadowOf(connect.get()).getNextStartedActivity());
    }

    @Test
    public void pairingStepsReportTheirFailures() {
        HomeBean home = JobSupport.loggedInWithHome("Flat");
        // Clearing the current home makes the connect step fail with the SDK error shown as
        // code:message.
        FamilyManager.getInstance().setCurrentHome(null);
        ConfigDeviceWiredConnectActivity noHome = Robolectric.buildActivity(ConfigDeviceWiredConnectActivity.class).setup().get();
        idle();
        assertEquals("HOME_NOT_EXIST:Home not found", ShadowToast.getTextOfLatestToast());
        // A failed step stays open, unlike a successful one which finishes.
        assertFalse(noHome.isFinishing());

        FamilyManager.getInstance().setCurrentHome(home);
        ConfigDeviceWiredConnectActivity connect = Robolectric.buildActivity(ConfigDeviceWiredConnectActivity.class).setup().get();
        ConfigDeviceEZActivity ez = Robolectric.buildActivity(ConfigDeviceEZActivity.class).setup().get();
        // An empty SSID is refused with a toast before pairing starts.
        ez.findViewById(R.id.tv_next).performClick();
        assertEquals(ez.getString(R.string.please_input_wifi_name), ShadowToast.getTextOfLatestToast());
        ((EditText) ez.findViewById(R.id.et_ssid)).setText("HomeWiFi");
        ez.findViewById(R.id.tv_next).performClick();
        // No device was placed in pairing mode here; the main looper's clock moves 101 seconds
        // forward so delayed work the EZ step posted can run, after which the no-device toast is
        // expected and both open pairing screens finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        assertEquals("No device in pairing mode was found", ShadowToast.getTextOfLatestToast());
        assertTrue(ez.isFinishing());
        assertTrue(connect.isFinishing());

        // On a mobile connection the wired search step reports that it needs a LAN, stays open,
        // and closes only on cancel.
        onWifi(false);
        ConfigDeviceWiredSearchActivity search = Robolectric.buildActivity(ConfigDeviceWiredSearchActivity.class).setup().get();
        assertEquals(search.getString(R.string.wired_gateway_need_lan), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        search.findViewById(R.id.tv_cancel).performClick();
        assertTrue(search.isFinishing());

        DeviceBean gateway = pairWiredGateway();
        // An offline gateway makes the sub-device step show an error toast and finish.
        StandInCloud.setOnline(gateway.getDevId(), false);
        ConfigDeviceSubActivity sub = Robolectric.buildActivity(ConfigDeviceSubActivity.class,
                new Intent().putExtra("device_id", gateway.getDevId())).setup().get();
        idle();
        assertEquals("The gateway is offline or unknown", ShadowToast.getTextOfLatestToast());
        assertTrue(sub.isFinishing());
    }

    /** The user's first home, made the current family. */
    private static HomeBean newHome(String name) {
        // The holder lets the anonymous callback hand the created home back to this method.
        AtomicReference<HomeBean> home = new AtomicReference<>();
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "", Collections.emptyList(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home.set(bean);
            }

            @Override
            public void onError(String code, String error) {
                // A failed creation throws AssertionError inside the callback, so the test fails
                // rather than going on with no home.
                throw new AssertionError(error);
            }
        });
        // The callback runs only once the main looper idles, so the reference is read after this.
        idle();
        FamilyManager.getInstance().setCurrentHome(home.get());
        return home.get();
    }

    /** The wired flow as the user runs it from its connect step: the home then holds a wired gateway. */
    private static DeviceBean pairWiredGateway() {
        // The helper registers its own gateway in pairing mode, so callers need only a logged-in
        // home.
        StandInCloud.putInPairingMode("gateway", "wg2", "gw01", "Wired gateway", "{}", 4098);
        ConfigDeviceWiredConnectActivity connect = Robolectric.buildActivity(ConfigDeviceWiredConnectActivity.class).setup().get();
        idle();
        // The gateway is looked up by the "device_id" extra of the intent the connect step starts,
        // the hand-off job39 checks.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(shadowOf(connect).getNextStartedActivity().getStringExtra("device_id"));
    }

    @SuppressWarnings("deprecation")
    private static void onWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network reports as connected either way; only its type, Wi-Fi or mobile, changes.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Clicks the clickable view (or its nearest clickable parent) showing this text. */
    private static void click(View root, String text) {
        // The first view in depth-first order whose text matches exactly is used; a missing text
        // fails with that text as the message.
        View view = find(root, text);
        assertNotNull(text, view);
        // Labels are often plain TextViews inside a clickable row, so the walk climbs parents
        // until one has a listener; some ancestor must have one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling afterwards lets the click's dialogs, toasts and refreshes settle before the
        // caller checks them.
        idle();
    }

    private static View find(View view, String text) {
        // EditText is a TextView too, so typed field contents can match as well as labels.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view in this subtree has the text; the search continues with later
        // siblings.
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A copy is taken so child fragments can be appended as the scan proceeds, giving a
        // breadth-first search of nested fragments.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // An index loop rather than an iterator allows the list to grow while being walked.
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // Failing here names the missing fragment type instead of returning null to the test.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> texts(View view) {
        // Texts are gathered in pre-order, parents before children, across the whole tree,
        // including EditText contents.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
