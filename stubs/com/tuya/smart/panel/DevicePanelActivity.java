// Stands in for the vendor's SDK device panel bundle: a device's or group's control panel (name,
// state, switchable dps, a menu with the app's added rows) and the panel caller service opening it.
package com.tuya.smart.panel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.feedback.api.FeedbackService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.service.AbsPanelMoreExpandService;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Map;

public class DevicePanelActivity extends BaseActivity implements IDevListener {
    static final String EXTRA_DEV_ID = "devId";
    static final String EXTRA_GROUP_ID = "groupId";
    static final String EXTRA_IS_ADMIN = "isAdmin";
    /** Slots of the menu where the app's AbsPanelMoreExpandService may add a row. */
    private static final String[] SLOTS = {"c_insert_share", "c_insert_feedback"};
    private ITuyaDevice device;
    private LinearLayout menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String devId = deviceId();
        if (devId != null) {
            device = TuyaHomeSdk.newDeviceInstance(devId);
            device.registerDevListener(this);
        }
        render();
    }

    protected String deviceId() {
        return getIntent().getStringExtra(EXTRA_DEV_ID);
    }

    @Override
    protected boolean closesOnBundleEvents() {
        return true;
    }

    private void render() {
        String devId = deviceId();
        DeviceBean dev = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        GroupBean group = devId != null ? null
                : TuyaHomeSdk.getDataInstance().getGroupBean(getIntent().getLongExtra(EXTRA_GROUP_ID, -1));
        if (dev == null && group == null) {
            finish();
            return;
        }
        LinearLayout page = setPage(dev != null ? dev.getName() : group.getName());
        boolean offline;
        if (dev != null) {
            offline = !Boolean.TRUE.equals(dev.getIsOnline());
            addText(page, offline ? "Offline" : "Online");
            for (Map.Entry<String, Object> dp : dev.getDps().entrySet()) {
                if (dp.getValue() instanceof Boolean) {
                    boolean on = (Boolean) dp.getValue();
                    addButton(page, "Switch " + dp.getKey() + ": " + (on ? "on" : "off"), v -> publish(dp.getKey(), !on));
                } else {
                    addText(page, "Dp " + dp.getKey() + ": " + dp.getValue());
                }
            }
        } else {
            offline = !Boolean.TRUE.equals(group.getIsOnline());
            if (!getIntent().getBooleanExtra(EXTRA_IS_ADMIN, false)) addText(page, "Only the home's admin can change this group");
            for (DeviceBean member : group.getDeviceBeans()) addText(page, member.getName());
        }
        menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        page.addView(menu);
        addMenu(dev, group, offline);
    }

    private void publish(String dpId, Object value) {
        JSONObject dps = new JSONObject();
        dps.put(dpId, value);
        device.publishDps(dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Toast.makeText(DevicePanelActivity.this, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private void addMenu(DeviceBean dev, GroupBean group, boolean offline) {
        PanelMoreItemClickService clicks = MicroContext.findServiceByInterface(PanelMoreItemClickService.class.getName());
        TextBean[] own = dev != null
                ? new TextBean[]{new TextBean("Firmware update", "c_update_firmware"), new TextBean("Help", "c_help")}
                : new TextBean[]{new TextBean("Help", "c_help")};
        for (int i = 0; i < own.length; i++) {
            TextBean row = own[i];
            int action = i;
            addButton(menu, row.getTitle(), v -> {
                if (clicks != null && dev != null) clicks.devClickItem(this, action, row, dev, offline);
                if (clicks != null && group != null) clicks.groupClickItem(this, action, row, group, offline);
                if ("c_update_firmware".equals(row.getTag())) {
                    Bundle extras = new Bundle();
                    extras.putString("devId", dev.getDevId());
                    if (dev.isSigMesh() || dev.isBlueMesh()) extras.putString("meshId", dev.getMeshId());
                    UrlRouter.execute(new UrlBuilder(this, "update_firmware").putExtras(extras));
                } else {
                    FeedbackService help = MicroContext.findServiceByInterface(FeedbackService.class.getName());
                    if (help != null) help.jumpToWebHelpPage(this);
                }
            });
        }
        AbsPanelMoreExpandService expand = MicroContext.findServiceByInterface(AbsPanelMoreExpandService.class.getName());
        if (expand == null) return;
        float order = 0;
        for (String slot : SLOTS) {
            order += 100;
            if (dev != null) {
                addExpandRow(expand.insertDevMenuItem(this, slot, offline, dev, order), expand, dev, group, offline);
                expand.insertDevMenuItemAsync(this, slot, offline, dev, order,
                        bean -> runOnUiThread(() -> addExpandRow(bean, expand, dev, null, offline)));
            } else {
                addExpandRow(expand.insertGroupMenuItem(this, slot, offline, group, order), expand, null, group, offline);
                expand.insertGroupMenuItemAsync(this, slot, offline, group, order,
                        bean -> runOnUiThread(() -> addExpandRow(bean, expand, null, group, offline)));
            }
        }
    }

    private void addExpandRow(IMenuBean bean, AbsPanelMoreExpandService expand, DeviceBean dev, GroupBean group, boolean offline) {
        if (bean == null || isFinishing()) return;
        int menuId = Integer.parseInt(bean.getTarget());
        addButton(menu, bean.getTitle(), v -> {
            if (dev != null) expand.devClickItem(this, menuId, dev, offline);
            else expand.groupClickItem(this, menuId, group, offline);
        });
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        render();
    }

    @Override
    public void onRemoved(String devId) {
        finish();
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        render();
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        render();
    }

    @Override
    protected void onDestroy() {
        if (device != null) device.unRegisterDevListener();
        super.onDestroy();
    }

    /** Opens the panel of a device or group the core cloud's cache knows, else tells why not. */
    public static class CallerService extends AbsPanelCallerService {
        @Override
        public void goPanelWithCheckAndTip(Activity activity, String devId) {
            if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
                Toast.makeText(activity, "This device is no longer in the home", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.startActivity(new Intent(activity, DevicePanelActivity.class).putExtra(EXTRA_DEV_ID, devId));
        }

        @Override
        public void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isAdmin) {
            if (TuyaHomeSdk.getDataInstance().getGroupBean(groupId) == null) {
                Toast.makeText(activity, "This group is no longer in the home", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.startActivity(new Intent(activity, DevicePanelActivity.class)
                    .putExtra(EXTRA_GROUP_ID, groupId).putExtra(EXTRA_IS_ADMIN, isAdmin));
        }
    }
}
