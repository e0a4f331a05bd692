/*
 * Shows a paged, pull-to-refresh list of houses of type "2" for one city, starting from the city
 * saved under "location" in preferences. Refresh, load-more and the "refresh_index_house"
 * broadcast each set the shared page counter before calling loadData. loadData remembers the
 * requested page so a stale reply can be dropped and a failed load-more can be rolled back.
 * Tapping a row passes that row's HouseData to the second-house detail screen.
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
import com.bh.babyhouse.module.adapter.ScondHouseAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.bh.babyhouse.utils.GFLog;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SecondHouseFragment extends CommonFragment {

    /**
     * Cached so the layout and the receiver registration happen once per fragment instance.
     */
    View rootView;
    /**
     * Overwritten on every onCreateView; only the newest binding is released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.lv)
    XRecyclerView lv;
    /**
     * Null until initView or the broadcast sets it, and sent unchanged with each request.
     */
    private String city;
    /**
     * Handed to adapter1 and only changed in place, so the adapter keeps reading this instance.
     */
    private List<HouseData> houses;
    private ScondHouseAdapter adapter1;
    /**
     * One-based counter of the latest requested page, shared by refresh, load-more, the broadcast
     * and the failure rollback.
     */
    private int page = 1;
    private String house_type = "2";

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_score, container, false);
            // Registered once with the root view, as onDestroy unregisters it once.
            getActivity().registerReceiver(mReceiver, new IntentFilter("refresh_index_house"));
        }
        // Also runs when the cached root view is reused.
        ScreenAdapterTools.getInstance().loadView(rootView);
        // lv is bound here and stays null until then.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.enableTitleDelegate();
        initView();
        // A later "refresh_index_house" broadcast restarts at page 1 with the new city.
        loadData();
    }

    private void loadData() {
        final int reqPage = page;
        // page and reqPage are equal here; the callbacks compare against reqPage later.
        ReqUtil.api_get_houses(house_type, page, city, new HttpCallBack<Houses>() {
            @Override public void success(Houses result) {
                // After onDestroy unbinds, lv is null and the reply is discarded.
                if (lv == null) {
                    return;
                }
                // Both spinners are ended before the result is inspected, so a null result cannot
                // leave one spinning.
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
                // is dropped. Page 1 replaces the list, while load-more appends.
                if (reqPage != page) {
                    return;
                }
                if (reqPage == 1) {
                    houses.clear();
                }
                List<HouseData> data = result.getData();
                // Null or empty data adds no rows, but notifyDataSetChanged still runs.
                if (data != null && data.size() > 0) {
                    houses.addAll(data);
                }
                adapter1.notifyDataSetChanged();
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
                // Example: load-more moves page to 5 and that request fails while page is still 5,
                // so page drops to 4 and the next load-more retries 5. A refresh since then leaves
                // page at 1, and a failed page 1 never goes below 1.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        // A new CurrentLocation is the default passed to find; city may still be null if none was
        // saved.
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if (location != null) {
            city = location.getCity();
        }
        houses = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        adapter1 = new ScondHouseAdapter(getActivity(), houses);
        lv.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                GFLog.getInstance().i("dddddddddddddf" + position);
                if (houses != null && houses.size() > 0) {
                    // The tapped position indexes houses, the same list adapter1 displays.
                    NavigationHelper.getInstance().goSecondHouseDetail(houses.get(position));
                }
            }
        });
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh() {
                // A page-1 reply clears the list before adding rows.
                page = 1;
                loadData();
            }

            @Override public void onLoadMore() {
                // Raised before the request and undone in failure if the request fails.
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
        if (mReceiver != null){
            // Matches the single registration done when the root view was first inflated.
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * A field initializer, so the receiver exists before onCreateView registers it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Becomes null if the broadcast carries no "location" extra.
            city = intent.getStringExtra("location");
            // a new city starts again from the first page
            page = 1;
            loadData();
        }
    };
}
