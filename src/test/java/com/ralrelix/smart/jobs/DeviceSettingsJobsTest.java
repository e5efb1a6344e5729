/*
 * Robolectric tests that drive a device's settings screens as a user would, for one lamp joined to
 * a freshly logged-in home before each test. Each test opens a screen with the lamp's id as an
 * extra, clicks views and dialog buttons, and checks three things: screen text, the latest toast
 * and the device as read back from `TuyaHomeSdk`'s data instance. The static steps at the bottom
 * carry every action, and each one that can post work idles the main looper afterwards, so every
 * assert sees settled state. `StandInCloud` sets up firmware releases, online state and extra
 * devices before a screen opens.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.device.activity.CustomOTANormalPresenter;
import com.ralrelix.smart.ui.device.activity.CustomOTAUpdateActivity;
import com.ralrelix.smart.ui.device.devicegroup.GroupDetailManagerActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailInfoActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailInfoEditActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailManagerActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailRoomEditActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailUpgradeActivity;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.feedback.HelpActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.DevicePanelActivity;
import com.tuya.smart.panel.newota.activity.MeshOtaUpdateActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Jobs 55-59, 62 and 99: a device's settings, its firmware and the help page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {
    private HomeBean home;
    private DeviceBean lamp;

    @Before
    public void setUp() {
        // Two rooms are made here; job 56 relies on the room list showing exactly these two, with
        // "Bedroom" at position 1.
        home = JobSupport.loggedInWithHome("Home", "Living room", "Bedroom");
        // The joined lamp starts named "Lamp"; the offline test relies on its version reading
        // "1.0.0" until an upgrade runs.
        lamp = StandInCloud.joinDevice(home.getHomeId(), "dj", "lampPid", "Lamp", "{\"1\":true}", null);
    }

    @Test
    public void job55_renameDeviceAndChangeIcon() throws Exception {
        // The hub stays open through the rename, so the last assert checks that the new name also
        // reached the already-open hub.
        DeviceGatewayDetailManagerActivity hub = open(DeviceGatewayDetailManagerActivity.class, deviceExtra());
        DeviceGatewayDetailInfoEditActivity edit = openNext(hub, R.id.ll_device_edit, DeviceGatewayDetailInfoEditActivity.class);
        click(edit, R.id.ll_name);
        EditText name = inDialog(R.id.et_content);
        assertEquals("Lamp", name.getText().toString());
        // The padded name checks trimming: " Desk lamp " must come back as "Desk lamp" on screen,
        // in the cloud and on the hub.
        name.setText(" Desk lamp ");
        click(inDialog(R.id.tv_confirm));
        assertEquals("Desk lamp", text(edit, R.id.tv_name));
        assertEquals("Desk lamp", cloudLamp().getName());
        assertEquals(string(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Desk lamp", text(hub, R.id.tv_device_name));

        // The PNG is written before the album is opened so the chooser has a file to offer; the
        // icon URL is then expected to equal this file's absolute path.
        File photo = photo(edit);
        click(edit, R.id.ll_icon);
        click(inDialog(R.id.tv_chose_from_album));
        // The album chooser is the newest dialog; its first list item is picked and the icon
        // upload runs once the looper is idled.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        assertEquals(photo.getAbsolutePath(), cloudLamp().getIconUrl());
        assertEquals(string(R.string.modify_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameRefusesABlankName() {
        DeviceGatewayDetailInfoEditActivity edit = open(DeviceGatewayDetailInfoEditActivity.class, deviceExtra());
        click(edit, R.id.ll_name);
        ((EditText) inDialog(R.id.et_content)).setText("   ");
        click(inDialog(R.id.tv_confirm));
        assertEquals(string(R.string.name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        assertEquals("Lamp", cloudLamp().getName());
        // The name dialog stays open after the refusal so the user can type again.
        assertNotNull(inDialog(R.id.et_content));
    }

    @Test
    public void job56_moveDeviceToAnotherRoom() {
        DeviceGatewayDetailInfoEditActivity edit = open(DeviceGatewayDetailInfoEditActivity.class, deviceExtra());
        // With no room yet the room label is invisible rather than gone.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.tv_room).getVisibility());
        DeviceGatewayDetailRoomEditActivity rooms = openNext(edit, R.id.ll_room, DeviceGatewayDetailRoomEditActivity.class);
        RecyclerView list = rooms.findViewById(R.id.rv_room);
        assertEquals(2, list.getAdapter().getItemCount());
        // Ticking row 0 and then row 1 before saving must leave the device in Bedroom, so the
        // later tick replaces the earlier one.
        clickRow(list, 0);
        clickRow(list, 1);
        more(rooms);
        assertEquals("Bedroom", TuyaHomeSdk.getDataInstance().getDeviceRoomBean(lamp.getDevId()).getName());
        assertEquals(string(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Saving finishes the room screen; the still-open edit screen must show the new room
        // without being reopened.
        assertTrue(rooms.isFinishing());
        assertEquals("Bedroom", text(edit, R.id.tv_room));

        // Opened again, the device's room is ticked; ticking it off and saving takes the device out.
        rooms = open(DeviceGatewayDetailRoomEditActivity.class, deviceExtra());
        list = rooms.findViewById(R.id.rv_room);
        // Row 1 is Bedroom, now ticked; tapping it unticks it, and saving with nothing ticked
        // takes the lamp out of any room.
        clickRow(list, 1);
        more(rooms);
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceRoomBean(lamp.getDevId()));
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.tv_room).getVisibility());
    }

    @Test
    public void job57_deviceInfoAndCopyTheId() {
        DeviceGatewayDetailManagerActivity hub = open(DeviceGatewayDetailManagerActivity.class, deviceExtra());
        DeviceGatewayDetailInfoActivity info = openNext(hub, R.id.ll_device_info, DeviceGatewayDetailInfoActivity.class);
        assertEquals(lamp.getDevId(), text(info, R.id.tv_virtual_id));
        assertEquals(lamp.getIp(), text(info, R.id.tv_ip));
        assertEquals(lamp.getTimezoneId(), text(info, R.id.tv_time_zone));
        click(info, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(lamp.getDevId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // This toast is compared with a literal rather than a string resource.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job58_upgradeGatewayFirmwareWithProgress() {
        // The release size is 2 × 1024 × 1024 = 2,097,152 bytes, which the row must show as
        // "2.00M".
        StandInCloud.releaseFirmware("lampPid", "2.0.0", "Faster pairing", 2 * 1024 * 1024);
        DeviceGatewayDetailManagerActivity hub = open(DeviceGatewayDetailManagerActivity.class, deviceExtra());
        DeviceGatewayDetailUpgradeActivity upgrade = openNext(hub, R.id.ll_check_device_upgrade, DeviceGatewayDetailUpgradeActivity.class);
        RecyclerView list = upgrade.findViewById(R.id.rv_upgrade);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("2.0.0", text(row, R.id.tv_version));
        assertEquals("Faster pairing", text(row, R.id.tv_desc));
        assertEquals("2.00M", text(row, R.id.tv_fie_size));
        click(row.findViewById(R.id.tv_upgrade));
        ProgressBar bar = inDialog(R.id.pb_progress);
        // The progress dialog's bar is expected at 40 after 1.1 s of looper time; the three
        // further seconds must be enough for the upgrade to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(40, bar.getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(string(R.string.update_done), ShadowToast.getTextOfLatestToast());
        assertTrue(upgrade.isFinishing());
        assertEquals("2.0.0", cloudLamp().getVersion());

        // Now up to date: the hub shows each module's version instead.
        click(hub, R.id.ll_check_device_upgrade);
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("Main module:2.0.0", ((TextView) inDialog(R.id.tv_info)).getText().toString());
    }

    @Test
    public void upgradeIsRefusedWhileTheDeviceIsOffline() {
        StandInCloud.releaseFirmware("lampPid", "2.0.0", "", 1024);
        // The release exists, but the lamp is offline, so tapping upgrade must only toast, with no
        // progress dialog and no version change.
        StandInCloud.setOnline(lamp.getDevId(), false);
        DeviceGatewayDetailUpgradeActivity upgrade = open(DeviceGatewayDetailUpgradeActivity.class, deviceExtra());
        click(row(upgrade.findViewById(R.id.rv_upgrade), 0).findViewById(R.id.tv_upgrade));
        assertEquals(string(R.string.device_has_offline), ShadowToast.getTextOfLatestToast());
        assertNull(inDialog(R.id.pb_progress));
        assertEquals("1.0.0", cloudLamp().getVersion());
    }

    @Test
    public void job59_removeDeviceOrRestoreFactorySettings() {
        // A second device is joined so the factory-reset path can be tested after the lamp has
        // been removed.
        DeviceBean plug = StandInCloud.joinDevice(home.getHomeId(), "cz", "plugPid", "Plug", "{\"1\":false}", null);
        DeviceGatewayDetailManagerActivity hub = open(DeviceGatewayDetailManagerActivity.class, deviceExtra());
        click(hub, R.id.tv_remove_device);
        assertEquals(string(R.string.sure_to_remove_device), ((TextView) inDialog(android.R.id.message)).getText().toString());
        // In an AlertDialog, `button2` is the negative button: cancelling must leave the lamp in
        // the cloud.
        click(inDialog(android.R.id.button2));
        assertNotNull(cloudLamp());
        click(hub, R.id.tv_remove_device);
        // `button1` is the positive button; confirming removes the lamp, so `cloudLamp()` then
        // returns null, and the hub finishes.
        click(inDialog(android.R.id.button1));
        assertNull(cloudLamp());
        assertEquals(string(R.string.operation_succeeded), ShadowToast.getTextOfLatestToast());
        assertTrue(hub.isFinishing());

        // Built by hand with the plug's id because `deviceExtra()` always carries the lamp's id.
        hub = open(DeviceGatewayDetailManagerActivity.class, extra("device_id", plug.getDevId()));
        click(hub, R.id.tv_reset_device);
        assertEquals(string(R.string.sure_to_restore_factory_setting), ((TextView) inDialog(android.R.id.message)).getText().toString());
        click(inDialog(android.R.id.button1));
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(plug.getDevId()));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void job62_helpAndFeedbackFromMineDeviceAndGroupSettings() {
        HomeActivity homeScreen = open(HomeActivity.class, new Intent());
        // The Mine tab must be selected first so the feedback entry is present and clickable.
        click(homeScreen, R.id.rl_mine);
        click(homeScreen, R.id.ll_feedback);
        assertEquals(HelpActivity.class.getName(), shadowOf(homeScreen).getNextStartedActivity().getComponent().getClassName());

        DeviceGatewayDetailManagerActivity hub = open(DeviceGatewayDetailManagerActivity.class, deviceExtra());
        click(hub, R.id.ll_question_and_feedback);
        assertEquals(HelpActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // The group screen gets both a device id and a group id; the group is made by
        // `SharingGroupJobsTest.wifiGroup` around the lamp.
        Intent group = extra("device_id", lamp.getDevId()).putExtra("group_id",
                SharingGroupJobsTest.wifiGroup(home.getHomeId(), "Lamps", lamp.getDevId()));
        GroupDetailManagerActivity groupScreen = open(GroupDetailManagerActivity.class, group);
        click(groupScreen, R.id.ll_question_and_feedback);
        assertEquals(HelpActivity.class.getName(), shadowOf(groupScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job99_firmwareUpdateFromTheDevicePanel() {
        StandInCloud.releaseFirmware("lampPid", "2.1.0", "", 1024);
        // The panel reads its device from the "devId" extra, not from "device_id" as the settings
        // screens do.
        Activity panel = open(DevicePanelActivity.class, new Intent().putExtra("devId", lamp.getDevId()));
        // The panel's firmware entry is found by its exact text anywhere under the decor view,
        // since no id is used for it.
        click(withText(panel.getWindow().getDecorView(), "Firmware update"));
        Intent started = shadowOf(panel).getNextStartedActivity();
        assertEquals(CustomOTAUpdateActivity.class.getName(), started.getComponent().getClassName());
        CustomOTAUpdateActivity ota = open(CustomOTAUpdateActivity.class, started);
        assertTrue(ota.getOtaNormalPresenter() instanceof CustomOTANormalPresenter);
        assertTrue(visibleTexts(ota).contains("Main module: V2.1.0"));
        click(withText(ota.getWindow().getDecorView(), "Upgrade"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2.1.0", cloudLamp().getVersion());
        assertTrue(visibleTexts(ota).contains("Firmware is up to date"));

        // Without a device id no check runs; a mesh device goes to the mesh firmware screen.
        assertTrue(visibleTexts(open(CustomOTAUpdateActivity.class, new Intent())).contains("Checking"));
        Bundle extras = new Bundle();
        extras.putString("devId", lamp.getDevId());
        extras.putString("meshId", "mesh1");
        // Routing "update_firmware" with a mesh id must start the mesh firmware screen instead of
        // the custom OTA screen.
        UrlRouter.execute(new UrlBuilder(panel, "update_firmware").putExtras(extras));
        idle();
        assertEquals(MeshOtaUpdateActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- steps

    private DeviceBean cloudLamp() {
        // Read fresh on each call, so asserts see the cloud's current state; after removal this
        // returns null.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(lamp.getDevId());
    }

    private Intent deviceExtra() {
        // Every settings screen here takes the lamp's id under "device_id".
        return extra("device_id", lamp.getDevId());
    }

    static Intent extra(String key, String value) {
        return new Intent().putExtra(key, value);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // `setup()` takes the activity through create, start and resume to visible; the idle that
        // follows flushes work those callbacks posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the view and opens the screen it starts, with the extras it was given. */
    static <T extends Activity> T openNext(Activity from, int id, Class<T> screen) {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        // `performClick()` returns false when the view has no click listener, so the assert
        // catches taps on inert views before idling.
        assertTrue(view.performClick());
        idle();
    }

    /** Taps the title bar's right-hand action. */
    static void more(Activity activity) {
        // The title bar's action is picked as child 2 by position, so this depends on the bar's
        // children keeping that order.
        click(((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2));
    }

    static View row(RecyclerView list, int position) {
        // Robolectric does not lay views out by itself; measuring and laying out the list at
        // 1080×1920 makes it bind view holders, so only rows that fit on that screen can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view of this id in the topmost showing dialog that has one, or null. */
    @SuppressWarnings("unchecked")
    static <V extends View> V inDialog(int id) {
        // Dialogs are walked from newest to oldest, skipping dismissed ones, so an id shared by a
        // stacked dialog resolves to the topmost showing one; null lets callers assert that a
        // dialog has closed.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return (V) view;
            }
        }
        return null;
    }

    static View withText(View view, String text) {
        // `contentEquals` compares against the `CharSequence` as is, so styled text still matches;
        // the search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String visibleTexts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        // Each `TextView`'s text is appended with a newline in depth-first order; callers only
        // test the result with `contains`.
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    static String string(int id) {
        // Resolved through the application instance so the same string works from any screen.
        return App.getInstance().getString(id);
    }

    private static File photo(Activity activity) throws Exception {
        // The directory is created if missing before a 4×4 bitmap is saved as PNG; PNG is
        // lossless, so the quality argument of 100 has no effect.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "lamp.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
