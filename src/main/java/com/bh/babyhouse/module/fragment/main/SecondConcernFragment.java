/*
 * Lists entries of house type "2" from the concern request as a paged, pull-to-refresh list, and
 * lets each entry be opened or cancelled. loadData captures the shared page counter, then clears
 * the list for a page-1 reply or appends a later page, dropping replies whose page is no longer
 * current. Refresh and load-more move the counter before each request, and a successful cancel
 * resets it to 1 and reloads. No broadcast receiver is registered here, so no city change triggers
 * a reload.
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
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.SecondConcernAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SecondConcernFragment extends CommonFragment {

    /**
     * Inflated once and reused when the view is created again for the same fragment.
     */
    View rootView;
    /**
     * Holds only the latest binding; onDestroy releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.lv)
    XRecyclerView lv;
    private String city;
    /**
     * Shared with the adapter; each entry carries its house details and the gid used to cancel it.
     */
    private List<ConcernData.HouseConcernData> houses;
    private SecondConcernAdapter adapter;
    /**
     * One-based page of the latest request; load-more raises it, refresh and a successful cancel
     * set it to 1.
     */
    private int page = 1;
    /**
     * Sent both when listing and when cancelling, so both requests use the same type.
     */
    private String house_type = "2";

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_house, container, false);
        }
        ScreenAdapterTools.getInstance().loadView(rootView);
        // Binding sets lv, which initView uses immediately afterwards.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.enableTitleDelegate();
        // initView creates houses and adapter before any reply can reach them.
        initView();
        loadData();
    }

    private void loadData() {
        final int reqPage = page;
        // page still equals reqPage here, so either one names the requested page.
        ReqUtil.api_get_concern(house_type, page, new HttpCallBack<ConcernData>() {
            @Override public void success(ConcernData result) {
                // Once unbinding has cleared lv, a late reply changes nothing.
                if (lv == null) {
                    return;
                }
                // Spinners end even when the result is null or stale.
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()) {
                    lv.loadMoreComplete();
                }
                if (result == null || reqPage != page) {
                    return;
                }
                // A reply for a page that is no longer current is dropped; page 1 replaces the
                // list instead of being appended.
                if (reqPage == 1) {
                    houses.clear();
                }
                List<ConcernData.HouseConcernData> data = result.getData();
                // An empty page adds nothing, but the list is redrawn anyway.
                if (data != null && data.size() > 0) {
                    houses.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override public boolean failure(int state, String msg) {
                if (lv != null) {
                    if (lv.isRefreshing()) {
                        lv.refreshComplete();
                    }
                    if (lv.isLoadingMore()) {
                        lv.loadMoreComplete();
                    }
                }
                // Example: a failed request for page 4 while page is still 4 sets page to 3, so
                // the next load-more asks for 4 again; a refresh in the meantime keeps page at 1.
                if (reqPage > 1 && reqPage == page) {
                    page -= 1;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if (location != null) {
            city = location.getCity();
        }

        // Must exist before the adapter is built, since the adapter is given this list.
        houses = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        adapter = new SecondConcernAdapter(getActivity(), houses);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new SecondConcernAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (houses != null && houses.size() > 0) {
                    // Only id and area_title are copied into a new HouseData, so the detail screen
                    // receives just those two fields.
                    HouseDetails data = houses.get(position).getHouse();
                    // An entry with no house details does nothing when tapped.
                    if (data != null) {
                        HouseData houseData = new HouseData();
                        houseData.setId(data.getId());
                        houseData.setArea_title(data.getArea_title());
                        NavigationHelper.getInstance().goSecondHouseDetail(houseData);
                    }
                }
            }

            // position indexes houses as it is when the cancel button is tapped.
            @Override public void onConcern(View v, int position) {
                // The entry's gid, not the house id, identifies what is cancelled. After success
                // the list is requested again from the first page.
                ReqUtil.api_collect_cancel(house_type, houses.get(position).getGid(),
                    new HttpCallBack<String>() {
                        @Override public void success(String result) {
                            // The page-1 reply replaces the whole list, so rows loaded beyond the
                            // first page are gone until load-more fetches them again.
                            page = 1;
                            loadData();
                        }


                        @Override public boolean failure(int state, String msg) {
                            // The list and page counter stay unchanged when the cancel fails.
                            showStatus(state, msg);
                            return super.failure(state, msg);
                        }
                    });
            }
        });
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() {
                // Resets the counter so the reply clears the list first.
                page = 1;
                loadData();
            }

            @Override public void onLoadMore() {
                // Advanced before the request and lowered again in failure.
                page += 1;
                loadData();
            }
        });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
