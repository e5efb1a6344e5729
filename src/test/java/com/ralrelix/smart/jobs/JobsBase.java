package com.ralrelix.smart.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.JobSupport;
import com.ralrelix.smart.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static com.ralrelix.smart.JobSupport.idle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the home and family job tests: the backend, screens opened as a user opens them, taps. */
abstract class JobsBase {
    BackendServer backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = startBackend(null);
    }

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        backend.stop();
    }

    /** Other test runs on this machine may hold the port for a while: wait for it. */
    static BackendServer startBackend(File data) throws Exception {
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
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** Opens the screen that `from` started, with the intent it gave. */
    Activity openNext(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(expected.getName()));
        return open(expected, next);
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The title bar's action on the right. */
    static void more(Activity a) {
        click(((ViewGroup) a.findViewById(R.id.title_bar)).getChildAt(2));
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of that id in the newest dialog showing that has one. */
    static View inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        return null;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of that view in every row. */
    static List<String> rows(RecyclerView rv, int id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) l.add(text(row(rv, i), id));
        return l;
    }

    /** A pull down on a refresh layout, as a finger would do it. */
    static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
        idle();
    }

    /** Waits for answers that come from the backend on another thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static JobSupport.Result ok() {
        return new JobSupport.Result();
    }

    static boolean shown(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> sorted(String... names) {
        return sorted(Arrays.asList(names));
    }

    static List<String> sorted(List<String> names) {
        List<String> l = new ArrayList<>(names);
        Collections.sort(l);
        return l;
    }

    // ---- the cloud as others (other accounts, the devices) leave it, and what it now holds

    static long createHome(String name, String... rooms) {
        return createHomeAt(name, 121.5, 31.2, "Shanghai", rooms);
    }

    static long createHomeAt(String name, double lon, double lat, String place, String... rooms) {
        AtomicLong id = new AtomicLong();
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, lon, lat, place, Arrays.asList(rooms), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                id.set(bean.getHomeId());
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
        return id.get();
    }

    static long group(long homeId, String productId, String name, String... devIds) {
        AtomicLong id = new AtomicLong();
        TuyaHomeSdk.newHomeInstance(homeId).createGroup(productId, name, Arrays.asList(devIds), new ITuyaResultCallback<Long>() {
            @Override
            public void onSuccess(Long groupId) {
                id.set(groupId);
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
        return id.get();
    }

    static void login(String phone) {
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", phone, "abc123", new ILoginCallback() {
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

    static void addMember(long homeId, String account, String nickName, int role, boolean autoAccept) {
        TuyaHomeSdk.getMemberInstance().addMember(new MemberWrapperBean.Builder().setHomeId(homeId).setAccount(account)
                .setNickName(nickName).setRole(role).setAutoAccept(autoAccept).build(), new ITuyaDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
    }

    /** The members the cloud now holds for a home. */
    static List<MemberBean> members(long homeId) {
        List<MemberBean> members = new ArrayList<>();
        TuyaHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> list) {
                members.addAll(list);
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
        return members;
    }

    static List<String> names(long homeId) {
        List<String> names = new ArrayList<>();
        for (MemberBean m : members(homeId)) names.add(m.getNickName());
        return names;
    }

    /** The home as the cloud now holds it, or null when the user is in it no more. */
    static HomeBean home(long homeId) {
        AtomicReference<HomeBean> home = new AtomicReference<>();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home.set(bean);
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
        return home.get();
    }
}
