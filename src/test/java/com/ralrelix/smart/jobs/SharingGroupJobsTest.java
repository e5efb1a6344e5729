/*
 * Robolectric tests that drive the device-sharing, family-member, device-group and device-panel
 * screens against StandInCloud and the TuyaHomeSdk singletons. Before each test, setUp builds a
 * home with one lamp, registers a second account and logs in as the home's owner. Each test opens
 * activities through the shared helpers imported from DeviceSettingsJobsTest, taps views, and
 * checks both what the screen shows and what the SDK reports. SDK calls answer through callbacks,
 * so every query is followed by idle() before its result is read. ResultOf, wifiGroup, sharedWith
 * and logIn wrap that call-then-idle pattern.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.idle;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.click;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.clickRow;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.extra;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.inDialog;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.more;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.open;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.openNext;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.row;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.string;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.text;
import static com.ralrelix.smart.jobs.DeviceSettingsJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.ui.device.devicegroup.GroupChoseDeviceActivity;
import com.ralrelix.smart.ui.device.devicegroup.GroupDetailManagerActivity;
import com.ralrelix.smart.ui.device.share.activity.AddDeviceShareActivity;
import com.ralrelix.smart.ui.device.share.activity.DeviceShareActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailManagerActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailShareActivity;
import com.ralrelix.smart.ui.home.activity.FamilyAddMemberActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.DevicePanelActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 63-67 and 97: sharing a device or group, device groups, and the panel's share item. */
@RunWith(RobolectricTestRunner.class)
public class SharingGroupJobsTest {
    /**
     * Account that receives shares and membership. setUp registers it with password "friend1",
     * which is what lets job97 log in as it later.
     */
    private static final String FRIEND = "13900000000";
    /**
     * Rebuilt by setUp before every test, so no test sees another test's home or lamp.
     */
    private HomeBean home;
    private DeviceBean lamp;

    @Before
    public void setUp() {
        home = JobSupport.loggedInWithHome("Home", "Living room");
        // The lamp joins with a null last argument. The ZigBee tests pass a gateway's id in that
        // position instead, and that is how they put a device behind a gateway.
        lamp = StandInCloud.joinDevice(home.getHomeId(), "dj", "lampPid", "Lamp", "{\"1\":true}", null);
        // The friend is registered first, and logIn runs last. The active session therefore
        // belongs to 13800000000, whose shares and groups the tests inspect.
        JobSupport.registeredUser(FRIEND, "friend1");
        logIn("13800000000", "abc123");
    }

