/*
 * Lists the agent's house sources of the kind held in type, a page at a time, and reloads when a
 * "refresh_baobei" broadcast arrives. initView builds the shared houses list and its adapter and
 * lets refresh and load-more move page. loadData asks ReqUtil for that type and page and merges
 * the answer. Each request remembers the page it asked for, so an answer for a page that is no
 * longer current is dropped, and a failure rolls page back only if nothing has moved it since.
 */
package com.bh.babyhouse.module.fragment.newhouse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.HouseRecord;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.ResourceAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "新房" of HouseResourceActivity: the agent's new-house sources (type "1"), paged, in
 * ResourceAdapter rows.
 */
public class NewResourceFragment extends CommonFragment {

    @BindView(R.id.lv)
    XRecyclerView lv;
    private List<HouseDetails> houses;
    private RecyclerView.Adapter adapter;
    Unbinder unbinder;
    View rootView;
    private int page = 1;
    protected String type = "1";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; a recreated view reuses the same tree and only
        // rebinds it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_house, container, false);
        }
        ScreenAdapterTools.getInstance().loadView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableTitleDelegate();
        initView();
        loadData();
        // Registered after the views are bound; unregistered in onDestroy.
        getActivity().registerReceiver(mReceiver, new IntentFilter("refresh_baobei"));
    }

    private void loadData() {
        // The page asked for is captured so the callback can tell whether a refresh, load-more or
        // broadcast moved page while this answer was on its way.
        final int reqPage = page;
        ReqUtil.api_get_look_house_resource(type, page, new HttpCallBack<HouseRecord>() {
            @Override
            public void success(HouseRecord result) {
                if (lv == null) {
                    return;
                }
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()) {
                    lv.loadMoreComplete();
                }
                // Stale answers are thrown away: if page 3 was loading and a refresh set page to
                // 1, the page-3 answer has reqPage 3 against page 1 and is not appended to the
                // fresh rows.
                if (result == null || reqPage != page) {
                    return;
                }
                // Page 1 replaces the rows, later pages are appended.
                if (reqPage == 1) {
                    houses.clear();
                }
                List<HouseDetails> data = result.getData();
                if (data != null && data.size() > 0) {
                    houses.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                if (lv != null) {
                    if (lv.isRefreshing()) {
                        lv.refreshComplete();
                    }
                    if (lv.isLoadingMore()) {
                        lv.loadMoreComplete();
                    }
                }
                // Only a later page that is still current is rolled back: page 3 fails while page
                // is 3, so page goes to 2 and the next load-more asks for 3 again. If a refresh
                // already set page to 1, it is left alone.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        houses = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        adapter = createAdapter(houses);
        lv.setAdapter(adapter);
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
    }

    /** The rows' adapter; SecondResourceFragment draws the second-hand sources. */
    protected RecyclerView.Adapter createAdapter(List<HouseDetails> houses) {
        return new ResourceAdapter(getActivity(), houses);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // This pairs with the registration in onViewCreated and goes through the same activity.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * A report sent from the report screen changes the rows' report state, so the list reloads
     * from page 1.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting page before the load makes the answer replace the rows rather than be
            // appended, and makes any load-more still on its way stale.
            page = 1;
            loadData();
        }
    };
}
