/*
 * Shows the hotel home screen: a city label, an auto-playing image banner and a paged hotel list
 * with pull-to-refresh and load-more. initView works out the city, where a saved chosen city wins
 * over the saved location, and sets up the banner and the list. Each loadData call fetches one
 * page for that city, and showUI then fills the banner and replaces or extends mList. Each request
 * remembers its page, so answers to outdated requests are dropped and a failure rolls back only a
 * later page that is still current. Picking a city in AreaActivity stores it and reloads from page
 * 1.
 */
package com.bh.babyhouse.module.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.Carousel;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.bean.HotelData;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.activity.base.AreaActivity;
import com.bh.babyhouse.module.adapter.HotelIndexAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.TextManager;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotelFragment extends CommonFragment {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.vp_advert)
    BGABanner vpAdvert;


    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.rv)
    XRecyclerView rv;


    private List<HotelData.HotelList.HotelListData> mList;

    private HotelIndexAdapter adapter;
    private Unbinder unbinder;
    /**
     * City sent with every request. It is set by initView and by the city picker result.
     */
    private String city="";
    @BindView(R.id.btn_save)
    TextView btnSave;
    private String location;
    @BindView(R.id.layout_et)
    FrameLayout layoutEt;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    private View rootView;

    /**
     * Page of the next request. Refresh sets it to 1, and load-more adds one before calling
     * loadData.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused, so a later onCreateView binds ButterKnife again to
        // the same widgets.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hotel, container, false);
        }
        ScreenAdapterTools.getInstance().loadView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData(city);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs on each resume, creating a fresh mList and adapter and reading the city
        // again, so a city saved by the picker is picked up.
        initView();
        // initView starts an empty list, so it loads from page 1
        page=1;
        loadData(city);
    }

    private void loadData(final String city) {
        // Page this request was made for. Both callbacks compare it with page.
        final int reqPage=page;
        ReqUtil.api_get_hotel_index(city,page, new HttpCallBack<HotelData>() {
            @Override
            public void success(HotelData result) {
                if(rv==null) {
                    return;
                }
                // Both spinners are ended without a check, whichever gesture started the request.
                rv.refreshComplete();
                rv.loadMoreComplete();
                if(result==null) {
                    // A null answer for the current later page is treated like a failed load-more.
                    // For example, page 3 returning null sets page back to 2, so the next
                    // load-more asks for page 3 again.
                    if(reqPage>1 && reqPage==page) {
                        page--;
                    }
                    return;
                }
                // An answer for a page the user has moved away from is dropped without touching
                // the banner or the list. For example, a page 2 reply that arrives after a refresh
                // set page to 1.
                if(reqPage!=page) {
                    return;
                }
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                if(rv!=null) {
                    rv.refreshComplete();
                    rv.loadMoreComplete();
                }
                if(reqPage>1 && reqPage==page) {
                    page--;
                }
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        CurrentLocation position = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if(position!=null) {
            city=position.getCity();
            TextManager.setText(tvLocation,city);
        }
        // A non-empty city saved by the picker overrides the location's city, both in the label
        // and in the requests.
        String citys = PreferencesHelper.find("city", "");
        if(!TextUtils.isEmpty(citys)) {
            city=citys;
            TextManager.setText(tvLocation,citys);
        }
        vpAdvert.setAutoPlayAble(true);
        vpAdvert.setAdapter(new BGABanner.Adapter<ImageView,String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageHelper.getInstance().displayAdvert(itemView, model);
            }
        });
        vpAdvert.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Only the clicked image URL is passed to the preview, so it opens at index 0 of a
                // one-item list.
                if(model!=null) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add((String) model);
                    NavigationHelper.getInstance().goImagePreview(urls, 0);
                }
            }
        });

        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        rv.setLayoutManager(mLayoutManager);
        mList=new ArrayList<>();
        adapter = new HotelIndexAdapter(getActivity(), mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GFLog.getInstance().i("ddddddddddddd"+position);
            }
        });
        rv.setAdapter(adapter);
        // Opens the detail for the mList entry at the clicked position.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NavigationHelper.getInstance().goHotelDetial(mList.get(position));
            }
        });
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadData(city);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData(city);
            }
        });
    }

    private void showUI(HotelData result) {
        // The banner is reset only when the answer carries images; with none, the previous images
        // stay.
        List<Carousel> advert = result.getCarousel();
        if(advert!=null && advert.size()>0) {
            List<String> paths = new ArrayList<>();
            // paths1 gets one empty string per image, so it has the same length as paths.
            List<String> paths1 = new ArrayList<>();
            for(int i=0;i<advert.size();i++) {
                paths.add(advert.get(i).getPic());
                paths1.add("");
            }
            vpAdvert.setData(R.layout.index_advert, paths, paths1);
        }
        // showUI runs only after the reqPage check, so page here is the page of this answer.
        List<HotelData.HotelList.HotelListData> data = result.getList().getData();

        // Page 1 replaces the list (an empty page 1 empties it); a later page is appended.
        if(page==1) {
            mList.clear();
        }
        if(data!=null && data.size()>0) {
            mList.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tv_location,R.id.layout_et,R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            //选择城市
            case R.id.tv_location:
                Intent i = new Intent(getActivity(), AreaActivity.class);
                // 1011 is the request code that onActivityResult checks to recognise the picker's
                // answer.
                startActivityForResult(i,1011);
                break;
            // The search field opens the hotel hot words (as the Index search box opens the house
            // ones); the search button opens the hotel search.
            case R.id.layout_et:
                NavigationHelper.getInstance().goHotelSearch();
                break;
            case R.id.btn_save:
                NavigationHelper.getInstance().goSearchHotel();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen city arrives in the "data" extra. It is shown, loaded from its page 1 and
        // saved under "city", so initView prefers it on later resumes.
        if(requestCode==1011 && data!=null) {
            location = data.getStringExtra("data");
            TextManager.setText(tvLocation, location);

            city=location;

            PreferencesHelper.save("city",city);
            // Paging restarts so the new city's list replaces the old city's rows.
            page=1;
            loadData(city);
        }
    }
}
