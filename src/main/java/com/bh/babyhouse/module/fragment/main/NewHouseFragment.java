/*
 * Shows a paged, pull-to-refresh list of houses of type "1" for one city, starting from the city
 * saved under "location" in preferences. Refresh, load-more and the "refresh_index_house"
 * broadcast each set the shared page counter and then call loadData. loadData captures that page
 * so its reply can be checked against the counter later. A page-1 reply replaces the list the
 * adapter shows, and a later page is appended to it.
 */
package com.bh.babyhouse.module.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.Houses;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.adapter.HouseAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.bh.babyhouse.utils.GFLog;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewHouseFragment extends CommonFragment {

    /**
     * Kept across onCreateView calls, so the layout is inflated once per fragment instance and
     * reused after the view is recreated.
     */
    View rootView;
    /**
     * Replaced on every onCreateView; onDestroy releases only the latest binding.
     */
    Unbinder unbinder;
    @BindView(R.id.lv)
    XRecyclerView lv;
    /**
     * Stays null until initView reads the saved location or the broadcast supplies one, and is
     * passed unchanged to the request.
     */
    private String city;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place
     * rather than reassigned.
     */
    private List<HouseData> houses1;
    private HouseAdapter adapter;
    /**
     * One-based page last asked for: load-more raises it, refresh and the broadcast reset it to 1,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    private String house_type = "1";

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_score, container, false);
            // Registered once with the root view, as onDestroy unregisters it once.
            getActivity().registerReceiver(mReceiver, new IntentFilter("refresh_index_house"));
        }
        // Runs on every call, including when the cached root view is returned again.
        ScreenAdapterTools.getInstance().loadView(rootView);
        // lv stays null until this binding runs, so the view must exist before initView touches
        // the list.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.enableTitleDelegate();
        // initView creates houses1 and adapter, which the loadData callbacks use, so it must run
        // first.
        initView();
        loadData();
    }

    private void loadData() {
        final int requestPage = page;
        ReqUtil.api_get_houses(house_type, requestPage, city, new HttpCallBack<Houses>() {
            @Override public void success(Houses result) {
                // After onDestroy has unbound the views, lv is null and a late reply is ignored.
                if (lv == null) {
                    return;
                }
                // The spinners are stopped before the null-result check, so an empty reply still
                // ends a refresh or load-more.
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()) {
                    lv.loadMoreComplete();
                }
                if (result == null) {
                    return;
                }
                // Uses the page that was requested; a response for a page that is no longer current
                // is dropped.
                if (requestPage != page) {
                    return;
                }
                if (requestPage == 1) {
                    houses1.clear();
                }
                List<HouseData> data = result.getData();
                // A null or empty page leaves the list as it is, but the adapter is still
                // notified.
                if (data != null && data.size() > 0) {
                    houses1.addAll(data);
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
                // Example: load-more moves page from 2 to 3 and that request fails, so page goes
                // back to 2 and the next load-more asks for 3 again. If a refresh has already set
                // page to 1, it is left alone, and a failed page 1 keeps page at 1.
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        // A fresh CurrentLocation is passed as the default; if the stored one has no city, city
        // stays null.
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if (location != null) {
            city = location.getCity();
        }

        houses1 = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        adapter = new HouseAdapter(getActivity(), houses1);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                GFLog.getInstance().i("ddddddddddddd" + position);
                if (houses1 != null && houses1.size() > 0) {
                    // The tapped position is used directly as an index into houses1, the list the
                    // adapter draws.
                    NavigationHelper.getInstance().goVillageDetail(houses1.get(position));
                }
            }
        });

        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() {
                // Page 1 makes the reply clear the list before adding rows.
                page = 1;
                loadData();
            }

            @Override public void onLoadMore() {
                // The counter moves before the request; failure moves it back.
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
        if (mReceiver != null) {
            // Pairs with the registration made when the root view was first inflated.
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Created with the fragment, so it is never null when registered or unregistered.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when the extra is missing, and the next request is then
            // sent with a null city.
            city = intent.getStringExtra("location");
            // a new city starts again from the first page
            page = 1;
            loadData();
        }
    };
}
