/*
 * Drives the home screen for whichever home FamilyManager holds as current: it loads the home
 * list, keeps or picks a current home, then chains home detail, room pages and scene list, and
 * fills the weather dashboard. initView creates the room page lists, the refresh gesture and the
 * scene listener, and initData builds the one-key scene grid and starts queryHomeList. That call
 * leads to getHomeDetail, which rebuilds the room pages through setUpRoomScene before getSceneList
 * feeds the grid and every room page. The refresh gesture and the home and room EventBus events
 * re-run this chain, while the SceneManager add, edit and delete callbacks lead to a remote save,
 * a detail fetch or further events. The listeners registered in initView and initData are released
 * in onDestroy.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.NewsCenterFamilyAdapter;
import com.ralrelix.smart.adapter.NewsCenterNotifyAdapter;
import com.ralrelix.smart.adapter.NewsCenterReportAdapter;
import com.ralrelix.smart.adapter.OneKeyControlAdapter;
import com.ralrelix.smart.adapter.SwitchFamilyAdapter;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewPagerAdapter;
import com.ralrelix.smart.callback.SceneChangeListener;
import com.ralrelix.smart.entity.CustomSceneBean;
import com.ralrelix.smart.entity.SelectGatewayBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.manager.DeviceManager;
import com.ralrelix.smart.manager.SceneManager;
import com.ralrelix.smart.ui.home.activity.AddFamilyActivity;
import com.ralrelix.smart.ui.home.activity.FamilyManagerActivity;
import com.ralrelix.smart.ui.home.activity.FamilyRoomManagerActivity;
import com.ralrelix.smart.ui.home.activity.WeatherActivity;
import com.ralrelix.smart.util.CollectionUtils;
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

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SceneChangeListener so SceneManager can report scene add, edit and delete,
 * ISmartUpdateListener for the scene manager's update pushes, and the permission callbacks for the
 * location request made before device pairing.
 */
