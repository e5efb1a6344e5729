// Stands in for the vendor's SDK QR scan bundle: what the scan presenter needs from its screen.
package com.tuya.smart.scan.model;

import com.tuya.smart.scan.presenter.ScanPresenter;

public interface IScanView {
    /** The presenter built for this screen; it gets every decoded text. */
    void setPresenter(ScanPresenter presenter);

    /** Closes the scanner, handing the decoded text back to the screen that opened it. */
    void finishWithResult(String text);
}
