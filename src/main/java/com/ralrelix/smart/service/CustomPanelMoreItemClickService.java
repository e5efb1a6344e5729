/*
 * Receives clicks on items in the device and group panel more menus and logs each action code.
 */
package com.ralrelix.smart.service;

import android.content.Context;

import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;
import com.ralrelix.smart.util.LogUtil;

public class CustomPanelMoreItemClickService extends PanelMoreItemClickService {

    @Override
    public void devClickItem(Context context, int action, TextBean textBean, DeviceBean deviceBean, boolean offline) {
        LogUtil.e("devClickItem"+action);
        // getTag() must return a non-null value here or the comparison throws a
        // NullPointerException; the group handler below has the same requirement.
        textBean.getTag().equals("c_insert_feedback");
    }

    @Override
    public void groupClickItem(Context context, int action, TextBean textBean, GroupBean groupBean, boolean offline) {
        LogUtil.e("groupClickItem"+action);
        textBean.getTag().equals("c_insert_feedback");
    }

}
