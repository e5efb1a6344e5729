/*
 * Appends to the base class's version text one extra line for each firmware entry, giving that
 * entry's current version. An entry gets a line when its upgrade status is 1 and needUpgrade is
 * false, or when its status is 2 and needUpgrade is true. Other entries add nothing.
 */
package com.ralrelix.smart.ui.device.activity;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.newota.presenter.OTANormalPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.ralrelix.smart.R;

import java.util.List;

public class CustomOTANormalPresenter extends OTANormalPresenter {

    public CustomOTANormalPresenter(Context context, String devId, IOtaUpdateView updateView) {
        super(context, devId, updateView);
    }

    @Override
    protected String getVersion(List<UpgradeInfoBean> list, boolean needUpgrade) {
        StringBuilder sb = new StringBuilder(super.getVersion(list, needUpgrade));
        // Example: one entry with status 2, current version 1.0.3 and needUpgrade true appends a
        // newline, the current_version string, then ":V1.0.3".
        for (UpgradeInfoBean upgradeInfoBean : list) {
            if (upgradeInfoBean.getUpgradeStatus() == 1 && !needUpgrade) {
                sb.append("\n");
                sb.append(mContext.getString(R.string.current_version));
                sb.append(":V");
                sb.append(upgradeInfoBean.getCurrentVersion());
            } else if (upgradeInfoBean.getUpgradeStatus() == 2 && needUpgrade) {
                sb.append("\n");
                sb.append(mContext.getString(R.string.current_version));
                sb.append(":V");
                sb.append(upgradeInfoBean.getCurrentVersion());
            }
        }
        return sb.toString();
    }
}
