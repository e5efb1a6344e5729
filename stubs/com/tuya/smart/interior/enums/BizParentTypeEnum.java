// Stand-in for the vendor's cloud SDK: what an entry of a display order names (device or group).
package com.tuya.smart.interior.enums;

public enum BizParentTypeEnum {
    DEVICE(1), GROUP(2);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
