// Stand-in for the vendor's cloud SDK: one device of StandInCloud (dps, listeners, name, icon, removal).
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.tuya.smart.home.sdk.StandInCloud.call;
import static com.tuya.smart.home.sdk.StandInCloud.fail;
import static com.tuya.smart.home.sdk.StandInCloud.needDevice;
import static com.tuya.smart.home.sdk.StandInCloud.run;

class DeviceHandle implements ITuyaDevice {
    private final String devId;
    private final List<Object> mine = new ArrayList<>();

    DeviceHandle(String devId) {
        this.devId = devId;
    }

    private void listen(Object l) {
        mine.add(l);
        StandInCloud.listen(StandInCloud.devListeners, devId, l);
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        listen(listener);
    }

    @Override
    public void registerDeviceListener(IDeviceListener listener) {
        listen(listener);
    }

    /** Drops every listener this handle registered. */
    @Override
    public void unRegisterDevListener() {
        List<Object> l = StandInCloud.devListeners.get(devId);
        if (l != null) l.removeAll(mine);
        List<IWarningMsgListener> w = StandInCloud.warnListeners.get(devId);
        if (w != null) w.removeAll(mine);
        mine.clear();
    }

    @Override
    public void registerWarnMessageListener(IWarningMsgListener listener) {
        mine.add(listener);
        StandInCloud.listen(StandInCloud.warnListeners, devId, listener);
    }

    /** dps is a JSON object {dpId: value}; the device applies it and reports it back to the listeners. */
    @Override
    public void publishDps(String dps, IResultCallback callback) {
        run(() -> StandInCloud.send(needDevice(devId), StandInCloud.parse(dps)), callback::onSuccess, callback::onError);
    }

    @Override
    public void renameDevice(String name, IResultCallback callback) {
        run(() -> {
            DeviceBean d = owned();
            if (name == null || name.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a name");
            d.setName(name);
            StandInCloud.infoChanged(devId);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void updateIcon(File file, IResultCallback callback) {
        run(() -> {
            DeviceBean d = owned();
            if (file == null || !file.isFile()) throw fail("FILE_NOT_FOUND", "Image not found");
            // This stub stores the file's local absolute path as the icon URL, where the vendor
            // SDK uploads the image and sets the address it gets back.
            d.setIconUrl(file.getAbsolutePath());
            StandInCloud.infoChanged(devId);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        run(() -> {
            owned();
            StandInCloud.dropDevice(devId);
        }, callback::onSuccess, callback::onError);
    }

    /** As removeDevice, and the device forgets its dps. */
    @Override
    public void resetFactory(IResultCallback callback) {
        run(() -> {
            owned().getDps().clear();
            StandInCloud.dropDevice(devId);
        }, callback::onSuccess, callback::onError);
    }

    /** The signal the device measures; it falls as more devices share the network. */
    @Override
    public void requestWifiSignal(WifiSignalListener listener) {
        call(() -> {
            DeviceBean d = needDevice(devId);
            if (!Boolean.TRUE.equals(d.getIsOnline())) throw fail("DEVICE_OFFLINE", "Device is offline");
            // Unlike the vendor SDK, which reports a reading from the device, this stub derives
            // the value from the home's device count: with three devices it returns the string
            // "-46" (-40 - 2 * 3).
            return String.valueOf(-40 - 2 * StandInCloud.homeOfDevice(devId).getDeviceList().size());
        }, listener::onSignalValueFind, listener::onError);
    }

    @Override
    public void onDestroy() {
        unRegisterDevListener();
    }

    /** The device, if it belongs to one of the user's own homes (not merely shared with them). */
    private DeviceBean owned() {
        DeviceBean d = needDevice(devId);
        if (Boolean.TRUE.equals(d.isShare)) throw fail("NO_PERMISSION", "A shared device cannot be changed");
        return StandInCloud.anyDevice(devId);
    }
}
