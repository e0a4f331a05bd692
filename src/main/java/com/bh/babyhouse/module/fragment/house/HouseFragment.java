/*
 * Shows the detail of one house inside a building unit: a grid of the unit's rooms, an image
 * banner, labelled facts, agents, comments and a map. After the view is created, loadData fetches
 * the building's room list, and addUnit keeps the rooms of the unit passed in the "data" argument.
 * It then selects the first room and calls loadHouseData, whose response showHouse draws into
 * every section. mHouse_id and mHouseDetails hold the house last requested and the detail last
 * received, and the click handlers, the collect toggle and the refresh broadcast all read them.
 * The map view also needs the fragment's lifecycle calls passed on to it.
 */
package com.bh.babyhouse.module.fragment.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.NewHouseData;
import com.bh.babyhouse.bean.VillageText;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.activity.house.DongDetailActivity;
import com.bh.babyhouse.module.adapter.AgentAdapter;
import com.bh.babyhouse.module.adapter.CommentAdpater;
import com.bh.babyhouse.module.adapter.UnitAdapter;
import com.bh.babyhouse.module.adapter.VillageTextAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.bh.babyhouse.weiget.MaxHeightRecyclerView;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one room is shown at a time; picking another room in the grid loads it again through the
 * same fetch-and-show path.
 */
