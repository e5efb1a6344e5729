/*
 * Gives the job tests a shared harness. Before each test it clears EventBus's default instance and
 * starts a fresh BackendServer. After each test it takes every screen opened through open()
 * through pause, stop and destroy, then stops the server. Screens are built with Robolectric and
 * tracked so teardown can reach them, and openNext follows whatever intent a screen started. The
 * other helpers tap and drag views, then read text back from screens, dialogs and RecyclerView
 * rows, draining the main looper with idle() so effects are in place. The sdk helper turns the
 * home SDK's callback calls into plain return values, both for arranging the cloud and for
 * checking it.
 */
package com.ralrelix.smart.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

import static com.ralrelix.smart.JobSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the home and family job tests: the backend, screens opened as a user opens them, taps, the cloud's state. */
abstract class JobsBase {
    /**
     * Started before each test and stopped in closeAll; subclasses use it directly.
     */
    BackendServer backend;
    /**
     * Every controller built by open(), in opening order, so that closeAll can take each one down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Clearing the static field makes the next EventBus.getDefault() build a new bus, so
     * subscribers left registered earlier are dropped; only then does the server start, with no
     * data file.
     */
    @Before
    public void startBackend() throws Exception {
        // Screens that earlier test classes left open would still hear this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private static: access has to be opened, and set(null, null) writes the
        // static slot.
        bus.setAccessible(true);
        bus.set(null, null);
        backend = startBackend(null);
    }

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                // A controller whose activity already finished or was destroyed can throw here;
                // catching it keeps the remaining screens closing and the backend stopping.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        backend.stop();
    }

    /** Other test runs on this machine may hold the port for a while: wait for it. */
    static BackendServer startBackend(File data) throws Exception {
        // i counts failed binds, and only BindException is retried. The 901st failure (i == 900)
        // is rethrown, so with 200 ms sleeps the wait lasts about 900 × 0.2 s = 180 s; any other
        // exception from start propagates at once.
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start(BackendServer.DEFAULT_PORT, data);
            } catch (BindException e) {
                if (i == 900) throw e;
                Thread.sleep(200);
            }
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible; idle()
        // then runs what those callbacks posted, so the returned activity has settled.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** Opens the screen that `from` started, with the intent it gave. */
    Activity openNext(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the oldest intent off the shadow's queue, so a second call
        // sees the next one. The asserts fail when nothing was started or a different screen was.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /**
     * performClick runs the listener synchronously; idle() then drains what it posted, such as
     * dialogs or screen starts.
     */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The title bar's action on the right. */
    static void more(Activity a) {
        // If the bar has fewer than three children, getChildAt returns null and click fails with a
        // NullPointerException.
        click(((ViewGroup) a.findViewById(R.id.title_bar)).getChildAt(2));
    }

    /**
     * Sets the text directly with no key events and no idle, so text watchers run but nothing they
     * post is drained.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Searches only the activity's own window from its decor view, so views inside dialogs are not
     * found; dialogText covers those.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of that id in the newest dialog showing that has one. */
    static View inDialog(int id) {
        // getShownDialogs keeps dialogs in the order they were shown, including ones since
        // dismissed, so the walk goes from newest to oldest and skips any no longer showing. No
        // match gives null, which makes dialogText throw.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i).findViewById(id);
        }
        return null;
    }

    static String dialogText(int id) {
        return ((TextView) inDialog(id)).getText().toString();
    }

    static View row(RecyclerView rv, int position) {
        // An exact 480 × 4000 measure and layout makes the list bind the rows that fit. A position
        // whose row wasn't laid out has no holder, and .itemView then throws a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of that view in every row. */
    static List<String> rows(View rv, int id) {
        List<String> l = new ArrayList<>();
        // The count comes from the adapter, and each row() call measures and lays the list out
        // again before reading that position.
        for (int i = 0; i < ((RecyclerView) rv).getAdapter().getItemCount(); i++) l.add(text(row((RecyclerView) rv, i), id));
        return l;
    }

    /** A finger pulls a refresh layout down. */
    static void pullDown(View layout) {
        // Each pair is an action and a y coordinate at x = 100: down at y 10, moves to 200 and
        // 600, and up at 600, a 590-pixel downward drag. Every event uses time 0, and none is
        // recycled.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int[] m : moves) layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], 100, m[1], 0));
        idle();
    }

    /** Waits for answers that come from the backend on another thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, so about 5 s plus idle time. Each idle() lets
        // main-thread work posted by the backend's answers run; the final check repeats the
        // condition so a last-round success still passes.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static boolean shown(View v) {
        // Walks up while the parent is a View, and any view on the chain that is INVISIBLE or GONE
        // makes the result false. A detached view can still be true, and a null view gives true.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /** The screen's fragment of that type, also among the pages that fragments hold. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Takes the first match in the breadth-first order that all() builds, so top-level
        // fragments win over nested ones; no match fails the test.
        for (Fragment f : all(a)) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<Fragment> all(FragmentActivity a) {
        List<Fragment> l = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        // The list grows while it is walked, so appended children are visited too, giving a
        // breadth-first walk to any depth. Only added fragments are expanded, because
        // getChildFragmentManager throws for a fragment with no host.
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).isAdded()) l.addAll(l.get(i).getChildFragmentManager().getFragments());
        }
        return l;
    }

    static List<String> sorted(Object... names) {
        List<String> l = new ArrayList<>();
        for (Object n : names) {
            // Flattens one level only: a List argument contributes its elements, and any other
            // object is cast to String, so other types throw ClassCastException. For example,
            // sorted("b", Arrays.asList("c", "a")) gives [a, b, c].
            if (n instanceof List) for (Object o : (List<?>) n) l.add((String) o);
            else l.add((String) n);
        }
        Collections.sort(l);
        return l;
    }

    // ---- the cloud as others (other accounts, the devices) leave it, and what it now holds

    static JobSupport.Result ok() {
        return new JobSupport.Result();
    }

    /** Makes a cloud call with a callback of that type and returns what its onSuccess got; onError fails the test. */
    @SuppressWarnings("unchecked")
    static <R, C> R sdk(Class<C> type, Consumer<C> call) {
        AtomicReference<Object> got = new AtomicReference<>();
        // The callback is a dynamic proxy. onSuccess stores its first argument, or null when it
        // has none. Any other method starting with "on" throws with args[1], the message in an
        // (code, message) onError. hashCode and equals go by identity, so the SDK can keep the
        // callback in sets or maps; everything else returns null.
        call.accept(type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getName().equals("onSuccess")) got.set(args == null ? null : args[0]);
            else if (m.getName().startsWith("on")) throw new AssertionError(args[1]);
            else if (m.getName().equals("hashCode")) return System.identityHashCode(p);
            else if (m.getName().equals("equals")) return p == args[0];
            return null;
        })));
        // The result is read only after idle(), so an answer that hasn't arrived by then yields
        // null; a mismatched R surfaces as a ClassCastException at the caller.
        idle();
        return (R) got.get();
    }

    static long createHome(String name, String... rooms) {
        // The coordinates and city are fixed, and the rooms become the new home's room list. When
        // no onSuccess arrived, h is null and getHomeId throws.
        HomeBean h = sdk(ITuyaHomeResultCallback.class, cb -> TuyaHomeSdk.getHomeManagerInstance().createHome(name, 121.5, 31.2, "Shanghai", Arrays.asList(rooms), cb));
        return h.getHomeId();
    }

    static long group(long homeId, String productId, String name, String... devIds) {
        // Unboxing into long throws a NullPointerException when no onSuccess came.
        Long id = sdk(ITuyaResultCallback.class, cb -> TuyaHomeSdk.newHomeInstance(homeId).createGroup(productId, name, Arrays.asList(devIds), cb));
        return id;
    }

    static void login(String phone) {
        // Uses a fixed country code and password, so the account must have been registered with
        // that same password.
        sdk(ILoginCallback.class, cb -> TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", phone, "abc123", cb));
    }

    /**
     * Role, nickname and auto-accept go straight into the builder; no country code is set here.
     */
    static void addMember(long homeId, String account, String nickName, int role, boolean autoAccept) {
        sdk(ITuyaDataCallback.class, cb -> TuyaHomeSdk.getMemberInstance().addMember(new MemberWrapperBean.Builder().setHomeId(homeId)
                .setAccount(account).setNickName(nickName).setRole(role).setAutoAccept(autoAccept).build(), cb));
    }

    static List<MemberBean> members(long homeId) {
        return sdk(ITuyaGetMemberListCallback.class, cb -> TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, cb));
    }

    static MemberBean member(long homeId, String nickName) {
        // Returns the first member whose nickname matches, in the order the cloud lists them.
        // nickName must be non-null, and no match fails the test.
        for (MemberBean m : members(homeId)) {
            if (nickName.equals(m.getNickName())) return m;
        }
        throw new AssertionError("no member " + nickName);
    }

    /** The home as the cloud now holds it, or null when the user is in it no more. */
    static HomeBean home(long homeId) {
        List<HomeBean> homes = sdk(ITuyaGetHomeListCallback.class, cb -> TuyaHomeSdk.getHomeManagerInstance().queryHomeList(cb));
        for (HomeBean h : homes) {
            // Detail is fetched only for a listed home whose status is 2. A listed home with any
            // other status is treated like an absent one and gives null.
            if (h.getHomeId() == homeId && h.getHomeStatus() == 2) return sdk(ITuyaHomeResultCallback.class, cb -> TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(cb));
        }
        return null;
    }

    static HomeBean home(String name) {
        List<HomeBean> homes = sdk(ITuyaGetHomeListCallback.class, cb -> TuyaHomeSdk.getHomeManagerInstance().queryHomeList(cb));
        for (HomeBean h : homes) {
            // Goes through home(long): a home found by name but with another status returns null
            // rather than failing.
            if (name.equals(h.getName())) return home(h.getHomeId());
        }
        throw new AssertionError("no home " + name);
    }

    static List<String> roomNames(HomeBean h) {
        List<String> l = new ArrayList<>();
        // Names come in the order the bean holds the rooms.
        for (RoomBean r : h.getRooms()) l.add(r.getName());
        return l;
    }
}
