// Stands in for the vendor's SDK device panel bundle: what the firmware-update presenter shows.
package com.tuya.smart.panel.newota.view;

public interface IOtaUpdateView {
    void showOtaInfo(String versionText, boolean needUpgrade);

    void showAutoUpgrade(boolean on);

    void showProgress(int percent);

    void showResult(String message);
}
