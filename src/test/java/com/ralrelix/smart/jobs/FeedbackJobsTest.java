/*
 * These Robolectric tests drive the feedback screens end to end: each test logs in with a home,
 * adds a device through StandInCloud, and then either sends feedback through the SDK's feedback
 * manager or through the add-feedback screen. It then reads the thread list and the message detail
 * back. Every asynchronous step is followed by idle(), so SDK callbacks and list loads have run
 * before anything is asserted. The helpers share no state: rowText reads a row by binding a fresh
 * view holder, pickType works the type dialog, and send and threads call the feedback manager
 * directly.
 */
package com.ralrelix.smart.jobs;

import static com.ralrelix.smart.JobSupport.idle;
import static com.ralrelix.smart.JobSupport.loggedInWithHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.ui.mine.activity.AddFeedBackActivity;
import com.ralrelix.smart.ui.mine.activity.FeedBackActivity;
import com.ralrelix.smart.ui.mine.activity.FeedBackDetailActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 78-79: the user's feedback threads with their messages, and sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    @Test
    public void job78_myFeedbackThreadsAndReplies() {
        HomeBean home = loggedInWithHome("Home", "Kitchen");
        // The lamp's device id is passed as hd_id to both messages below, with hd_type 2, so both
        // land in the same thread.
        DeviceBean lamp = StandInCloud.joinDevice(home.getHomeId(), "dj", "p1", "Lamp", "{\"1\":true}", null);
        send("Lamp does not turn on", "13800000000", lamp.getDevId(), 2);
        send("It works after a reset, but slowly", "13800000000", lamp.getDevId(), 2);

        // setup() runs create, start and resume, and idle() then lets the thread list finish
        // loading before its adapter is read.
        FeedBackActivity list = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        idle();
        RecyclerView threads = list.findViewById(R.id.rv_feed_back);
        // Two messages for one device and type count as a single thread, and the row shows the
        // device name with the latest message's content.
        assertEquals(1, threads.getAdapter().getItemCount());
        assertEquals("Lamp", rowText(threads, 0, R.id.tv_title));
        assertEquals("It works after a reset, but slowly", rowText(threads, 0, R.id.tv_content));

        // The row click must start the detail screen, and getNextStartedActivity returns the
        // intent Robolectric recorded, extras included.
        threads.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedBackDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lamp.getDevId(), next.getStringExtra("hd_id"));
        assertEquals(2, next.getIntExtra("hd_type", -1));

        // Building the detail screen from that recorded intent hands it the same hd_id and
        // hd_type.
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, next).setup().get();
        idle();
        RecyclerView msgs = detail.findViewById(R.id.rv_feed_back_detail);
        assertEquals(2, msgs.getAdapter().getItemCount());
        // Messages appear oldest first: position 0 holds the first message sent.
        assertEquals("Lamp does not turn on", rowText(msgs, 0, R.id.tv_content));
        assertEquals("It works after a reset, but slowly", rowText(msgs, 1, R.id.tv_content));
    }

    @Test
    public void job79_sendFeedback() {
        HomeBean home = loggedInWithHome("Home", "Kitchen");
        StandInCloud.joinDevice(home.getHomeId(), "dj", "p1", "Lamp", "{\"1\":true}", null);
        FeedBackActivity list = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        idle();
        // The title bar's action is found by its visible text. If no such view exists, action
        // returns null and this call throws.
        action(list.findViewById(R.id.title_bar), list.getString(R.string.feed_back)).performClick();
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddFeedBackActivity.class.getName(), next.getComponent().getClassName());

        AddFeedBackActivity add = Robolectric.buildActivity(AddFeedBackActivity.class, next).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.et_content)).setText("The app forgets my rooms");
        ((EditText) add.findViewById(R.id.et_contact_way)).setText("me@example.com");
        // "App" must appear as a type alongside the devices, or pickType fails the test.
        pickType(add, "App");
        assertEquals("App", ((TextView) add.findViewById(R.id.tv_question_sort)).getText().toString());
        add.findViewById(R.id.tv_commit).performClick();
        idle();
        assertEquals(add.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        // A successful commit shows the success toast and closes the screen.
        assertTrue(add.isFinishing());

        // the open thread list hears of it and shows the new thread
        RecyclerView threads = list.findViewById(R.id.rv_feed_back);
        // The list activity was never rebuilt, so this row count only changes if it refreshes
        // itself after the commit.
        assertEquals(1, threads.getAdapter().getItemCount());
        assertEquals("App", rowText(threads, 0, R.id.tv_title));
        assertEquals("The app forgets my rooms", rowText(threads, 0, R.id.tv_content));
    }

    @Test
    public void sendFeedbackChecksContentThenContactThenType() {
        HomeBean home = loggedInWithHome("Home", "Kitchen");
        StandInCloud.joinDevice(home.getHomeId(), "dj", "p1", "Lamp", "{\"1\":true}", null);
        // Built without an intent, so the screen starts with no extras.
        AddFeedBackActivity add = Robolectric.buildActivity(AddFeedBackActivity.class).setup().get();
        idle();
        View commit = add.findViewById(R.id.tv_commit);
        // With every field empty, only the content message appears, which shows content is checked
        // first.
        commit.performClick();
        idle();
        assertEquals(add.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("  Lamp flickers ");
        // Content padded with spaces passes the content check, and the still-empty contact field
        // gives the next message.
        commit.performClick();
        idle();
        assertEquals(add.getString(R.string.please_input_phone_number_or_email), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_contact_way)).setText("13800000000");
        commit.performClick();
        idle();
        assertEquals(add.getString(R.string.please_select_question_sort), ShadowToast.getTextOfLatestToast());
        // After three rejected commits the screen stays open.
        assertFalse(add.isFinishing());

        // the types list every device of the user's homes; the content is sent trimmed
        pickType(add, "Lamp");
        commit.performClick();
        idle();
        assertTrue(add.isFinishing());
        // threads() reads straight from the feedback manager rather than the UI, so this checks
        // what was actually stored: the trimmed content.
        FeedbackBean thread = threads().get(0);
        assertEquals("Lamp", thread.getTitle());
        assertEquals("Lamp flickers", thread.getContent());
    }

    // ---- helpers

    private static void pickType(AddFeedBackActivity add, String title) {
        add.findViewById(R.id.ll_question_sort).performClick();
        idle();
        // getLatestDialog returns the dialog most recently shown, here the one opened by the click
        // above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.rv_feedback_sort);
        // A dialog's list gets no layout pass on its own, so it is measured and laid out at a
        // fixed 480 by 800. Without this, findViewHolderForAdapterPosition returns null for every
        // row. A match past the rows that fit in that height would have no holder to click.
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 480, 800);
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            // The name is read from a separately bound holder, so the comparison works for any
            // position, while the click uses the laid-out holder.
            if (title.equals(rowText(types, i, R.id.tv_name))) {
                types.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        // Reached only when no row's name equals the title.
        fail("no type " + title);
    }

    private static void send(String content, String contact, String hdId, int hdType) {
        // Success is ignored and an error fails the test. idle() below makes the callback run
        // before send returns.
        TuyaHomeSdk.getTuyaFeekback().getFeedbackManager().addFeedback(content, contact, hdId, hdType, new ITuyaDataCallback<FeedbackMsgBean>() {
            @Override
            public void onSuccess(FeedbackMsgBean result) {
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
    }

    private static List<FeedbackBean> threads() {
        // A one-element array lets the anonymous callback hand back its result. If the callback
        // never runs, got[0] stays null and null is returned.
        Object[] got = new Object[1];
        TuyaHomeSdk.getTuyaFeekback().getFeedbackManager().getFeedbackList(new ITuyaDataCallback<List<FeedbackBean>>() {
            @Override
            public void onSuccess(List<FeedbackBean> result) {
                got[0] = result;
            }

            @Override
            public void onError(String code, String error) {
                fail(error);
            }
        });
        idle();
        @SuppressWarnings("unchecked")
        List<FeedbackBean> list = (List<FeedbackBean>) got[0];
        return list;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // A new holder is created and bound by hand instead of read from the laid-out list, so any
        // position can be read without a layout pass and without touching the views on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The title bar's action with this text. */
    private static View action(View view, String text) {
        // Depth-first search that returns the first clickable TextView whose text matches exactly,
        // or null when the subtree has none.
        if (view instanceof TextView && view.hasOnClickListeners() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = action(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
