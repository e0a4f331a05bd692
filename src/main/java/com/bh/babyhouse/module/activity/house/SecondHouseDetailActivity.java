/*
 * Shows the detail screen for one second-hand listing. onCreate reads the "data" extra and the
 * saved token, then sets up the map, banner and agent list. loadData then fetches the full detail,
 * and showHouse fills every view from it. The fetched HouseDetails is kept in mHouseDetails, which
 * the click handlers and the agent chat callback read; until it arrives, most taps are ignored.
 * The MapView must be driven through the activity's onCreate, onResume, onPause and onDestroy in
 * step. The location client created when the map's location layer activates is released in
 * deactivate or in onDestroy.
 */
package com.bh.babyhouse.module.activity.house;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.VillageText;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.AgentAdapter;
import com.bh.babyhouse.module.adapter.CommentAdpater;
import com.bh.babyhouse.module.adapter.VillageTextAdapter;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.ImageUtils;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CircleImageView;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.bh.babyhouse.weiget.ScrollListView;
import com.zhouyou.recyclerview.XRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房详情 SecondHouseDetailActivity
 */

public class SecondHouseDetailActivity extends CommonActivity {

    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.img_collect)
    CheckBox imgCollect;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_house_order)
    TextView tvHouseOrder;
    @BindView(R.id.tv_house_pay)
    TextView tvHousePay;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_house_more)
    TextView tvHouseMore;
    @BindView(R.id.gv)
    ScrollGrid gv;

    @BindView(R.id.tv_house_intro)
    TextView tvHouseIntro;
    @BindView(R.id.lv_agent)
    XRecyclerView lvAgent;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_comment_more)
    TextView tvCommentMore;
    @BindView(R.id.lv)
    ScrollListView lv;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.vp_advert)
    BGABanner vpAdvert;

    /**
     * Obtained once in initMap and reused later by showHouse to move the camera onto the listing.
     */
    private AMap aMap;
    /**
     * Set while the map's location layer is active and cleared in deactivate; the location
     * callback drops every fix while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and set back to null in deactivate and onDestroy, so a later
     * activation builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Added only once the map has finished loading, so it stays null before onMapLoaded runs.
     */
    private Marker locationMarker;

    /**
     * The listing passed in by the caller; only its id and area title are read from it, because
     * the full record comes from loadData.
     */
    private HouseData data;
    /**
     * Read once in onCreate, with an empty-string default, and sent with the detail request.
     */
    private String token;
    /**
     * Null until loadData succeeds with a non-null result; onClick uses it as the gate for every
     * action except consult.
     */
    private HouseDetails mHouseDetails;

    private VillageTextAdapter houseAdapter;

    /**
     * Rows for the basic-information grid; showHouse clears and rebuilds the list on each load.
     */
    private List<VillageText> mString = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and map.onCreate must receive the saved
        // state before initMap calls getMap.
        setContentView(R.layout.activity_second_detail);
        ButterKnife.bind(this);
        map.onCreate(savedInstanceState);
        enableTitleDelegate();
        // data is dereferenced two lines below for the title, so this screen needs a HouseData
        // "data" extra; without it, onCreate throws NullPointerException.
        data = (HouseData) getIntent().getSerializableExtra("data");
        token = PreferencesHelper.find("token", "");
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle(data.getArea_title(), R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Zeros fail the latitude > 0 && longitude > 0 test in the location callback, so the map
        // shows the device's own fix; showHouse later moves the camera to the listing.
        initMap(0, 0);
        // initView must run before loadData, because showHouse writes into mAgents and
        // mAgentAdapter, which initView creates.
        initView();
        loadData();
    }

    /**
     * The null guard keeps the location source and UI settings from being set twice. The
     * map-loaded listener below sits outside the guard, so each call replaces it.
     */
    private void initMap(final double latitude, final double longitude) {
        if (aMap == null) {
            aMap = map.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    mListener = onLocationChangedListener;
                    if (mlocationClient == null) {
                        mlocationClient = new AMapLocationClient(SecondHouseDetailActivity.this);
                        mLocationOption = new AMapLocationClientOption();
                        //设置定位监听
                        mlocationClient.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation amapLocation) {
                                if (mListener != null && amapLocation != null) {
                                    if (amapLocation != null
                                            && amapLocation.getErrorCode() == 0) {
                                        // Both values must be positive to replace the device fix.
                                        // With initMap(0, 0), (0, 0) fails and the real fix is
                                        // kept; a pair such as (31.2, 121.5) would be substituted.
                                        // A negative coordinate always keeps the device fix.
                                        if (latitude > 0 && longitude > 0) {
                                            amapLocation.setLatitude(latitude);
                                            amapLocation.setLongitude(longitude);
                                        }
                                        // After the fix reaches the map's location dot, the camera
                                        // jumps to the same point at zoom 16.
                                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                                        LatLng curLatlng = new LatLng(amapLocation
                                                .getLatitude(), amapLocation.getLongitude());
                                        aMap.moveCamera(CameraUpdateFactory
                                                .newLatLngZoom(curLatlng, 16f));
                                    } else {
                                        // A non-zero error code is only logged, so the camera
                                        // stays wherever it already is.
                                        String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                                        GFLog.getInstance().e("AmapErr", errText);
                                    }
                                }
                            }
                        });
                        //设置为高精度定位模式
                        mLocationOption.setOnceLocation(true);
                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        //设置定位参数
                        mlocationClient.setLocationOption(mLocationOption);
                        // With setOnceLocation(true) set above, startLocation delivers one fix per
                        // activation. The camera therefore moves once instead of following the
                        // device.
                        mlocationClient.startLocation();
                    }
                }

                @Override
                public void deactivate() {
                    // Stopping and destroying the client, then nulling it, lets the next activate
                    // call build a new client instead of reusing a destroyed one.
                    mListener = null;
                    if (mlocationClient != null) {
                        mlocationClient.stopLocation();
                        mlocationClient.onDestroy();
                    }
                    mlocationClient = null;
                }
            });
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，设置为false表示隐藏定位蓝点并不进行定位，默认是false。

            aMap.setMyLocationType(1);// 定位一次，且将视角移动到地图中心点。

        }
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The camera target at load time is converted to screen pixels, so the marker sits
                // at that point on screen rather than at a map coordinate.
                LatLng latLng = aMap.getCameraPosition().target;
                Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
                locationMarker = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                //设置Marker在屏幕上,不跟随地图移动
                locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
                locationMarker.setZIndex(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded; skipping these leaves the map's
        // rendering out of step with the screen.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location client is destroyed here too, so a client still held at this point is
        // released along with the map.
        map.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Requests the listing's detail by its id and token. A null result is ignored, which leaves
     * the views empty and mHouseDetails null. On failure with state 0, the message is toasted and
     * the screen closes; any other state goes to showStatus. Both paths then return the base
     * failure result.
     */
    private void loadData() {
        ReqUtil.api_second_house_detail(data.getId(), token, new HttpCallBack<HouseDetails>() {
            @Override
            public void success(HouseDetails result) {
                if (result == null) {
                    return;
                }
                showHouse(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                if (state == 0) {
                    showToast(msg);
                    finish();
                } else {
                    showStatus(state, msg);
                }
                return super.failure(state, msg);
            }
        });
    }


    /**
     * Stores the result first so the click handlers can use it, then fills each section in turn:
     * title, price and address, the banner, the info grid, the area, the agents, the comments, the
     * collect and appointment states, the owner, and the camera.
     */
    private void showHouse(HouseDetails result) {
        mHouseDetails = result;
        TextManager.setText(tvName, result.getHouse_title());
        TextManager.setText(tvSize, result.getTotal_price());
        TextManager.setText(tvAddress, result.getArea() == null ? "" : result.getArea().getAddress());
        //轮播图
        String[] imgjson = (String[]) GsonUtil.parseGson(result.getHouse_img_json(), String[].class);
        // Image URLs go first and video URLs after them. Each URL gets an empty tip string, so
        // both lists keep the same length. For example, 3 images and 1 video give 4 entries with
        // the video at index 3. JSON that is empty or fails to parse adds nothing.
        String[] vediojson = (String[]) GsonUtil.parseGson(result.getVideo_json(), String[].class);
        List<String> paths = new ArrayList<>();
        List<String> paths1 = new ArrayList<>();
        if (imgjson != null && imgjson.length > 0) {
            for (int i = 0; i < imgjson.length; i++) {
                paths.add(imgjson[i]);
                paths1.add("");
            }
        }
        if (vediojson != null && vediojson.length > 0) {
            for (int i = 0; i < vediojson.length; i++) {
                paths.add(vediojson[i]);
                paths1.add("");
            }
        }
        vpAdvert.setData(R.layout.img_advert, paths, paths1);
        //基本介绍
        String[] strings = getResources().getStringArray(R.array.s_house_labels);
        mString.clear();
        for (int i = 0; i < strings.length; i++) {
            VillageText villageText = new VillageText();
            villageText.setData(strings[i]);
            villageText.setTitle(TextManager.getSHouse(i, result));
            mString.add(villageText);
        }
        houseAdapter = new VillageTextAdapter(this, mString);
        gv.setAdapter(houseAdapter);
        // When the area is null, only the prefix text is shown.
        TextManager.setText(tvArea, "所属小区：" + (result.getArea() == null ? "" : result.getArea().getArea_title()));

        TextManager.setText(tvHouseIntro, result.getHouse_introduction());
        //经纪人
        List<AgentData> broken_people = result.getBroker_people();
        // The agent list is replaced by the response's agents; an empty or null list empties it.
        mAgents.clear();
        if (broken_people != null && broken_people.size() > 0) {
            mAgents.addAll(broken_people);
        }
        mAgentAdapter.notifyDataSetChanged();
        // The count shown comes from getCommentoCount, not from the size of the comment list
        // loaded below.
        TextManager.setText(tvCommentCount, "用户评论（" + result.getCommentoCount() + "）");
        List<HouseDetails.CommentData> comments = result.getCommento();
        // A new comment adapter is built on every load; empty comments empty the list.
        mComments.clear();
        if (comments != null && comments.size() > 0) {
            mComments.addAll(comments);
        }
        commentAdapter = new CommentAdpater(this, mComments);
        lv.setAdapter(commentAdapter);
        // Only the exact string "0" shows the listing as not collected; any other value shows the
        // box as checked.
        if (result.getIs_preoccupazioni().equals("0")) {
            imgCollect.setChecked(false);
        } else {
            imgCollect.setChecked(true);
        }
        // Both branches set the same text, and only the background differs. The background is
        // orange when getIs_appointment is above 0 and grey otherwise. The tap is refused
        // separately in onClick when the value is 0.
        if (result.getIs_appointment() > 0) {
            tvHouseOrder.setText("预约看房");
            tvHouseOrder.setBackgroundColor(getResources().getColor(R.color.color_FE9024));
        } else {
            tvHouseOrder.setText("预约看房");
            tvHouseOrder.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
        }
        // The owner's avatar, name and phone fill the header; the phone goes into tvCompany. If
        // the owner is null, the views keep their layout defaults.
        HouseDetails.OwnerData ownerData = result.getOwner();
        if (ownerData != null) {
            ImageHelper.getInstance().displayAvatar(userHeader, BaseApi.getImageService(ownerData.getAvatars()));
            TextManager.setText(userName, ownerData.getFull());
            TextManager.setText(tvCompany, ownerData.getPhone());
        }
        // The message and phone icons are hidden whatever the data holds.
        imgMessage.setVisibility(View.GONE);
        imgPhone.setVisibility(View.GONE);
        HouseDetails.AreaData areaData = result.getArea();
        if (areaData != null) {
            // The camera moves to the listing at zoom 16 only when both coordinate strings are
            // non-empty. Non-numeric text makes Double.parseDouble throw NumberFormatException. If
            // the device fix arrives after this, the callback in initMap moves the camera to that
            // fix.
            if (!TextUtils.isEmpty(areaData.getLatitude()) && !TextUtils.isEmpty(areaData.getLongitude())) {
                LatLng curLatlng = new LatLng(Double.parseDouble(areaData.getLatitude()), Double.parseDouble(areaData.getLongitude()));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f));
            }
        }
    }

    @Override
    public void initView() {
        // Banner items whose URL ends in ".mp4" show a 480x200 thumbnail generated from the video
        // URL; all other URLs are loaded as images.
        vpAdvert.setAdapter(new BGABanner.Adapter<CustomRoundAngleImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, CustomRoundAngleImageView itemView, String model, int position) {
                if (!model.endsWith(".mp4")) {
                    ImageHelper.getInstance().displayAdvert(itemView, model);
                } else {
                    itemView.setImageBitmap(ImageUtils.createVideoThumbnail(model, 480, 200));
                }
            }
        });
        vpAdvert.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (model != null) {
                    String url = (String) model;
                    ArrayList<String> urls = new ArrayList<>();
                    // The preview receives a list with only the clicked item, opened at index 0.
                    if (!url.endsWith(".mp4")) {
                        urls.add(url);
                        NavigationHelper.getInstance().goImagePreview(urls, 0);
                    } else {
                        ArrayList<String> v = new ArrayList<String>();
                        v.add(url);

                        // Videos go to the video preview, which also receives a list holding only
                        // the clicked URL.
                        NavigationHelper.getInstance().goVideoPreview(v, position);
                    }
                }
            }
        });
        // Paging and pull-to-refresh are off because all agents arrive in the single detail
        // response.
        lvAgent.setLoadingMoreEnabled(false);
        lvAgent.setPullRefreshEnabled(false);
        LinearLayoutManager mAgentManager = new LinearLayoutManager(this);
        lvAgent.setLayoutManager(mAgentManager);

        // showHouse refills this same list object and calls notifyDataSetChanged instead of
        // building a new adapter for agents.
        mAgents = new ArrayList<>();
        mAgentAdapter = new AgentAdapter(this, mAgents);
        lvAgent.setAdapter(mAgentAdapter);
        mAgentAdapter.setOnItemClickListener(new AgentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            // Opens a private RongIM chat with the agent at the tapped position. The bundle
            // carries status "house" and the current mHouseDetails, which is null if the detail
            // has not loaded.
            @Override
            public void onMsgClick(View view, int position) {
                if (mAgents != null && mAgents.size() > 0) {
                    AgentData item = mAgents.get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("status", "house");
                    bundle.putSerializable("data", mHouseDetails);
                    RongIM.getInstance().startConversation(SecondHouseDetailActivity.this,
                            Conversation.ConversationType.PRIVATE, item.getUser_id(), item.getNickname(), bundle);
                }
            }
        });

    }

    /**
     * Assigned only in initView, so this is null before initView runs; the consult and message
     * handlers check for that.
     */
    private List<AgentData> mAgents;
    private AgentAdapter mAgentAdapter;

    private List<HouseDetails.CommentData> mComments = new ArrayList<>();
    private CommentAdpater commentAdapter;

    /**
     * Except for consult, these handlers dereference mHouseDetails, so they do nothing until
     * loadData has returned a result.
     */
    @OnClick({R.id.img_collect, R.id.tv_consult, R.id.fl_location, R.id.tv_house_order, R.id.tv_house_pay, R.id.btn_comment, R.id.tv_comment_more, R.id.tv_house_more})
    public void onClick(View view) {
        // Before the detail loads, a tap on the collect box reverts the toggle the CheckBox
        // already applied, so the box appears unchanged and no request is sent.
        if (mHouseDetails == null && view.getId() != R.id.tv_consult) {
            if (view.getId() == R.id.img_collect) {
                imgCollect.setChecked(!imgCollect.isChecked());
            }
            return;
        }
        switch (view.getId()) {
            case R.id.img_collect:
                collectData();
                break;
            // Starts a chat with the first agent in the list, even before the detail loads; with
            // no agents, nothing happens.
            case R.id.tv_consult:
                if (mAgents != null && mAgents.size() > 0) {
                    AgentData item = mAgents.get(0);

                    Bundle bundle = new Bundle();
                    bundle.putString("status", "house");
                    bundle.putSerializable("data", mHouseDetails);
                    RongIM.getInstance().startConversation(SecondHouseDetailActivity.this,
                            Conversation.ConversationType.PRIVATE, item.getUser_id(), item.getNickname(), bundle);
                }
                break;
            case R.id.fl_location:
                // Opens the map screen at the listing's coordinates. If the area or either
                // coordinate is missing, it opens at (0, 0) instead.
                HouseDetails.AreaData areaData = mHouseDetails.getArea();
                if (areaData != null) {
                    if (!TextUtils.isEmpty(areaData.getLatitude()) && !TextUtils.isEmpty(areaData.getLongitude())) {
                        NavigationHelper.getInstance().goMap(Double.parseDouble(areaData.getLatitude()), Double.parseDouble(areaData.getLongitude()));
                    } else {
                        NavigationHelper.getInstance().goMap(0, 0);
                    }
                } else {
                    NavigationHelper.getInstance().goMap(0, 0);
                }
                break;
            case R.id.tv_house_order:
                // A value of 0 blocks booking with the deposit toast; any other value, including a
                // negative one, goes to the booking screen.
                if (mHouseDetails.getIs_appointment() == 0) {
                    showToast("请先支付定金");
                    break;
                }
                NavigationHelper.getInstance().goHouseOrder(mHouseDetails.getId());
                break;
            case R.id.tv_house_pay:
                NavigationHelper.getInstance().goPayHandsel(mHouseDetails, mHouseDetails.getId());
                break;
            case R.id.btn_comment:
                NavigationHelper.getInstance().goSendComment(mHouseDetails.getId());
                break;
            case R.id.tv_comment_more:
                NavigationHelper.getInstance().goAllComment(mHouseDetails.getId());
                break;
            case R.id.tv_house_more:
                NavigationHelper.getInstance().goMoreHouseDetails(mHouseDetails);
                break;
        }
    }

    private void collectData() {
        // The CheckBox has already toggled when the click arrives, so unchecked means cancel. The
        // box goes back to its earlier state if the request fails.
        if (!imgCollect.isChecked()) {
            ReqUtil.api_collect_cancel("2", mHouseDetails.getId(), new HttpCallBack<String>() {
                // Nothing to do on success, because the box already shows the new state.
                @Override
                public void success(String result) {
                }

                @Override
                public boolean failure(int state, String msg) {
                    imgCollect.setChecked(true);
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        } else {
            ReqUtil.api_collect_house("2", mHouseDetails.getId(), new HttpCallBack<String>() {
                @Override
                public void success(String result) {
                }

                @Override
                public boolean failure(int state, String msg) {
                    imgCollect.setChecked(false);
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        }
    }
}
