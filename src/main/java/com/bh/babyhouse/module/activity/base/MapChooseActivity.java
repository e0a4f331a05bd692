/*
 * Lets the user pick a place, and returns it to the caller as a PoiItem under "map" with
 * RESULT_OK. The places come from a POI search. When the intent gives a starting point, or when a
 * one-shot location fix arrives if the point is 0, 0, showPoint centers the map and lists places
 * within 1000 m. The keyboard's search action runs a keyword search in city instead. Both paths
 * share poiItems, which each search reply clears and refills behind the two-line list adapter. The
 * activity forwards its own lifecycle calls to the MapView.
 */
package com.bh.babyhouse.module.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.utils.GFLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选择：搜索或列出附近的地点，点击一个地点以 "map"（PoiItem）返回
 */
public class MapChooseActivity extends CommonActivity {

    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.no_data)
    TextView noData;

    private AMap aMap;
    private EditText et;
    private double latitude;
    private double longitude;
    /**
     * Stays empty if neither the saved location nor the saved chosen city has a value.
     */
    private String city = "";
    /**
     * Created only when the location path is taken, which is why onDestroy checks it for null.
     */
    private AMapLocationClient mlocationClient;
    private List<PoiItem> poiItems = new ArrayList<>();
    private ArrayAdapter<PoiItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_choose);
        ButterKnife.bind(this);
        // The MapView needs onCreate before getMap.
        map.onCreate(savedInstanceState);
        // A missing extra reads as 0, the same as an explicit 0, 0, which leads to locating.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleDelegate().onSearch("搜索地点", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        et = getTitleDelegate().getSearch();
        et.setVisibility(View.VISIBLE);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    // A blank keyword starts no search but still consumes the search action.
                    if (!TextUtils.isEmpty(keyword)) {
                        searchPoi(keyword, null);
                    }
                    return true;
                }
                return false;
            }
        });
        initView();
    }

    @Override
    public void initView() {
        // The keyword search is limited to the chosen city, else the located one.
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            city = location.getCity();
        }
        // Read after the located city, so a non-empty chosen city overrides it: with located city
        // A and chosen city B, searches run in B.
        String chosen = PreferencesHelper.find("city", "");
        if (!TextUtils.isEmpty(chosen)) {
            city = chosen;
        }

        // simple_list_item_2 has text1 and text2. The super call inflates or reuses the row and
        // fills text1 with the item's toString, and getView then overwrites both views with the
        // place's title and snippet.
        adapter = new ArrayAdapter<PoiItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, poiItems) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                PoiItem item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.getSnippet());
                return view;
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The whole PoiItem goes into the result intent, so the caller reads it back from
                // "map".
                intent.putExtra("map", poiItems.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        aMap = map.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Callers pass 0, 0 when there is no point yet: the current location is used then.
        if (latitude != 0 || longitude != 0) {
            showPoint(latitude, longitude);
        } else {
            startLocation();
        }
    }

    /**
     * 移动到该点并列出附近的地点
     */
    private void showPoint(double lat, double lng) {
        // Zooms to 16, then runs a nearby search around the same point with an empty keyword and a
        // 1000 m radius.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
        searchPoi("", new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));
    }

    private void startLocation() {
        mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation == null) {
                    return;
                }
                // Error code 0 means a successful fix. Any other code leaves the map where it is
                // and asks the user to search by keyword.
                if (amapLocation.getErrorCode() == 0) {
                    showPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                } else {
                    String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                    GFLog.getInstance().e("AmapErr", errText);
                    noData.setText("定位失败，请输入地点搜索");
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
        // One fix is enough; after it arrives, the client is kept only so that onDestroy can stop
        // and release it.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 关键字搜索（bound 为 null）或周边搜索
     */
    private void searchPoi(String keyword, PoiSearch.SearchBound bound) {
        // The empty second argument sets no category. With a page size of 20 and page 0, only the
        // first page of up to 20 places is listed, and no further page is ever requested.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(20);
        query.setPageNum(0);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            if (bound != null) {
                poiSearch.setBound(bound);
            }
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // Cleared before the code is checked, so a failed search empties the list
                    // instead of keeping older results.
                    poiItems.clear();
                    // 1000 is the search service's success code.
                    if (rCode == 1000 && result != null && result.getPois() != null) {
                        poiItems.addAll(result.getPois());
                    } else {
                        GFLog.getInstance().e("AmapErr", "搜索失败," + rCode);
                    }
                    adapter.notifyDataSetChanged();
                    // The text is set again because a failed location fix may have left a
                    // different message on the same view.
                    noData.setText("没有找到地点");
                    noData.setVisibility(poiItems.isEmpty() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            // A search that cannot be built or started is only logged, and the list keeps its
            // previous content.
            GFLog.getInstance().e("AmapErr", "搜索失败", e);
        }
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
        // Stops and releases the client from the location path; null means locating never started.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
