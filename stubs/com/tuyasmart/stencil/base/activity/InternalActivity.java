// Stands in for the vendor's SDK UI base: the layer under BaseActivity (the scene editor's class
// depth, which the app reads by reflection, counts it); closes bundle flow screens on close events.
package com.tuyasmart.stencil.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InternalActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closesOnBundleEvents()) TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        if (TuyaSmartSdk.getEventBus().isRegistered(this)) TuyaSmartSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    /** Device pages and the pairing and scan flows close on PageCloseEventModel and ActivityCloseEventModel. */
    protected boolean closesOnBundleEvents() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageClose(PageCloseEventModel event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityClose(ActivityCloseEventModel event) {
        finish();
    }
}
