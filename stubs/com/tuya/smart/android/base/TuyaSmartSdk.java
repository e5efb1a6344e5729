// Stand-in for the vendor's cloud SDK: its in-process event bus (page and activity close events).
package com.tuya.smart.android.base;

import org.greenrobot.eventbus.EventBus;

public class TuyaSmartSdk {
    private static final EventBus BUS = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static EventBus getEventBus() {
        return BUS;
    }
}
