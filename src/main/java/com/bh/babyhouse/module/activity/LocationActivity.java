/*
 * Shows an AMap map, takes one high-accuracy fix of the device position and offers it back to the
 * caller. The map's location source drives a private AMapLocationClient: activate keeps the map's
 * listener and starts the client, and deactivate drops the listener and stops the client. A
 * successful fix moves the camera, builds a CurrentLocation of province, city and district, saves
 * it in preferences under "location" and shows the address. The confirm button returns that object
 * as the "location" extra. The MapView's lifecycle is forwarded from this activity's onCreate,
 * onResume, onPause and onDestroy.
 */
package com.bh.babyhouse.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.GFLog;

/**
 * 地图页面：定位当前位置，保存为 "location"（省、市、区），确定后以 "location" 返回
 */
public class LocationActivity extends CommonActivity {

    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    private AMap aMap;
    /**
     * Set by the source's activate and cleared by deactivate; while it is null, fixes are not
     * drawn on the map.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Non-null only while a client exists; startLocation checks it so that a second client is not
     * created.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * The last successful fix. It stays null until one arrives, and confirm refuses to return
     * while it is null.
     */
    private CurrentLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        // The MapView needs onCreate before getMap.
        map.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("定位", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        // getMap is valid here only because onCreate forwarded map.onCreate first.
        aMap = map.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The map asks this source for positions; it calls activate when it needs locations and
        // deactivate when it stops.
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                mListener = onLocationChangedListener;
                startLocation();
            }

            @Override
            public void deactivate() {
                mListener = null;
                stopLocation();
            }
        });
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Turning on the my-location layer is what makes the map call activate on the source set
        // above, which starts locating.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    private void startLocation() {
        // A repeated activate reuses the running client instead of creating another.
        if (mlocationClient != null) {
            return;
        }
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation == null) {
                    return;
                }
                // An error code of 0 means a usable fix. Any other code is logged and shown as
                // "定位失败," followed by the code and its info text, and location keeps its previous
                // value.
                if (amapLocation.getErrorCode() == 0) {
                    if (mListener != null) {
                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    }
                    // Centres on the fix at zoom level 16.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 16f));
                    location = new CurrentLocation();
                    location.setProvince(amapLocation.getProvince());
                    location.setCity(amapLocation.getCity());
                    location.setDistrict(amapLocation.getDistrict());
                    // The located city is what the lists read under "location".
                    PreferencesHelper.save("location", location);
                    tvAddress.setText(amapLocation.getAddress());
                } else {
                    String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                    GFLog.getInstance().e("AmapErr", errText);
                    tvAddress.setText(errText);
                }
            }
        });
        // A single fix is requested, so the saved location does not follow later movement.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Also works when no client exists; the field is cleared either way, so a later activate
     * builds a fresh client.
     */
    private void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Without a fix, confirm only shows a toast and the screen stays open.
        if (location == null) {
            showToast("定位失败，请稍后重试");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("location", location);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is released before the MapView is destroyed.
        stopLocation();
        map.onDestroy();
    }
}
