/*
 * Tests of the dialog fragments in widget.dialog, shown on a bare FragmentActivity. A CommonDialog
 * gets a layout id and a convert listener that fills the layout through a holder; the test checks
 * that the text it set is shown and that its click handler can dismiss the dialog. A ConfirmDialog
 * shows its message and button texts, and a click on button1 calls confirm only.
 */
package com.ralrelix.smart.widget;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Every dialog of the app is a CommonDialog whose listener fills its layout, or a ConfirmDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity to resumed, so dialogs can be shown on its fragment manager.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void commonDialogHandsItsLayoutToTheListener() {
        List<String> clicks = new ArrayList<>();
        BaseDialog dialog = CommonDialog.newInstance().setLayoutId(android.R.layout.simple_list_item_1)
                .setConvertListener((holder, d) -> {
                    holder.setText(android.R.id.text1, "name");
                    holder.setOnClickListener(android.R.id.text1, v -> {
                        clicks.add("text1");
                        d.dismiss();
                    });
                }).setWidth(200).show(activity.getSupportFragmentManager());
        // Showing commits a fragment transaction on the main looper; idle() runs it, and only then
        // does the dialog exist to be searched.
        shadowOf(getMainLooper()).idle();
        TextView text = dialog.requireDialog().findViewById(android.R.id.text1);
        assertEquals("name", text.getText().toString());
        text.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, clicks.size());
        // After the dismiss and idle(), the fragment is no longer added.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void confirmDialogDismissesThenCallsBack() {
        List<String> calls = new ArrayList<>();
        // The arguments give a title, the message, then the texts of button2 (Refuse) and button1
        // (Accept).
        BaseDialog dialog = ConfirmDialog.newInstance(true, "Hint", "Accept?", "Refuse", "Accept")
                .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void cancel() {
                        calls.add("cancel");
                    }

                    @Override
                    public void confirm() {
                        calls.add("confirm");
                    }
                }).show(activity.getSupportFragmentManager());
        shadowOf(getMainLooper()).idle();
        View root = dialog.requireView();
        assertEquals("Accept?", ((TextView) root.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Refuse", ((TextView) root.findViewById(android.R.id.button2)).getText().toString());
        root.findViewById(android.R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        // Only confirm was called, once; cancel was not.
        assertEquals(1, calls.size());
        assertEquals("confirm", calls.get(0));
        assertFalse(dialog.isAdded());
    }
}
