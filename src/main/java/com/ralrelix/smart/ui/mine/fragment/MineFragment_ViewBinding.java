/*
 * Binds MineFragment's six view fields by id and attaches click listeners to eight views, each
 * forwarding to target.onClick with the clicked view. The listeners are DebouncingOnClickListener
 * instances, which suppress rapid repeated clicks. Each click-bound view is kept in its own field
 * so that unbind can detach its listener and drop the reference after nulling the fragment's
 * fields. unbind may run once; a second call throws because target is already null.
 */
package com.ralrelix.smart.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * There is one field per click-bound view, and unbind is the only reader.
     */
    private View ivQrCodeView;
    private View llInfoView;
    private View llFamilyView;
    private View llDeviceView;
    private View llSwitchModelView;
    private View llNewsCenterView;
    private View llFeedbackView;
    private View llSettingView;

    /**
     * source is the view tree to search. findRequiredView fails if an id is missing, and
     * findRequiredViewAsType also fails if the view has another type.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // This variable is reused for each click-bound view before the view is stored in its own
        // field.
        View view;
        target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.tv_family_count = Utils.findRequiredViewAsType(source, R.id.tv_family_count, "field 'tv_family_count'", TextView.class);
        target.tv_device_count = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tv_device_count'", TextView.class);
        // The order of registration here differs from the @OnClick list but has no effect, since
        // each listener only forwards the view it receives.
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'onClick'");
        ivQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so that onClick can switch on its id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info, "method 'onClick'");
        llInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Like every listener here, this one forwards to the single onClick, so routing is
                // decided there, not in the binding.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_family, "method 'onClick'");
        llFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device, "method 'onClick'");
        llDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_switch_model, "method 'onClick'");
        llSwitchModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_news_center, "method 'onClick'");
        llNewsCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
        llFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
        llSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind stop at the check above instead of
        // touching views that were already released.
        this.target = null;

        // Nulling these fields means the fragment keeps no references to the bound views.
        target.rl_container = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_mobile = null;
        target.tv_family_count = null;
        target.tv_device_count = null;

        // Each listener is removed before its reference drops, so the views no longer call into
        // the fragment.
        ivQrCodeView.setOnClickListener(null);
        ivQrCodeView = null;
        llInfoView.setOnClickListener(null);
        llInfoView = null;
        llFamilyView.setOnClickListener(null);
        llFamilyView = null;
        llDeviceView.setOnClickListener(null);
        llDeviceView = null;
        llSwitchModelView.setOnClickListener(null);
        llSwitchModelView = null;
        llNewsCenterView.setOnClickListener(null);
        llNewsCenterView = null;
        llFeedbackView.setOnClickListener(null);
        llFeedbackView = null;
        llSettingView.setOnClickListener(null);
        // After this line every stored view field is null, which is why a second unbind must not
        // reach this part.
        llSettingView = null;
    }
}
