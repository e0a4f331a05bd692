/*
 * Lists deposit records of the kind held in type, filtered by status, a page at a time. initView
 * builds the shared houses list and the adapter from createAdapter and lets refresh and load-more
 * move page. loadData passes type, status and page to request, which subclasses can send
 * elsewhere, and merges the answer into houses. The callback reads page as it stands when the
 * answer lands.
 */
package com.bh.babyhouse.module.fragment.trade;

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
import com.bh.babyhouse.module.adapter.HandselAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "新房" of HandselManagerActivity: deposits on new houses (type "1"), paged, in HandselAdapter
 * rows. SecondHandselFragment, NewTradeFragment and SecondTradeFragment show the same list for
 * another type, path or rows. Empty status asks for the list in every state.
 */
public class NewHandselFragment extends CommonFragment {

    @BindView(R.id.lv)
    XRecyclerView lv;
    private List<HouseDetails> houses;
    private RecyclerView.Adapter adapter;
    Unbinder unbinder;
    View rootView;
    private int page = 1;
    protected String type = "1";
    /**
     * Nothing here changes status, so every request sends this starting value.
     */
    private String status = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when it is recreated; only the binding is redone.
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
        // A recreated view gets a fresh, empty houses list from initView while page may still hold
        // a later page from before, so page is reset and the first load replaces from page 1.
        page = 1;
        loadData();
    }

    private void loadData() {
        request(type, status, page, new HttpCallBack<HouseRecord>() {
            @Override
            public void success(HouseRecord result) {
                // lv is null once unbind has run in onDestroy, so a late answer is dropped.
                if (lv == null) {
                    return;
                }
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()) {
                    lv.loadMoreComplete();
                }
                // A null result leaves the rows as they were; the spinners are already stopped.
                if (result == null) {
                    return;
                }
                // Page 1 replaces the rows, later pages are appended.
                if (page == 1) {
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
                    // Only a failed load-more steps page back: page 4 fails, page returns to 3,
                    // and the next load-more asks for 4 again.
                    if (lv.isLoadingMore()) {
                        lv.loadMoreComplete();
                        page--;
                    }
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
        // The subclass hook runs after houses exists, so its adapter draws the same list that
        // loadData fills.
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
                // page is raised first, so the answer's page is above 1 and gets appended.
                page++;
                loadData();
            }
        });
    }

    /** Asks for one page of the list; NewTradeFragment asks for trades. */
    protected void request(String type, String status, int page, HttpCallBack<HouseRecord> callBack) {
        // Deposit records for this type, status and page.
        ReqUtil.api_get_handsel_manager(type, status, page, callBack);
    }

    /** The rows' adapter; the second-hand and trade tabs draw their own rows. */
    protected RecyclerView.Adapter createAdapter(List<HouseDetails> houses) {
        return new HandselAdapter(getActivity(), houses);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
