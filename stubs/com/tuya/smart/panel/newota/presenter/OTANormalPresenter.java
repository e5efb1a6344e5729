// Stands in for the vendor's SDK device panel bundle: firmware-update logic of one device on the
// core cloud's OTA calls. The night auto-upgrade switch is kept on this phone, per device.
package com.tuya.smart.panel.newota.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.util.List;

public class OTANormalPresenter {
    /** UpgradeInfoBean status of a module with new firmware (0 none, 2 upgrading). */
    private static final int UPGRADABLE = 1;
    protected Context mContext;
    protected final String mDevId;
    protected final IOtaUpdateView mView;
    private ITuyaOta ota;

    public OTANormalPresenter(Context context, String devId, IOtaUpdateView view) {
        mContext = context;
        mDevId = devId;
        mView = view;
    }

    private ITuyaOta ota() {
        if (ota == null) ota = TuyaHomeSdk.newOTAInstance(mDevId);
        return ota;
    }

    public void checkOTAInfo() {
        ota().getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                boolean needUpgrade = false;
                for (UpgradeInfoBean bean : list) needUpgrade |= bean.getUpgradeStatus() == UPGRADABLE;
                mView.showOtaInfo(getVersion(list, needUpgrade), needUpgrade);
            }

            @Override
            public void onFailure(String code, String error) {
                mView.showResult(error);
            }
        });
    }

    /** "New firmware available" with each module's new version, or "Firmware is up to date". */
    protected String getVersion(List<UpgradeInfoBean> list, boolean needUpgrade) {
        StringBuilder sb = new StringBuilder(needUpgrade ? "New firmware available" : "Firmware is up to date");
        for (UpgradeInfoBean bean : list) {
            if (needUpgrade && bean.getUpgradeStatus() == UPGRADABLE) {
                sb.append("\n").append(bean.getTypeDesc()).append(": V").append(bean.getVersion());
            }
        }
        return sb.toString();
    }

    public void checkForAutoUpgradeSwitchState() {
        mView.showAutoUpgrade(prefs().getBoolean(mDevId, false));
    }

    public void setAutoUpgrade(boolean on) {
        prefs().edit().putBoolean(mDevId, on).apply();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("ota_auto_upgrade", Context.MODE_PRIVATE);
    }

    public void startUpgrade() {
        ota().setOtaListener(new IOtaListener() {
            @Override
            public void onSuccess(int otaType) {
                mView.showResult("Upgrade finished");
                checkOTAInfo();
            }

            @Override
            public void onFailure(int otaType, String code, String error) {
                mView.showResult(error);
            }

            @Override
            public void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean) {
                mView.showResult(messageBean.getText());
            }

            @Override
            public void onProgress(int otaType, int progress) {
                mView.showProgress(progress);
            }

            @Override
            public void onTimeout(int otaType) {
                mView.showResult("Upgrade timed out");
            }

            @Override
            public void onStatusChanged(int otaStatus, int otaType) {
            }
        });
        ota().startOta();
    }

    public void onDestroy() {
        if (ota != null) ota.onDestroy();
    }
}
