/*
 * Robolectric tests for family (home) management, run against `StandInCloud` and `TuyaHomeSdk`.
 * They cover creating a family with rooms, placing it on the map, answering invitations, renaming,
 * inviting and editing members, handing over ownership, leaving or deleting, and editing rooms and
 * device order. Each test starts with `loggedInWithHome`, then acts through screens, dialogs and
 * list rows. It checks toasts, screen text and the home as the cloud returns it. The private steps
 * at the bottom set up other accounts by switching logins, and `invitedBy` and `kin` both end
 * logged in as `ME`, so a test can keep acting as its user after calling them.
 */
package com.ralrelix.smart.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.helper.DataHolder;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.home.activity.AddFamilyActivity;
import com.ralrelix.smart.ui.home.activity.AddFamilyAddRoomActivity;
import com.ralrelix.smart.ui.home.activity.DeviceSortActivity;
import com.ralrelix.smart.ui.home.activity.FamilyAddMemberActivity;
import com.ralrelix.smart.ui.home.activity.FamilyManagerActivity;
import com.ralrelix.smart.ui.home.activity.FamilyMemberInfoActivity;
import com.ralrelix.smart.ui.home.activity.FamilyRoomManagerActivity;
import com.ralrelix.smart.ui.home.activity.FamilySettingActivity;
import com.ralrelix.smart.ui.home.activity.MapActivity;
import com.ralrelix.smart.ui.home.activity.RoomDeviceSortActivity;
import com.ralrelix.smart.ui.home.activity.WeatherActivity;
import com.ralrelix.smart.ui.home.fragment.HomeDeviceFragment;
import com.ralrelix.smart.ui.home.fragment.HomeModelFragment;
import com.ralrelix.smart.ui.mine.fragment.MineFragment;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.SpUtil;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ralrelix.smart.JobSupport.idle;
import static com.ralrelix.smart.JobSupport.loggedInWithHome;
import static com.ralrelix.smart.JobSupport.registeredUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20-35: families, the map, members, rooms and device order. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest extends JobsBase {
    /**
     * `ME` is the account every test acts as; `KIN` is registered only by tests that need a second
     * member.
     */
    private static final String ME = "13800000000";
    private static final String KIN = "13700000000";

    @Test
    public void job20_addAFamilyWithRooms() {
        loggedInWithHome("Sunny", "Kitchen");
        Activity manager = open(FamilyManagerActivity.class, null);
        more(manager);
        Activity add = openNext(manager, AddFamilyActivity.class);
        // The padded name checks trimming: the family list must show "Villa".
        type(add, R.id.et_family_name, " Villa ");
        RecyclerView rooms = add.findViewById(R.id.rv_room);
        // The add screen offers six default rooms, all ticked; tapping row 5 unticks it, so it is
        // left out of the rooms saved below.
        click(row(rooms, 5)); // study room: off
        click(add, R.id.tv_add_room);
        Activity addRoom = openNext(add, AddFamilyAddRoomActivity.class);
        // Tapping recommended row 7 fills the name field with the balcony name; confirming
        // finishes the add-room screen and appends that room after the ticked defaults.
        click(row(addRoom.findViewById(R.id.rv_recommend_room), 7));
        assertEquals(add.getString(R.string.balcony), text(addRoom, R.id.et_room_name));
        more(addRoom);
        assertTrue(addRoom.isFinishing());
        click(add, R.id.tv_save);
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The manager list, still open underneath, must already show the new family after the add
        // screen finishes.
        assertEquals(Arrays.asList("Sunny", "Villa"), rows(manager.findViewById(R.id.rv_family_manager), R.id.tv_name));
        List<String> expected = new ArrayList<>();
        for (int id : new int[]{R.string.drawing_room, R.string.master_bedroom, R.string.second_bedroom, R.string.dining_room, R.string.kitchen, R.string.balcony}) {
            expected.add(add.getString(id));
        }
        // The stored rooms are the five still-ticked defaults in list order, followed by the added
        // balcony.
        assertEquals(expected, roomNames(home("Villa")));
    }

    @Test
    public void job20_rules_nameAndRoomsAreNeeded() {
        loggedInWithHome("Sunny", "Kitchen");
        Activity add = open(AddFamilyActivity.class, null);
        // An empty name is checked first and refused before rooms are looked at.
        click(add, R.id.tv_save);
        assertEquals(add.getString(R.string.name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_family_name, "Villa");
        RecyclerView rooms = add.findViewById(R.id.rv_room);
        // Tapping each of the six default rows unticks them all; saving with no room must toast
        // and keep the screen open.
        for (int i = 0; i < 6; i++) click(row(rooms, i));
        click(add, R.id.tv_save);
        assertEquals(add.getString(R.string.select_room_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        Activity addRoom = open(AddFamilyAddRoomActivity.class, null);
        more(addRoom);
        // The add-room screen refuses an empty name and stays open.
        assertEquals(add.getString(R.string.name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        assertFalse(addRoom.isFinishing());
        type(addRoom, R.id.et_room_name, add.getString(R.string.kitchen));
        more(addRoom);
        // Confirming a name already in the list must not add a row, so the count stays at the six
        // defaults.
        assertEquals("a room already listed is not added twice", 6, rooms.getAdapter().getItemCount());
    }

    @Test
    public void job21_pickALocationOnTheMap() {
        loggedInWithHome("Sunny", "Kitchen");
        // Permissions are granted before the fix is simulated so the map can centre on the
        // device's location.
        grantLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Activity add = open(AddFamilyActivity.class, null);
        click(add, R.id.tv_family_place);
        Activity map = openNext(add, MapActivity.class);
        // The map must open centred on the simulated fix; the 1e-9 tolerance allows only
        // floating-point noise.
        assertEquals("centred on the fix", 30.25, ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target.latitude, 1e-9);
        drag(map, 31.23, 121.47);
        assertTrue(map.isFinishing());
        // Coordinates are shown with six decimals as "lat, lng", e.g. 31.23 becomes "31.230000",
        // and the saved home keeps the same string as its geo name.
        assertEquals("31.230000, 121.470000", text(add, R.id.tv_family_place));
        type(add, R.id.et_family_name, "Villa");
        click(add, R.id.tv_save);
        HomeBean villa = home("Villa");
        assertEquals(121.47, villa.getLon(), 1e-9);
        assertEquals(31.23, villa.getLat(), 1e-9);
        assertEquals("31.230000, 121.470000", villa.getGeoName());
    }

    @Test
    public void job21_rules_confirmingUnmovedTakesTheMapsCentre() {
        loggedInWithHome("Sunny", "Kitchen");
        Activity add = open(AddFamilyActivity.class, null);
        click(add, R.id.tv_family_place);
        // With no permission and no fix, confirming the untouched map must save the camera's
        // starting centre, formatted as in the other tests.
        more(openNext(add, MapActivity.class));
        type(add, R.id.et_family_name, "Villa");
        click(add, R.id.tv_save);
        assertEquals("39.909187, 116.397451", home("Villa").getGeoName());
    }

    @Test
    public void job22_changeAFamilysLocation() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        grantLocation();
        Activity settings = settings(h.getHomeId());
        click(settings, R.id.tv_family_place);
        drag(openNext(settings, MapActivity.class), 22.54, 114.06);
        assertEquals(settings.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("22.540000, 114.060000", text(settings, R.id.tv_family_place));
        assertEquals(114.06, home(h.getHomeId()).getLon(), 1e-9);
        // Besides the cloud, `FamilyManager`'s cached current home must also carry the new place.
        assertEquals("22.540000, 114.060000", FamilyManager.getInstance().getCurrentHome().getGeoName());
    }

    @Test
    public void job22_rules_fromWeatherWithLocationDenied() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        Activity weather = open(WeatherActivity.class, null);
        click(weather, R.id.tv_address);
        // The screen requests location with request code 10000; Robolectric does not answer, so
        // the denial is delivered by calling the result method directly.
        assertEquals(10000, shadowOf(weather).getLastRequestedPermission().requestCode);
        weather.onRequestPermissionsResult(10000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(weather.getString(R.string.ty_request_location_permission_fail), ShadowToast.getTextOfLatestToast());
        // Even after the denial the map still opens and, once confirmed, updates both the weather
        // header and the home.
        drag(openNext(weather, MapActivity.class), 39.9, 116.4);
        // The header adds " >" after the coordinates, while the saved geo name does not.
        assertEquals("39.900000, 116.400000 >", text(weather, R.id.tv_address));
        assertEquals("39.900000, 116.400000", home(h.getHomeId()).getGeoName());
    }

    @Test
    public void job22_rules_fromWeatherWithOnlyApproximateLocation() {
        loggedInWithHome("Sunny", "Kitchen");
        Activity weather = open(WeatherActivity.class, null);
        click(weather, R.id.tv_address);
        // Only coarse location is granted, both in the shadow and in the result delivered below.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        weather.onRequestPermissionsResult(10000, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        int maps = 0;
        // Each `getNextStartedActivity()` call pops one started intent, so the loop drains them
        // all and counts the map screens; exactly one must open.
        for (Intent next; (next = shadowOf(weather).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && MapActivity.class.getName().equals(next.getComponent().getClassName())) maps++;
        }
        assertEquals("the map opens once", 1, maps);
    }

    @Test
    public void job23_viewMyFamiliesAndAnswerInvitations() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        // Both invitations are left unanswered, so these homes are listed but pending.
        long uncle = invitedBy("13900000000", "Uncle's", false);
        long aunt = invitedBy("13600000000", "Aunt's", false);
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.rl_mine);
        click(fragment(home, MineFragment.class).getView().findViewById(R.id.ll_family));
        Activity manager = openNext(home, FamilyManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.rv_family_manager);
        assertEquals(Arrays.asList("Sunny", "Uncle's", "Aunt's"), rows(list, R.id.tv_name));
        // The pending marker is hidden for the user's own home and shown for an unanswered
        // invitation.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_wait_to_join).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_wait_to_join).getVisibility());

        click(row(list, 1));
        assertEquals(manager.getString(R.string.wait_to_join_family_confirm), dialogText(android.R.id.message));
        // `button1` accepts: the marker disappears and the home becomes readable for the user.
        click(inDialog(android.R.id.button1)); // accept
        assertEquals(manager.getString(R.string.operation_succeeded), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_wait_to_join).getVisibility());
        assertNotNull(home(uncle));
        click(row(list, 2));
        // `button2` refuses: the pending home leaves the list.
        click(inDialog(android.R.id.button2)); // refuse
        assertEquals(Arrays.asList("Sunny", "Uncle's"), rows(list, R.id.tv_name));
        // From the inviting owner's side, only the owner is left in the refused home; logging back
        // in as `ME` restores the user's session for the rest of the test.
        login("13600000000");
        assertEquals(1, members(aunt).size());
        login(ME);

        click(row(list, 0));
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(FamilySettingActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the user's own family opens its settings with the home id under "home_id".
        assertEquals(h.getHomeId(), next.getLongExtra("home_id", 0));
    }

    @Test
    public void job15_rules_switchDialogListsJoinedFamiliesOnly() {
        loggedInWithHome("Sunny", "Kitchen");
        invitedBy("13900000000", "Uncle's", false);
        HomeActivity a = open(HomeActivity.class, null);
        click(fragment(a, HomeModelFragment.class).getView().findViewById(R.id.ll_family));
        // The switch dialog must list joined families only, so the pending invitation is left out.
        assertEquals(Arrays.asList("Sunny"), rows(inDialog(R.id.rv_family_manager), R.id.tv_name));
        click(inDialog(R.id.tv_family_manage));
        assertEquals(FamilyManagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job24_renameAFamily() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen", "Study");
        Activity settings = settings(h.getHomeId());
        // The room count is the number followed by the `a_room` string, here "2" for Kitchen and
        // Study.
        assertEquals("2" + settings.getString(R.string.a_room), text(settings, R.id.tv_room_manage));
        click(settings, R.id.tv_family_name);
        assertEquals("Sunny", dialogText(R.id.et_content));
        // A blank name is refused with a toast and the dialog stays, so the next confirm reuses
        // it.
        confirmDialog("  ");
        assertEquals(settings.getString(R.string.name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        confirmDialog("Sunny Villa");
        // A successful rename closes the dialog, and the settings text, the cloud and
        // `FamilyManager`'s current home must all agree; the rooms must be untouched.
        assertNull(inDialog(R.id.et_content));
        assertEquals(settings.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Sunny Villa", text(settings, R.id.tv_family_name));
        assertEquals("Sunny Villa", home(h.getHomeId()).getName());
        assertEquals("Sunny Villa", FamilyManager.getInstance().getCurrentHome().getName());
        assertEquals(2, home(h.getHomeId()).getRooms().size());
    }

    @Test
    public void job24_rules_aCommonMemberCannotManage() {
        loggedInWithHome("Sunny", "Kitchen");
        // Joined with role 0, the user is a common member of this home.
        Activity settings = settings(invitedBy("13900000000", "Uncle's", true));
        // For a common member the name and place rows must not respond to taps, and member and
        // ownership actions are hidden.
        assertFalse(settings.findViewById(R.id.tv_family_name).isClickable() || settings.findViewById(R.id.tv_family_place).isClickable());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.tv_add_member).getVisibility());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.ll_change_family_ownership).getVisibility());
        // The remove button becomes "leave" for a common member.
        assertEquals(settings.getString(R.string.left_family), text(settings, R.id.tv_remove_family));
        click(row(settings.findViewById(R.id.rv_family_member), 0));
        Activity info = openNext(settings, FamilyMemberInfoActivity.class);
        assertFalse(info.findViewById(R.id.ll_name).isClickable());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.tv_remove_member).getVisibility());
    }

    @Test
    public void job25_inviteAMember() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        // Registering `KIN` switches the session, so `ME` is logged in again before the screens
        // open.
        registeredUser(KIN, "abc123");
        login(ME);
        Activity settings = settings(h.getHomeId());
        click(settings, R.id.tv_add_member);
        Activity add = openNext(settings, FamilyAddMemberActivity.class);
        type(add, R.id.et_name, "Grandma");
        click(add, R.id.tv_save);
        // With a nickname but no account, saving must be refused.
        assertEquals(add.getString(R.string.designation_and_account_can_not_be_null), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_account, KIN);
        click(add, R.id.tv_family_role);
        click(inDialog(R.id.id_ll_admin));
        assertEquals(add.getString(R.string.manager_member), text(add, R.id.tv_family_role));
        click(add, R.id.tv_save);
        assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Role 1 is the admin role the dialog picked, matching the `manager_member` label; the
        // member status is checked as 2.
        assertEquals(1, member(h.getHomeId(), "Grandma").getRole());
        assertEquals(2, member(h.getHomeId(), "Grandma").getMemberStatus());
        // The settings screen's member list must refresh with the new member once the add screen
        // finishes.
        assertTrue(rows(settings.findViewById(R.id.rv_family_member), R.id.tv_name).contains("Grandma"));
    }

    @Test
    public void job25_rules_defaultRoleAndAccountAlreadyIn() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        Intent intent = new Intent().putExtra("home_id", h.getHomeId());
        Activity add = open(FamilyAddMemberActivity.class, intent);
        type(add, R.id.et_name, "Cousin");
        type(add, R.id.et_account, "cousin@example.com");
        click(add, R.id.tv_save);
        // No role was picked, so the member is saved with role 0.
        assertEquals("a common member unless admin is picked", 0, member(h.getHomeId(), "Cousin").getRole());
        Activity again = open(FamilyAddMemberActivity.class, intent);
        type(again, R.id.et_name, "Cousin 2");
        type(again, R.id.et_account, "cousin@example.com");
        click(again, R.id.tv_save);
        // Adding an account already in the home must be refused with this literal toast, and the
        // screen stays open.
        assertEquals("Already a member of this home", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void job26_editAMembersNicknameAndRole() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        // Kin joins as a common member and takes row 1 under the owner.
        kin(h.getHomeId(), 0);
        Activity settings = settings(h.getHomeId());
        RecyclerView list = settings.findViewById(R.id.rv_family_member);
        click(row(list, 1));
        Activity info = openNext(settings, FamilyMemberInfoActivity.class);
        assertEquals(KIN, text(info, R.id.tv_relate_account));
        assertEquals(info.getString(R.string.normal_member), text(info, R.id.tv_family_role));
        click(info, R.id.ll_name);
        confirmDialog("Auntie");
        assertEquals(info.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Auntie", text(info, R.id.tv_name));
        click(info, R.id.ll_family_role);
        click(inDialog(R.id.id_ll_admin));
        assertEquals(info.getString(R.string.manager_member), text(info, R.id.tv_family_role));
        assertEquals(1, member(h.getHomeId(), "Auntie").getRole());
        // The member row must show the new nickname and the admin label together once the info
        // screen changes them.
        assertEquals("Auntie" + info.getString(R.string.manager_member), text(row(list, 1), R.id.tv_name) + text(row(list, 1), R.id.tv_role));
    }

    @Test
    public void job26_rules_ownerRoleStaysAndNameIsNeeded() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        Activity settings = settings(h.getHomeId());
        click(row(settings.findViewById(R.id.rv_family_member), 0));
        Activity info = openNext(settings, FamilyMemberInfoActivity.class);
        // Row 0 is the logged-in owner.
        assertEquals(info.getString(R.string.owner_member), text(info, R.id.tv_family_role));
        click(info, R.id.ll_family_role);
        // For the owner, tapping the role row must not open the role picker.
        assertNull("the owner's role cannot be changed", inDialog(R.id.id_ll_admin));
        click(info, R.id.ll_name);
        confirmDialog("");
        assertEquals(info.getString(R.string.name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        // An empty name is refused and the dialog stays open.
        assertNotNull(inDialog(R.id.et_content));
    }

    @Test
    public void job26_rules_memberScreenWithoutItsMemberCloses() {
        loggedInWithHome("Sunny", "Kitchen");
        // As after a process restart: the screen comes back without the member the list handed over.
        DataHolder.getInstance().setData("member_bean", null);
        assertTrue(open(FamilyMemberInfoActivity.class, null).isFinishing());
    }

    @Test
    public void job27_removeAMember() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        kin(h.getHomeId(), 0);
        Activity settings = settings(h.getHomeId());
        RecyclerView list = settings.findViewById(R.id.rv_family_member);
        click(row(list, 1));
        Activity info = openNext(settings, FamilyMemberInfoActivity.class);
        click(info, R.id.tv_remove_member);
        assertEquals(info.getString(R.string.sure_to_delete_member), dialogText(android.R.id.message));
        click(inDialog(android.R.id.button1));
        assertEquals(info.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // Deleting closes only the member screen; the settings screen stays and its list drops to
        // one row, matching the cloud.
        assertTrue(info.isFinishing() && !settings.isFinishing());
        assertEquals(1, members(h.getHomeId()).size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void job28_transferOwnership() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        // Kin joins with role 1 and is the only candidate, since the owner is not offered.
        kin(h.getHomeId(), 1);
        Activity settings = settings(h.getHomeId());
        assertEquals(settings.getString(R.string.remove_family), text(settings, R.id.tv_remove_family));
        click(settings, R.id.ll_change_family_ownership);
        RecyclerView choices = (RecyclerView) inDialog(R.id.rv_change_family_ownership);
        assertEquals(Arrays.asList("Kin"), rows(choices, R.id.tv_name));
        click(row(choices, 0));
        assertEquals(settings.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        // After the handover Kin holds role 2, and the user's remove button turns into "leave".
        assertEquals(2, member(h.getHomeId(), "Kin").getRole());
        assertEquals(settings.getString(R.string.left_family), text(settings, R.id.tv_remove_family));
    }

    @Test
    public void job29_deleteAFamilyAsOwner() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        Activity settings = settings(h.getHomeId());
        click(settings, R.id.tv_remove_family);
        assertEquals(settings.getString(R.string.sure_to_delete_family), dialogText(android.R.id.message));
        click(inDialog(android.R.id.button1));
        assertEquals(settings.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertNull(home(h.getHomeId()));
        // Deleting the current home resets `FamilyManager` to id -1 and stores an empty current
        // family in preferences.
        assertEquals(-1, FamilyManager.getInstance().getCurrentHomeId());
        assertEquals("", SpUtil.getString(App.getInstance(), "sp_user_current_family", "x"));
    }

    @Test
    public void job29_leaveAFamilyAsMember() {
        loggedInWithHome("Sunny", "Kitchen");
        long uncle = invitedBy("13900000000", "Uncle's", true);
        Activity settings = settings(uncle);
        click(settings, R.id.tv_remove_family);
        assertEquals(settings.getString(R.string.sure_to_remove_family), dialogText(android.R.id.message));
        click(inDialog(android.R.id.button1));
        assertEquals(settings.getString(R.string.remove_success), ShadowToast.getTextOfLatestToast());
        assertNull(home(uncle));
        login("13900000000");
        // Leaving removes the home from the user's view; from the owner's side only the owner
        // remains.
        assertEquals(1, members(uncle).size());
    }

    @Test
    public void job30_reorderAndDeleteRooms() throws Exception {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen", "Study", "Hall");
        // Rooms keep their creation order, so index 0 is Kitchen.
        long kitchen = h.getRooms().get(0).getRoomId();
        sceneRecord(h.getHomeId(), kitchen, "s1");
        sceneRecord(h.getHomeId(), kitchen, "s2");
        Activity settings = settings(h.getHomeId());
        click(settings, R.id.ll_room_manage);
        Activity rooms = openNext(settings, FamilyRoomManagerActivity.class);
        RecyclerView list = rooms.findViewById(R.id.rv_family_room_manager);
        // Scene counts load from the backend after the list shows, so the test waits until row 0's
        // count starts with "2".
        await(() -> text(row(list, 0), R.id.tv_scene_num).startsWith("2"));
        assertEquals("2" + rooms.getString(R.string.a_scene), text(row(list, 0), R.id.tv_scene_num));
        assertEquals("0" + rooms.getString(R.string.a_device), text(row(list, 0), R.id.tv_device_num));

        // The first title-bar tap switches to edit mode, which shows a remove icon on each row.
        more(rooms); // edit
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_remove).getVisibility());
        click(row(list, 1).findViewById(R.id.iv_remove));
        // The delete dialog's message ends with ":" and the room's name.
        assertTrue(dialogText(android.R.id.message).endsWith(":Study"));
        click(inDialog(android.R.id.button1));
        assertEquals(rooms.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Kitchen", "Hall"), rows(list, R.id.tv_name));
        ((FamilyRoomManagerActivity.FamilyRoomManagerAdapter) list.getAdapter()).getDraggableModule()
                .onItemDragMoving(list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // The second title-bar tap ends editing, saves the new order and finishes the screen.
        more(rooms); // done
        assertEquals(rooms.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(rooms.isFinishing());
        assertEquals(Arrays.asList("Hall", "Kitchen"), roomNames(home(h.getHomeId())));
    }

    @Test
    public void job31_addARoom() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        Activity rooms = open(FamilyRoomManagerActivity.class, new Intent().putExtra("home_id", h.getHomeId()));
        click(rooms, R.id.tv_add_room);
        Activity add = openNext(rooms, AddFamilyAddRoomActivity.class);
        type(add, R.id.et_room_name, "Attic");
        more(add);
        // A room added from the manager is appended last, both on screen and in the cloud.
        assertEquals(Arrays.asList("Kitchen", "Attic"), rows(rooms.findViewById(R.id.rv_family_room_manager), R.id.tv_name));
        assertEquals(Arrays.asList("Kitchen", "Attic"), roomNames(home(h.getHomeId())));
    }

    @Test
    public void join1_roomAddedFromHomeGetsItsSceneTab() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        HomeActivity a = open(HomeActivity.class, null);
        View page = fragment(a, HomeModelFragment.class).getView();
        // The home page's add button opens the room manager; the new room must come back to that
        // page as a tab.
        click(page.findViewById(R.id.tv_add));
        Activity rooms = openNext(a, FamilyRoomManagerActivity.class);
        click(rooms, R.id.tv_add_room);
        Activity add = openNext(rooms, AddFamilyAddRoomActivity.class);
        type(add, R.id.et_room_name, "Attic");
        more(add);
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals("Attic", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());
        // The new room's tab, after Kitchen at 0, must become the current page, so the pager sits
        // at 1.
        assertEquals("the new room's scenes show", 1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("Kitchen", "Attic"), roomNames(home(h.getHomeId())));
        assertEquals(Arrays.asList("Kitchen", "Attic"), rows(rooms.findViewById(R.id.rv_family_room_manager), R.id.tv_name));
    }

    @Test
    public void job32_renameARoom() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        Activity rooms = open(FamilyRoomManagerActivity.class, new Intent().putExtra("home_id", h.getHomeId()));
        click(row(rooms.findViewById(R.id.rv_family_room_manager), 0));
        Activity room = openNext(rooms, RoomDeviceSortActivity.class);
        assertEquals("Kitchen", text(room, R.id.tv_room_name));
        click(room, R.id.tv_room_name);
        confirmDialog("");
        assertEquals(room.getString(R.string.name_can_not_be_null), ShadowToast.getTextOfLatestToast());
        confirmDialog("Pantry");
        assertEquals(room.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Pantry", text(room, R.id.tv_room_name));
        assertEquals(Arrays.asList("Pantry"), roomNames(home(h.getHomeId())));
        assertEquals(Arrays.asList("Pantry"), rows(rooms.findViewById(R.id.rv_family_room_manager), R.id.tv_name));

        // Room id 1 is not a room of this home, so tapping the name must fail with a toast rather
        // than open the rename dialog.
        Activity unknown = open(RoomDeviceSortActivity.class, new Intent().putExtra("home_id", h.getHomeId()).putExtra("room_id", 1L));
        click(unknown, R.id.tv_room_name);
        assertEquals(room.getString(R.string.get_room_info_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job33_putDevicesAndGroupsIntoARoomOrOut() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        long kitchen = h.getRooms().get(0).getRoomId();
        DeviceBean lamp = StandInCloud.joinDevice(h.getHomeId(), "dj", "lamp1", "Lamp", "{}", null);
        StandInCloud.joinDevice(h.getHomeId(), "cz", "plug1", "Plug", "{}", null);
        // The group holds the lamp and starts in no room, so it is listed among the items outside
        // the room.
        group(h.getHomeId(), "lamp1", "Lamps", lamp.getDevId());
        TuyaHomeSdk.newRoomInstance(kitchen).addDevice(lamp.getDevId(), ok());
        idle();
        Activity room = open(RoomDeviceSortActivity.class, new Intent().putExtra("home_id", h.getHomeId()).putExtra("room_id", kitchen));
        RecyclerView in = room.findViewById(R.id.rv_device_sort);
        RecyclerView out = room.findViewById(R.id.rv_device_not_this_room);
        assertEquals(Arrays.asList("Lamp"), rows(in, R.id.tv_device_name));
        // Both lists are compared after sorting because the order of the outside items is not
        // fixed.
        assertEquals(sorted("Plug", "Lamps"), sorted(rows(out, R.id.tv_device_name)));
        click(row(out, rows(out, R.id.tv_device_name).indexOf("Lamps")).findViewById(R.id.iv_add));
        // Once "Lamps" has moved in, Plug is the only row left outside, so position 0 is Plug.
        click(row(out, 0).findViewById(R.id.iv_add));
        click(row(in, rows(in, R.id.tv_device_name).indexOf("Lamp")).findViewById(R.id.iv_remove));
        assertEquals(sorted("Plug", "Lamps"), sorted(rows(in, R.id.tv_device_name)));
        assertEquals(Arrays.asList("Lamp"), rows(out, R.id.tv_device_name));
        RoomBean cloud = TuyaHomeSdk.getDataInstance().getRoomBean(kitchen);
        assertEquals(1, cloud.getDeviceList().size());
        assertEquals("Plug", cloud.getDeviceList().get(0).getName());
        // The cloud keeps devices and groups apart: Plug in the device list, "Lamps" in the group
        // list.
        assertEquals("Lamps", cloud.getGroupList().get(0).getName());
        String swiped = rows(in, R.id.tv_device_name).get(0);
        // A swipe must act like the remove icon: the row leaves the room on screen and in the
        // cloud, leaving one item in there.
        swipe(in, 0);
        assertFalse(rows(in, R.id.tv_device_name).contains(swiped));
        assertTrue("a swiped row leaves the room as through its remove icon", rows(out, R.id.tv_device_name).contains(swiped));
        cloud = TuyaHomeSdk.getDataInstance().getRoomBean(kitchen);
        assertEquals(1, cloud.getDeviceList().size() + cloud.getGroupList().size());
    }

    @Test
    public void job34_sortDevicesInARoom() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        long kitchen = h.getRooms().get(0).getRoomId();
        for (String name : new String[]{"Lamp", "Plug", "Fan"}) {
            DeviceBean d = StandInCloud.joinDevice(h.getHomeId(), "cz", "p", name, "{}", null);
            TuyaHomeSdk.newRoomInstance(kitchen).addDevice(d.getDevId(), ok());
        }
        idle();
        Activity room = open(RoomDeviceSortActivity.class, new Intent().putExtra("home_id", h.getHomeId()).putExtra("room_id", kitchen));
        RecyclerView in = room.findViewById(R.id.rv_device_sort);
        List<String> before = rows(in, R.id.tv_device_name);
        RoomDeviceSortActivity.DeviceSortAdapter adapter = (RoomDeviceSortActivity.DeviceSortAdapter) in.getAdapter();
        // Swapping (0,1) and then (1,2) turns a, b, c into b, a, c and then into b, c, a.
        adapter.onItemSwap(0, 1); // a drag from the top to the bottom passes each row
        adapter.onItemSwap(1, 2);
        List<String> after = rows(in, R.id.tv_device_name);
        assertEquals(Arrays.asList(before.get(1), before.get(2), before.get(0)), after);
        more(room);
        assertEquals(room.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
        // Saving must store the new order, so the home's device list comes back in the same order.
        assertEquals(after, homeOrder(h.getHomeId()));
    }

    @Test
    public void job35_sortAllDevicesOfTheHome() {
        HomeBean h = loggedInWithHome("Sunny", "Kitchen");
        DeviceBean lamp = StandInCloud.joinDevice(h.getHomeId(), "dj", "lamp1", "Lamp", "{}", null);
        StandInCloud.joinDevice(h.getHomeId(), "cz", "plug1", "Plug", "{}", null);
        group(h.getHomeId(), "lamp1", "Lamps", lamp.getDevId());
        HomeActivity a = open(HomeActivity.class, null);
        click(fragment(a, HomeDeviceFragment.class).getView().findViewById(R.id.tv_edit));
        click(inDialog(R.id.tv_device_sort));
        Activity sort = openNext(a, DeviceSortActivity.class);
        RecyclerView list = sort.findViewById(R.id.rv_device_sort);
        List<String> before = rows(list, R.id.tv_device_name);
        DeviceSortActivity.DeviceSortAdapter adapter = (DeviceSortActivity.DeviceSortAdapter) list.getAdapter();
        // Swapping (2,1) and then (1,0) turns a, b, c into a, c, b and then into c, a, b.
        adapter.onItemSwap(2, 1);
        adapter.onItemSwap(1, 0);
        List<String> after = rows(list, R.id.tv_device_name);
        assertEquals(Arrays.asList(before.get(2), before.get(0), before.get(1)), after);
        more(sort);
        assertEquals(sort.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertTrue(sort.isFinishing());
        // The home's device list holds devices only, so "Lamps" is put back at its on-screen index
        // before the comparison.
        List<String> order = homeOrder(h.getHomeId());
        order.add(after.indexOf("Lamps"), "Lamps");
        assertEquals(after, order);
    }

    // ---- steps

    private Activity settings(long homeId) {
        // Each call opens a new settings screen for that home.
        return open(FamilySettingActivity.class, new Intent().putExtra("home_id", homeId));
    }

    /** Another account makes a home and invites this user, who is then logged in again (and has joined, if so). */
    private static long invitedBy(String owner, String homeName, boolean joined) {
        // The owner is registered, which makes that account the active session for creating the
        // home.
        registeredUser(owner, "abc123");
        long id = createHome(homeName, "Hall");
        // The user is added as a common member who has not yet joined.
        addMember(id, ME, "Me", 0, false);
        login(ME);
        if (joined) {
            // Accepting needs the user's session, so it runs after the login, and the idle lets
            // the callback finish.
            TuyaHomeSdk.getMemberInstance().processInvitation(id, true, ok());
            idle();
        }
        return id;
    }

    /** A registered account joins the user's home with this role, nicknamed Kin; the login screen kept the user. */
    private static void kin(long homeId, int role) {
        registeredUser(KIN, "abc123");
        // Registering `KIN` switched the session, so `ME` logs in again and the user's JSON is
        // stored under "sp_user_info" before Kin is added as already joined.
        login(ME);
        SpUtil.putString(App.getInstance(), "sp_user_info", GsonUtil.beanToJson(TuyaHomeSdk.getUserInstance().getUser()));
        addMember(homeId, KIN, "Kin", role, true);
    }

    /** Types into the name dialog and confirms. */
    private static void confirmDialog(String name) {
        ((android.widget.TextView) inDialog(R.id.et_content)).setText(name);
        // Both views are looked up in the topmost showing dialog that has them.
        click(inDialog(R.id.tv_confirm));
    }

    /** The home's devices in the order the cloud now gives them (first shown first). */
    private static List<String> homeOrder(long homeId) {
        List<String> l = new ArrayList<>();
        // Names come back in the cloud's current order; groups are not in this list.
        for (DeviceBean d : TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)) l.add(d.getName());
        return l;
    }

    /** A finger slides the row sideways across the list. */
    private static void swipe(RecyclerView list, int position) {
        View r = row(list, position);
        // The touch runs along the row's vertical middle so it stays on that row.
        float y = r.getTop() + r.getHeight() / 2f;
        for (int i = 0; i <= 8; i++) {
            // Nine events 16 ms apart: down at step 0, up at step 8 and moves in between, with x
            // going from 20 to 20 + 8 × 55 = 460 px.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 16L, action, 20 + i * 55, y, 0));
        }
        // Two seconds of looper time let the swipe animation and the removal it triggers finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void grantLocation() {
        // Both precise and approximate location are granted to the application.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The user drags the map to centre it on that point, then confirms. */
    private void drag(Activity map, double lat, double lng) {
        ((MapView) map.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        // Idling lets the map report its new centre before the confirm reads it.
        idle();
        more(map);
    }

    /** A scene record the app keeps on its backend for a room (as saving a scene there does). */
    private static void sceneRecord(long homeId, long roomId, String sceneId) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", homeId);
        // The room id is sent as a string while the family id stays a number.
        map.put("roomId", String.valueOf(roomId));
        map.put("sceneData", "{\"id\":\"" + sceneId + "\",\"name\":\"Cook\"}");
        map.put("sceneName", "Cook");
        map.put("userId", TuyaHomeSdk.getUserInstance().getUser().getUid());
        // The request runs synchronously, and the assert makes setup fail at once if the backend
        // rejects the record.
        assertTrue(RetrofitFactory.getInstance().retrofitApi().saveScene(map).execute().isSuccessful());
    }
}
