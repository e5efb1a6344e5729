/*
 * Opens the OTA update screen with CustomOTANormalPresenter in place of the base presenter, then
 * checks the OTA info and the auto-upgrade switch state through it.
 */
package com.ralrelix.smart.ui.device.activity;

import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.presenter.OTANormalPresenter;

public class CustomOTAUpdateActivity extends OTAUpdateActivity {

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // With no device id, the base setup stands and no checks run.
        if (devId == null) {
            return ;
        }

        otaNormalPresenter = getOtaNormalPresenter();
        otaNormalPresenter.checkOTAInfo();

        otaNormalPresenter.checkForAutoUpgradeSwitchState();

    }

    @Override
    public OTANormalPresenter getOtaNormalPresenter() {
        return new CustomOTANormalPresenter(this, devId, this);
    }


}
