package com.ralrelix.smart.ui.home.activity;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;

/**
 * 有线网关配网第一步：接电、接网线的说明，下一步去搜索网关
 */
public class ConfigDeviceWiredActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_device_wired;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(findViewById(R.id.title_bar), getString(R.string.label_wired_gateway));
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            startActivity(ConfigDeviceWiredSearchActivity.class);
            finish();
        });
    }
}
