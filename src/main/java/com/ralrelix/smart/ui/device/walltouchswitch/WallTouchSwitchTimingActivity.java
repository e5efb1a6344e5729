/*
 * Lets the user pick which of the three gangs to schedule. It reads the device id from the intent
 * and, on a tap, opens DeviceTimingActivity with that id, the data point id "1", "2" or "3", and a
 * display label for that gang.
 */
package com.ralrelix.smart.ui.device.walltouchswitch;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceTimingActivity;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class WallTouchSwitchTimingActivity extends BaseActivity {

    /**
     * Null if the screen is launched without extras; it is forwarded unchanged either way.
     */
    private String device_id;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_walltouchswitch_timing;
    }


    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,getString(R.string.timing));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            device_id = extras.getString("device_id");
        }

    }

    @OnClick({R.id.ll_switch_one, R.id.ll_switch_two, R.id.ll_switch_three})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The data point ids match those the detail screen publishes for each gang, so a schedule
        // for "2" drives the same gang as the second toggle there.
        switch (view.getId()) {
            case R.id.ll_switch_one:
                bundle.putString("device_id", device_id);
                bundle.putString("device_dp", "1");
                bundle.putString("device_dp_name", "开关1");
                startActivity(DeviceTimingActivity.class, bundle);
                break;
            case R.id.ll_switch_two:
                bundle.putString("device_id", device_id);
                bundle.putString("device_dp", "2");
                bundle.putString("device_dp_name", "开关2");
                startActivity(DeviceTimingActivity.class, bundle);
                break;
            case R.id.ll_switch_three:
                bundle.putString("device_id", device_id);
                bundle.putString("device_dp", "3");
                bundle.putString("device_dp_name", "开关3");
                startActivity(DeviceTimingActivity.class, bundle);
                break;
        }
    }
}
