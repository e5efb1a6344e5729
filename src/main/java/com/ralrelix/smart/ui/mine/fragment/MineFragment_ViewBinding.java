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
     * Each clicked view is kept so that unbind can remove its listener.
     */
    private View view7f0a04fe;
    private View view7f0a05e0;
    private View view7f0a05cc;
    private View view7f0a05b8;
    private View view7f0a062f;
    private View view7f0a05f6;
    private View view7f0a05cf;
    private View view7f0a0620;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.tv_family_count = Utils.findRequiredViewAsType(source, R.id.tv_family_count, "field 'tv_family_count'", TextView.class);
        target.tv_device_count = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tv_device_count'", TextView.class);
        // Throws if the layout lacks this id. The message names the onClick method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'onClick'");
        view7f0a04fe = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info, "method 'onClick'");
        view7f0a05e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_family, "method 'onClick'");
        view7f0a05cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device, "method 'onClick'");
        view7f0a05b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_switch_model, "method 'onClick'");
        view7f0a062f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_news_center, "method 'onClick'");
        view7f0a05f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
        view7f0a05cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
        view7f0a0620 = view;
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
        // unbind may run only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_container = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_mobile = null;
        target.tv_family_count = null;
        target.tv_device_count = null;

        // Clearing the listeners stops the views from holding the anonymous listeners, which
        // reference the fragment.
        view7f0a04fe.setOnClickListener(null);
        view7f0a04fe = null;
        view7f0a05e0.setOnClickListener(null);
        view7f0a05e0 = null;
        view7f0a05cc.setOnClickListener(null);
        view7f0a05cc = null;
        view7f0a05b8.setOnClickListener(null);
        view7f0a05b8 = null;
        view7f0a062f.setOnClickListener(null);
        view7f0a062f = null;
        view7f0a05f6.setOnClickListener(null);
        view7f0a05f6 = null;
        view7f0a05cf.setOnClickListener(null);
        view7f0a05cf = null;
        view7f0a0620.setOnClickListener(null);
        view7f0a0620 = null;
    }
}
