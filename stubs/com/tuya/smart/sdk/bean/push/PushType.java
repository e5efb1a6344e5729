// Stand-in for the vendor's cloud SDK: the kinds of push a user can switch.
package com.tuya.smart.sdk.bean.push;

public enum PushType {
    PUSH_ALARM, PUSH_FAMILY, PUSH_NOTIFY
}
