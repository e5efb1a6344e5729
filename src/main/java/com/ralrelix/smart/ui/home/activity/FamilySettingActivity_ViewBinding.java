/*
 * Connects FamilySettingActivity's annotated fields and click handler to its layout. Each bound
 * view is looked up by id under a source view and cast to its field's type. The six clickable
 * views get a DebouncingOnClickListener that forwards to target.onClick. Those clickable views are
 * also kept in fields here so unbind can detach their listeners. unbind then clears every field it
 * set and may run only once per binding.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class FamilySettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null by unbind, which marks the binding
     * as cleared.
     */
    private FamilySettingActivity target;

    /**
     * Clickable views, held only so unbind can remove their listeners.
     */
    private View tvFamilyPlaceView;
    private View llRoomManageView;
    private View llChangeFamilyOwnershipView;
    private View tvFamilyNameView;
    private View tvAddMemberView;
    private View tvRemoveFamilyView;

    /**
     * Uses the window's decor view as the search root, so each id is looked up across the whole
     * activity layout.
     */
    public FamilySettingActivity_ViewBinding(FamilySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup carries a description string naming the field (and onClick where bound), which
     * identifies the view in the error raised when a required view is missing.
     */
    public FamilySettingActivity_ViewBinding(final FamilySettingActivity target, View source) {
        this.target = target;

        View view;
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        // A view bound both to a field and to onClick is found once, cast for the field,
        // remembered for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_family_name, "field 'tv_family_name' and method 'onClick'");
        target.tv_family_name = Utils.castView(view, R.id.tv_family_name, "field 'tv_family_name'", TextView.class);
        tvFamilyNameView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
        // run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that are only displayed need no listener, so they are found and cast in one call.
        target.tv_room_manage = Utils.findRequiredViewAsType(source, R.id.tv_room_manage, "field 'tv_room_manage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_family_place, "field 'tv_family_place' and method 'onClick'");
        target.tv_family_place = Utils.castView(view, R.id.tv_family_place, "field 'tv_family_place'", TextView.class);
        tvFamilyPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rv_family_member = Utils.findRequiredViewAsType(source, R.id.rv_family_member, "field 'rv_family_member'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_room_manage, "field 'll_room_manage' and method 'onClick'");
        target.ll_room_manage = Utils.castView(view, R.id.ll_room_manage, "field 'll_room_manage'", LinearLayout.class);
        llRoomManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_member, "field 'tv_add_member' and method 'onClick'");
        target.tv_add_member = Utils.castView(view, R.id.tv_add_member, "field 'tv_add_member'", TextView.class);
        tvAddMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_family_ownership, "field 'll_change_family_ownership' and method 'onClick'");
        target.ll_change_family_ownership = Utils.castView(view, R.id.ll_change_family_ownership, "field 'll_change_family_ownership'", LinearLayout.class);
        llChangeFamilyOwnershipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove_family, "field 'tv_remove_family' and method 'onClick'");
        target.tv_remove_family = Utils.castView(view, R.id.tv_remove_family, "field 'tv_remove_family'", TextView.class);
        tvRemoveFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FamilySettingActivity target = this.target;
        // A second call throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.tv_family_name = null;
        target.tv_room_manage = null;
        target.tv_family_place = null;
        target.rv_family_member = null;
        target.ll_room_manage = null;
        target.tv_add_member = null;
        target.ll_change_family_ownership = null;
        target.tv_remove_family = null;

        // Clearing the listeners drops their captured reference to the activity along with the
        // routing to onClick.
        tvFamilyNameView.setOnClickListener(null);
        tvFamilyNameView = null;
        tvFamilyPlaceView.setOnClickListener(null);
        tvFamilyPlaceView = null;
        llRoomManageView.setOnClickListener(null);
        llRoomManageView = null;
        tvAddMemberView.setOnClickListener(null);
        tvAddMemberView = null;
        llChangeFamilyOwnershipView.setOnClickListener(null);
        llChangeFamilyOwnershipView = null;
        tvRemoveFamilyView.setOnClickListener(null);
        tvRemoveFamilyView = null;
    }
}