public class HomeModelFragment extends BaseFragment implements SceneChangeListener, ISmartUpdateListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.viewpager)
    ViewPager sceneViewpager;
    @BindView(R.id.iv_home_model)
    ImageView iv_home_model;
    @BindView(R.id.tv_home_model)
    TextView tv_home_model;
    /**
     * Parallel to titleList: index i of both lists is the same room. setUpRoomScene and onAddRoom
     * add to both together, and the pager adapter reads these same list objects.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;
    @BindView(R.id.tv_family_name)
    TextView tv_family_name;
    @BindView(R.id.tv_temperature)
    TextView tv_temperature;
    @BindView(R.id.tv_temperature_unit)
    TextView tv_temperature_unit;
    @BindView(R.id.tv_pm)
    TextView tv_pm;
    @BindView(R.id.tv_air_quality)
    TextView tv_air_quality;
    private SwitchFamilyAdapter switchFamilyAdapter;
    /**
     * Rebuilt each time the switch dialog opens. Item click positions index into this list, not
     * into the raw home list.
     */
    private ArrayList<HomeBean> homeBeanList = new ArrayList<>();
    @BindView(R.id.rv_onekey_control)
    RecyclerView rv_onekey_control;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    private OneKeyControlAdapter oneKeyControlAdapter;

    private List<MessageBean> messageBeanReportList;
    private List<MessageBean> messageBeanFamilyList;
    private List<MessageBean> messageBeanNotifyList;
    private NewsCenterReportAdapter newsCenterReportAdapter;
    private NewsCenterFamilyAdapter newsCenterFamilyAdapter;
    private NewsCenterNotifyAdapter newsCenterNotifyAdapter;

    private ITuyaHome iTuyaHome;
    private BaseViewPagerAdapter baseViewPagerAdapter;


    /**
     * The same list object is handed to oneKeyControlAdapter, so getSceneList clears and refills
     * it in place and then notifies. Assigning a new list here would detach the grid from later
     * updates.
     */
    private List<SceneBean> sceneBeanList;
    private ITuyaSceneBusinessService iTuyaSceneBusinessService;
    private List<SelectGatewayBean> sceneDeviceBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_model;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();

        // Both lists must exist before setUpRoomScene, onAddRoom or the pager adapter in initData
        // touch them.
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // SceneManager reports scene add, edit and delete through this fragment from now on.
        // onDestroy unregisters it.
        SceneManager.getInstance().registerSceneChangeListener(this);

        initRefreshLayout();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTempUnitChange(Events.UserInfoChangeEvent event) {
        updateTempUnit();
        getHomeWeatherDetail();
    }

    /**
     * With no user, the label keeps whatever text it has. Only a unit equal to the Fahrenheit type
     * shows the Fahrenheit sign, and every other value shows Celsius.
     */
    private void updateTempUnit() {
        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            int tempUnit = user.getTempUnit();
            LogUtil.e(tempUnit + ">>>tempUnit");

            if (TempUnitEnum.Fahrenheit.getType() == tempUnit) {
                tv_temperature_unit.setText("\u2109");
            } else {
                tv_temperature_unit.setText("\u2103");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Paired with unRegisterSmartUpdateListener in onDestroy. Until then onSmartUpdateListener
        // can fire.
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(this);

        // The lookup can return null, which is why the tv_onekey_add click checks the service
        // before calling addScene.
        iTuyaSceneBusinessService = (ITuyaSceneBusinessService) MicroContext.findServiceByInterface(ITuyaSceneBusinessService.class.getName());

        sceneBeanList = new ArrayList<>();


        // With HORIZONTAL orientation the span count of 2 is the number of rows, and vertical
        // scrolling is turned off, so the grid only pages sideways. For example, 5 scenes fill
        // columns of 2, 2 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_onekey_control.setLayoutManager(layoutManager);
        // The adapter gets sceneBeanList itself, so it shows whatever getSceneList puts into that
        // list.
        oneKeyControlAdapter = new OneKeyControlAdapter(mContext, R.layout.item_onekey_control, sceneBeanList);
        oneKeyControlAdapter.setmOnSwitchClickListener(new OneKeyControlAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(int position) {
                if (sceneBeanList.size() == 0 || sceneBeanList.size() < position) {
                    return;
                }
                // The loading dialog stays up until executeScene reports back, and both the error
                // and the success path dismiss it.
                SceneBean sceneBean = sceneBeanList.get(position);
                showLoadingDialog();
                SceneManager.getInstance().executeScene(sceneBean, getActivity(), new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                    }
                });

            }
        });
        // Items can be reordered by dragging but not swiped away.
        oneKeyControlAdapter.getDraggableModule().setSwipeEnabled(false);
        oneKeyControlAdapter.getDraggableModule().setDragEnabled(true);
        // Swiping is disabled above, so these flags only apply if it is turned back on.
        oneKeyControlAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        oneKeyControlAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtil.e("onItemDragEnd");
                List<SceneBean> list = oneKeyControlAdapter.getData();
                List<String> ids = new ArrayList<>();
                for (SceneBean sb : list) {
                    ids.add(sb.getId());
                }

                TuyaHomeSdk.getSceneManagerInstance().sortSceneList(FamilyManager.getInstance().getCurrentHomeId(), ids, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtil.e(errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.e("onSuccess");
                    }
                });

            }
        });
        rv_onekey_control.setAdapter(oneKeyControlAdapter);

        // Applies the stored mode, then the temperature unit, before any network data arrives.
        updateSwitchModelView();

        updateTempUnit();


        // queryHomeList returns at once and its callbacks run later. setUpRoomScene then replaces
        // the adapter set just below with one built for the loaded rooms.
        queryHomeList();

        baseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        sceneViewpager.setAdapter(baseViewPagerAdapter);

    }

    /**
     * Builds one HomeRoomSceneFragment per room of the current home from the SDK's cached data,
     * passing the room id as the "roomId" argument. A null room list leaves the existing pages
     * untouched, while an empty list clears them. A fresh adapter is created and the tabs are
     * re-bound, so tab i always titles page i.
     */
    private void setUpRoomScene() {

        List<RoomBean> roomList = TuyaHomeSdk.getDataInstance().getHomeRoomList(FamilyManager.getInstance().getCurrentHomeId());
        if (roomList == null) {
            return;
        }

        titleList.clear();
        fragmentList.clear();
        for (RoomBean roomBean : roomList) {
            titleList.add(roomBean.getName());
            HomeRoomSceneFragment homeRoomSceneFragment = new HomeRoomSceneFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("roomId", roomBean.getRoomId());
            homeRoomSceneFragment.setArguments(bundle);
            fragmentList.add(homeRoomSceneFragment);
        }
        baseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        sceneViewpager.setAdapter(baseViewPagerAdapter);
        tab_layout.setupWithViewPager(sceneViewpager);
    }

    private void updateSwitchModelView() {
        // The mode is stored under SWITCH_MODEL and defaults to 1. 1 is home, 2 is office and 3 is
        // business. Any other value leaves the background, icon and text as they were.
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
        // Load more is disabled. A pull re-runs the whole home chain, and finishRefresh(1000) caps
        // the spinner, while getSceneList calls finishRefresh(0) to end it sooner once scenes
        // arrive.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refresh_layout.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh_layout.finishRefresh(1000);
                queryHomeList();
            }
        });
    }

    /**
     * Shows the loading dialog, which stays up through the whole chain and is dismissed by
     * getSceneList or by whichever step fails. If a current home id is already known, its custom
     * scenes are requested right away, without waiting for the list.
     */
    private void queryHomeList() {
        showLoadingDialog();
        if (FamilyManager.getInstance().getCurrentHomeId() != -1) {
            SceneManager.getInstance().getCustomScene();
        }

        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                // When homes came back but no current home is set (null or id -1), the first home
                // becomes current and its custom scenes are requested.
                if (!CollectionUtils.isEmpty(list) && (FamilyManager.getInstance().getCurrentHome() == null ||
                        FamilyManager.getInstance().getCurrentHomeId() == -1)) {
                    FamilyManager.getInstance().setCurrentHome(list.get(0));

                    SceneManager.getInstance().getCustomScene();
                }
                HomeBean currentHomeBean = FamilyManager.getInstance().getCurrentHome();
                if (!CollectionUtils.isEmpty(list)) {
                    // isMissing stays true only when the current home is missing from the returned
                    // list. In that case the first home takes its place and its custom scenes are
                    // reloaded.
                    boolean isMissing = true;
                    for (HomeBean homeBean : list) {
                        if (currentHomeBean.getHomeId() == homeBean.getHomeId()) {
                            isMissing = false;
                            break;
                        }
                    }
                    if (isMissing) {
                        FamilyManager.getInstance().setCurrentHome(list.get(0));
                        SceneManager.getInstance().getCustomScene();
                    }
                }
                // The name is set before the empty-list check, so a current home from earlier
                // still shows its name when no homes come back. The chain then stops, and only the
                // dialog is dismissed.
                tv_family_name.setText(FamilyManager.getInstance().getCurrentHome().getName());
                if (CollectionUtils.isEmpty(list)) {
                    dismissLoadingDialog();
                    return;
                }

                // Both calls read the current home as settled above: detail with its id, weather
                // through FamilyManager.
                getHomeDetail(FamilyManager.getInstance().getCurrentHome().getHomeId());

                getHomeWeatherDetail();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.get_family_list_failed));
            }
        });
    }

    private void getHomeDetail(long homeId) {
        // On success, shared devices are stored, the room pages are rebuilt, and the current home
        // is replaced by the fuller detail bean before its scenes are loaded. setUpRoomScene must
        // run first so that getSceneList's updateScene calls reach the new room pages. Only the
        // error path dismisses the dialog here.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                DeviceManager.getInstance().setShareDeviceList(homeBean.getSharedDeviceList());
                setUpRoomScene();
                FamilyManager.getInstance().setCurrentHome(homeBean);
                getSceneList(FamilyManager.getInstance().getCurrentHome().getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    private void getSceneList(Long homeId) {
        // Every returned scene is cached in SceneManager after a clear. Only scenes that are
        // sticky on top and have null conditions go to the one-key grid. For example, 4 scenes
        // with two of them sticky and condition-free show 2 in the grid, while each room page
        // receives all 4. The cast holds because only HomeRoomSceneFragment instances are ever
        // added to fragmentList.
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> sceneBeans) {
                dismissLoadingDialog();
                refresh_layout.finishRefresh(0);
                SceneManager.getInstance().clearScene();
                sceneBeanList.clear();
                for (SceneBean sceneBean : sceneBeans) {
                    SceneManager.getInstance().putScene(sceneBean);
                    if (sceneBean.isStickyOnTop() && sceneBean.getConditions() == null)
                        sceneBeanList.add(sceneBean);
                }

                oneKeyControlAdapter.notifyDataSetChanged();

                for (Fragment fragment : fragmentList) {
                    HomeRoomSceneFragment homeRoomSceneFragment = (HomeRoomSceneFragment) fragment;
                    homeRoomSceneFragment.updateScene(sceneBeans);
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                refresh_layout.finishRefresh(0);
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * A sceneStatue of 1 becomes passwordEnable true, and any other value becomes false. A null
     * room id becomes -1, otherwise the string is parsed, so "12" gives 12L. Request code 101
     * matches the one used by addScene.
     */
    private void editScene(CustomSceneBean customSceneBean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("passwordEnable", customSceneBean.getSceneStatue() == 1);
        bundle.putLong("roomId", customSceneBean.getRoomId() == null ? -1 : Long.parseLong(customSceneBean.getRoomId()));
        SceneManager.getInstance().editScene(getActivity(), customSceneBean.getSceneBean(), bundle, 101);
    }

    /**
     * Requests the weather sketch for the current home's longitude and latitude. On success only
     * the loading dialog is dismissed, and nothing from the WeatherBean is shown.
     */
    private void getHomeWeatherSketch() {
        showLoadingDialog();
        //double lon, double lat 为家庭地址的经纬度信息。
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHome().getHomeId()).getHomeWeatherSketch(FamilyManager.getInstance().getCurrentHome().getLon(), FamilyManager.getInstance().getCurrentHome().getLat(), new IIGetHomeWetherSketchCallBack() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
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
     * Requests up to 3 dashboard items in the user's temperature unit, sending 1 when no user is
     * logged in. Items are read by position: the first fills temperature, the second PM and the
     * third air quality. For example, 2 items leave the air quality text unchanged, and a list of
     * 0 or more than 3 items changes nothing.
     */
    private void getHomeWeatherDetail() {
        Map<String, Object> map = new HashMap<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        map.put("tempUnit", user == null ? 1 : user.getTempUnit());
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHome().getHomeId()).getHomeWeatherDetail(3, map, new IGetHomeWetherCallBack() {
            @Override
            public void onSuccess(List<DashBoardBean> list) {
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

    private void changeTextStyle(int model) {

    }


    /**
     * A home id of -1 means no home exists yet. Device add, weather and room add then send the
     * user to AddFamilyActivity instead. Scene add then does nothing.
     */
    @OnClick({R.id.ll_family, R.id.iv_add, R.id.ll_weather, R.id.tv_add, R.id.tv_onekey_add})
    public void OnClick(View v) {
        // ll_family opens the home switcher. The other cases guard on the current home as
        // described above before opening their screens.
        switch (v.getId()) {
            case R.id.ll_family:
                showSwitchFamilyDialog();
                break;
            case R.id.iv_add:
                if (FamilyManager.getInstance().getCurrentHome().getHomeId() == -1) {
                    ToastUtil.showToast(getString(R.string.please_add_home));
                    startActivity(new Intent(getActivity(), AddFamilyActivity.class));
                    return;
                }
                // Both location permissions are needed before pairing. If either is missing they
                // are requested with code 10000, and the result comes back through the two
                // permission callbacks below.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    gotoAddDevice();
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_apply_fail),
                            10000, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                break;
            case R.id.ll_weather:
                if (FamilyManager.getInstance().getCurrentHome().getHomeId() == -1) {
                    ToastUtil.showToast(getString(R.string.please_add_home));
                    startActivity(new Intent(getActivity(), AddFamilyActivity.class));
                    return;
                }
                startActivity(WeatherActivity.class);
                break;
            case R.id.tv_add:
                if (FamilyManager.getInstance().getCurrentHome().getHomeId() == -1) {
                    ToastUtil.showToast(getString(R.string.please_add_home));
                    startActivity(new Intent(getActivity(), AddFamilyActivity.class));
                    return;
                }
                // Opens the room manager for the current home with isHomeAdd set.
                startActivity(new Intent(getActivity(), FamilyRoomManagerActivity.class).putExtra("home_id", FamilyManager.getInstance().getCurrentHomeId()).putExtra("isHomeAdd", true));
                break;
            case R.id.tv_onekey_add:
                // Adding a scene needs both the looked-up service and a real home id, and
                // otherwise the click does nothing. Its result comes back under request code 101.
                if (iTuyaSceneBusinessService != null && FamilyManager.getInstance().getCurrentHomeId() != -1) {
                    iTuyaSceneBusinessService.addScene(mActivity, FamilyManager.getInstance().getCurrentHomeId(), 101);
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // With one of the two denied, onPermissionsDenied opens the flow.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            gotoAddDevice();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast and still opens the pairing flow.
        ToastUtil.showToast(R.string.ty_request_location_permission_fail);
        gotoAddDevice();
    }

    //跳转家居产品添加
    private void gotoAddDevice() {
        /* 需要传入重要配网信息，homeId */
        TuyaDeviceActivatorManager.startDeviceActiveAction(getActivity(), FamilyManager.getInstance().getCurrentHome().getHomeId());
        // The listener is set right after the flow starts. Only onDevicesAdd acts, posting
        // DeviceChangeEvent so device lists elsewhere reload. The other callbacks are empty.
        TuyaDeviceActivatorManager.setListener(new ITuyaDeviceActiveListener() {

            @Override
            public void onRoomDataUpdate() {

            }

            @Override
            public void onDevicesAdd(List<String> devIds) {
                EventBus.getDefault().post(new Events.DeviceChangeEvent());
            }

            @Override
            public void onOpenDevicePanel(String devId) {

            }

            @Override
            public void onExitConfigBiz() {

            }

        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.CurrentHomeChangeEvent event) {
        queryHomeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.SwitchModel event) {
        updateSwitchModelView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.HomeChangeEvent event) {
        queryHomeList();
    }

    /**
     * The new room's page is appended to the same lists the adapter holds, and the pager jumps to
     * the last page, which is the new room. DeviceChangeEvent makes the room manager that asked
     * for it and the devices page reload; a RoomChangeEvent would reload this page too and lose
     * the jump.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRoom(Events.HomeAddFamilyAddRoom event) {
        TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).addRoom(event.getName(), new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                HomeRoomSceneFragment homeRoomSceneFragment = new HomeRoomSceneFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("roomId", roomBean.getRoomId());
                homeRoomSceneFragment.setArguments(bundle);
                fragmentList.add(homeRoomSceneFragment);
                titleList.add(roomBean.getName());
                baseViewPagerAdapter.setFragmentList(fragmentList);
                sceneViewpager.setCurrentItem(baseViewPagerAdapter.getCount() - 1);
                EventBus.getDefault().post(new Events.DeviceChangeEvent());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.RoomChangeEvent event) {
        queryHomeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.SceneChangeEvent event) {
        LogUtil.e("Home SceneChangeEvent");
        SceneManager.getInstance().getCustomScene();
        getSceneList(FamilyManager.getInstance().getCurrentHomeId());
    }

    /**
     * Fetches a fresh home list each time it opens and lists only homes whose status is 2. Picking
     * one sets it as current, updates the name label at once, and posts CurrentHomeChangeEvent.
     * This fragment also receives that event, so queryHomeList then reloads the chosen home.
     */
    private void showSwitchFamilyDialog() {
        showLoadingDialog();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {

            @Override
            public void onSuccess(List<HomeBean> list) {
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
                        RecyclerView rv_family_manager = holder.getView(R.id.rv_family_manager);
                        rv_family_manager.setLayoutManager(new LinearLayoutManager(mContext));

                        homeBeanList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getHomeStatus() == 2) {
                                homeBeanList.add(list.get(i));
                            }
                        }

                        switchFamilyAdapter = new SwitchFamilyAdapter(mContext, R.layout.item_switch_family, homeBeanList);
                        switchFamilyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                FamilyManager.getInstance().setCurrentHome(homeBeanList.get(position));
                                EventBus.getDefault().post(new Events.CurrentHomeChangeEvent(homeBeanList.get(position)));
                                tv_family_name.setText(homeBeanList.get(position).getName());
                                dialog.dismiss();
                            }
                        });

                        rv_family_manager.setAdapter(switchFamilyAdapter);
                    }
                }).setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth())).setShowBottom(true).show(getFragmentManager());

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(getString(R.string.get_family_list_failed));
            }
        });
    }

    /**
     * Replaces the list of the given message type with the fetched page and refreshes that type's
     * adapter. Any other type is ignored.
     */
    private void getMessageListByMsgType(int offset, int limit, MessageType msgType) {
        TuyaHomeSdk.getMessageInstance().getMessageListByMsgType(offset, limit, msgType, new ITuyaDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                if (MessageType.MSG_REPORT == msgType) {
                    messageBeanReportList.clear();
                    messageBeanReportList.addAll(result.getDatas());
                    newsCenterReportAdapter.notifyDataSetChanged();
                } else if (MessageType.MSG_FAMILY == msgType) {
                    messageBeanFamilyList.clear();
                    messageBeanFamilyList.addAll(result.getDatas());
                    newsCenterFamilyAdapter.notifyDataSetChanged();
                } else if (MessageType.MSG_NOTIFY == msgType) {
                    messageBeanNotifyList.clear();
                    messageBeanNotifyList.addAll(result.getDatas());
                    newsCenterNotifyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Builds the request map: the room id is sent as a string, the scene is serialized to JSON
     * with fastjson, sceneStatue is 1 or 0 from passwordEnable, and userId is added only when a
     * user is logged in.
     */
    private void saveScene(SceneBean bean, long roomId, boolean passwordEnable) {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", FamilyManager.getInstance().getCurrentHomeId());
        map.put("roomId", String.valueOf(roomId));
        map.put("sceneData", JSON.toJSONString(bean));
        map.put("sceneName", bean.getName());
        map.put("sceneStatue", passwordEnable ? 1 : 0);
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            map.put("userId", user.getUid());
        }
        RetrofitFactory.getInstance().retrofitApi().saveScene(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // SceneChangeEvent is posted only after the body is read. If reading the body
                    // throws, the exception is printed and no event is posted. A network failure
                    // is only logged.
                    LogUtil.e(response.body().string());
                    EventBus.getDefault().post(new Events.SceneChangeEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                LogUtil.e(t.getMessage());
            }
        });
    }

    @Override
    public void onAdd(String sceneId, boolean passwordEnable, long roomId) {
        // Fetches the full scene by id and then saves it remotely with the given room and password
        // flag. A failed detail fetch is only logged.
        TuyaHomeSdk.getSceneManagerInstance().getSceneDetail(FamilyManager.getInstance().getCurrentHomeId(), sceneId, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean sceneBean) {
                saveScene(sceneBean, roomId, passwordEnable);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.e(errorMessage);
            }
        });
    }

    @Override
    public void onEdit(String sceneId, boolean passwordEnable, long roomId) {
        // Fetches the scene detail and posts SceneUpdateEvent with the room and password flag for
        // other subscribers. A failed fetch is ignored.
        TuyaHomeSdk.getSceneManagerInstance().getSceneDetail(FamilyManager.getInstance().getCurrentHomeId(), sceneId, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean sceneBean) {
                EventBus.getDefault().post(new Events.SceneUpdateEvent(sceneBean, roomId, passwordEnable));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }


    @Override
    public void onDelete(String sceneId, boolean passwordEnable, long roomId) {
        // Deletion runs only for scenes held in SceneManager's custom cache, passing both the
        // scene id and the cached record's id. Unknown ids do nothing, and no SceneDeleteEvent is
        // posted for them.
        CustomSceneBean customSceneBean = SceneManager.getInstance().getSceneBean(sceneId);
        if (customSceneBean != null) {
            SceneManager.getInstance().deleteScene(sceneId, customSceneBean.getId());
            EventBus.getDefault().post(new Events.SceneDeleteEvent(sceneId));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the scene change listener from initView and the smart update listener from
        // initData.
        SceneManager.getInstance().unRegisterSceneChangeListener();
        TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(this);
    }

    @Override
    public void onCollectionsUpdateListener() {

    }

    @Override
    public void onSmartUpdateListener() {
        // The custom scene reload runs 1000 ms later on the calling thread's looper, while
        // SceneChangeEvent is posted at once. That event's handler also calls getCustomScene, so
        // custom scenes are fetched twice.
        new Handler().postDelayed(() ->
                        SceneManager.getInstance().getCustomScene(),
                1000);

        EventBus.getDefault().post(new Events.SceneChangeEvent());

    }
}
