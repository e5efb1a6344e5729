/*
 * Tests the app's scene features end to end under Robolectric, against a BackendServer started for
 * each test and the TuyaHomeSdk/StandInCloud scene and device calls. setUp logs in with a home of
 * two rooms and one lamp. Tests seed cloud scenes with cloudScene or create and backend records
 * with record or setLock, open screens through openHome, start and startNext, click views, and
 * check both the cloud scene list and the backend records. Every activity built here goes into
 * controllers, so tearDown can destroy it before the backend stops. Because the backend answers on
 * its own threads, checks that depend on it go through await, which idles the main looper while
 * polling.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.App;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.manager.SceneManager;
import com.ralrelix.smart.ui.HomeActivity;
import com.ralrelix.smart.ui.home.fragment.HomeRoomSceneFragment;
import com.ralrelix.smart.ui.smart.fragment.OneKeyExecuteFragment;
import com.ralrelix.smart.util.SpUtil;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Scenes: run, create, edit, style, delete, sort, automations and the scene password (jobs 19, 68-73, 88, 98, 104). */
@RunWith(RobolectricTestRunner.class)
public class ScenesJobsTest {
    /**
     * Started by each setUp through MineJobsTest.startBackend and stopped last in tearDown, after
     * the screens that use it are destroyed.
     */
    private BackendServer backend;
    private HomeBean home;
    /**
     * Room ids in the order setUp created the rooms: index 0 is Living room and 1 is Bedroom, the
     * same indexes roomPage takes.
     */
    private long livingRoom;
    private long bedroom;
    /**
     * The device that every cloudScene action switches on; lampDp reads its dp "1".
     */
    private DeviceBean lamp;
    /**
     * Holds every activity built through openHome or start, so close can find a screen's
     * controller and tearDown can destroy whatever is left.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The backend starts first so that record, setLock, lock and the screens all have a server
        // to reach.
        backend = MineJobsTest.startBackend();
        home = JobSupport.loggedInWithHome("Home", "Living room", "Bedroom");
        livingRoom = home.getRooms().get(0).getRoomId();
        bedroom = home.getRooms().get(1).getRoomId();
        // The lamp's dp 1 starts false, so a run of any scene made by cloudScene shows up as dp 1
        // turning true.
        lamp = StandInCloud.joinDevice(home.getHomeId(), "dj", "p1", "Lamp", "{\"1\":false}", null);
    }

    @After
    public void tearDown() throws Exception {
        Thread.sleep(100); // the backend's last answers reach the main looper
        idle();
        // Screens that close has already destroyed are skipped, and the rest are destroyed before
        // backend.stop().
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) c.destroy();
        }
        idle();
        backend.stop();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void job19_runOneKeySceneFromHomeGridRoomTabAndSmartTab() throws Exception {
        // A sticky one-key scene with one lamp-on action, plus its backend record in the living
        // room, is what both the home grid and that room's tab should show.
        SceneBean scene = cloudScene("Lights on", false, true);
        record(scene, livingRoom, false);
        HomeActivity homeActivity = openHome();

        RecyclerView grid = homeActivity.findViewById(R.id.rv_onekey_control);
        View card = item(grid, 0);
        assertEquals("Lights on", text(card, R.id.tv_name));
        // The count label is the number of actions followed by the tasks string, here "1" plus
        // tasks for the one action.
        assertEquals("1" + homeActivity.getString(R.string.tasks), text(card, R.id.tv_device_count));
        // Running the scene sets the lamp's dp to true and opens a dialog that names the scene in
        // tv_title and lists each device it touched in rv_gateway.
        card.findViewById(R.id.iv_switch).performClick();
        idle();
        assertEquals(true, lampDp());
        Dialog done = dialogWith(R.id.rv_gateway);
        assertEquals("Lights on", text(done.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Lamp", text(item(done.findViewById(R.id.rv_gateway), 0), R.id.tv_device_name));

        // The dp is reset to false before each further run, so every path (grid, room tab, Smart
        // tab) has to turn it true itself.
        StandInCloud.reportDps(lamp.getDevId(), "{\"1\":false}");
        idle();
        HomeRoomSceneFragment living = roomPage(homeActivity, 0);
        RecyclerView roomList = living.getView().findViewById(R.id.recyclerView);
        await(() -> roomList.getAdapter().getItemCount() == 1); // the room's scenes come from the backend
        assertEquals(1, roomList.getAdapter().getItemCount());
        // The bedroom page shows no scenes, because the only record names the living room.
        assertEquals(0, ((RecyclerView) roomPage(homeActivity, 1).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        item(roomList, 0).performClick();
        idle();
        assertEquals(true, lampDp());

        StandInCloud.reportDps(lamp.getDevId(), "{\"1\":false}");
        RecyclerView smartList = openSmartTab(homeActivity);
        item(smartList, 0).performClick();
        idle();
        assertEquals(true, lampDp());

        // A scene removed meanwhile (from another phone) fails with the cloud's message.
        TuyaHomeSdk.newSceneInstance(scene.getId()).deleteScene(new JobSupport.Result());
        // The Smart tab still lists the scene deleted in the cloud, so the click reaches the cloud
        // and its error text comes back as a toast.
        item(smartList, 0).performClick();
        idle();
        assertEquals("Scene not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job68_createOneKeySceneAndAutomation() throws Exception {
        HomeActivity homeActivity = openHome();
        // tv_onekey_add offers a list dialog, and item 0 opens CustomManualAddActivity, the
        // one-key editor.
        homeActivity.findViewById(R.id.tv_onekey_add).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Activity editor = startNext(homeActivity);
        assertEquals("CustomManualAddActivity", editor.getClass().getSimpleName());
        fillScene(editor, "Movie night", false);
        editor.findViewById(R.id.show_home).performClick();
        // The CheckBox is searched within show_home, so this check holds whether show_home is the
        // box itself or contains one.
        assertTrue(((CheckBox) find(editor.findViewById(R.id.show_home), CheckBox.class, null)).isChecked());
        saveAndClose(editor);
        // Saving writes both a cloud scene and a backend record. awaitRecords waits for the
        // record, which is written on the backend's threads.
        awaitRecords(1);
        JSONObject record = records().getJSONObject(0);
        assertEquals("Movie night", record.getString("sceneName"));
        // sceneStatue 0 is what record() writes when there is no password, and 1 when there is
        // one.
        assertEquals(0, record.getInt("sceneStatue"));
        SceneBean saved = cloudScenes().get(0);
        // A one-key scene is saved with no conditions at all, null rather than an empty list.
        assertNull(saved.getConditions());
        assertEquals(saved.getId(), record.getString("sceneId"));
        assertEquals("Movie night", text(item(homeActivity.findViewById(R.id.rv_onekey_control), 0), R.id.tv_name));

        // An automation, added from the Smart tab, saved with no style of its own.
        openSmartTab(homeActivity);
        homeActivity.findViewById(R.id.tv_tab_automation).performClick();
        homeActivity.findViewById(R.id.tv_automation_add).performClick();
        idle();
        editor = startNext(homeActivity);
        // The automation tab's add button opens SceneAddActivity, and fillScene adds a condition
        // there before the action.
        assertEquals("SceneAddActivity", editor.getClass().getSimpleName());
        fillScene(editor, "Night light", true);
        saveAndClose(editor);
        awaitRecords(2);
        RecyclerView automations = homeActivity.findViewById(R.id.rv_automation);
        // Only the automation is listed in rv_automation; the one-key scene made earlier stays out
        // of it.
        assertEquals(1, automations.getAdapter().getItemCount());
        assertEquals("Night light", text(item(automations, 0), R.id.tv_name));
        // Index 1 is the second scene created, the automation, and it now carries conditions.
        assertNotNull(cloudScenes().get(1).getConditions());
    }

    @Test
    public void job69_editSceneBehindScenePassword() throws Exception {
        // The backend holds scene password 2468 and the scene's record is marked as needing it, so
        // the edit button first asks for the password.
        setLock("2468");
        SceneBean scene = cloudScene("Lights on", false, false);
        record(scene, livingRoom, true);
        HomeActivity homeActivity = openHome();
        RecyclerView list = openSmartTab(homeActivity);

        item(list, 0).findViewById(R.id.iv_edit).performClick();
        idle();
        // Each attempt starts with a new click on iv_edit, which opens a new password dialog for
        // enterPassword to fill in.
        enterPassword("");
        assertEquals(homeActivity.getString(R.string.scene_password_not_empty), ShadowToast.getTextOfLatestToast());
        item(list, 0).findViewById(R.id.iv_edit).performClick();
        idle();
        enterPassword("1357");
        assertEquals(homeActivity.getString(R.string.sence_password_error), ShadowToast.getTextOfLatestToast());
        // A wrong password toasts sence_password_error and starts nothing.
        assertNull(shadowOf(homeActivity).getNextStartedActivity());

        item(list, 0).findViewById(R.id.iv_edit).performClick();
        idle();
        enterPassword("2468");
        // peekNextStartedActivity leaves the intent queued, so startNext can still build the
        // editor from it.
        Intent next = shadowOf(homeActivity).peekNextStartedActivity();
        assertTrue(next.getBooleanExtra("passwordEnable", false));
        // roomId is taken from the scene's backend record and passed as a long extra.
        assertEquals(livingRoom, next.getLongExtra("roomId", 0));
        Activity editor = startNext(homeActivity);
        assertEquals("CustomManualEditActivity", editor.getClass().getSimpleName());
        assertTrue(((Switch) editor.findViewById(R.id.password_switch)).isChecked());
        assertEquals("Living room", text(editor.getWindow().getDecorView(), R.id.tv_scene_area));
        ((EditText) find(editor.getWindow().getDecorView(), EditText.class, null)).setText("All lights");
        saveAndClose(editor);
        // Editing updates the existing record instead of adding a new one: there is still one
        // record, still sceneStatue 1, still the living room.
        await(() -> "All lights".equals(firstRecord().optString("sceneName")));
        JSONObject record = firstRecord();
        assertEquals(1, records().length());
        assertEquals(1, record.getInt("sceneStatue"));
        assertEquals(String.valueOf(livingRoom), record.getString("roomId"));
        assertEquals("All lights", cloudScenes().get(0).getName());
    }

    @Test
    public void job70_setRoomPasswordAndStyleInSceneEditor() throws Exception {
        HomeActivity homeActivity = openHome();
        homeActivity.findViewById(R.id.tv_onekey_add).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Activity editor = startNext(homeActivity);
        fillScene(editor, "Sleep", false);

        // rl_scene_area starts a room picker for a result with isSelect true. The picker is built,
        // and its second row, Bedroom, is clicked.
        editor.findViewById(R.id.rl_scene_area).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("isSelect", false));
        Activity rooms = start(pick);
        item(rooms.findViewById(R.id.rv_family_room_manager), 1).performClick();
        idle();
        // The picker's result code and intent are handed back to the editor with receiveResult.
        shadowOf(editor).receiveResult(pick, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertEquals("Bedroom", text(editor.getWindow().getDecorView(), R.id.tv_scene_area));

        // No scene password yet: the user is sent to set one.
        Switch password = editor.findViewById(R.id.password_switch);
        // With no scene password saved, clicking rl_password toasts please_set_scene_password and
        // starts the password screen.
        editor.findViewById(R.id.rl_password).performClick();
        idle();
        assertEquals(editor.getString(R.string.please_set_scene_password), ShadowToast.getTextOfLatestToast());
        Activity set = startNext(editor);
        ((EditText) set.findViewById(R.id.et_password)).setText("2468");
        set.findViewById(R.id.tv_confirm).performClick();
        // Setting the password is shown by its being stored in SpUtil under scene_password, while
        // the switch itself stays off.
        await(() -> "2468".equals(SpUtil.getString(App.getInstance(), "scene_password", "")));
        assertFalse(password.isChecked());
        // With a password stored, switching on asks for confirmation with sure_setting_password,
        // and switching off needs none. The second round shows the dialog again.
        editor.findViewById(R.id.rl_password).performClick();
        idle();
        Dialog confirm = dialogWith(android.R.id.button1);
        assertEquals(editor.getString(R.string.sure_setting_password), text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(password.isChecked());
        editor.findViewById(R.id.rl_password).performClick();
        assertFalse(password.isChecked());
        editor.findViewById(R.id.rl_password).performClick();
        idle();
        dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(password.isChecked());

        // rl_scene_recover_style opens a dialog of RadioButtons labelled with colours. Picking
        // #e94b3c and pressing OK puts a "Style: #e94b3c" label in the editor.
        editor.findViewById(R.id.rl_scene_recover_style).performClick();
        idle();
        android.app.AlertDialog style = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) find(style.getWindow().getDecorView(), RadioButton.class, "#e94b3c")).setChecked(true);
        style.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(find(editor.getWindow().getDecorView(), TextView.class, "Style: #e94b3c"));

        saveAndClose(editor);
        awaitRecords(1);
        JSONObject record = firstRecord();
        assertEquals(String.valueOf(bedroom), record.getString("roomId"));
        assertEquals(1, record.getInt("sceneStatue"));
        // The cloud keeps the colour without its #, and the cover icon URL starts with base_url
        // followed by icons/.
        assertEquals("e94b3c", cloudScenes().get(0).getDisplayColor());
        assertTrue(cloudScenes().get(0).getCoverIcon().startsWith(editor.getString(R.string.base_url) + "icons/"));
    }

    @Test
    public void job71_deleteScene() throws Exception {
        // Two scenes with records. Lights on is created first and is the sticky one, so it is row
        // 0 on the Smart tab and the only card on the home grid.
        SceneBean scene = cloudScene("Lights on", false, true);
        record(scene, livingRoom, false);
        record(cloudScene("Other", false, false), bedroom, false);
        HomeActivity homeActivity = openHome();
        RecyclerView list = openSmartTab(homeActivity);
        item(list, 0).findViewById(R.id.iv_edit).performClick();
        idle();
        Activity editor = startNext(homeActivity);
        // Delete scene asks for confirmation, and the positive button deletes the scene and
        // finishes the editor.
        find(editor.getWindow().getDecorView(), Button.class, "Delete scene").performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        // Once close destroys the editor, the Smart list and the home grid hold only the remaining
        // non-sticky scene, in line with both the backend records and the cloud.
        close(editor);
        awaitRecords(1);
        assertEquals("Other", firstRecord().getString("sceneName"));
        assertEquals(1, cloudScenes().size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) homeActivity.findViewById(R.id.rv_onekey_control)).getAdapter().getItemCount());
    }

    @Test
    public void job72_sortScenesOnHomeGridAndInSortScreen() throws Exception {
        // Two sticky one-key scenes and two automations, in the creation order A, B, Auto 1, Auto
        // 2.
        SceneBean a = cloudScene("A", false, true);
        SceneBean b = cloudScene("B", false, true);
        SceneBean auto1 = cloudScene("Auto 1", true, false);
        SceneBean auto2 = cloudScene("Auto 2", true, false);
        HomeActivity homeActivity = openHome();
        RecyclerView grid = homeActivity.findViewById(R.id.rv_onekey_control);
        // Dragging grid row 0 onto row 1 reorders the whole cloud list to B, A, Auto 1, Auto 2,
        // with the automations left where they were.
        drag(grid, 0, 1);
        assertEquals(Arrays.asList(b.getId(), a.getId(), auto1.getId(), auto2.getId()), cloudIds());

        // The Smart tab's sort of one-key scenes.
        openSmartTab(homeActivity);
        homeActivity.findViewById(R.id.iv_sort).performClick();
        // The sort screen is given type 1 for one-key scenes, and later type 2 for automations.
        Intent sortIntent = shadowOf(homeActivity).peekNextStartedActivity();
        assertEquals(1, sortIntent.getIntExtra("type", 0));
        Activity sort = startNext(homeActivity);
        assertNotNull(find(sort.findViewById(R.id.title_bar), TextView.class, sort.getString(R.string.ty_scene)));
        RecyclerView rows = sort.findViewById(R.id.rv_scene_sort);
        assertEquals("B", text(item(rows, 0), R.id.tv_name));
        // This drag restores A before B, but it reaches the cloud only on Save, which toasts
        // modify_success.
        drag(rows, 0, 1);
        find(sort.findViewById(R.id.title_bar), TextView.class, sort.getString(R.string.save)).performClick();
        idle();
        assertEquals(sort.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(a.getId(), b.getId(), auto1.getId(), auto2.getId()), cloudIds());

        // The automations' sort (type 2) lists only automations.
        homeActivity.findViewById(R.id.tv_tab_automation).performClick();
        homeActivity.findViewById(R.id.tv_automation_sort).performClick();
        sort = startNext(homeActivity);
        assertNotNull(find(sort.findViewById(R.id.title_bar), TextView.class, sort.getString(R.string.ty_automatic)));
        rows = sort.findViewById(R.id.rv_scene_sort);
        assertEquals(2, rows.getAdapter().getItemCount());
        drag(rows, 1, 0);
        find(sort.findViewById(R.id.title_bar), TextView.class, sort.getString(R.string.save)).performClick();
        idle();
        // Saving the automation order puts those automations at the head of the cloud list, ahead
        // of A and B.
        assertEquals(Arrays.asList(auto2.getId(), auto1.getId()), cloudIds().subList(0, 2));
    }

    @Test
    public void job73_enableAndDisableAutomation() throws Exception {
        cloudScene("At night", true, false);
        HomeActivity homeActivity = openHome();
        openSmartTab(homeActivity);
        homeActivity.findViewById(R.id.tv_tab_automation).performClick();
        idle();
        RecyclerView automations = homeActivity.findViewById(R.id.rv_automation);
        assertEquals("At night", text(item(automations, 0), R.id.tv_name));
        // Each click on iv_switch flips the automation's enabled flag in the cloud; when it is
        // off, the icon is built from switch_off.
        item(automations, 0).findViewById(R.id.iv_switch).performClick();
        idle();
        assertFalse(cloudScenes().get(0).isEnabled());
        assertEquals(R.mipmap.switch_off, shadowOf(((android.widget.ImageView) item(automations, 0).findViewById(R.id.iv_switch)).getDrawable()).getCreatedFromResId());
        item(automations, 0).findViewById(R.id.iv_switch).performClick();
        idle();
        assertTrue(cloudScenes().get(0).isEnabled());
    }

    @Test
    public void job88_setChangeAndClearScenePassword() throws Exception {
        // The scene password screen is reached from AccountAndSafeActivity's ll_scene_password
        // row.
        Activity safe = start(new Intent(App.getInstance(), com.ralrelix.smart.ui.mine.activity.AccountAndSafeActivity.class));
        safe.findViewById(R.id.ll_scene_password).performClick();
        Activity set = startNext(safe);
        EditText field = set.findViewById(R.id.et_password);

        // Before any password is saved, tv_reset only toasts not_save_scene_password_tip, and
        // tv_confirm with an empty field toasts scene_password_not_empty.
        set.findViewById(R.id.tv_reset).performClick();
        idle();
        assertEquals(set.getString(R.string.not_save_scene_password_tip), ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(set.getString(R.string.scene_password_not_empty), ShadowToast.getTextOfLatestToast());
        field.setText("2468");
        idle();
        set.findViewById(R.id.tv_confirm).performClick();
        // The first password is saved without asking for an old one, and it lands in SpUtil as
        // scene_password.
        await(() -> set.getString(R.string.submit_success_msg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2468", SpUtil.getString(set, "scene_password", ""));

        // Change: the same password is refused, a wrong old password too, the right one changes it.
        idle();
        // Confirming the unchanged field toasts please_input_new_password, while a different value
        // opens the old-password dialog.
        set.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(set.getString(R.string.please_input_new_password), ShadowToast.getTextOfLatestToast());
        field.setText("1111");
        idle();
        set.findViewById(R.id.tv_confirm).performClick();
        idle();
        // 9999 does not match the stored 2468, so it toasts sence_password_error. The retry with
        // 2468 stores 1111 both in SpUtil and on the backend.
        enterPassword("9999");
        await(() -> set.getString(R.string.sence_password_error).equals(ShadowToast.getTextOfLatestToast()));
        set.findViewById(R.id.tv_confirm).performClick();
        idle();
        enterPassword("2468");
        await(() -> "1111".equals(SpUtil.getString(set, "scene_password", "")));
        assertEquals("1111", lock());

        // Clear, with the old password.
        idle();
        // Reset asks for the current password, then empties SpUtil's scene_password and the field;
        // after that the backend returns no lock, so lock() is null.
        set.findViewById(R.id.tv_reset).performClick();
        idle();
        enterPassword("1111");
        // With "x" as the default, the wait passes only once an empty value is stored, not while
        // the key is still missing.
        await(() -> "".equals(SpUtil.getString(set, "scene_password", "x")));
        assertEquals("", field.getText().toString());
        assertNull(lock());
    }

    @Test
    public void job98_vendorSceneScreensOpenTheAppsEditors() throws Exception {
        SceneBean auto = cloudScene("At night", true, false);
        HomeActivity homeActivity = openHome();
        openSmartTab(homeActivity);
        homeActivity.findViewById(R.id.tv_tab_automation).performClick();
        idle();
        // Editing an automation opens SceneEditActivity, whose roomId extra is -1.
        item(homeActivity.findViewById(R.id.rv_automation), 0).findViewById(R.id.iv_edit).performClick();
        idle();
        Activity editor = startNext(homeActivity);
        assertEquals("SceneEditActivity", editor.getClass().getSimpleName());
        assertEquals(-1L, editor.getIntent().getLongExtra("roomId", 0));
        find(editor.getWindow().getDecorView(), Button.class, "Add action").performClick();
        idle();
        // Item 1 of the action dialog adds a second action to the automation's existing one, so
        // the saved scene has two.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        editor.findViewById(R.id.rl_scene_area).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker's result is supplied directly with room_id and roomName extras for the
        // bedroom, without building the picker.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("room_id", bedroom).putExtra("roomName", "Bedroom"));
        saveAndClose(editor);
        awaitRecords(1);
        assertEquals(2, cloudScenes().get(0).getActions().size());
        // Saving creates the first backend record, under the automation's own id and the bedroom.
        assertEquals(auto.getId(), firstRecord().getString("sceneId"));
        assertEquals(String.valueOf(bedroom), firstRecord().getString("roomId"));
    }

    @Test
    public void job104_sceneCacheExecutionAndBackendSync() throws Exception {
        // A second device whose dp 1 also starts false, so a run that reaches it shows up as true.
        DeviceBean socket = StandInCloud.joinDevice(home.getHomeId(), "cz", "p2", "Socket", "{\"1\":false}", null);
        SceneBean inner = cloudScene("Inner", false, false);
        SceneBean outer = new SceneBean();
        outer.setName("Outer");
        outer.setStickyOnTop(true);
        // Outer's first action triggers Inner through ruleTrigger with no dp map, and its second
        // switches the socket on. Outer is the only sticky scene, so it is the grid's card 0.
        outer.setActions(Arrays.asList(task("ruleTrigger", inner.getId(), null), task("dpIssue", socket.getDevId(), true)));
        create(outer);
        record(inner, livingRoom, false);
        HomeActivity homeActivity = openHome();
        // Only Inner has a record, in the living room and without a password, so SceneManager
        // caches one living-room scene and needPassword is false for it.
        assertEquals(1, SceneManager.getInstance().getRoomSceneList(livingRoom).size());
        assertFalse(SceneManager.getInstance().needPassword(inner.getId()));

        // Running Outer switches the socket directly and the lamp through Inner. The result dialog
        // lists both devices, Lamp first, then Socket.
        item(homeActivity.findViewById(R.id.rv_onekey_control), 0).findViewById(R.id.iv_switch).performClick();
        idle();
        assertEquals(true, lampDp());
        assertEquals(true, TuyaHomeSdk.getDataInstance().getDeviceBean(socket.getDevId()).getDps().get("1"));
        RecyclerView touched = dialogWith(R.id.rv_gateway).findViewById(R.id.rv_gateway);
        assertEquals(2, touched.getAdapter().getItemCount());
        assertEquals("Lamp", text(item(touched, 0), R.id.tv_device_name));
        assertEquals("Socket", text(item(touched, 1), R.id.tv_device_name));
    }

    // ---------------------------------------------------------------- steps

    private HomeActivity openHome() {
        // The screen is registered for teardown, then the wait lasts until SceneManager's scene
        // map has exactly the ids of the backend records, so each test starts with that cache
        // loaded.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        controllers.add(c);
        idle();
        await(() -> SceneManager.getInstance().getSceneBeanMap().keySet().equals(recordSceneIds()));
        return c.get();
    }

    private RecyclerView openSmartTab(HomeActivity homeActivity) {
        // rl_smart switches to the Smart tab. fragment() also searches nested managers, so
        // OneKeyExecuteFragment is found even if it sits in a child manager.
        homeActivity.findViewById(R.id.rl_smart).performClick();
        idle();
        OneKeyExecuteFragment f = fragment(homeActivity.getSupportFragmentManager(), OneKeyExecuteFragment.class);
        return f.getView().findViewById(R.id.rv_scene);
    }

    private HomeRoomSceneFragment roomPage(HomeActivity homeActivity, int index) {
        // A page counts only if its roomId argument matches the room at that index in
        // home.getRooms() and its view has been created; otherwise an AssertionError is thrown.
        List<HomeRoomSceneFragment> pages = new ArrayList<>();
        collect(homeActivity.getSupportFragmentManager(), HomeRoomSceneFragment.class, pages);
        for (HomeRoomSceneFragment p : pages) {
            long id = p.getArguments().getLong("roomId");
            if (id == home.getRooms().get(index).getRoomId() && p.getView() != null) return p;
        }
        throw new AssertionError("no page for room " + index);
    }

    /** Fills the stand-in editor's name, one action (the lamp on) and, for an automation, one condition. */
    private void fillScene(Activity editor, String name, boolean automation) {
        // The first EditText in the window takes the name. Any condition is added before the
        // action, and each Add button opens a list dialog whose item 0 is chosen.
        View root = editor.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText(name);
        if (automation) {
            find(root, Button.class, "Add condition").performClick();
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            idle();
        }
        find(root, Button.class, "Add action").performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }

