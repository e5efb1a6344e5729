/*
 * Shows the weather for the current home and lets the user change that home's location. initData
 * reads the home's id, coordinates and place name from FamilyManager. For any id other than -1 it
 * then starts three separate SDK requests: home detail, weather summary and weather detail list.
 * Tapping the address opens MapActivity after the permission check. The location it posts arrives
 * in onCodeEvent, which saves it to the home, copies it into the cached current home if the ids
 * match and reruns all three requests. homeBean is filled only by the home detail request and must
 * be present before the map can be opened.
 */
package com.ralrelix.smart.ui.home.activity;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.WeatherAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.helper.SpacesItemDecoration;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功    能：当前家庭天气
 */
public class WeatherActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_weather)
    TextView tv_weather;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.rv_weather)
    RecyclerView rv_weather;

    /**
     * Set only by getHomeDetail's success callback; stays null if that request fails or has not
     * yet returned.
     */
    private HomeBean homeBean;
    private WeatherAdapter weatherAdapter;
    private List<DashBoardBean> dashBoardBeanList;
    private Long homeId;
    /**
     * Start as the home's stored coordinates and are replaced by each SelectLocation event; both
     * being zero skips the weather summary.
     */
    private double lng,lat;
    private String address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, ResourceUtil.getString(R.string.weather));
    }

    @Override
    protected boolean isRegisterEventBus() {
        // onCodeEvent is this class's subscriber method for SelectLocation events.
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        HomeBean current = FamilyManager.getInstance().getCurrentHome();
        homeId = current.getHomeId();
        lng = current.getLon();
        lat = current.getLat();
        address = current.getGeoName();
        // An empty place name shows the generic address label; otherwise the name gets a trailing
        // " >".
        tv_address.setText(StringUtil.isEmpty(current.getGeoName()) ? getString(R.string.address) : current.getGeoName()+" >");
        dashBoardBeanList = new ArrayList<>();
        rv_weather.setLayoutManager(new LinearLayoutManager(mContext));
        weatherAdapter = new WeatherAdapter(mContext,R.layout.item_weather,dashBoardBeanList);
        weatherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rv_weather.addItemDecoration(new SpacesItemDecoration(15));
        rv_weather.setAdapter(weatherAdapter);

        // For id -1 the adapter is already attached but no request runs, so the list stays empty
        // and the icon and condition stay unset.
        if(homeId == -1){
            return;
        }
        // Each of the three requests shows and dismisses the loading dialog on its own.
        getHomeDetail(homeId);
        getHomeWeatherSketch();
        getHomeWeatherDetail();
    }

    @OnClick(R.id.tv_address)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_address:
                // The map path needs homeBean, because onCodeEvent reads its name when saving the
                // chosen location.
                if(homeBean == null){
                    ToastUtil.showToast(getString(R.string.get_family_info_failed));
                    return;
                }
                // The map opens directly only when both fine and coarse location are held.
                // Otherwise permissions are requested with code 10000, which both permission
                // callbacks check.
                if(EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startActivity(MapActivity.class);
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_apply_fail),
                            10000, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                break;
        }
    }

    /**
     *获取家庭详情
     * @param homeId
     */
    private void getHomeDetail(Long homeId) {
        showLoadingDialog();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                dismissLoadingDialog();
                homeBean = bean;
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 获取当前家庭天气信息简述
     */
    private void getHomeWeatherSketch(){
        // Coordinates of exactly (0, 0) count as no location: no summary is requested, and the
        // icon and text keep their current content.
        if(lng == 0 && lat == 0){
            return;
        }
        showLoadingDialog();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeWeatherSketch(lng, lat, new IIGetHomeWetherSketchCallBack() {
            @Override
            public void onSuccess(WeatherBean bean) {
                dismissLoadingDialog();
                // On success the icon is loaded from the returned URL and the condition text is
                // shown.
                GlideUtil.loadImage(mContext,bean.getInIconUrl(),iv_icon);
                tv_weather.setText(bean.getCondition());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 获取当前家庭的天气详情
     */
    private void getHomeWeatherDetail(){
        // The tempUnit entry and the count argument are passed to the SDK as given; a successful
        // reply replaces the whole list.
        Map<String, Object> map = new HashMap<>();
        map.put("tempUnit", 1);
        showLoadingDialog();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeWeatherDetail(6, map, new IGetHomeWetherCallBack() {

            @Override
            public void onSuccess(List<DashBoardBean> dashBoardBeanList) {
                dismissLoadingDialog();
                // The callback parameter shadows the field, hence the qualified name. The field is
                // cleared and refilled in place rather than reassigned, so it stays the instance
                // that was given to the adapter.
                WeatherActivity.this.dashBoardBeanList.clear();
                WeatherActivity.this.dashBoardBeanList.addAll(dashBoardBeanList);
                weatherAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Receives on the main thread the location that MapActivity posts on confirm, and saves it as
     * the home's location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.SelectLocation selectLocation) {
        lng = selectLocation.getmLng();
        lat = selectLocation.getmLat();
        address = selectLocation.getAddress();
        showLoadingDialog();
        // The fields above change before this request. After a failed save they still hold the new
        // location, so later weather requests use it. The home keeps the name it has in homeBean.
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(homeBean.getName(), lng, lat,address,
                new IResultCallback() {

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        // The local bean and the label take the saved values first; the cached
                        // current home is checked after that.
                        homeBean.setLon(lng);
                        homeBean.setLat(lat);
                        homeBean.setGeoName(address);
                        tv_address.setText(address+" >");
                        // The cached current home is updated only when its id matches this
                        // home.
                        HomeBean currentHome = FamilyManager.getInstance().getCurrentHome();
                        if(currentHome.getHomeId() == homeId){
                            currentHome.setLon(lng);
                            currentHome.setLat(lat);
                            currentHome.setGeoName(address);
                        }
                        ToastUtil.showToast(getString(R.string.modify_success));
                        // All three requests run again so the views show the new coordinates; the
                        // summary is still skipped if both are zero.
                        getHomeDetail(homeId);
                        getHomeWeatherSketch();
                        getHomeWeatherDetail();

                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // With one of the two denied, onPermissionsDenied opens the map.
        if(requestCode == 10000 && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)){
            startActivity(MapActivity.class);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial shows a toast and still opens the map, so the user can pick a point by hand.
        if(requestCode == 10000){
            ToastUtil.showToast(R.string.ty_request_location_permission_fail);
            startActivity(MapActivity.class);
        }
    }
}
