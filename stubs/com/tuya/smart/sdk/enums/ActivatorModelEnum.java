// Stand-in for the vendor's cloud SDK: Wi-Fi pairing modes (EZ: the phone broadcasts the router
// settings; AP: the phone joins the device's own hotspot).
package com.tuya.smart.sdk.enums;

public enum ActivatorModelEnum {
    TY_EZ, TY_AP
}