    private void saveAndClose(Activity editor) {
        // The editor must finish on Save. close then moves its result to where the platform keeps
        // it and destroys the editor.
        find(editor.getWindow().getDecorView(), Button.class, "Save").performClick();
        idle();
        assertTrue(editor.isFinishing());
        close(editor);
    }

    /**
     * Destroys a finished screen. Robolectric keeps setResult's intent in its shadow, while the
     * platform keeps it in Activity.mResultData, where the scene editors read it when destroyed:
     * it is put there as on a phone first.
     */
    private void close(Activity a) {
        try {
            java.lang.reflect.Field result = Activity.class.getDeclaredField("mResultData");
            result.setAccessible(true);
            result.set(a, shadowOf(a).getResultIntent());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The controller is matched by identity, and pause, stop and destroy run in lifecycle
        // order, so the editor's destroy step runs as it would on a device.
        for (ActivityController<?> c : controllers) {
            if (c.get() == a) c.pause().stop().destroy();
        }
        idle();
    }

    private Activity startNext(Activity from) {
        // Takes the next started intent off the queue, fails if the screen started nothing, and
        // builds that screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            // The activity class is loaded from the intent's component name, so this works only
            // for explicit intents; setup() takes it from create through resume.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            controllers.add(c);
            idle();
            // The sleep lets backend answers triggered during setup arrive, and the second idle
            // delivers them on the main looper.
            Thread.sleep(100);
            idle();
            return c.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void enterPassword(String password) {
        // Uses the newest showing dialog that has et_content, fills it in and presses its
        // tv_confirm; idle lets the check and any toast run.
        Dialog d = dialogWith(R.id.et_content);
        ((EditText) d.findViewById(R.id.et_content)).setText(password);
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private void drag(RecyclerView rv, int from, int to) {
        // Drives the adapter's draggable module as a real drag would: start, one move of the from
        // holder onto the to holder, then end. The adapter must be a BaseQuickAdapter with a
        // draggable module.
        com.chad.library.adapter.base.module.BaseDraggableModule drag =
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getDraggableModule();
        RecyclerView.ViewHolder a = rv.getChildViewHolder(item(rv, from));
        RecyclerView.ViewHolder b = rv.getChildViewHolder(item(rv, to));
        drag.onItemDragStart(a);
        drag.onItemDragMoving(a, b);
        drag.onItemDragEnd(a);
        idle();
    }

    private SceneBean cloudScene(String name, boolean automation, boolean sticky) {
        SceneBean s = new SceneBean();
        s.setName(name);
        s.setStickyOnTop(sticky);
        // Actions and conditions are put in ArrayLists, which, unlike singletonList, accept later
        // additions.
        s.setActions(new ArrayList<>(Collections.singletonList(task("dpIssue", lamp.getDevId(), true))));
        if (automation) {
            SceneCondition c = new SceneCondition();
            c.setEntityId(lamp.getDevId());
            c.setEntityType(1);
            c.setExpr(Arrays.asList("$dp1", "==", true));
            s.setConditions(new ArrayList<>(Collections.singletonList(c)));
        }
        return create(s);
    }

    private SceneBean create(SceneBean s) {
        // The result is read right after idle(), so the SDK must have delivered the callback on
        // the main looper by then. An error throws AssertionError inside the callback, and the
        // result is null if no callback ran.
        AtomicReference<SceneBean> made = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().createScene(home.getHomeId(), s, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                made.set(result);
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return made.get();
    }

    private static SceneTask task(String executor, String entityId, Object on) {
        // Builds one action from an executor and an entity id, adding the dp map {"1": on} only
        // when on is given; the ruleTrigger task passes null.
        SceneTask t = new SceneTask();
        t.setActionExecutor(executor);
        t.setEntityId(entityId);
        if (on != null) {
            Map<String, Object> dps = new HashMap<>();
            dps.put("1", on);
            t.setExecutorProperty(dps);
        }
        return t;
    }

    /** The app's backend record of a scene, as the home page saves it. */
    private void record(SceneBean scene, long roomId, boolean password) throws Exception {
        // sceneData holds the whole scene as fastjson text, roomId is sent as a string, and
        // sceneStatue is 1 with a password or 0 without. A reply other than 200 fails the test.
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", home.getHomeId());
        map.put("roomId", String.valueOf(roomId));
        map.put("sceneData", JSON.toJSONString(scene));
        map.put("sceneName", scene.getName());
        map.put("sceneStatue", password ? 1 : 0);
        map.put("userId", TuyaHomeSdk.getUserInstance().getUser().getUid());
        assertEquals(200, RetrofitFactory.getInstance().retrofitApi().saveScene(map).execute().code());
    }

    private void setLock(String password) throws Exception {
        // Stores the scene password on the backend for the logged-in user; a reply other than 200
        // fails the test.
        Map<String, Object> map = new HashMap<>();
        map.put("safetyLock", password);
        map.put("userId", TuyaHomeSdk.getUserInstance().getUser().getUid());
        assertEquals(200, RetrofitFactory.getInstance().retrofitApi().safetyLock(map).execute().code());
    }

    private String lock() throws Exception {
        // Reads the user's lock back from the backend, where null data means no password, as after
        // job88's reset.
        com.ralrelix.smart.entity.SceneLock l = RetrofitFactory.getInstance().retrofitApi()
                .getSafetyLock(TuyaHomeSdk.getUserInstance().getUser().getUid()).execute().body().getData();
        return l == null ? null : l.getSafetyLock();
    }

    private JSONArray records() {
        // Fetches the family's records with a page size of 1000 and returns the array at
        // data.data. Any failure becomes an AssertionError, which ends an await loop at once.
        try {
            Map<String, Object> q = new HashMap<>();
            q.put("familyId", String.valueOf(home.getHomeId()));
            q.put("size", 1000);
            String body = RetrofitFactory.getInstance().retrofitApi().getSceneList(q).execute().body().string();
            return new JSONObject(body).getJSONObject("data").getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private java.util.Set<String> recordSceneIds() {
        // A record without a sceneId adds an empty string to the set, so it never matches a cached
        // scene id.
        java.util.Set<String> ids = new java.util.HashSet<>();
        JSONArray all = records();
        for (int i = 0; i < all.length(); i++) ids.add(all.optJSONObject(i).optString("sceneId"));
        return ids;
    }

    private JSONObject firstRecord() {
        // Returns an empty JSONObject when there are no records, so an optString check inside
        // await just stays false instead of throwing. It fetches the records twice.
        return records().optJSONObject(0) == null ? new JSONObject() : records().optJSONObject(0);
    }

    private void awaitRecords(int n) {
        // Waits for an exact count, for example 1 after one of two scenes is deleted.
        await(() -> records().length() == n);
    }

    private List<SceneBean> cloudScenes() {
        // Follows the same pattern as create: a synchronous read after idle(), with a null list if
        // no callback ran.
        AtomicReference<List<SceneBean>> list = new AtomicReference<>();
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(home.getHomeId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                list.set(result);
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        return list.get();
    }

    private List<String> cloudIds() {
        List<String> ids = new ArrayList<>();
        // The ids come in cloud list order, which the sort tests compare against.
        for (SceneBean s : cloudScenes()) ids.add(s.getId());
        return ids;
    }

    private Object lampDp() {
        // Reads dp "1" from the SDK's cached lamp device, where a scene run and reportDps show up.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(lamp.getDevId()).getDps().get("1");
    }

    // ---------------------------------------------------------------- views

    /** Idles the main looper until the condition holds (the backend answers on its own threads). */
    static void await(BooleanSupplier condition) {
        // Runs at most 250 rounds of idle plus 20 ms sleep, about 5 seconds in all. The final idle
        // and assert fail the test if the condition never became true.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    static View item(RecyclerView rv, int position) {
        // Measures and lays out at 1080x1920, so the RecyclerView binds holders without a window.
        // An item that does not fit in that height gets no holder, and the assert fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no item " + position, h);
        return h.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialogWith(int id) {
        // Searches shown dialogs from newest to oldest and returns the first that is still showing
        // and has the view, so earlier dismissed dialogs are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    static View find(View v, Class<?> type, String text) {
        // Matches on type and, when text is given, on a text prefix, so "Style: #e94b3c" matches a
        // longer label. text may only be given with TextView types because of the cast.
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().startsWith(text))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(fm, type, found);
        // Fails when no fragment of the type exists at any depth; otherwise returns the first one
        // in depth-first order.
        assertFalse(found.isEmpty());
        return found.get(0);
    }

    static <T extends Fragment> void collect(FragmentManager fm, Class<T> type, List<T> into) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) into.add(type.cast(f));
            // Only added fragments are searched for children, so the child fragments of a fragment
            // that is not added are never collected.
            if (f.isAdded()) collect(f.getChildFragmentManager(), type, into);
        }
    }
}
