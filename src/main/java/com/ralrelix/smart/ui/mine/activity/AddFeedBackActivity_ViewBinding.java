/*
 * Wires an AddFeedBackActivity to its layout. The constructor looks up five views by id and stores
 * them in the activity's fields, then attaches click listeners to three more views, all of which
 * forward to the activity's single onClick. The three clickable views are kept here so that unbind
 * can detach their listeners. Unbind may run only once, and afterwards the activity's fields are
 * null again.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AddFeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private AddFeedBackActivity target;

    /**
     * Held only so unbind can remove the listener, since the activity keeps no field for these
     * three views.
     */
    private View llQuestionSortView;
    private View rlHappenTimeView;
    private View tvCommitView;

    public AddFeedBackActivity_ViewBinding(AddFeedBackActivity target) {
        // Searches the window's decor view, so this must run after the layout is in place, or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AddFeedBackActivity_ViewBinding(final AddFeedBackActivity target, View source) {
        this.target = target;

        View view;

        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing, and the typed variant also checks the view's class.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_question_sort = Utils.findRequiredViewAsType(source, R.id.tv_question_sort, "field 'tv_question_sort'", TextView.class);
        target.et_contact_way = Utils.findRequiredViewAsType(source, R.id.et_contact_way, "field 'et_contact_way'", EditText.class);
        target.tv_happen_time = Utils.findRequiredViewAsType(source, R.id.tv_happen_time, "field 'tv_happen_time'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_question_sort, "method 'onClick'");
        llQuestionSortView = view;
        // The debouncing listener drops a click that arrives before the previous one is handled,
        // so a quick double tap reaches onClick once; the clicked view is passed on so onClick can
        // branch on its id.
        llQuestionSortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_happen_time, "method 'onClick'");
        rlHappenTimeView = view;
        rlHappenTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        tvCommitView = view;
        tvCommitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind fail with the
        // exception instead of clearing the fields twice.
        AddFeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title_bar = null;
        target.et_content = null;
        target.tv_question_sort = null;
        target.et_contact_way = null;
        target.tv_happen_time = null;

        // Removing each listener drops the anonymous class's reference to the activity.
        llQuestionSortView.setOnClickListener(null);
        llQuestionSortView = null;
        rlHappenTimeView.setOnClickListener(null);
        rlHappenTimeView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