public class HouseFragment extends CommonFragment {
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.gv_top)
    MaxHeightRecyclerView gvTop;
    @BindView(R.id.gv)
    ScrollGrid gv;
    @BindView(R.id.tv_house_intro)
    TextView tvHouseIntro;
    @BindView(R.id.vp_advert)
    BGABanner vpAdvert;
    @BindView(R.id.img_collect)
    CheckBox imgCollect;
    @BindView(R.id.tv_house_order)
    TextView tvHouseOrder;
    @BindView(R.id.tv_house_pay)
    TextView tvHousePay;
    @BindView(R.id.lv_agent)
    XRecyclerView lvAgent;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_comment_more)
    TextView tvCommentMore;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.tv_house_more)
    TextView tvHouseMore;
    /**
     * Inflated once and kept, so a view that is created again reuses the same layout and the
     * fields bound to it.
     */
    private View rootView;
    private Unbinder unbinder;
    private String token;
    /**
     * Building id read from preferences; it, not the unit id, is what the room list request is
     * made with.
     */
    private String dong_id;
    private UnitAdapter adapter;
    /**
     * Rooms of the chosen unit, shared with UnitAdapter; the list is refilled in place, so the
     * adapter only needs notifyDataSetChanged.
     */
    private List<NewHouseData.Cate.Son> shi;
    private VillageTextAdapter houseAdapter;
    /**
     * Set by the map when it turns the location layer on and cleared when it turns it off; a fix
     * is passed to the map only while it is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap aMap;
    //屏幕中心点
    private Marker locationMarker;
    /**
     * Rows for the fact grid, one for each entry in the house_labels string array, rebuilt on
     * every showHouse.
     */
    private List<VillageText> mString = new ArrayList<>();
    private String uint_id;
    private AgentAdapter mAgentAdapter;
    /**
     * Shared with AgentAdapter and filled in place; tv_consult always talks to the first entry.
     */
    private List<AgentData> mAgents;
    /**
     * Starts as an empty object, so handlers such as fl_location or tv_house_pay have something to
     * read before the first detail arrives.
     */
    private HouseDetails mHouseDetails=new HouseDetails();
    private CommentAdpater commentAdapter;
    private List<HouseDetails.CommentData> mComments = new ArrayList<>();
    /**
     * Id of the house last requested; used by the refresh broadcast, comments, booking and collect
     * requests.
     */
    private String mHouse_id;
    //广播接收者
    private BroadcastReceiver mBroadeCast=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the same house when "refresh_house_detail" is broadcast, so the screen picks
            // up changes made on other screens.
            loadHouseData(mHouse_id);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_house, container, false);
        }
        // The "data" argument is the unit id; without arguments uint_id stays null and no unit
        // matches in loadData.
        Bundle bundle = getArguments(); // 获取fragment中arguments中的数据包
        if (bundle != null) {
            uint_id = bundle.getString("data");
        }
        // Scales the layout to the screen before ButterKnife binds the views.
        ScreenAdapterTools.getInstance().loadView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered on the host activity; onDestroy removes it from the same activity.
        getActivity().registerReceiver(mBroadeCast,new IntentFilter("refresh_house_detail"));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate before getMap is used in initMap.
        map.onCreate(savedInstanceState);
        // With 0,0 the override test in the location callback fails, so the camera follows the
        // real device fix.
        initMap(0,0);
        initView();
        loadData(uint_id);
    }

    /**
     * Sets up the map once, guarded by aMap being null, but puts a new map-loaded listener in
     * place on every call. Non-zero positive coordinates replace the device fix before it is shown
     * and centred on.
     */
    private void initMap(double latitude, double longitude) {
        if (aMap == null) {
            aMap = map.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setLocationSource(new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    mListener = onLocationChangedListener;
                    if (mlocationClient == null) {
                        //初始化定位
                        mlocationClient = new AMapLocationClient(getActivity());
                        //初始化定位参数
                        mLocationOption = new AMapLocationClientOption();
                        //设置定位回调监听
                        mlocationClient.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation amapLocation) {
                                //判断是选择位置还是当前位置
                                if (mListener != null && amapLocation != null) {
                                    if (amapLocation != null
                                            && amapLocation.getErrorCode() == 0) {
                                        // Only positive values count as a chosen place, so a spot
                                        // with a negative latitude or longitude cannot override
                                        // the fix.
                                        if (latitude > 0 && longitude > 0) {
                                            //定位成功回调信息，设置相关消息
                                            amapLocation.setLatitude(latitude);//设置纬度
                                            amapLocation.setLongitude(longitude);//设置经度
                                        }
                                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                                        LatLng curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                                        // Zoom 16 matches the zoom showHouse uses, so switching
                                        // between the fix and the house area keeps the same scale.
                                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f));
                                    } else {
                                        // A failed fix is only logged; the camera stays where it
                                        // was.
                                        String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                                        GFLog.getInstance().e("AmapErr", errText);
                                    }
                                }
                            }
                        });
                        //单次定位，高精度模式
                        mLocationOption.setOnceLocation(true);
                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        //设置定位参数
                        mlocationClient.setLocationOption(mLocationOption);
                        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
                        //启动定位
                        mlocationClient.startLocation();
                    }
                }

                @Override
                public void deactivate() {
                    // Stops and frees the client and drops the listener, so a late callback no
                    // longer reaches the map.
                    mListener = null;
                    if (mlocationClient != null) {
                        mlocationClient.stopLocation();
                        mlocationClient.onDestroy();
                    }
                    mlocationClient = null;
                }
            });
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Turning my-location on makes the map call activate above, which starts the location
            // request.
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }
        // Runs when the map has finished loading: a marker is pinned in screen pixels at the point
        // where the camera target falls. Since it is placed by pixels and not by LatLng, it stays
        // at the view centre while the map moves; z-index 1 draws it above other overlays.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            /**
             * 对地图加载结束事件进行监听
             */
            @Override
            public void onMapLoaded() {
                // 获取中心点的屏幕坐标
                LatLng latLng = aMap.getCameraPosition().target;
                Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
                // 创建一个Marker在手动设置的位置
                locationMarker = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location)));
                // 设置Marker的屏幕位置,使其永远在地图中心点位置
                locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
                locationMarker.setZIndex(1.0f);
            }
        });
    }

    private void initView() {
        // Token and building id are read once here; the requests below use these copies.
        token = PreferencesHelper.find("token", "");
        dong_id = PreferencesHelper.find("dong_id", "");
        // Rooms are shown four per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        gvTop.setLayoutManager(manager);
        shi = new ArrayList<>();
        adapter = new UnitAdapter(getActivity(), shi);
        gvTop.setAdapter(adapter);
        gvTop.setPullRefreshEnabled(false);
        gvTop.setLoadingMoreEnabled(false);
        // Only rooms with status 3 react to a tap. Tapping the third of five rooms with that
        // status loads its detail and marks index 2 checked, the other four unchecked, so exactly
        // one room is highlighted.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (shi != null && shi.size() > 0 && shi.get(position).getStatus() == 3) {
                    loadHouseData(shi.get(position).getId());
                    for (int i = 0; i < shi.size(); i++) {
                        if (i == position) {
                            shi.get(i).setChecked(true);
                        } else {
                            shi.get(i).setChecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        vpAdvert.setAdapter(new BGABanner.Adapter<CustomRoundAngleImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, CustomRoundAngleImageView itemView, String model, int position) {
                // The banner model is the image path; its tip text comes from the empty strings in
                // showHouse.
                ImageHelper.getInstance().displayAdvert(itemView, model);
            }
        });
        vpAdvert.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                if (model == null) {
                    return;
                }

                // The preview is opened with a one-item list holding only the tapped image,
                // starting at index 0.
                ArrayList<String> urls = new ArrayList<>();
                urls.add((String) model);
                NavigationHelper.getInstance().goImagePreview(urls, 0);
            }
        });
        lvAgent.setLoadingMoreEnabled(false);
        lvAgent.setPullRefreshEnabled(false);
        LinearLayoutManager mAgentManager=new LinearLayoutManager(getActivity());
        lvAgent.setLayoutManager(mAgentManager);
        mAgents = new ArrayList<>();
        mAgentAdapter = new AgentAdapter(getActivity(), mAgents);
        lvAgent.setAdapter(mAgentAdapter);
        // A tap on an agent row opens the agent's detail; the message button opens a private chat
        // with that agent.
        mAgentAdapter.setOnItemClickListener(new AgentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NavigationHelper.getInstance().goMyAgentDetail(mAgents.get(position));
            }

            @Override
            public void onMsgClick(View view, int position) {
                if(mAgents == null || mAgents.size() == 0){
                    return;
                }
                AgentData item = mAgents.get(position);
                Bundle bundle = new Bundle();
                // The chat gets "status" = "house" and the current detail as "data", so the house
                // can be shown inside the conversation.
                bundle.putString("status","house");
                bundle.putSerializable("data",mHouseDetails);
                RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                        item.getUser_id(), item.getNickname(),bundle);
            }
        });
    }

    /**
     * Records the id before the request is sent, so a refresh or any click made while waiting
     * already uses the new house.
     */
    private void loadHouseData(String house_id) {
        mHouse_id=house_id;
        ReqUtil.api_get_house_detail(house_id, token, new HttpCallBack<HouseDetails>() {
            @Override
            public void success(HouseDetails result) {
                // A null vpAdvert means the views were unbound, as after onDestroy, so the
                // response is dropped instead of drawn.
                if (result == null || vpAdvert == null) {
                    return;
                }
                // These static fields on DongDetailActivity are overwritten by every successful
                // load, so they hold the house that loaded last.
                DongDetailActivity.url=result.getJump_url();
                DongDetailActivity.title=result.getHouse_title();
                DongDetailActivity.decript=result.getHouse_introduction();
                mHouseDetails=result;
                showHouse(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                // Shows the error and still hands the failure to the base callback.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showHouse(HouseDetails result) {
        // house_img_json is a JSON array of strings. The banner gets one empty tip per image, e.g.
        // 3 images give paths1 = ["", "", ""]. If the array is empty or missing, no images show.
        String[] imgjson = GsonUtil.parseGson(result.getHouse_img_json(), String[].class);
        List<String> paths = new ArrayList<>();
        List<String> paths1 = new ArrayList<>();
        if (imgjson != null && imgjson.length > 0) {
            for (int i = 0; i < imgjson.length; i++) {
                paths.add(imgjson[i]);
                paths1.add("");
            }
        }
        vpAdvert.setData(R.layout.img_advert, paths, paths1);
        // Labels and values are paired by position: label i gets the value TextManager.getHouse(i,
        // result) returns for the same index.
        String[] strings=getResources().getStringArray(R.array.house_labels);
        mString.clear();
        for (int i=0;i<strings.length;i++){
            VillageText text=new VillageText();
            text.setData(strings[i]);
            text.setTitle(TextManager.getHouse(i,result));
            mString.add(text);
        }
        // A new adapter is made each time rather than notifying the old one, because mString was
        // rebuilt above.
        houseAdapter=new VillageTextAdapter(getActivity(),mString);
        gv.setAdapter(houseAdapter);
        // A house without an area shows only the prefix.
        TextManager.setText(tvArea,"所属小区："+(result.getArea() != null ? result.getArea().getArea_title() : ""));
        TextManager.setText(tvHouseIntro, result.getHouse_introduction());
        List<AgentData> broken_people = result.getBroker_people();
        // The agent list is replaced by the response's agents; none leaves it empty. The comment
        // list below follows the same rule.
        mAgents.clear();
        if (broken_people != null && broken_people.size() > 0) {
            mAgents.addAll(broken_people);
        }
        mAgentAdapter.notifyDataSetChanged();
        TextManager.setText(tvCommentCount,"用户评论（"+result.getCommentoCount()+"）");
        List<HouseDetails.CommentData> comments=result.getCommento();
        mComments.clear();
        if (comments != null && comments.size() > 0) {
            mComments.addAll(comments);
        }
        commentAdapter=new CommentAdpater(getActivity(),mComments);
        lv.setAdapter(commentAdapter);
        // "0" leaves the collect box unchecked; any other value checks it.
        if(result.getIs_preoccupazioni().equals("0")){
            imgCollect.setChecked(false);
        }else{
            imgCollect.setChecked(true);
        }
        // The text is the same either way; only the background colour tells whether a viewing can
        // be booked.
        if(result.getIs_appointment() > 0){
            tvHouseOrder.setText("预约看房");
            tvHouseOrder.setBackgroundColor(getResources().getColor(R.color.color_FE9024));
        }else{
            tvHouseOrder.setText("预约看房");
            tvHouseOrder.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
        }
        //地图
        HouseDetails.AreaData areaData=result.getArea();
        // When the area has both coordinates the camera moves there at zoom 16. The location
        // callback also moves the camera, so whichever of the two runs last decides the view.
        if(areaData != null){
            if(!TextUtils.isEmpty(areaData.getLatitude()) && !TextUtils.isEmpty(areaData.getLongitude())){
                LatLng curLatlng = new LatLng(Double.parseDouble(areaData.getLatitude()), Double.parseDouble(areaData.getLongitude()));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f));
            }
        }

    }

    /**
     * The parameter shadows the field but carries the same unit id. Every category whose unit id
     * matches passes its rooms to addUnit, so with several matches the last one wins.
     */
    private void loadData(final String uint_id) {
        ReqUtil.api_new_house_detail(dong_id, token, new HttpCallBack<NewHouseData>() {
            @Override
            public void success(NewHouseData result) {
                if (result == null) {
                    return;
                }
                List<NewHouseData.Cate> cate = result.getCate();
                if (cate != null && cate.size() > 0) {
                    for (int i = 0; i < cate.size(); i++) {
                        if (cate.get(i).getUnit_id().equals(uint_id)) {
                            addUnit(cate.get(i).getSon());
                        }
                    }
                }
            }
        });
    }

    /**
     * An empty or null room list leaves the grid and the selection as they were. Otherwise the
     * grid is replaced, the first room is checked and its detail is loaded, so opening a unit
     * always shows its first room.
     */
    private void addUnit(List<NewHouseData.Cate.Son> sons) {
        if (sons != null && sons.size() > 0) {
            shi.clear();
            shi.addAll(sons);
            for (int i = 0; i < shi.size(); i++) {
                if (i == 0) {
                    shi.get(i).setChecked(true);
                } else {
                    shi.get(i).setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
            loadHouseData(sons.get(0).getId());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to follow the fragment's resume and pause to start and stop its
        // rendering.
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
        // The map is destroyed before unbind, because unbinding clears the bound view fields, map
        // among them.
        if (map != null) {
            map.onDestroy();
        }
        if (mlocationClient != null) {
            // Frees a location client that deactivate has not already released.
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mBroadeCast != null) {
            getActivity().unregisterReceiver(mBroadeCast);
        }
    }

    @OnClick({R.id.tv_area,R.id.btn_comment,R.id.fl_location,R.id.img_collect,R.id.tv_house_order,R.id.tv_house_pay,R.id.tv_comment_more,R.id.tv_consult,R.id.tv_house_more})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_area:
                // Tapping the area name closes the whole host screen.
                getActivity().finish();
                break;
            case R.id.btn_comment://添加评论
                NavigationHelper.getInstance().goSendComment(mHouse_id);
                break;
            case R.id.fl_location://地址
                // Without an area, or with either coordinate missing, the map opens at 0,0.
                HouseDetails.AreaData areaData=mHouseDetails.getArea();
                if(areaData == null){
                    NavigationHelper.getInstance().goMap(0.0,0.0);
                    return;
                }
                if(!TextUtils.isEmpty(areaData.getLatitude()) && !TextUtils.isEmpty(areaData.getLongitude())){
                    NavigationHelper.getInstance().goMap(Double.parseDouble(areaData.getLatitude()),Double.parseDouble(areaData.getLongitude()));
                }else{
                    NavigationHelper.getInstance().goMap(0.0,0.0);
                }
                break;
            case R.id.img_collect:
                collectData();
                break;
            case R.id.tv_house_order://预约看房
                // Booking is refused only when the appointment value is exactly 0; any other value
                // goes to the booking screen.
                if(mHouseDetails.getIs_appointment() == 0){
                    showToast("请先支付定金");
                }else{
                    NavigationHelper.getInstance().goHouseOrder(mHouse_id);
                }
                break;
            case R.id.tv_house_pay://支付定金
                // Sends the whole detail and its id, so payment works with the house loaded last.
                NavigationHelper.getInstance().goPayHandsel(mHouseDetails,mHouseDetails.getId());
                break;
            case R.id.tv_comment_more: //更多评论
                NavigationHelper.getInstance().goAllComment(mHouse_id);
                break;
            case R.id.tv_consult://咨询
                // Consulting always chats with the first agent; with no agents the tap does
                // nothing.
                if(mAgents != null && mAgents.size() > 0){
                    AgentData item = mAgents.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("status","house");
                    bundle.putSerializable("data",mHouseDetails);
                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE,
                            item.getUser_id(), item.getNickname(),bundle);
                }
                break;
            case R.id.tv_house_more:
                NavigationHelper.getInstance().goMoreHouseDetails(mHouseDetails);
                break;
            default:
                break;
        }
    }
    // 收藏类型
    private String type = "1";
    private void collectData() {
        // A CheckBox toggles itself before the click listener runs, so isChecked already holds the
        // new state: unchecked means cancel, checked means add. A failed request shows the error
        // and puts the box back.
        if(!imgCollect.isChecked()){//取消收藏
            ReqUtil.api_collect_cancel(type, mHouse_id, new HttpCallBack<String>() {
                @Override
                public void success(String result) {

                }

                @Override
                public boolean failure(int state, String msg) {
                    // The null check covers a response that arrives after the views were unbound.
                    if (imgCollect != null) {
                        imgCollect.setChecked(true);
                    }
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        }else{//添加收藏
            ReqUtil.api_collect_house(type, mHouse_id, new HttpCallBack<String>() {
                @Override
                public void success(String result) {

                }

                @Override
                public boolean failure(int state, String msg) {
                    // The box is turned back to unchecked, undoing the tap that tried to add.
                    if (imgCollect != null) {
                        imgCollect.setChecked(false);
                    }
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        }
    }
}
