/*
 * Builds a two-pane screen for adding a device by hand: a left list of six categories and a right
 * list showing the device catalog of the chosen category, both filled from hard-coded data in
 * initData. Tapping a category makes it the only selected one and swaps the right list's contents
 * for the group at the same index in configDeviceHandRightBeanResourceList, so the two lists must
 * keep the same order and length. Tapping a device reaches onDeviceItemClick through the Option
 * callback, which opens a setup activity chosen by the item's device type. For ZigBee items it
 * first reads the current home's devices from the Tuya Home SDK and keeps those whose capability
 * marks a gateway. It then either offers to set up a gateway or shows a picker, and the id of the
 * checked online gateway is passed on to the sub-device setup activity.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.ConfigDeviceHandLeftAdapter;
import com.ralrelix.smart.adapter.ConfigDeviceHandRightAdapter;
import com.ralrelix.smart.adapter.SelectGatewayAdapter;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.ConfigDeviceHandLeftBean;
import com.ralrelix.smart.entity.ConfigDeviceHandRightBean;
import com.ralrelix.smart.entity.SelectGatewayBean;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceAPActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceEZActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceSubActivity;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceWiredActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 配网-手动添加
 */
public class ConfigDeviceHandFragment extends BaseFragment implements ConfigDeviceHandRightAdapter.Option {

    /**
     * Category list, bound by ButterKnife from the layout returned by getLayoutId; it is null
     * until binding has run, so initView must not run before that.
     */
    @BindView(R.id.rv_left)
    RecyclerView                                rv_left;
    /**
     * Adapter for the category list; the click listener set in initView keeps its single-selection
     * state.
     */
    private ConfigDeviceHandLeftAdapter         configDeviceHandLeftAdapter;
    /**
     * Category beans in display order; index i here pairs with group i of
     * configDeviceHandRightBeanResourceList.
     */
    private List<ConfigDeviceHandLeftBean>      configDeviceHandLeftBeanList;
    /**
     * Device list for the selected category, bound the same way as rv_left.
     */
    @BindView(R.id.rv_right)
    RecyclerView                                rv_right;
    /**
     * Created with this fragment as its Option, which is how device taps reach onDeviceItemClick.
     */
    private ConfigDeviceHandRightAdapter        configDeviceHandRightAdapter;
    /**
     * The list object handed to the right adapter's constructor; it is cleared and refilled in
     * place rather than reassigned, so the adapter keeps working on the same object.
     */
    private List<ConfigDeviceHandRightBean>     configDeviceHandRightBeanList;

    /**
     * One entry per category, each a list of section beans; built once in initRightData and only
     * read afterwards when a category is tapped.
     */
    private List<List<ConfigDeviceHandRightBean>> configDeviceHandRightBeanResourceList;
    /**
     * Shared by the gateway picker's row click and confirm handlers; rebuilt from scratch each
     * time that dialog's view is converted.
     */
    private List<SelectGatewayBean> selectGatewayBeanList = new ArrayList<>();

    /**
     * Compared against ProductBean.getCapability() in showGatewayDialog; a device matching either
     * value counts as a gateway there.
     */
    public static final int CAPABILITY_GATEWAY_ZIGBEE = 4097;//Zigbee网关
    public static final int CAPABILITY_GATEWAY_CABLE = 4098;//有线网关

    /**
     * 获得实例
     */
    public static ConfigDeviceHandFragment newInstance() {
        // A new fragment for each screen, so none keeps another screen's views.
        return new ConfigDeviceHandFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_config_device_hand;
    }