    @Test
    public void job63_shareADeviceWithAnotherAccount() {
        // Reaches the share list through the panel's share item, the route a user takes. The list
        // starts with no shares, so its llEmpty placeholder is visible.
        DeviceShareActivity shares = fromPanelShareItem(lamp, DeviceShareActivity.class);
        assertEquals(View.VISIBLE, shares.findViewById(R.id.llEmpty).getVisibility());
        AddDeviceShareActivity add = openNext(shares, R.id.btnAddShare, AddDeviceShareActivity.class);
        ((EditText) add.findViewById(R.id.etAccount)).setText(FRIEND);
        // After more(add), the add screen must finish with RESULT_OK and the cloud must already
        // list FRIEND as a shared user of the lamp.
        more(add);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(FRIEND, sharedWith(lamp.getDevId()).get(0).getUserName());

        // The list screen does not reload on its own. It is handed RESULT_OK for the intent it
        // started, and idle() lets the reload finish before llEmpty is expected to be GONE.
        shadowOf(shares).receiveResult(shadowOf(shares).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.GONE, shares.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(FRIEND, text(row(shares.findViewById(R.id.recyclerView), 0), R.id.tvPhoneNumb));
    }

    @Test
    public void addingAShareChecksTheAccount() {
        // Opened directly with the DEVICE_ID extra, skipping the panel.
        AddDeviceShareActivity add = open(AddDeviceShareActivity.class, extra("DEVICE_ID", lamp.getDevId()));
        // An empty account gives the please_input_account toast first.
        more(add);
        assertEquals(string(R.string.please_input_account), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etAccount)).setText("13700000000");
        // An unregistered number comes back as the cloud's error text in a toast. Nothing gets
        // shared and the screen stays open.
        more(add);
        assertEquals("Account does not exist", ShadowToast.getTextOfLatestToast());
        assertTrue(sharedWith(lamp.getDevId()).isEmpty());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aGroupIsSharedThroughTheGroupApi() {
        // The group is created through the SDK before any screen opens. The share screens then
        // take it by the GROUP_ID extra instead of DEVICE_ID.
        long groupId = wifiGroup(home.getHomeId(), "Lamps", lamp.getDevId());
        Intent intent = new Intent().putExtra("GROUP_ID", groupId);
        DeviceShareActivity shares = open(DeviceShareActivity.class, intent);
        assertEquals(View.VISIBLE, shares.findViewById(R.id.llEmpty).getVisibility());
        AddDeviceShareActivity add = openNext(shares, R.id.btnAddShare, AddDeviceShareActivity.class);
        ((EditText) add.findViewById(R.id.etAccount)).setText(FRIEND);
        more(add);
        assertTrue(add.isFinishing());
        // Reopening the screen, rather than sending it a result, checks that a fresh load reads
        // the group's shares.
        shares = open(DeviceShareActivity.class, intent);
        assertEquals(View.GONE, shares.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(FRIEND, text(row(shares.findViewById(R.id.recyclerView), 0), R.id.tvPhoneNumb));
    }

    @Test
    public void job64_seeWhoADeviceIsSharedWithAndTheDeleteConfirmation() {
        // Seeds a share directly through the SDK with country code "86". ResultOf fails the test
        // if the cloud rejects it.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(home.getHomeId(), "86", FRIEND,
                Arrays.asList(lamp.getDevId()), new ResultOf<>());
        idle();
        DeviceShareActivity shares = open(DeviceShareActivity.class, extra("DEVICE_ID", lamp.getDevId()));
        View row = row(shares.findViewById(R.id.recyclerView), 0);
        assertEquals(FRIEND, text(row, R.id.tvPhoneNumb));
        String nick = text(row, R.id.tvNickName);
        // The delete confirmation formats sure_delete_share with the row's nickname wrapped in
        // double quotes.
        click(row.findViewById(R.id.tvDelete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(string(R.string.sure_delete_share), "\"" + nick + "\""),
                shadowOf(confirm).getMessage().toString());
        // Confirms through the positive button. idle() then lets the delete call and its callbacks
        // run before the share list is queried again.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, sharedWith(lamp.getDevId()).size());
    }

    @Test
    public void job65_shareAZigBeeDeviceByAddingAFamilyMember() {
        DeviceBean gateway = StandInCloud.joinDevice(home.getHomeId(), "wg2", "gwPid", "Gateway", "{}", null);
        // The sensor joins with the gateway's id as its parent. Its panel's share item therefore
        // leads to DeviceGatewayDetailShareActivity, where sharing means adding a home member.
        DeviceBean sensor = StandInCloud.joinDevice(home.getHomeId(), "mcs", "doorPid", "Door", "{\"1\":false}", gateway.getDevId());
        DeviceGatewayDetailShareActivity share = fromPanelShareItem(sensor, DeviceGatewayDetailShareActivity.class);
        FamilyAddMemberActivity add = openNext(share, R.id.tv_add_member, FamilyAddMemberActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Friend");
        ((EditText) add.findViewById(R.id.et_account)).setText(FRIEND);
        click(add, R.id.tv_save);
        assertTrue(add.isFinishing());
        // The anonymous callback can only capture an effectively final local, so the list travels
        // out through an AtomicReference.
        AtomicReference<List<MemberBean>> members = new AtomicReference<>();
        TuyaHomeSdk.getMemberInstance().queryMemberList(home.getHomeId(), new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> list) {
                members.set(list);
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        // Without this idle() the callback has not run yet, and members.get() would still be null
        // in the loop below.
        idle();
        List<String> accounts = new ArrayList<>();
        for (MemberBean m : members.get()) {
            accounts.add(m.getAccount());
        }
        // The first argument prints every account in the failure message, so a miss shows who was
        // found instead.
        assertTrue(accounts.toString(), accounts.contains(FRIEND));
    }

    @Test
    public void job66_createAWifiGroupAndPickItsDevices() {
        // Same product id as the first lamp, so both appear in the picker. The count of 2 includes
        // the lamp the hub was opened for.
        DeviceBean lamp2 = StandInCloud.joinDevice(home.getHomeId(), "dj", "lampPid", "Lamp 2", "{\"1\":true}", null);
        // The group screens use the lower-case "device_id" key, while the share screens use
        // "DEVICE_ID".
        DeviceGatewayDetailManagerActivity hub = open(DeviceGatewayDetailManagerActivity.class, extra("device_id", lamp.getDevId()));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_device_group).getVisibility());
        GroupChoseDeviceActivity chose = openNext(hub, R.id.ll_device_group, GroupChoseDeviceActivity.class);
        RecyclerView list = chose.findViewById(R.id.rv_group_chose_device);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are found by name because the test does not rely on their order.
        click(row(list, indexOf(list, "Lamp 2")).findViewById(R.id.iv_select));
        more(chose);
        EditText name = inDialog(R.id.et_content);
        // The suggested name is the opening device's name followed by the group string, for
        // example "Lamp " plus R.string.group.
        assertEquals("Lamp " + string(R.string.group), name.getText().toString());
        click(inDialog(R.id.tv_confirm));
        assertEquals(string(R.string.create_success), ShadowToast.getTextOfLatestToast());
        assertTrue(chose.isFinishing());
        GroupBean group = TuyaHomeSdk.getDataInstance().getHomeGroupList(home.getHomeId()).get(0);
        assertEquals("Lamp " + string(R.string.group), group.getName());
        // Two members: the lamp the hub opened with, which the picker already counts as chosen,
        // plus Lamp 2 picked above.
        assertEquals(2, group.getDeviceBeans().size());
        assertNotNull(lamp2);
    }

    @Test
    public void job66_createAZigBeeGroupBehindAGateway() {
        DeviceBean gateway = StandInCloud.joinDevice(home.getHomeId(), "wg2", "gwPid", "Gateway", "{}", null);
        // Both bulbs share zbPid and hang off the same gateway, which makes Bulb 2 eligible for
        // Bulb's group.
        DeviceBean bulb = StandInCloud.joinDevice(home.getHomeId(), "dj", "zbPid", "Bulb", "{\"1\":true}", gateway.getDevId());
        StandInCloud.joinDevice(home.getHomeId(), "dj", "zbPid", "Bulb 2", "{\"1\":true}", gateway.getDevId());
        DeviceGatewayDetailManagerActivity hub = open(DeviceGatewayDetailManagerActivity.class, extra("device_id", bulb.getDevId()));
        GroupChoseDeviceActivity chose = openNext(hub, R.id.ll_device_group, GroupChoseDeviceActivity.class);
        RecyclerView list = chose.findViewById(R.id.rv_group_chose_device);
        click(row(list, indexOf(list, "Bulb 2")).findViewById(R.id.iv_select));
        more(chose);
        ((EditText) inDialog(R.id.et_content)).setText("Bulbs");
        click(inDialog(R.id.tv_confirm));
        assertEquals(string(R.string.create_success), ShadowToast.getTextOfLatestToast());
        GroupBean group = TuyaHomeSdk.getDataInstance().getHomeGroupList(home.getHomeId()).get(0);
        assertEquals("Bulbs", group.getName());
        assertEquals(2, group.getDeviceBeans().size());
    }

    @Test
    public void aZigBeeGroupMadeBeforeItsDevicesFailedToJoinClosesTheScreen() {
        DeviceBean gateway = StandInCloud.joinDevice(home.getHomeId(), "wg2", "gwPid", "Gateway", "{}", null);
        DeviceBean bulb = StandInCloud.joinDevice(home.getHomeId(), "dj", "zbPid", "Bulb", "{\"1\":true}", gateway.getDevId());
        DeviceGatewayDetailManagerActivity hub = open(DeviceGatewayDetailManagerActivity.class, extra("device_id", bulb.getDevId()));
        GroupChoseDeviceActivity chose = openNext(hub, R.id.ll_device_group, GroupChoseDeviceActivity.class);
        // No second device is picked, so the group holds only the hub's own bulb.
        more(chose);
        // performClick is used here, followed by stepping the main looper one task at a time. This
        // lets the session expire after the group exists but before its devices are added.
        inDialog(R.id.tv_confirm).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs at most 20 queued tasks, stopping as soon as the home's group list is no longer
        // empty.
        for (int i = 0; i < 20 && TuyaHomeSdk.getDataInstance().getHomeGroupList(home.getHomeId()).isEmpty(); i++) main.runOneTask();
        // the group is made; the session ends before the devices join it
        StandInCloud.expireSession();
        // Keeps stepping, up to 20 tasks, until the "Please log in" toast appears. By then the
        // screen must be finishing.
        for (int i = 0; i < 20 && !"Please log in".equals(ShadowToast.getTextOfLatestToast()); i++) main.runOneTask();
        assertTrue(chose.isFinishing());
        // Drains whatever work is left so the next test starts with an empty queue.
        idle();
    }

    @Test
    public void aGroupMissingFromTheCacheKeepsItsManagerOpen() {
        // Neither group 404 nor device "gone" exists in the data cache.
        Intent intent = extra("device_id", "gone").putExtra("group_id", 404L);
        GroupDetailManagerActivity manager = open(GroupDetailManagerActivity.class, intent);
        click(manager, R.id.ll_group_name);
        // With no cached group, the rename dialog opens with empty text instead of failing.
        assertEquals("", ((EditText) inDialog(R.id.et_content)).getText().toString());
        click(manager, R.id.ll_manager_group_device);
        // Managing devices starts nothing when the group cannot be found.
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void pickingGroupDevicesChecksEachStep() {
        DeviceBean lamp2 = StandInCloud.joinDevice(home.getHomeId(), "dj", "lampPid", "Lamp 2", "{}", null);
        // An offline device cannot be chosen. Tapping it gives the device_had_offline toast.
        StandInCloud.setOnline(lamp2.getDevId(), false);
        // Supplies the extras the hub would pass, with group_id -1L and no group of that id in the
        // cache.
        Intent intent = extra("device_id", lamp.getDevId()).putExtra("device_type", GroupChoseDeviceActivity.DEVICE_TYPE_WIFI)
                .putExtra("device_name", "Lamp").putExtra("product_id", "lampPid").putExtra("group_id", -1L);
        GroupChoseDeviceActivity chose = open(GroupChoseDeviceActivity.class, intent);
        RecyclerView list = chose.findViewById(R.id.rv_group_chose_device);
        click(row(list, indexOf(list, "Lamp 2")).findViewById(R.id.iv_select));
        assertEquals(string(R.string.device_had_offline), ShadowToast.getTextOfLatestToast());
        // The opening lamp starts selected, so this tap leaves nothing chosen. more() then toasts
        // please_select_device and opens no name dialog.
        click(row(list, indexOf(list, "Lamp")).findViewById(R.id.iv_select));
        more(chose);
        assertEquals(string(R.string.please_select_device), ShadowToast.getTextOfLatestToast());
        assertNull(inDialog(R.id.et_content));
        // A second tap selects the lamp again, so the name dialog can open.
        click(row(list, indexOf(list, "Lamp")).findViewById(R.id.iv_select));
        more(chose);
        ((EditText) inDialog(R.id.et_content)).setText(" ");
        click(inDialog(R.id.tv_confirm));
        assertEquals(string(R.string.name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        assertTrue(TuyaHomeSdk.getDataInstance().getHomeGroupList(home.getHomeId()).isEmpty());
    }

    @Test
    public void job67_renameOrDismissAGroup() {
        long groupId = wifiGroup(home.getHomeId(), "Lamps", lamp.getDevId());
        Intent intent = extra("device_id", lamp.getDevId()).putExtra("group_id", groupId);
        GroupDetailManagerActivity manager = open(GroupDetailManagerActivity.class, intent);
        assertEquals("Lamps", text(manager, R.id.tv_group_name));
        click(manager, R.id.ll_group_name);
        // The rename dialog is prefilled with the current name.
        EditText name = inDialog(R.id.et_content);
        assertEquals("Lamps", name.getText().toString());
        // An empty name is refused, the dialog stays open and the same EditText can be reused.
        name.setText("");
        click(inDialog(R.id.tv_confirm));
        assertEquals(string(R.string.name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        name.setText("Hall lamps");
        click(inDialog(R.id.tv_confirm));
        // A valid rename updates both the header and the cached GroupBean, then toasts
        // modify_success.
        assertEquals("Hall lamps", text(manager, R.id.tv_group_name));
        assertEquals("Hall lamps", TuyaHomeSdk.getDataInstance().getGroupBean(groupId).getName());
        assertEquals(string(R.string.modify_success), ShadowToast.getTextOfLatestToast());

        click(manager, R.id.ll_manager_group_device);
        // Device management starts GroupChoseDeviceActivity and passes this group's id under
        // "group_id".
        Intent chose = shadowOf(manager).getNextStartedActivity();
        assertEquals(GroupChoseDeviceActivity.class.getName(), chose.getComponent().getClassName());
        assertEquals(groupId, chose.getLongExtra("group_id", 0));

        click(manager, R.id.tv_remove_group);
        // android.R.id.message and button1 are the message and positive button of a stock
        // AlertDialog.
        assertEquals(string(R.string.sure_to_remove_group), ((TextView) inDialog(android.R.id.message)).getText().toString());
        click(inDialog(android.R.id.button1));
        // Confirming dismisses the group. It disappears from the cache and the manager finishes.
        assertNull(TuyaHomeSdk.getDataInstance().getGroupBean(groupId));
        assertEquals(string(R.string.operation_succeeded), ShadowToast.getTextOfLatestToast());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void job97_panelMoreMenuGetsShareDevice() {
        // The panel takes the device under the "devId" key.
        Activity panel = open(DevicePanelActivity.class, new Intent().putExtra("devId", lamp.getDevId()));
        View item = withText(panel.getWindow().getDecorView(), string(R.string.share_device));
        click(item);
        Intent started = shadowOf(panel).getNextStartedActivity();
        assertEquals(DeviceShareActivity.class.getName(), started.getComponent().getClassName());
        // The share item forwards the lamp's id under DEVICE_ID to DeviceShareActivity.
        assertEquals(lamp.getDevId(), started.getStringExtra("DEVICE_ID"));

        // A device shared to this user gets no share item in its panel.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(home.getHomeId(), "86", FRIEND,
                Arrays.asList(lamp.getDevId()), new ResultOf<>());
        idle();
        // Switches the session to the friend, for whom the lamp is now a device shared to them.
        logIn(FRIEND, "friend1");
        panel = open(DevicePanelActivity.class, new Intent().putExtra("devId", lamp.getDevId()));
        // The panel still loads and shows the device name, so the missing item below is not a
        // blank screen.
        assertNotNull(withText(panel.getWindow().getDecorView(), "Lamp"));
        assertNull(withText(panel.getWindow().getDecorView(), string(R.string.share_device)));
    }

    // ---------------------------------------------------------------- steps

    /** Opens the device's panel, taps its share item and opens the screen that item starts. */
    private static <T extends Activity> T fromPanelShareItem(DeviceBean device, Class<T> screen) {
        Activity panel = open(DevicePanelActivity.class, new Intent().putExtra("devId", device.getDevId()));
        click(withText(panel.getWindow().getDecorView(), string(R.string.share_device)));
        Intent next = shadowOf(panel).getNextStartedActivity();
        // Checks the target class before opening it, so a wrong route fails here with both class
        // names.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /**
     * Scans every adapter position and reads tv_device_name from each row. It throws
     * AssertionError carrying the name when nothing matches.
     */
    private static int indexOf(RecyclerView list, String deviceName) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (deviceName.equals(text(row(list, i), R.id.tv_device_name))) {
                return i;
            }
        }
        throw new AssertionError(deviceName);
    }

    /**
     * Package-private so other job tests can reuse it. The product id is fixed to "lampPid", and
     * idle() has to run before id.value is read, or unboxing a null would throw.
     */
    static long wifiGroup(long homeId, String name, String... devIds) {
        ResultOf<Long> id = new ResultOf<>();
        TuyaHomeSdk.newHomeInstance(homeId).createGroup("lampPid", name, Arrays.asList(devIds), id);
        idle();
        return id.value;
    }

    /**
     * Returns the accounts the device is shared with. The list is read only after idle() has let
     * the query's callback fill it.
     */
    private static List<SharedUserInfoBean> sharedWith(String devId) {
        ResultOf<List<SharedUserInfoBean>> users = new ResultOf<>();
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, users);
        idle();
        return users.value;
    }

    /**
     * Logs in with country code "86" and discards the returned User. A failed login fails the
     * calling test.
     */
    private static void logIn(String phone, String password) {
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", phone, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
    }

    /**
     * Shared callback that keeps the last success value in a plain field and turns any SDK error
     * into a test failure. Callers must idle() before reading value.
     */
    private static class ResultOf<T> implements ITuyaResultCallback<T> {
        T value;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onError(String code, String error) {
            fail(error);
        }
    }
}
