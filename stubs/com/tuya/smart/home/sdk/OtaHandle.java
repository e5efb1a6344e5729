// Stand-in for the vendor's cloud SDK: firmware upgrade of one device against the firmware StandInCloud
// offers for its product (StandInCloud.releaseFirmware); progress is reported in steps on the main looper.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.StandInCloud.needDevice;

/**
 * Upgrades a device to its offered firmware in steps: once startOta has checked the device, it
 * posts progress 20, 40, 60, 80 and 100 through StandInCloud.postDelayed, 500 to 2500 ms after it
 * starts. At 100 the stored version becomes the offered one even after onDestroy, which only
 * silences the listener. While this runs, getOtaInfo reports status 2; otherwise it reports 1 when
 * firmware is offered and 0 when none is.
 */
class OtaHandle implements ITuyaOta {
    private static final int STEP_MS = 500;
    private final String devId;
    private IOtaListener listener;
    private boolean upgrading;
    private boolean destroyed;

    OtaHandle(String devId) {
        this.devId = devId;
    }

    private Object[] offer(DeviceBean d) {
        Object[] f = StandInCloud.firmware.get(d.getProductId());
        return f != null && !f[0].equals(d.getVersion()) ? f : null;
    }

    @Override
    public void getOtaInfo(IGetOtaInfoCallback callback) {
        StandInCloud.call(() -> {
            DeviceBean d = needDevice(devId);
            Object[] f = offer(d);
            UpgradeInfoBean b = new UpgradeInfoBean();
            b.setType(0);
            b.setTypeDesc("Main module");
            b.setCurrentVersion(d.getVersion());
            b.setVersion(f == null ? d.getVersion() : (String) f[0]);
            b.setDesc(f == null ? "" : (String) f[1]);
            b.setFileSize(f == null ? 0 : (Long) f[2]);
            b.setUpgradeStatus(upgrading ? 2 : f == null ? 0 : 1);
            List<UpgradeInfoBean> l = new ArrayList<>();
            l.add(b);
            return l;
        }, callback::onSuccess, callback::onFailure);
    }

    @Override
    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    /** Upgrades an online device to the offered firmware: progress 20..100, then onSuccess. */
    @Override
    public void startOta() {
        StandInCloud.post(() -> {
            if (listener == null || upgrading) return;
            DeviceBean d = StandInCloud.device(devId);
            Object[] f = d == null ? null : offer(d);
            String err = d == null ? "Device not found" : !Boolean.TRUE.equals(d.getIsOnline()) ? "Device is offline"
                    : f == null ? "The firmware is already the latest" : null;
            if (err != null) {
                listener.onFailure(0, "OTA_FAILED", err);
                listener.onFailureWithText(0, "OTA_FAILED", new OTAErrorMessageBean(err));
                return;
            }
            upgrading = true;
            listener.onStatusChanged(2, 0);
            for (int p = 20; p <= 100; p += 20) {
                int progress = p;
                StandInCloud.postDelayed(() -> {
                    DeviceBean now = StandInCloud.anyDevice(devId);
                    if (progress == 100 && now != null) {
                        now.setVersion((String) f[0]);
                        upgrading = false;
                        StandInCloud.infoChanged(devId);
                    }
                    if (destroyed) return;
                    listener.onProgress(0, progress);
                    if (progress == 100) listener.onSuccess(0);
                }, (long) STEP_MS * p / 20);
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }
}
