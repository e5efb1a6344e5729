package com.ralrelix.smart.ui.home.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import butterknife.OnClick;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.util.ToastUtil;

/**
 * 有线网关配网第二步：网关只能在手机所在的局域网里找到，所以手机接入 Wi-Fi 或以太网后才进入连接；
 * 否则提示先连 Wi-Fi，回到本页时再查
 */
public class ConfigDeviceWiredSearchActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_device_wired_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnLocalNetwork()) {
            startActivity(ConfigDeviceWiredConnectActivity.class);
            finish();
        } else {
            ToastUtil.showToast(getString(R.string.wired_gateway_need_lan));
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isOnLocalNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        finish();
    }
}
