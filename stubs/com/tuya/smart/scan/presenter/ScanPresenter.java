// Stands in for the vendor's SDK QR scan bundle: handles a decoded text by handing it back to
// whoever opened the scanner (extra "scan_result").
package com.tuya.smart.scan.presenter;

import android.content.Context;

import com.tuya.smart.scan.model.IScanView;

public class ScanPresenter {
    protected final Context mContext;
    protected final IScanView mView;

    public ScanPresenter(Context context, IScanView view) {
        mContext = context;
        mView = view;
        view.setPresenter(this);
    }

    public void dealDecodeMsg(String result) {
        mView.finishWithResult(result);
    }
}
