/*
 * Shows the device-sharing screen, whose one action opens the add-member screen for the whole
 * current home. initData reads the device id from the intent, and the click handler passes the
 * current home id under "home_id". Clicks reach onClick through the companion binding class, not
 * through a listener set here.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.home.activity.FamilyAddMemberActivity;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailShareActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    private String device_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_gateway_detail_share;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, ResourceUtil.getString(R.string.share_device));
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the Constant.DEVICE_ID key instead of a literal "device_id", so the starting screen
        // must put the id under that constant.
        device_id = getIntent().getStringExtra(Constant.DEVICE_ID);
    }

    /**
     * The switch on the view id lets more views be bound to this same method later.
     */
    @OnClick({R.id.tv_add_member})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_member:
                Bundle bundle = new Bundle();
                // The home id is read when the user clicks, so it reflects whichever home is
                // current at that moment.
                bundle.putLong("home_id", FamilyManager.getInstance().getCurrentHomeId());
                startActivity(FamilyAddMemberActivity.class, bundle);
                break;
        }
    }
}
