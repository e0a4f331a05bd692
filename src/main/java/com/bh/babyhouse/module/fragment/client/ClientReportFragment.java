/*
 * Shows the agent's clients as a paged list, using the type in the type field. ClientDealFragment
 * and ClientLookFragment set that type in their constructors. onViewCreated builds the list and
 * then asks ReqUtil.api_get_client for page 1. Pull-to-refresh sets page to 1, and load-more
 * increases it. The request's callback clears or appends rows, stops the XRecyclerView indicators,
 * and rolls page back when a later page fails.
 */
package com.bh.babyhouse.module.fragment.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.HouseRecord;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.ClientAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "已报备" of ClientsActivity: the agent's clients of type "1", paged, in ClientAdapter rows.
 * ClientLookFragment and ClientDealFragment show the same list for another type.
 */
public class ClientReportFragment extends CommonFragment {

    @BindView(R.id.lv)
    XRecyclerView lv;
    private List<HouseDetails> houses;
    private ClientAdapter adapter;
    Unbinder unbinder;
    /**
     * The root view is inflated only once and kept across view recreations. ButterKnife still
     * binds it again each time.
     */
    View rootView;
    private int page = 1;
    /**
     * This field is read only in loadData, so a subclass constructor must set it before the view
     * is created.
     */
    protected String type = "1";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // The page is reset here so that a recreated view starts again from the first page.
        page = 1;
        loadData();
    }

    private void loadData() {
        // The page number is copied at request time. A reply can then tell whether the user has
        // moved on since the request was sent.
        final int reqPage = page;
        ReqUtil.api_get_client(type, reqPage, new HttpCallBack<HouseRecord>() {
            @Override
            public void success(HouseRecord result) {
                // lv is null once the view is gone and unbound. In that case the reply is dropped.
                if (lv == null) {
                    return;
                }
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()) {
                    lv.loadMoreComplete();
                }
                // The indicators are stopped first, even for a stale reply. A stale reply looks
                // like this: the user loads page 2, then pulls to refresh. page is now 1, so when
                // the page 2 reply arrives, reqPage (2) differs from page, and it is dropped.
                if (result == null || reqPage != page) {
                    return;
                }
                // Page 1 replaces the rows, later pages are appended.
                if (reqPage == 1) {
                    // houses is the same list the adapter holds. It must be cleared in place, not
                    // replaced, or the adapter would keep showing the old rows.
                    houses.clear();
                }
                List<HouseDetails> data = result.getData();
                if (data != null && data.size() > 0) {
                    houses.addAll(data);
                }
                // This runs even when a page brings no rows, so that clearing the list on a
                // refresh still shows up on screen.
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
                // This undoes the increase made by onLoadMore, so the next load-more asks for the
                // same page again. For example, if page 3 fails while page is still 3, page goes
                // back to 2. Page 1 is never decremented.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                }
                showStatus(state, msg);
                // The base class decides the return value. This override only adds the cleanup and
                // the message.
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        // loadData writes into this list, so initView must run before the first request.
        // onViewCreated keeps that order.
        houses = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        adapter = new ClientAdapter(getActivity(), houses);
        lv.setAdapter(adapter);
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page goes up before the request and is rolled back in failure if the request
                // fails.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the ButterKnife binding is released here. rootView stays cached.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
