/*
 * Handles decoded QR codes on the scan screen. A result containing the login token marker becomes
 * a confirm step, and any other result goes to the inherited handling. onCreate builds a
 * ScanPresenter after the base setup. For a login code, dealDecodeMsg reads the logged-in user's
 * phone code and starts ScanExpireActivity with it and the token.
 */
package com.ralrelix.smart.scan;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.util.LogUtil;

public class ScanActivity extends com.tuya.smart.scan.activity.ScanActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("ScanActivity onCreate");
        initPresenter();

    }

    private void initPresenter() {
        // The presenter gets this activity as both its context and its scan view; the instance is
        // not kept in a field here.
        new ScanPresenter(this, this);
    }

    @Override
    public void dealDecodeMsg(String result) {
        if (result.contains("qrLogin?token=")) {
            // Example: "qrLogin?token=abc" splits into "qrLogin?" and "abc", so spToken is "abc".
            String[] strings = result.split("token=");
            String spToken = strings[1];
            User user = TuyaHomeSdk.getUserInstance().getUser();
            // With no logged-in user nothing happens, and the result is not handed to the base
            // class either.
            if (user != null) {
                jumpScanExpired(user.getPhoneCode(), spToken);
            }
        } else {
            super.dealDecodeMsg(result);
        }
    }



    private void jumpScanExpired(String code, String spToken) {
        Intent intent = new Intent(this, ScanExpireActivity.class);
        intent.putExtra(Constant.COUNTRY_REGION, code);
        intent.putExtra(Constant.TOKEN,spToken);
        startActivityForResult(intent, 9);
    }

}
