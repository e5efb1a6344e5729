/*
 * Extends AbstractOptimusManager for the interface named in its annotation, and reports a fixed
 * identifier and a version string that never vary between calls.
 */
package com.tuya.smart.bizbundle;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(IMallBizBundle.class)
public class MallSDK extends AbstractOptimusManager implements IMallBizBundle {
    @Override
    public void init(Context context) {

    }

    @Override
    public long identifier() {
        // This value differs from the identifiers returned by the other bundle classes.
        return 38;
    }

    @Override
    public String version() {
        return "3.27.5-4";
    }
}
