package com.ralrelix.smart.ui.home.fragment;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseFragment;

public class ConfigDeviceAutoFragment extends BaseFragment {
    private static ConfigDeviceAutoFragment instance = null;

    /**
     * Returns one shared instance: the first call creates it and every later call returns that
     * same object.
     */
    public static ConfigDeviceAutoFragment newInstance() {
        if (instance == null) {
            instance = new ConfigDeviceAutoFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_config_device_auto;
    }
}
