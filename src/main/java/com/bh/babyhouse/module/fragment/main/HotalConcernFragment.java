/*
 * Lists the houses the user follows (type "3") in pages, with pull-to-refresh and load-more. Each
 * row can open a hotel house detail or drop the follow. loadData records the page it asked for,
 * and both callbacks compare it with the current page, so an answer to an outdated request neither
 * fills the list nor rolls page back. Cancelling a follow calls the cancel API and, once that
 * succeeds, reloads from page 1 so the dropped row disappears. The houses list is shared with the
 * adapter and is only cleared and appended to.
 */
package com.bh.babyhouse.module.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.ConcernData;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.HotalConcernAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotalConcernFragment extends CommonFragment {
    @BindView(R.id.lv)
    XRecyclerView lv;
    Unbinder unbinder;
    View rootView;

    private List<ConcernData.HouseConcernData> houses;
    private HotalConcernAdapter adapter;
    private String city;
    private int page=1;
    private String house_type="3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_house, container, false);
        }
        ScreenAdapterTools.getInstance().loadView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableTitleDelegate();
        initView();
        // Resets paging when the view is created again while the fragment object keeps a higher
        // page.
        page=1;
        loadData();
    }

    private void loadData() {
        // Snapshot of the page this request is for, since refresh or load-more may change page
        // before the answer arrives.
        final int reqPage=page;
        ReqUtil.api_get_concern(house_type, page, new HttpCallBack<ConcernData>() {
            @Override
            public void success(ConcernData result) {
                if(lv==null) {
                    return;
                }
                if(lv.isRefreshing()){
                    lv.refreshComplete();
                }
                if(lv.isLoadingMore()){
                    lv.loadMoreComplete();
                }
                // Example: load-more asks for page 2, then a refresh sets page to 1. The page 2
                // answer has reqPage 2, which is not 1, so it is ignored and cannot append to the
                // reloaded list.
                if(result==null || reqPage!=page) {
                    return;
                }

                // reqPage equals page at this point, so clearing on reqPage 1 replaces the list
                // for a refresh or the first load.
                if(reqPage==1) {
                    houses.clear();
                }
                List<ConcernData.HouseConcernData> data = result.getData();
                if(data!=null && data.size()>0) {
                    houses.addAll(data);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                if(lv!=null) {
                    if(lv.isRefreshing()){
                        lv.refreshComplete();
                    }
                    if(lv.isLoadingMore()){
                        lv.loadMoreComplete();
                    }
                }
                // Only a failed later page that is still current is undone, so the next load-more
                // retries it. Page 1 and outdated requests leave page unchanged.
                if(reqPage>1 && reqPage==page) {
                    page--;
                }
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {

        // city is read from the saved location, with a new CurrentLocation passed as the default.
        CurrentLocation location= (CurrentLocation) PreferencesHelper.find("location",new CurrentLocation());
        if(location!=null) {
            city=location.getCity();
        }

        houses=new ArrayList<>();
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        lv.setLayoutManager(mLayoutManager);
        adapter = new HotalConcernAdapter(getActivity(), houses);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new HotalConcernAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the gid is copied into a new HotelHouseData, and that object is all the
                // detail navigation receives.
                if(houses!=null && houses.size()>0) {
                    if(houses.get(position)!=null) {
                        HotelHouseData data=new HotelHouseData();
                        data.setId(houses.get(position).getGid());
                        NavigationHelper.getInstance().goHotelHouseDetail(data);
                    }
                }
            }

            @Override
            public void onConcern(View v,int position) {
                // Cancelling uses the same house_type as the list request. On success the list is
                // reloaded from the first page.
                ReqUtil.api_collect_cancel(house_type, houses.get(position).getGid(), new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        page=1;
                        loadData();
                    }

                    @Override
                    public boolean failure(int state, String msg) {
                        showStatus(state,msg);
                        return super.failure(state, msg);
                    }
                });
            }
        });
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before loadData so the snapshot taken in loadData holds the new
                // page.
                page++;
                loadData();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null) {
            unbinder.unbind();
        }
    }
}
