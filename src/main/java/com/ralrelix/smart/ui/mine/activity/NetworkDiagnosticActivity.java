package com.ralrelix.smart.ui.mine.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.TextView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.entity.AppUpdateBean;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.http.response.BaseResponse;
import com.ralrelix.smart.widget.titlebar.TitleBar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络诊断：当前网络类型，应用服务器与设备云各发一次请求，显示是否连通及耗时；右上角重新检测
 */
public class NetworkDiagnosticActivity extends BaseActivity {
    private TextView tv_network;
    private TextView tv_server;
    private TextView tv_cloud;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_diagnostic;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar title_bar = findViewById(R.id.title_bar);
        initTitleBar(title_bar, getString(R.string.label_network_diagnostic));
        title_bar.setTitleMore(getString(R.string.diagnostic_retry));
        tv_network = findViewById(R.id.tv_network);
        tv_server = findViewById(R.id.tv_server);
        tv_cloud = findViewById(R.id.tv_cloud);
    }

    @Override
    protected void initData() {
        super.initData();
        diagnose();
    }

    @Override
    public void more() {
        super.more();
        diagnose();
    }

    @SuppressWarnings("deprecation")
    private void diagnose() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        tv_network.setText(info != null && info.isConnected() ? info.getTypeName() : getString(R.string.diagnostic_no_network));
        tv_server.setText(R.string.diagnosing);
        tv_cloud.setText(R.string.diagnosing);

        long start = SystemClock.elapsedRealtime();
        // Any HTTP answer means the server is reachable.
        RetrofitFactory.getInstance().retrofitApi().checkUpdate("android").enqueue(new Callback<BaseResponse<AppUpdateBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<AppUpdateBean>> call, Response<BaseResponse<AppUpdateBean>> response) {
                show(tv_server, start, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<AppUpdateBean>> call, Throwable t) {
                show(tv_server, start, String.valueOf(t.getMessage()));
            }
        });
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                show(tv_cloud, start, null);
            }

            @Override
            public void onError(String errorCode, String error) {
                show(tv_cloud, start, error);
            }
        });
    }

    private void show(TextView view, long start, String error) {
        if (isDestroyed()) {
            return;
        }
        view.setText(error == null
                ? getString(R.string.diagnostic_ok, SystemClock.elapsedRealtime() - start)
                : getString(R.string.diagnostic_fail, error));
    }
}
