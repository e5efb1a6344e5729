/*
 * Adds a share entry to the device panel's more menu and acts on its click. insertDevMenuItem
 * returns an item only for the "c_insert_share" slot on devices whose isShare flag is false.
 * devClickItem opens one of two share screens when the clicked id matches the share_device string
 * resource. Group menus get no entries, and group clicks do nothing.
 */
package com.ralrelix.smart.service;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.service.AbsPanelMoreExpandService;
import com.tuya.smart.panel.usecase.panelmore.service.IMenuItemCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.ui.device.share.activity.DeviceShareActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailShareActivity;
import com.ralrelix.smart.util.LogUtil;

public class CustomPanelMoreExpandService extends AbsPanelMoreExpandService {
    @Override
    public IMenuBean insertGroupMenuItem(Context context, String tag, boolean offline, GroupBean groupBean, float order) {
        LogUtil.e("insertGroupMenuItem>>" + tag);
        return null;
    }

    @Override
    public void insertDevMenuItemAsync(Context context, String tag, boolean offline, DeviceBean deviceBean, float order, IMenuItemCallback callback) {
    }

    @Override
    public void insertGroupMenuItemAsync(Context context, String tag, boolean offline, GroupBean groupBean, float order, IMenuItemCallback callback) {
    }

    @Override
    public void groupClickItem(Context context, int menuId, GroupBean groupBean, boolean offline) {

    }

    @Override
    public void devClickItem(Context context, int viewId, DeviceBean deviceBean, boolean offline) {
        if (viewId == R.string.share_device) {
            // Zigbee devices, Zigbee sub-devices, mesh devices and Bluetooth devices use the
            // gateway share screen, and all others use DeviceShareActivity; both receive the
            // device id under Constant.DEVICE_ID.
            if (deviceBean.isZigBeeWifi() || deviceBean.isZigBeeSubDev() || deviceBean.isSigMesh() || deviceBean.isBlueMesh() || deviceBean.isBluetooth() || deviceBean.isSingleBle()) {
                context.startActivity(new Intent(context, DeviceGatewayDetailShareActivity.class).putExtra(Constant.DEVICE_ID, deviceBean.getDevId()));
            } else {
                context.startActivity(new Intent(context, DeviceShareActivity.class).putExtra(Constant.DEVICE_ID, deviceBean.getDevId()));
            }
        }
    }

    @Override
    public IMenuBean insertDevMenuItem(Context context, String tag, boolean offline, DeviceBean deviceBean, float order) {

        LogUtil.e("insertDevMenuItem>>" + tag+"____"+order);
        // A device with isShare set gets no share entry in any slot.
        if (deviceBean.isShare) {
            return null;
        }
        // The title resource is looked up by name in the app's package at runtime, while the item
        // id below comes from the compiled R.string.share_device.
        int nameId = context.getResources().getIdentifier("share_device", "string", context.getPackageName());
        if (tag.equals("c_insert_share")) {
            // The resource id is stored as text in the item, and devClickItem compares viewId with
            // that same R.string.share_device value; the order given by the panel is kept.
            return new IMenuBean(context.getString(nameId), "", "1", String.valueOf(R.string.share_device), order, "c_insert_share");
        }
        return null;

    }
}
