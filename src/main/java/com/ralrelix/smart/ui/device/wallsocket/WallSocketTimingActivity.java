/*
 * Offers two timing entries for one device and opens the shared timing screen for whichever entry
 * is tapped. initData keeps the device id from the intent. Each row passes that id with a fixed
 * data point number, "1" for the wall socket row and "2" for the USB row, plus a display label, so
 * the timing screen knows which switch its schedules control.
 */
package com.ralrelix.smart.ui.device.wallsocket;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceTimingActivity;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class WallSocketTimingActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    /**
     * Null if the activity was started without extras; it is passed on as it is.
     */
    private String device_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallsocket_timing;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.timing));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
        }
    }

    @OnClick({R.id.ll_wall_socket, R.id.ll_usb_supply_electricity})
    public void onClick(View view) {
        int id = view.getId();
        // These data point numbers match the keys that WallSocketUSBDetailActivity publishes for
        // its two switches.
        if (id == R.id.ll_wall_socket) {
            Bundle bundle = new Bundle();
            bundle.putString("device_id", device_id);
            bundle.putString("device_dp", "1");
            bundle.putString("device_dp_name", "插座");
            startActivity(DeviceTimingActivity.class, bundle);

        }  else if (id == R.id.ll_usb_supply_electricity) {
            Bundle bundle = new Bundle();
            bundle.putString("device_id", device_id);
            bundle.putString("device_dp", "2");
            bundle.putString("device_dp_name", "USB充电");
            startActivity(DeviceTimingActivity.class, bundle);
        }
    }


}
