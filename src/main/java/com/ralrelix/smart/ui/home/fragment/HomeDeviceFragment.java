/*
 * Shows the devices of the current home as pager tabs, one for all devices and one per room, with
 * a weather strip and a header styled by a stored model setting. getHomeDetail does the loading:
 * it refills the lists shared with the pager adapter, fetches weather, then moves the SDK
 * listeners to the loaded home. Visibility, pull-to-refresh, EventBus events and SDK device
 * callbacks all lead to reloadCurrentHome or getHomeDetail, so FamilyManager's current home is the
 * state they all read. The loading dialog from reloadCurrentHome closes in the detail error path
 * or in the weather callbacks. The add button needs a home id other than -1 and location
 * permissions before device pairing starts.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceStatusListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.DeviceFragmentPagerAdapter;
import com.ralrelix.smart.adapter.SwitchFamilyAdapter;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.manager.DeviceManager;
import com.ralrelix.smart.ui.home.activity.AddFamilyActivity;
import com.ralrelix.smart.ui.home.activity.DeviceSortActivity;
import com.ralrelix.smart.ui.home.activity.FamilyManagerActivity;
import com.ralrelix.smart.ui.home.activity.FamilyRoomManagerActivity;
import com.ralrelix.smart.ui.home.activity.WeatherActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.SpUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home status callbacks and home-change callbacks arrive through this one object, so most of them
 * rebuild the tabs by calling getHomeDetail for FamilyManager's current home id. Several callbacks
 * have empty bodies.
 */
