// Stand-in for the vendor's cloud SDK: one pairing run; it adds the next device of its kind put in
// pairing mode (StandInCloud.putInPairingMode) to the token's home, or fails after the timeout.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

class ActivatorHandle implements ITuyaActivator {
    private final String mode;
    private final String token;
    private final String gatewayId;
    private final long timeoutSec;
    private final ITuyaSmartActivatorListener listener;
    private boolean running;

    /** mode "wifi", "gateway" or "zigbee"; token for the first two, gatewayId for the last. */
    ActivatorHandle(String mode, String token, String gatewayId, long timeoutSec, ITuyaSmartActivatorListener listener) {
        this.mode = mode;
        this.token = token;
        this.gatewayId = gatewayId;
        this.timeoutSec = timeoutSec;
        this.listener = listener;
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        StandInCloud.post(() -> {
            if (!running || listener == null) return;
            Long homeId = token == null ? null : StandInCloud.tokens.get(token);
            DeviceBean gw = null;
            if ("zigbee".equals(mode)) {
                gw = gatewayId == null ? null : StandInCloud.anyDevice(gatewayId);
                HomeBean h = gw == null ? null : StandInCloud.homeOfDevice(gatewayId);
                homeId = h == null ? null : h.getHomeId();
                if (gw != null && !Boolean.TRUE.equals(gw.getIsOnline())) homeId = null;
            }
            if (homeId == null || StandInCloud.homes.get(homeId) == null) {
                running = false;
                listener.onError("ACTIVATOR_FAILED", "zigbee".equals(mode) ? "The gateway is offline or unknown" : "The pairing token is invalid");
                return;
            }
            // Unlike the vendor SDK, which finds the device over the local network, this stub
            // binds the first queued StandInCloud.pairing entry of the same mode at once; the
            // timeout is armed only when none is queued at start.
            for (Object[] p : StandInCloud.pairing) {
                if (!mode.equals(p[0])) continue;
                StandInCloud.pairing.remove(p);
                running = false;
                DeviceBean d = StandInCloud.addDevice(homeId, (String) p[1], (String) p[2], (String) p[3],
                        StandInCloud.parse((String) p[4]), gw == null ? null : gw.getDevId(), (Integer) p[5]);
                listener.onStep("device_bind_success", d);
                listener.onActiveSuccess(d);
                return;
            }
            StandInCloud.postDelayed(() -> {
                if (!running) return;
                running = false;
                listener.onError("TIMEOUT", "No device in pairing mode was found");
            }, timeoutSec * 1000);
        });
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public void onDestroy() {
        running = false;
    }
}