    /**
     * Only creates empty lists and wires adapters; initLeftData and initRightData fill them later
     * and depend on these objects already existing.
     */
    @Override
    protected void initView() {
        super.initView();
        // Starts empty; initLeftData adds the six categories and then notifies the adapter.
        configDeviceHandLeftBeanList = new ArrayList<>();
        rv_left.setLayoutManager(new LinearLayoutManager(mContext));
        configDeviceHandLeftAdapter = new ConfigDeviceHandLeftAdapter(mContext, R.layout.item_config_device_hand_left, configDeviceHandLeftBeanList);
        // Keeps exactly one category selected and shows its devices; for example, tapping position
        // 2 sets bean 2 to selected, the other five to unselected, and loads group 2 with its
        // three devices into the right list.
        configDeviceHandLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Walks every category so the previously selected one is cleared as well as the
                // tapped one being set.
                for (int i = 0; i < configDeviceHandLeftBeanList.size(); i++){
                    if (i == position){
                        configDeviceHandLeftBeanList.get(i).setSelect(true);
                    }else {
                        configDeviceHandLeftBeanList.get(i).setSelect(false);
                    }
                    // Guards the get(position) below: with six categories and six groups the sizes
                    // match and the swap happens; if they differ the selection still changes but
                    // the right list keeps its old devices.
                    if (configDeviceHandLeftBeanList.size() == configDeviceHandRightBeanResourceList.size()){
                        // Clears and refills the shared list instead of replacing it, so the right
                        // adapter sees the new group.
                        configDeviceHandRightBeanList.clear();
                        configDeviceHandRightBeanList.addAll(configDeviceHandRightBeanResourceList.get(position));
                        configDeviceHandRightAdapter.notifyDataSetChanged();
                    }
                }
                // Redraws the category list once the selection flags are updated, so the highlight
                // follows the tap.
                configDeviceHandLeftAdapter.notifyDataSetChanged();
            }
        });
        rv_left.setAdapter(configDeviceHandLeftAdapter);

        // Starts empty; initRightData fills it with group 0 to match the category preselected in
        // initLeftData.
        configDeviceHandRightBeanList = new ArrayList<>();
        rv_right.setLayoutManager(new LinearLayoutManager(mContext));
        configDeviceHandRightAdapter = new ConfigDeviceHandRightAdapter(mContext, R.layout.item_config_device_hand_right, configDeviceHandRightBeanList, this);
        // Row clicks do nothing here; device taps arrive through onDeviceItemClick via the Option
        // passed to the adapter above.
        configDeviceHandRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rv_right.setAdapter(configDeviceHandRightAdapter);
    }

    /**
     * Runs both fillers after initView has created the lists and adapters they write into.
     */
    @Override
    protected void initData() {
        super.initData();
        initLeftData();
        initRightData();
    }

    /**
     * 右侧资源
     */
    private void initRightData(){
        // Groups are appended in category order, so the nth add must belong to the nth left
        // category; inserting or removing a group means changing initLeftData in step.
        configDeviceHandRightBeanResourceList = new ArrayList<>();
        /**
         * 开关 start
         */
        List<ConfigDeviceHandRightBean> configDeviceHandRightBeanList1 = new ArrayList<>();
        ConfigDeviceHandRightBean configDeviceHandRightBean1 = new ConfigDeviceHandRightBean();
        // Section label shown above the items; every group here uses the same label.
        configDeviceHandRightBean1.setType("热门");
        List<ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean> configDeviceHandRightItemBeanList1 = new ArrayList<>();

        // Each item needs a name, an icon and a device type; the device type alone decides the
        // setup flow in onDeviceItemClick.
        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean1 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean1.setName("墙壁插座(ZigBee)");
        configDeviceHandRightItemBean1.setIcon(R.mipmap.wall_socket_icon);
        // ZigBee items go through the gateway check in showGatewayDialog rather than straight to a
        // setup activity.
        configDeviceHandRightItemBean1.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList1.add(configDeviceHandRightItemBean1);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean2 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean2.setName("墙壁带USB插座(ZigBee)");
        configDeviceHandRightItemBean2.setIcon(R.mipmap.wall_socket_usb_icon);
        configDeviceHandRightItemBean2.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList1.add(configDeviceHandRightItemBean2);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean3 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean3.setName("墙壁开关(ZigBee)");
        configDeviceHandRightItemBean3.setIcon(R.mipmap.wall_switch_icon);
        configDeviceHandRightItemBean3.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList1.add(configDeviceHandRightItemBean3);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean4 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean4.setName("情景开关(ZigBee)");
        configDeviceHandRightItemBean4.setIcon(R.mipmap.situational_switch_icon);
        configDeviceHandRightItemBean4.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList1.add(configDeviceHandRightItemBean4);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean5 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean5.setName("三位无线开关");
        configDeviceHandRightItemBean5.setIcon(R.mipmap.three_position_wireless_switch_icon);
        // EZ items open ConfigDeviceEZActivity directly, with no gateway lookup.
        configDeviceHandRightItemBean5.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList1.add(configDeviceHandRightItemBean5);

        // Attaches the five items, then wraps the section in group 0's list, which the unnumbered
        // line after it appends to the resource list.
        configDeviceHandRightBean1.setConfigDeviceHandRightItemBeanList(configDeviceHandRightItemBeanList1);
        configDeviceHandRightBeanList1.add(configDeviceHandRightBean1);
        /**
         * 开关 end
         */
        /**
         * 照明 start
         */
        configDeviceHandRightBeanResourceList.add(configDeviceHandRightBeanList1);
        // Group 1 starts here; the previous group was appended just above, keeping index 0 in line
        // with the first category.
        List<ConfigDeviceHandRightBean> configDeviceHandRightBeanList2 = new ArrayList<>();
        ConfigDeviceHandRightBean configDeviceHandRightBean2 = new ConfigDeviceHandRightBean();
        configDeviceHandRightBean2.setType("热门");
        List<ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean> configDeviceHandRightItemBeanList2 = new ArrayList<>();

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean6 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean6.setName("射灯(ZigBee)");
        configDeviceHandRightItemBean6.setIcon(R.mipmap.spot_light);
        configDeviceHandRightItemBean6.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList2.add(configDeviceHandRightItemBean6);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean7 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean7.setName("线条灯(ZigBee)");
        configDeviceHandRightItemBean7.setIcon(R.mipmap.line_lamp);
        configDeviceHandRightItemBean7.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList2.add(configDeviceHandRightItemBean7);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean8 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean8.setName("rgb灯具(ZigBee)");
        configDeviceHandRightItemBean8.setIcon(R.mipmap.rgb_lamp);
        configDeviceHandRightItemBean8.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList2.add(configDeviceHandRightItemBean8);

        configDeviceHandRightBean2.setConfigDeviceHandRightItemBeanList(configDeviceHandRightItemBeanList2);
        configDeviceHandRightBeanList2.add(configDeviceHandRightBean2);
        /**
         * 照明 end
         */
        /**
         * 小家电 start
         */
        configDeviceHandRightBeanResourceList.add(configDeviceHandRightBeanList2);
        // Group 2, appended at index 2 by the line after its section is built.
        List<ConfigDeviceHandRightBean> configDeviceHandRightBeanList3 = new ArrayList<>();
        ConfigDeviceHandRightBean configDeviceHandRightBean3 = new ConfigDeviceHandRightBean();
        configDeviceHandRightBean3.setType("热门");
        List<ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean> configDeviceHandRightItemBeanList3 = new ArrayList<>();

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean9 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean9.setName("智能音箱(ZigBee)");
        configDeviceHandRightItemBean9.setIcon(R.mipmap.smart_speaker_icon);
        configDeviceHandRightItemBean9.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList3.add(configDeviceHandRightItemBean9);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean10 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean10.setName("窗帘电机(ZigBee)");
        configDeviceHandRightItemBean10.setIcon(R.mipmap.curtain_motor_icon);
        configDeviceHandRightItemBean10.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList3.add(configDeviceHandRightItemBean10);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean11 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean11.setName("背景音乐主机(WIFI)");
        configDeviceHandRightItemBean11.setIcon(R.mipmap.bg_music_machine_icon);
        configDeviceHandRightItemBean11.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList3.add(configDeviceHandRightItemBean11);

        configDeviceHandRightBean3.setConfigDeviceHandRightItemBeanList(configDeviceHandRightItemBeanList3);
        configDeviceHandRightBeanList3.add(configDeviceHandRightBean3);

        /**
         * 小家电 end
         */
        /**
         * 网关中控 start
         */
        configDeviceHandRightBeanResourceList.add(configDeviceHandRightBeanList3);
        // Group 3: its items use the wired and EZ types, so neither goes through the ZigBee
        // gateway check.
        List<ConfigDeviceHandRightBean> configDeviceHandRightBeanList4 = new ArrayList<>();
        ConfigDeviceHandRightBean configDeviceHandRightBean4 = new ConfigDeviceHandRightBean();
        configDeviceHandRightBean4.setType("热门");
        List<ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean> configDeviceHandRightItemBeanList4 = new ArrayList<>();

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean12 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean12.setName("有线银河精灵");
        configDeviceHandRightItemBean12.setIcon(R.mipmap.wired_gateway);
        // The wired type opens ConfigDeviceWiredActivity, the same screen the no-gateway dialog
        // offers for a wired gateway.
        configDeviceHandRightItemBean12.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_WIRED);
        configDeviceHandRightItemBeanList4.add(configDeviceHandRightItemBean12);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean13 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean13.setName("无线银河精灵");
        configDeviceHandRightItemBean13.setIcon(R.mipmap.wireless_gateway);
        configDeviceHandRightItemBean13.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList4.add(configDeviceHandRightItemBean13);

        configDeviceHandRightBean4.setConfigDeviceHandRightItemBeanList(configDeviceHandRightItemBeanList4);
        configDeviceHandRightBeanList4.add(configDeviceHandRightBean4);

        /**
         * 网关中控 end
         */
        /**
         * 安防传感 start
         */
        configDeviceHandRightBeanResourceList.add(configDeviceHandRightBeanList4);

        // Group 4 is the largest, with twenty items, mostly paired ZigBee and Wi-Fi variants of
        // one device that share an icon and differ only in name and device type.
        List<ConfigDeviceHandRightBean> configDeviceHandRightBeanList5 = new ArrayList<>();
        ConfigDeviceHandRightBean configDeviceHandRightBean5 = new ConfigDeviceHandRightBean();
        configDeviceHandRightBean5.setType("热门");
        List<ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean> configDeviceHandRightItemBeanList5 = new ArrayList<>();

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean14 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean14.setName("紧急按钮(ZigBee)");
        configDeviceHandRightItemBean14.setIcon(R.mipmap.sos);
        configDeviceHandRightItemBean14.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean14);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean15 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        // Same icon as the ZigBee entry above; only the device type sends it to EZ setup instead
        // of the gateway check.
        configDeviceHandRightItemBean15.setName("紧急按钮(Wi-Fi)");
        configDeviceHandRightItemBean15.setIcon(R.mipmap.sos);
        configDeviceHandRightItemBean15.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean15);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean16 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean16.setName("人体传感器(ZigBee)");
        configDeviceHandRightItemBean16.setIcon(R.mipmap.human_body_induction_icon);
        configDeviceHandRightItemBean16.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean16);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean17 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean17.setName("人体传感器(Wi-Fi)");
        configDeviceHandRightItemBean17.setIcon(R.mipmap.human_body_induction_icon);
        configDeviceHandRightItemBean17.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean17);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean18 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean18.setName("燃气报警器(ZigBee)");
        configDeviceHandRightItemBean18.setIcon(R.mipmap.gas_alarm_icon);
        configDeviceHandRightItemBean18.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean18);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean19 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean19.setName("燃气报警器(Wi-Fi)");
        configDeviceHandRightItemBean19.setIcon(R.mipmap.gas_alarm_icon);
        configDeviceHandRightItemBean19.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean19);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean20 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean20.setName("门磁传感器(ZigBee)");
        configDeviceHandRightItemBean20.setIcon(R.mipmap.gate_magnetic_sensor_icon);
        configDeviceHandRightItemBean20.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean20);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean21 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean21.setName("门磁传感器(Wi-Fi)");
        configDeviceHandRightItemBean21.setIcon(R.mipmap.gate_magnetic_sensor_icon);
        configDeviceHandRightItemBean21.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean21);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean22 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean22.setName("声光报警器(ZigBee)");
        configDeviceHandRightItemBean22.setIcon(R.mipmap.audible_and_visual_alarm_icon);
        configDeviceHandRightItemBean22.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean22);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean23 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean23.setName("声光报警器(Wi-Fi)");
        configDeviceHandRightItemBean23.setIcon(R.mipmap.audible_and_visual_alarm_icon);
        configDeviceHandRightItemBean23.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean23);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean24 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean24.setName("烟雾报警器(ZigBee)");
        configDeviceHandRightItemBean24.setIcon(R.mipmap.smoke_detector_icon);
        configDeviceHandRightItemBean24.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean24);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean25 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean25.setName("烟雾报警器(Wi-Fi)");
        configDeviceHandRightItemBean25.setIcon(R.mipmap.smoke_detector_icon);
        configDeviceHandRightItemBean25.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean25);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean26 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean26.setName("温湿度传感器(ZigBee)");
        configDeviceHandRightItemBean26.setIcon(R.mipmap.tem_and_hum_sensor_icon);
        configDeviceHandRightItemBean26.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean26);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean27 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean27.setName("温湿度传感器(Wi-Fi)");
        configDeviceHandRightItemBean27.setIcon(R.mipmap.tem_and_hum_sensor_icon);
        configDeviceHandRightItemBean27.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean27);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean28 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean28.setName("照明传感器(ZigBee)");
        configDeviceHandRightItemBean28.setIcon(R.mipmap.lighting_sensor_icon);
        configDeviceHandRightItemBean28.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean28);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean29 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean29.setName("照明传感器(Wi-Fi)");
        configDeviceHandRightItemBean29.setIcon(R.mipmap.lighting_sensor_icon);
        configDeviceHandRightItemBean29.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean29);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean30 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        // From here on the items have no paired variant; each appears with a single device type.
        configDeviceHandRightItemBean30.setName("智能摄像头(Wi-Fi)");
        configDeviceHandRightItemBean30.setIcon(R.mipmap.smart_camera_icon);
        configDeviceHandRightItemBean30.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean30);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean31 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean31.setName("环境检测仪(Wi-Fi)");
        configDeviceHandRightItemBean31.setIcon(R.mipmap.environmental_detector_icon);
        configDeviceHandRightItemBean31.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean31);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean32 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean32.setName("智能门锁(ZigBee)");
        configDeviceHandRightItemBean32.setIcon(R.mipmap.gate_lock_icon);
        configDeviceHandRightItemBean32.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean32);

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean33 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean33.setName("红外帘幕(ZigBee)");
        configDeviceHandRightItemBean33.setIcon(R.mipmap.infrared_curtain_icon);
        configDeviceHandRightItemBean33.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE);
        configDeviceHandRightItemBeanList5.add(configDeviceHandRightItemBean33);

        // Twenty items in one section; the right list shows them all under the single label set
        // above.
        configDeviceHandRightBean5.setConfigDeviceHandRightItemBeanList(configDeviceHandRightItemBeanList5);
        configDeviceHandRightBeanList5.add(configDeviceHandRightBean5);

        /**
         * 安防传感 end
         */
        /**
         * 其它 start
         */
        configDeviceHandRightBeanResourceList.add(configDeviceHandRightBeanList5);

        // Group 5, the last, with one EZ item; it is appended at index 5 to match the sixth
        // category.
        List<ConfigDeviceHandRightBean> configDeviceHandRightBeanList6 = new ArrayList<>();
        ConfigDeviceHandRightBean configDeviceHandRightBean6 = new ConfigDeviceHandRightBean();
        configDeviceHandRightBean6.setType("热门");
        List<ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean> configDeviceHandRightItemBeanList6 = new ArrayList<>();

        ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean configDeviceHandRightItemBean34 = new ConfigDeviceHandRightBean.ConfigDeviceHandRightItemBean();
        configDeviceHandRightItemBean34.setName("银河智慧脑");
        configDeviceHandRightItemBean34.setIcon(R.mipmap.intelligent_and_intelligent_icon);
        configDeviceHandRightItemBean34.setDevice_type(ConfigDeviceActivity.DEVICE_TYPE_EZ);
        configDeviceHandRightItemBeanList6.add(configDeviceHandRightItemBean34);

        configDeviceHandRightBean6.setConfigDeviceHandRightItemBeanList(configDeviceHandRightItemBeanList6);
        configDeviceHandRightBeanList6.add(configDeviceHandRightBean6);
        /**
         * 其它 end
         */
        configDeviceHandRightBeanResourceList.add(configDeviceHandRightBeanList6);

        // Shows group 0 first because initLeftData preselects the first category; changing either
        // default without the other would show one category highlighted and another's devices.
        configDeviceHandRightBeanList.addAll(configDeviceHandRightBeanResourceList.get(0));

        // The list was filled in place, so the adapter has to be notified before the devices
        // appear.
        configDeviceHandRightAdapter.notifyDataSetChanged();
    }
    /**
     * 左侧资源
     */
    private void initLeftData(){
        // The first category is the only one created selected, matching group 0 shown on the right
        // at start.
        ConfigDeviceHandLeftBean configDeviceHandLeftBean1 = new ConfigDeviceHandLeftBean();
        configDeviceHandLeftBean1.setSelect(true);
        configDeviceHandLeftBean1.setType("电工");

        ConfigDeviceHandLeftBean configDeviceHandLeftBean2 = new ConfigDeviceHandLeftBean();
        configDeviceHandLeftBean2.setType("照明");

        ConfigDeviceHandLeftBean configDeviceHandLeftBean3 = new ConfigDeviceHandLeftBean();
        configDeviceHandLeftBean3.setType("小家电");

        ConfigDeviceHandLeftBean configDeviceHandLeftBean4 = new ConfigDeviceHandLeftBean();
        configDeviceHandLeftBean4.setType("网关中控");

        ConfigDeviceHandLeftBean configDeviceHandLeftBean5 = new ConfigDeviceHandLeftBean();
        configDeviceHandLeftBean5.setType("安防传感");

        ConfigDeviceHandLeftBean configDeviceHandLeftBean6 = new ConfigDeviceHandLeftBean();
        configDeviceHandLeftBean6.setType("其它");

        // Order of these adds is the category index used by the click handler to pick a resource
        // group, so it must follow the order groups are added in initRightData.
        configDeviceHandLeftBeanList.add(configDeviceHandLeftBean1);
        configDeviceHandLeftBeanList.add(configDeviceHandLeftBean2);
        configDeviceHandLeftBeanList.add(configDeviceHandLeftBean3);
        configDeviceHandLeftBeanList.add(configDeviceHandLeftBean4);
        configDeviceHandLeftBeanList.add(configDeviceHandLeftBean5);
        configDeviceHandLeftBeanList.add(configDeviceHandLeftBean6);
        // The beans were added to the adapter's own list, so a notify is enough to display them.
        configDeviceHandLeftAdapter.notifyDataSetChanged();
    }

    /**
     * Called through the Option callback; parentPosition selects a section in the currently shown
     * group and position an item inside it, and both are used without range checks.
     */
    @Override
    public void onDeviceItemClick(int parentPosition, int position) {
        // Reads the type from the live right list, so the result always reflects the category
        // currently selected on the left.
        String device_type = configDeviceHandRightBeanList.get(parentPosition).getConfigDeviceHandRightItemBeanList().get(position).getDevice_type();
        LogUtil.e("deviceType:" + device_type);
        // Calling equals on the constant keeps a null device type from throwing; such an item, or
        // any type matching no branch, simply does nothing.
        if (ConfigDeviceActivity.DEVICE_TYPE_EZ.equals(device_type)){
            startActivity(ConfigDeviceEZActivity.class);
        }else if (ConfigDeviceActivity.DEVICE_TYPE_AP.equals(device_type)) {
            startActivity(ConfigDeviceAPActivity.class);
        }else if (ConfigDeviceActivity.DEVICE_TYPE_WIRED.equals(device_type)) {
            startActivity(ConfigDeviceWiredActivity.class);
        }else if (ConfigDeviceActivity.DEVICE_TYPE_ZIGBEE.equals(device_type)) {//判断是否有网关存在，然后进行子设备配网
            showGatewayDialog();
        }
    }

    /**
     * Shown when the home has no gateway: the wired or wireless choice dismisses the dialog and
     * opens the matching setup activity, and cancel only dismisses.
     */
    private void showConfigGatewayDialog() {
        // The width is 80 percent of the window, truncated to whole pixels by the cast (a 1080
        // window gives 864) and then passed through DisplayUtil.px2dp before setWidth.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_config_gateway)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_config_wired_gateway, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses before starting the activity so the dialog does not
                                // stay up behind the new screen.
                                dialog.dismiss();
                                startActivity(ConfigDeviceWiredActivity.class);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_config_wireless_gateway, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(ConfigDeviceEZActivity.class);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.8)))
                .setShowBottom(false)
                .show(getFragmentManager());
    }

    /**
     * Ends by showing one of the two gateway dialogs.
     */
    private void showGatewayDialog(){
        // Collects only gateways; other devices of the home are ignored for this decision.
        List<DeviceBean> gatewayDeviceBeanList = new ArrayList<>();
        // Reads the device list of the home FamilyManager currently points to, so switching homes
        // changes which gateways are found.
        List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId());
        for (DeviceBean deviceBean : deviceBeanList){
            // A device counts as a gateway when its product capability equals either constant, for
            // example 4097 or 4098; any other value is skipped.
            if (deviceBean.getProductBean().getCapability() == CAPABILITY_GATEWAY_ZIGBEE || deviceBean.getProductBean().getCapability() == CAPABILITY_GATEWAY_CABLE){//是否为网关
                gatewayDeviceBeanList.add(deviceBean);
            }
        }
        // With no gateway a ZigBee device has nothing to pair through, so the user is offered
        // gateway setup instead.
        if (gatewayDeviceBeanList.size() == 0){//没有网关
            showConfigGatewayDialog();
            return;
        }
        showSelectGatewayDialog(gatewayDeviceBeanList);//有网关
    }

    /**
     * Picker for the home's gateways; the list it receives is non-empty, since showGatewayDialog
     * only calls it after finding at least one gateway.
     */
    private void showSelectGatewayDialog(final List<DeviceBean> gatewayDeviceBeanList) {
        // Same 80 percent width rule as the no-gateway dialog, applied by the setWidth call in
        // this chain.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_select_config_gateway)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // Cancel only closes the picker; no selection is kept for use elsewhere.
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Confirm closes the dialog first, so when no online gateway is checked
                        // the toast appears after the picker is gone and the user has to tap the
                        // device again.
                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Stays null unless some entry is both checked and online at the
                                // moment of confirming.
                                DeviceBean selectGatewayDeviceBean = null;
                                for (SelectGatewayBean selectGatewayBean : selectGatewayBeanList){
                                    // Checks online again at confirm time in addition to the
                                    // row-click check; the row click allows one checked entry at
                                    // most, so at most one match is found.
                                    if (selectGatewayBean.isCheck() && selectGatewayBean.getDeviceBean().getIsOnline()){//是否被选中,是否在线
                                        selectGatewayDeviceBean = selectGatewayBean.getDeviceBean();
                                    }
                                }
                                if (selectGatewayDeviceBean != null){//选择网关
                                    Bundle bundle = new Bundle();
                                    // The sub-device setup screen receives the gateway under the
                                    // key device_id, so that key must match what
                                    // ConfigDeviceSubActivity reads.
                                    bundle.putString("device_id", selectGatewayDeviceBean.getDevId());
                                    startActivity(ConfigDeviceSubActivity.class, bundle);
                                }else {
                                    ToastUtil.showToast("请选择在线的网关");
                                }
                            }
                        });
                        // The picker list lives inside the dialog layout, so it is looked up
                        // through the holder rather than bound with ButterKnife.
                        RecyclerView rv_gateway = holder.getView(R.id.rv_gateway);
                        rv_gateway.setLayoutManager(new LinearLayoutManager(mContext));
                        // Clearing first drops entries and checks left over from an earlier
                        // opening of the picker, so each showing starts with nothing checked.
                        selectGatewayBeanList.clear();
                        // Wraps each gateway in a selection bean; the beans start unchecked, which
                        // is why confirm without a row tap ends in the toast.
                        for (DeviceBean deviceBean : gatewayDeviceBeanList){
                            SelectGatewayBean selectGatewayBean = new SelectGatewayBean();
                            selectGatewayBean.setDeviceBean(deviceBean);
                            selectGatewayBeanList.add(selectGatewayBean);
                        }
                        final SelectGatewayAdapter selectGatewayAdapter = new SelectGatewayAdapter(mContext,R.layout.item_select_gateway,selectGatewayBeanList);
                        // Single selection limited to online gateways: tapping an online row
                        // unchecks all and checks that row, while tapping an offline row leaves
                        // the current choice unchanged.
                        selectGatewayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (selectGatewayBeanList.get(position).getDeviceBean().getIsOnline()){//只能选择在线
                                    for (SelectGatewayBean selectGatewayBean:selectGatewayBeanList){
                                        selectGatewayBean.setCheck(false);
                                    }
                                    selectGatewayBeanList.get(position).setCheck(true);
                                }
                                // Runs on every tap, including taps on offline rows where nothing
                                // changed, so the rows always redraw from the current check flags.
                                selectGatewayAdapter.notifyDataSetChanged();
                            }
                        });
                        // The adapter is attached last, after the shared list has been rebuilt for
                        // this showing.
                        rv_gateway.setAdapter(selectGatewayAdapter);
                    }
                })
                .setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.8)))
                .setShowBottom(false)
                .show(getFragmentManager());
    }
}