public class HomeDeviceFragment extends BaseFragment implements ITuyaHomeStatusListener, ITuyaHomeDeviceStatusListener, ITuyaHomeChangeListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tl_device)
    TabLayout tl_device;
    @BindView(R.id.vp_device)
    ViewPager vp_device;
    @BindView(R.id.tv_home_model)
    TextView tv_home_model;
    @BindView(R.id.iv_home_model)
    ImageView iv_home_model;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.tv_temperature)
    TextView tv_temperature;
    @BindView(R.id.tv_temperature_unit)
    TextView tv_temperature_unit;
    @BindView(R.id.tv_pm)
    TextView tv_pm;
    @BindView(R.id.tv_air_quality)
    TextView tv_air_quality;
    @BindView(R.id.tv_family_name)
    TextView tv_family_name;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    /**
     * Built once in initData over fragmentList and titleList, so later changes to those lists are
     * what it pages through.
     */
    private DeviceFragmentPagerAdapter deviceFragmentPagerAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced. Index 0 is always the all-devices page, and room i sits at index i + 1.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Kept parallel to fragmentList, so the title at each index labels the fragment at the same
     * index.
     */
    private ArrayList<String> titleList;
    /**
     * Null until register() first runs after a successful detail load. Afterwards it is the home
     * instance whose listeners onDestroy removes.
     */
    private ITuyaHome iTuyaHome;
    private SwitchFamilyAdapter switchFamilyAdapter;
    /**
     * Refilled each time the switch-family dialog builds its view. Item click positions index into
     * this list, not into the raw query result.
     */
    private ArrayList<HomeBean> homeBeanList = new ArrayList<>();

    /**
     * Every call returns a new fragment, so no screen gets one that belongs to another.
     */
    public static HomeDeviceFragment newInstance() {
        return new HomeDeviceFragment();
    }

    /**
     * Only one home instance reports device status at a time. The previous home's device listener
     * is removed before a listener is attached to the current home, so events from a home switched
     * away from stop arriving here. All of them are released in onDestroy.
     */
    private void register() {
        if (iTuyaHome != null) {
            iTuyaHome.unRegisterHomeDeviceStatusListener(this);
        }
        iTuyaHome = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
        iTuyaHome.registerHomeDeviceStatusListener(this);
        // Removing before adding means each reload re-adds this fragment instead of stacking a new
        // registration on the previous one.
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(this);
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_device;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // These lists are created here and only mutated afterwards, because the adapter built on
        // the next line keeps references to them.
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        deviceFragmentPagerAdapter = new DeviceFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        vp_device.setAdapter(deviceFragmentPagerAdapter);
        // Tab labels come from the adapter's pages, so each rebuild of titleList also changes the
        // tabs.
        tl_device.setupWithViewPager(vp_device);
        // Restores the header style from preferences before any home data has loaded.
        updateSwitchModelView();
        updateTempUnit();
    }

    /**
     * The weather request sends the user's unit, so a user change needs both the label update and
     * a new weather fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTempUnitChange(Events.UserInfoChangeEvent event) {
        updateTempUnit();
        getHomeWeatherDetail();
    }

    /**
     * Reads the unit from the cached user. With no user the label keeps whatever text it already
     * has.
     */
    private void updateTempUnit() {
        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            int tempUnit = TuyaHomeSdk.getUserInstance().getUser().getTempUnit();
            LogUtil.e(tempUnit + ">>>tempUnit");
            // Only an exact match with the Fahrenheit type shows ℉, and every other value, unknown
            // ones included, falls back to ℃.
            if (TempUnitEnum.Fahrenheit.getType() == tempUnit) {
                tv_temperature_unit.setText("℉");
            } else {
                tv_temperature_unit.setText("℃");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reloadCurrentHome();
        }
    }

    /**
     * 注册家庭状态监听
     *
     * @param homeId
     */
    private void registerListener(long homeId) {
        // Runs before register(), so iTuyaHome is still the home loaded last: its status listener
        // is removed first and only the current home's stays.
        if (iTuyaHome != null) {
            iTuyaHome.unRegisterHomeStatusListener(this);
        }
        TuyaHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(this);
    }

    /**
     * 更新首页图标
     */
    private void updateSwitchModelView() {
        // A missing preference counts as 1, so a first run shows the home style. A stored value
        // outside 1 to 3 matches no branch and leaves the header as it was.
        int model = SpUtil.getInt(mContext, Constant.SWITCH_MODEL, 1);
        if (model == 1) {
            ll_container.setBackgroundResource(R.mipmap.bg_home);
            iv_home_model.setImageResource(R.mipmap.ic_home);
            tv_home_model.setText(ResourceUtil.getString(R.string.home_device));
        } else if (model == 2) {
            ll_container.setBackgroundResource(R.mipmap.bg_office);
            iv_home_model.setImageResource(R.mipmap.ic_bangong);
            tv_home_model.setText(ResourceUtil.getString(R.string.office_device));
        } else if (model == 3) {
            ll_container.setBackgroundResource(R.mipmap.bg_business);
            iv_home_model.setImageResource(R.mipmap.ic_shangye);
            tv_home_model.setText(ResourceUtil.getString(R.string.business_device));
        }
    }

    private void initRefreshLayout() {
        // With load-more disabled, onLoadMore only closes its footer after 1500 ms.
        refresh_layout.setEnableLoadMore(false);//禁用上拉加载
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refresh_layout.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after a fixed 1000 ms, whether or not the reload started on
                // the next line has finished. The loading dialog covers the real wait.
                refresh_layout.finishRefresh(1000);
                reloadCurrentHome();
            }
        });
    }

    /**
     * With a current home id of -1, no dialog opens and nothing is fetched. Otherwise the dialog
     * stays up until getHomeDetail's error path or the weather callback closes it.
     */
    private void reloadCurrentHome() {
        if (FamilyManager.getInstance().getCurrentHome().getHomeId() != -1L) {
            showLoadingDialog();
            getHomeDetail(FamilyManager.getInstance().getCurrentHome().getHomeId());
        }
    }

    /**
     * 设备添加、删除，更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAdd(Events.DeviceChangeEvent event) {
        // DeviceChangeEvent is also handled by onCodeEvent(DeviceChangeEvent), so a single post
        // starts two detail loads: this one with no dialog and that one with the dialog.
        getHomeDetail(FamilyManager.getInstance().getCurrentHomeId());
    }

    /**
     * 获取首页详情
     *
     * @param homeId
     */
    private void getHomeDetail(Long homeId) {
        // A fresh home instance is made for each request. The tabs change only when the
        // asynchronous callback returns.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // The shared devices from the response are stored before the child fragments are
                // recreated.
                DeviceManager.getInstance().setShareDeviceList(bean.getSharedDeviceList());
                fragmentList.clear();
                titleList.clear();
                titleList.add(getString(R.string.all_device));
                // The label uses FamilyManager's current home name, not the name in the returned
                // bean.
                tv_family_name.setText(FamilyManager.getInstance().getCurrentHome().getName());
                // Example: a home with rooms Kitchen and Bedroom gives titles all devices,
                // Kitchen, Bedroom and fragments at indices 0, 1, 2. The all-devices page passes
                // false and room id 0.
                fragmentList.add(DeviceFragment.newInstance(false, 0L, getString(R.string.all_device)));
                // A null room list leaves just the all-devices tab.
                if (bean.getRooms() != null) {
                    for (int i = 0; i < bean.getRooms().size(); i++) {
                        fragmentList.add(DeviceFragment.newInstance(true, bean.getRooms().get(i).getRoomId(), bean.getRooms().get(i).getName()));
                        titleList.add(bean.getRooms().get(i).getName());
                    }
                }
                // Runs after both lists are complete and before the pager is notified, so the
                // pager re-reads pages and titles from the finished lists.
                deviceFragmentPagerAdapter.setNewFragments();
                deviceFragmentPagerAdapter.notifyDataSetChanged();
                // This call must run after the tab rebuild. Its callback is what closes the
                // loading dialog that reloadCurrentHome opened, because the success path of
                // getHomeDetail never dismisses it.
                getHomeWeatherDetail();
                registerListener(FamilyManager.getInstance().getCurrentHomeId());
                register();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the tabs keep their previous contents, and the server's message is
                // shown.
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * 获取天气简要详情
     */
    private void getHomeWeatherSketch() {
        // This call has its own dialog, and both callbacks close it. The returned weather bean is
        // not used to update any view.
        showLoadingDialog();
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHome().getHomeId()).getHomeWeatherSketch(FamilyManager.getInstance().getCurrentHome().getLon(), FamilyManager.getInstance().getCurrentHome().getLat(), new IIGetHomeWetherSketchCallBack() {
            @Override
            public void onSuccess(WeatherBean bean) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Asks for the current home's weather in the user's temperature unit and fills the strip from
     * the result. Both callbacks close the loading dialog.
     */
    private void getHomeWeatherDetail() {
        Map<String, Object> map = new HashMap<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no cached user, the unit sent is 1.
        map.put("tempUnit", user == null ? 1 : user.getTempUnit());
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHome().getHomeId()).getHomeWeatherDetail(3, map, new IGetHomeWetherCallBack() {
            @Override
            public void onSuccess(List<DashBoardBean> list) {
                // The dialog closes before the list is inspected, so an empty or unexpected list
                // still ends the loading state.
                dismissLoadingDialog();
                // Entries are matched by position: 0 is temperature, 1 is PM, 2 is air quality.
                // With two entries the air-quality text keeps its old value. An empty list, or one
                // with more than three entries, matches no branch and changes no text.
                if (list.size() == 3) {
                    tv_temperature.setText(list.get(0).getValue());
                    tv_pm.setText(list.get(1).getValue());
                    tv_air_quality.setText(list.get(2).getValue());
                } else if (list.size() == 2) {
                    tv_temperature.setText(list.get(0).getValue());
                    tv_pm.setText(list.get(1).getValue());
                } else if (list.size() == 1) {
                    tv_temperature.setText(list.get(0).getValue());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @OnClick({R.id.iv_add, R.id.tv_edit, R.id.ll_family, R.id.ll_weather})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // With no home yet, pairing is skipped and the add-home screen opens instead.
                if (FamilyManager.getInstance().getCurrentHome().getHomeId() == -1L) {
                    ToastUtil.showToast(getString(R.string.please_add_home));
                    startActivity(new Intent(getActivity(), AddFamilyActivity.class));
                } else {
                    // Pairing starts only if both location permissions are already held. Otherwise
                    // they are requested under code 10000, which the permission callbacks below
                    // check.
                    if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        gotoAddDevice();
                    } else {
                        EasyPermissions.requestPermissions(this, getString(R.string.permission_apply_fail), 10000, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                }
                break;
            case R.id.tv_edit:
                // Each option closes the bottom sheet before it opens its screen. Both screens get
                // the current home id under the "home_id" key.
                CommonDialog.newInstance().setLayoutId(R.layout.dialog_home_device_edit).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_device_sort, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putLong("home_id", FamilyManager.getInstance().getCurrentHome().getHomeId());
                                startActivity(DeviceSortActivity.class, bundle);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_room_manage, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putLong("home_id", FamilyManager.getInstance().getCurrentHome().getHomeId());
                                startActivity(FamilyRoomManagerActivity.class, bundle);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth())).setShowBottom(true).show(getFragmentManager());
                break;
            case R.id.ll_family://切换家庭
                showSwitchFamilyDialog();
                break;
            case R.id.ll_weather://天气
                startActivity(WeatherActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the pairing flow for the current home and installs a listener on the static activator
     * manager. Only onDevicesAdd acts.
     */
    private void gotoAddDevice() {
        TuyaDeviceActivatorManager.startDeviceActiveAction(getActivity(), FamilyManager.getInstance().getCurrentHome().getHomeId());
        TuyaDeviceActivatorManager.setListener(new ITuyaDeviceActiveListener() {
            @Override
            public void onOpenDevicePanel(String devId) {

            }

            @Override
            public void onDevicesAdd(List<String> devIds) {
                // The posted event reaches onDeviceAdd and onCodeEvent(DeviceChangeEvent) here,
                // along with any other subscribers, and they reload the device tabs.
                EventBus.getDefault().post(new Events.DeviceChangeEvent());
            }

            @Override
            public void onExitConfigBiz() {
            }

            @Override
            public void onRoomDataUpdate() {
            }
        });
    }

    /**
     * The full home list is queried each time before the dialog opens. A failure shows a fixed
     * string instead of the server message.
     */
    private void showSwitchFamilyDialog() {
        showLoadingDialog();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                dismissLoadingDialog();
                CommonDialog.newInstance().setLayoutId(R.layout.dialog_home_switch_family).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_family_manage, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(FamilyManagerActivity.class);
                                dialog.dismiss();
                            }
                        });
                        RecyclerView recyclerView = holder.getView(R.id.rv_family_manager);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        // Filtering happens when the dialog builds its view, so the list reflects
                        // the query that opened this dialog.
                        homeBeanList.clear();
                        for (int i = 0; i < homeBeans.size(); i++) {//此处仅展示已同意邀请的家庭
                            if (homeBeans.get(i).getHomeStatus() == 2) {
                                homeBeanList.add(homeBeans.get(i));
                            }
                        }
                        switchFamilyAdapter = new SwitchFamilyAdapter(mContext, R.layout.item_switch_family, homeBeanList);
                        switchFamilyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // When there is no current home, any choice loads its detail.
                                // Otherwise only a different home is loaded here. Picking the same
                                // home skips this load, but the event posted below still triggers
                                // reloadCurrentHome.
                                if (FamilyManager.getInstance().getCurrentHome() == null || FamilyManager.getInstance().getCurrentHomeId() == -1) {
                                    getHomeDetail(homeBeanList.get(position).getHomeId());
                                } else {
                                    if (FamilyManager.getInstance().getCurrentHome().getHomeId() != homeBeanList.get(position).getHomeId()) {
                                        getHomeDetail(homeBeanList.get(position).getHomeId());
                                    }
                                }
                                // The current home is set before the event is posted, so
                                // subscribers that read FamilyManager see the new home. This
                                // fragment also subscribes to CurrentHomeChangeEvent, so after a
                                // switch reloadCurrentHome loads the detail a second time.
                                FamilyManager.getInstance().setCurrentHome(homeBeanList.get(position));
                                EventBus.getDefault().post(new Events.CurrentHomeChangeEvent(homeBeanList.get(position)));
                                tv_family_name.setText(homeBeanList.get(position).getName());
                                dialog.dismiss();
                            }
                        });
                        recyclerView.setAdapter(switchFamilyAdapter);
                    }
                }).setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth())).setShowBottom(true).show(getFragmentManager());
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.get_family_list_failed));
            }
        });
    }

    /**
     * 通知当前家庭改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.CurrentHomeChangeEvent event) {
        // The reload reads FamilyManager, which the switch dialog updates before posting. The
        // label then takes the name carried by the event, and a null event leaves the label
        // unchanged.
        reloadCurrentHome();
        if (event != null) {
            tv_family_name.setText(event.getHomeBean().getName());
        }
    }

    /**
     * 通知房间更改
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.RoomChangeEvent event) {
    }

    /**
     * 切换首页模型
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.SwitchModel event) {
        // Re-reads the stored model value, so whoever posts this event must save the preference
        // first.
        updateSwitchModelView();
    }

    /**
     * 家庭改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.HomeChangeEvent event) {
        // Any home change reloads the current home's detail, with the loading dialog.
        reloadCurrentHome();
    }

    /**
     * 设备改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.DeviceChangeEvent event) {
        reloadCurrentHome();
    }

    @Override
    public void onDeviceAdded(String devId) {
        // Each of these SDK callbacks rebuilds every tab from a fresh detail load with no loading
        // dialog, whatever the device or group id is.
        getHomeDetail(FamilyManager.getInstance().getCurrentHomeId());
    }

    @Override
    public void onDeviceRemoved(String devId) {
        getHomeDetail(FamilyManager.getInstance().getCurrentHomeId());
    }

    @Override
    public void onGroupAdded(long groupId) {
        getHomeDetail(FamilyManager.getInstance().getCurrentHomeId());
    }

    @Override
    public void onGroupRemoved(long groupId) {
        getHomeDetail(FamilyManager.getInstance().getCurrentHomeId());
    }

    @Override
    public void onMeshAdded(String meshId) {
        getHomeDetail(FamilyManager.getInstance().getCurrentHomeId());
    }

    @Override
    public void onDeviceInfoUpdate(String devId) {
        LogUtil.e("onDeviceInfoUpdate>>>" + devId);
        // An info update for one device still reloads the whole home.
        getHomeDetail(FamilyManager.getInstance().getCurrentHomeId());
    }

    @Override
    public void onHomeAdded(long homeId) {

    }

    @Override
    public void onHomeInfoChanged(long homeId) {

    }

    @Override
    public void onHomeInvite(long homeId, String homeName) {

    }

    @Override
    public void onHomeRemoved(long homeId) {

    }

    @Override
    public void onSharedDeviceList(List<DeviceBean> devices) {
        // The reload stores the shared-device list again through getHomeDetail. The list passed in
        // here is not used directly.
        getHomeDetail(FamilyManager.getInstance().getCurrentHomeId());
    }

    @Override
    public void onSharedGroupList(List<GroupBean> groupBeans) {

    }

    @Override
    public void onServerConnectSuccess() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only requests made with code 10000 by the add button are handled here. With one of the
        // two denied, onPermissionsDenied opens the flow.
        if (requestCode == 10000 && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {//增加设备需要地理位置权限
            gotoAddDevice();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Once the toast for code 10000 appears, the pairing flow still opens, just as it does
        // when permission is granted.
        if (requestCode == 10000) {
            ToastUtil.showToast(R.string.ty_request_location_permission_fail);
            gotoAddDevice();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the home-change listener, then both listeners from the last home instance that
        // register() created.
        super.onDestroy();
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(this);
        if (iTuyaHome != null) {
            iTuyaHome.unRegisterHomeStatusListener(this);
            iTuyaHome.unRegisterHomeDeviceStatusListener(this);
        }
    }

    @Override
    public void onDeviceStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onDeviceDpUpdate(String devId, String dpStr) {

    }
}
