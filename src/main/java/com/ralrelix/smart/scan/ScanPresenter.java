/*
 * Subclasses the SDK scan presenter and hands decoded results to the inherited handling unchanged,
 * so it behaves as the base presenter.
 */
package com.ralrelix.smart.scan;

import android.content.Context;

import com.tuya.smart.scan.model.IScanView;

public class ScanPresenter extends com.tuya.smart.scan.presenter.ScanPresenter{


    public ScanPresenter(Context context, IScanView scanView) {
        super(context, scanView);
    }

    @Override
    public void dealDecodeMsg(String str) {
        super.dealDecodeMsg(str);
    }
}
