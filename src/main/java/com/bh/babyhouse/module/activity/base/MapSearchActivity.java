/*
 * Shows a single position on a map. When the intent carries a non-zero "latitude" or "longitude",
 * it drops a marker there and zooms to 16; otherwise it turns on the map's my-location layer. In
 * that case the map calls the LocationSource's activate, which creates a one-shot location client.
 * That client's fix goes to the map's listener, which draws the location dot, and also centers the
 * camera; deactivate releases the client. mListener and mlocationClient are shared by these
 * callbacks and onDestroy.
 */
package com.bh.babyhouse.module.activity.base;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.utils.GFLog;

/**
 * 地图：在地图上标出 "latitude"、"longitude" 的位置；坐标为 0 时定位当前位置
 */
public class MapSearchActivity extends CommonActivity {

    @BindView(R.id.map)
    MapView map;

    private AMap aMap;
    private double latitude;
    private double longitude;
    /**
     * Set by activate and cleared by deactivate; a location result that arrives while it is null
     * is dropped.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        // The MapView needs onCreate before getMap.
        map.onCreate(savedInstanceState);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("位置", R.color.color_000000);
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
        aMap = map.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Callers pass 0, 0 when the house has no coordinates.
        if (latitude != 0 || longitude != 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            // Returning here means the location source is never installed, so no location client
            // is created for a given point.
            return;
        }
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                mListener = onLocationChangedListener;
                // Guarded so that a repeated activate reuses the running client instead of
                // starting a second one.
                if (mlocationClient == null) {
                    mlocationClient = new AMapLocationClient(MapSearchActivity.this);
                    mLocationOption = new AMapLocationClientOption();
                    mlocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation amapLocation) {
                            if (mListener != null && amapLocation != null) {
                                if (amapLocation.getErrorCode() == 0) {
                                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 16f));
                                } else {
                                    String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                                    GFLog.getInstance().e("AmapErr", errText);
                                }
                            }
                        }
                    });
                    mLocationOption.setOnceLocation(true);
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    mlocationClient.setLocationOption(mLocationOption);
                    mlocationClient.startLocation();
                }
            }

            @Override
            public void deactivate() {
                mListener = null;
                if (mlocationClient != null) {
                    mlocationClient.stopLocation();
                    mlocationClient.onDestroy();
                }
                mlocationClient = null;
            }
        });
        // The source is installed before this layer is enabled, and enabling the layer is what
        // makes the map ask the source for locations.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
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
        map.onDestroy();
        // Releases a client that deactivate has not already cleared, for example when the screen
        // closes while it is still locating.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
