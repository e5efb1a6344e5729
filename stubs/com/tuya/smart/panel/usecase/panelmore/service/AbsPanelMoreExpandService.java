// Stands in for the vendor's SDK device panel bundle: the app's service that adds rows to a panel's
// menu at tagged slots and handles their clicks.
package com.tuya.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public abstract class AbsPanelMoreExpandService extends MicroService {
    public abstract IMenuBean insertDevMenuItem(Context context, String tag, boolean offline, DeviceBean deviceBean, float order);

    public abstract IMenuBean insertGroupMenuItem(Context context, String tag, boolean offline, GroupBean groupBean, float order);

    public abstract void insertDevMenuItemAsync(Context context, String tag, boolean offline, DeviceBean deviceBean, float order, IMenuItemCallback callback);

    public abstract void insertGroupMenuItemAsync(Context context, String tag, boolean offline, GroupBean groupBean, float order, IMenuItemCallback callback);

    public abstract void devClickItem(Context context, int menuId, DeviceBean deviceBean, boolean offline);

    public abstract void groupClickItem(Context context, int menuId, GroupBean groupBean, boolean offline);
}
