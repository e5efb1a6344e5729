// Stands in for the vendor's SDK device panel bundle: the app's service told of each click on a
// panel menu's own rows (action = the row's index), before the panel acts on it.
package com.tuya.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;

public abstract class PanelMoreItemClickService extends MicroService {
    public abstract void devClickItem(Context context, int action, TextBean textBean, DeviceBean deviceBean, boolean offline);

    public abstract void groupClickItem(Context context, int action, TextBean textBean, GroupBean groupBean, boolean offline);
}
