/*
 * Connects the activity's annotated fields and its onClick handler to the views under a root view.
 * Four display views and the group row are assigned into the activity. Each of the nine clickable
 * views gets a DebouncingOnClickListener that forwards to target.onClick. The clickable views are
 * kept so unbind can detach their listeners and clear every reference. unbind works once: it
 * clears target, so a second call throws.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailManagerActivity_ViewBinding implements Unbinder {
    private DeviceGatewayDetailManagerActivity target;

    /**
     * Views holding click listeners, kept only so unbind can remove those listeners later.
     */
    private View viewDeviceGroup;
    private View viewDeviceEdit;
    private View viewDeviceInfo;
    private View viewDeviceShare;
    private View viewQuestionFeedback;
    private View viewCheckNetwork;
    private View viewCheckUpgrade;
    private View viewRemoveDevice;
    private View viewResetDevice;

    /**
     * Binds against the activity's decor view, so lookups search the whole window.
     */
    public DeviceGatewayDetailManagerActivity_ViewBinding(DeviceGatewayDetailManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceGatewayDetailManagerActivity_ViewBinding(final DeviceGatewayDetailManagerActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail; the quoted strings name
        // the field in that error.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
        target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
        // The group row is both a field and a click target. It is looked up once, cast to
        // LinearLayout for the field, and the same View gets the listener.
        View view = Utils.findRequiredView(source, R.id.ll_device_group, "field 'll_device_group' and method 'onClick'");
        target.ll_device_group = Utils.castView(view, R.id.ll_device_group, "field 'll_device_group'", LinearLayout.class);

        viewDeviceGroup = view;
        // The debouncing listener ignores a click that arrives right after another, so a double
        // tap does not open two screens or two dialogs.
        viewDeviceGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are only click targets, so they are kept here and not stored on the
        // activity.
        viewDeviceEdit = Utils.findRequiredView(source, R.id.ll_device_edit, "method 'onClick'");
        viewDeviceEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewDeviceInfo = Utils.findRequiredView(source, R.id.ll_device_info, "method 'onClick'");
        viewDeviceInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewDeviceShare = Utils.findRequiredView(source, R.id.ll_device_share, "method 'onClick'");
        viewDeviceShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewQuestionFeedback = Utils.findRequiredView(source, R.id.ll_question_and_feedback, "method 'onClick'");
        viewQuestionFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewCheckNetwork = Utils.findRequiredView(source, R.id.ll_check_device_network, "method 'onClick'");
        viewCheckNetwork.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewCheckUpgrade = Utils.findRequiredView(source, R.id.ll_check_device_upgrade, "method 'onClick'");
        viewCheckUpgrade.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewRemoveDevice = Utils.findRequiredView(source, R.id.tv_remove_device, "method 'onClick'");
        viewRemoveDevice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewResetDevice = Utils.findRequiredView(source, R.id.tv_reset_device, "method 'onClick'");
        viewResetDevice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceGatewayDetailManagerActivity target = this.target;
        // Clearing target next is what makes a repeated unbind fail here instead of touching freed
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it holds no references into the unbound layout.
        target.title_bar = null;
        target.iv_icon = null;
        target.tv_device_name = null;
        target.tv_room_name = null;
        target.ll_device_group = null;

        // Each listener is removed before its reference is dropped, so the view no longer points
        // back at the activity.
        viewDeviceGroup.setOnClickListener(null);
        viewDeviceGroup = null;

        viewDeviceEdit.setOnClickListener(null);
        viewDeviceEdit = null;

        viewDeviceInfo.setOnClickListener(null);
        viewDeviceInfo = null;

        viewDeviceShare.setOnClickListener(null);
        viewDeviceShare = null;

        viewQuestionFeedback.setOnClickListener(null);
        viewQuestionFeedback = null;

        viewCheckNetwork.setOnClickListener(null);
        viewCheckNetwork = null;

        viewCheckUpgrade.setOnClickListener(null);
        viewCheckUpgrade = null;

        viewRemoveDevice.setOnClickListener(null);
        viewRemoveDevice = null;

        viewResetDevice.setOnClickListener(null);
        viewResetDevice = null;
    }
}
