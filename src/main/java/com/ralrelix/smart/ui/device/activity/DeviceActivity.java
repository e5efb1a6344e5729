/*
 * Shows the device list screen: the title bar gets the device title, then initData puts a new
 * DeviceFragment into the container view.
 */
package com.ralrelix.smart.ui.device.activity;

import butterknife.BindView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.ui.home.fragment.DeviceFragment;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.device_title));
    }

    @Override
    protected void initData() {
        super.initData();
        DeviceFragment deviceFragment = DeviceFragment.newInstance(false, -1L, "");
        // commitAllowingStateLoss commits even after the activity state is saved, so the
        // transaction may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, deviceFragment).commitAllowingStateLoss();
    }
}
