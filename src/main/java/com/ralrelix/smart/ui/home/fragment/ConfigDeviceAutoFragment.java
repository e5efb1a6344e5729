package com.ralrelix.smart.ui.home.fragment;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseFragment;

public class ConfigDeviceAutoFragment extends BaseFragment {
    /**
     * Returns a new fragment on each call, so none is shared between screens.
     */
    public static ConfigDeviceAutoFragment newInstance() {
        return new ConfigDeviceAutoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_config_device_auto;
    }
}
