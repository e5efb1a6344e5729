/*
 * Lets the user pick a point on a map and posts that point back over the event bus. A location
 * request started in initData centres the camera. Each time the camera stops moving, its target
 * becomes the chosen longitude and latitude and is sent for reverse geocoding, and the result
 * replaces the address. The fields mLng, mLat and mAddress are written by the location callback,
 * the camera listener and the geocode listener, and more() posts whatever they last held before
 * closing. The map view is forwarded onCreate, onResume, onSaveInstanceState, onPause and
 * onDestroy, each guarded against an unbound view.
 */
package com.ralrelix.smart.ui.home.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.LocationUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 功    能：地图
 */
public class MapActivity extends BaseActivity  {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Set only in onCreate, and only when mMapView has been bound; the geocoder field below
     * follows the same rule.
     */
    private AMap mAMap;
    private GeocodeSearch geoCoderSearch;
    private String mAddress;
    /**
     * Boxed, so both stay null until a location fix or a camera stop writes them.
     */
    private Double mLng,mLat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar,getString(R.string.map));
        // The extra title bar text is the confirm action; more() is the override that posts the
        // result.
        title_bar.setTitleMore(getString(R.string.confirm));
    }

    @Override
    protected void initData() {
        super.initData();

        // Moving the camera here can end in onCameraChangeFinish, which then writes the camera
        // target into the fields and replaces this address with the geocoded one.
        LocationUtil.getInstance().startLocation(new LocationUtil.LocationCallBack() {
                @Override
                public void callBack(double latitude, double longitude, String address) {
                    mLng = longitude;
                    mLat = latitude;
                    mAddress = address;
                    LatLng latLng = new LatLng(latitude,longitude);
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
            });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are read only after super.onCreate. If no map view is bound, neither the map nor
        // the geocoder is created.
        super.onCreate(savedInstanceState);
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
            mAMap = mMapView.getMap();
            // The zoom is set before any location arrives; later changeLatLng moves keep it and
            // only shift the centre.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Only the end of a camera move is used. The camera target becomes the chosen
                    // point, so dragging the map is how the user picks a location.
                    mLng = cameraPosition.target.longitude;
                    mLat = cameraPosition.target.latitude;
                    getAddress(cameraPosition.target);
                }
            });

            geoCoderSearch = new GeocodeSearch(mContext);
            geoCoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                    // Only result code 1000 updates mAddress. Any other code, a null result or a
                    // null formatted address leaves the previous address in place.
                    if(resultCode == 1000) {
                        if(regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                            // A nearby POI title is preferred: with one or more POIs the first
                            // title is used, and with none the formatted address is. The formatted
                            // address must be non-null for either branch to run.
                            if (regeocodeResult.getRegeocodeAddress().getPois().size() > 0){
                                mAddress = regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle();

                            }else
                                mAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
                }
            });

        }
    }

    /**
     * Builds a reverse-geocode query for the point and returns at once; its result arrives later
     * in onRegeocodeSearched.
     */
    public void getAddress(final LatLng latLng) {
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);
        geoCoderSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Stops the location updates that initData started, after the map view has been torn down.
        LocationUtil.getInstance().stopLocation();
    }

    @Override
    public void more() {
        super.more();
        // Posts the latest stored longitude, latitude and address, then closes the picker.
        EventBus.getDefault().post(new Events.SelectLocation(mLng,mLat,mAddress));
        finish();
    }
}
