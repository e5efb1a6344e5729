/*
 * Shows the AP configuration layout under a title bar with an empty title; initData loads nothing
 * and onClick is bound to no view ids.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class ConfigDeviceAPActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_device_ap;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar(title_bar, "");

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
