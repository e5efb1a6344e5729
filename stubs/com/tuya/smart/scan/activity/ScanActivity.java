// Stands in for the vendor's SDK QR scan bundle: the scanner screen, without a camera decoder: a QR
// code's text is typed into its field (or passed to dealDecodeMsg) and goes to the presenter.
package com.tuya.smart.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tuya.smart.scan.model.IScanView;
import com.tuya.smart.scan.presenter.ScanPresenter;
import com.tuyasmart.stencil.base.activity.BaseActivity;

public class ScanActivity extends BaseActivity implements IScanView {
    public static final String EXTRA_SCAN_RESULT = "scan_result";
    private ScanPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = setPage("Scan QR code");
        EditText input = new EditText(this);
        input.setHint("Text of the QR code");
        page.addView(input);
        addButton(page, "Decode", v -> dealDecodeMsg(input.getText().toString()));
    }

    @Override
    protected boolean closesOnBundleEvents() {
        return true;
    }

    public void dealDecodeMsg(String result) {
        if (presenter != null) presenter.dealDecodeMsg(result);
        else finishWithResult(result);
    }

    @Override
    public void setPresenter(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishWithResult(String text) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, text));
        finish();
    }
}
