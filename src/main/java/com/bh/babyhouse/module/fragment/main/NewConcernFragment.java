/*
 * Lists the houses the user follows under house_type "1" in a paged XRecyclerView: pull-to-refresh
 * reloads page 1, and load-more asks for the next page. Tapping an item opens its building's
 * detail page. The concern button cancels that follow and reloads from page 1. A "refresh_check"
 * broadcast, registered when the view is created and unregistered in onDestroy, puts every item
 * into selection mode and shows the bottom concern bar. The check box selects all items.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.ConcernData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.ConcernAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

//新房关注
public class NewConcernFragment extends CommonFragment {


    @BindView(R.id.lv)
    XRecyclerView lv;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Created in initView and shared with the adapter. The list is changed in place and then the
     * adapter is notified.
     */
    private List<ConcernData.HouseConcernData> houses;
    private ConcernAdapter adapter;
    Unbinder unbinder;
    /**
     * The page most recently requested. Refresh sets it to 1, load-more adds 1, and a failed
     * load-more can roll it back.
     */
    private int page = 1;
    /**
     * The same type value is sent with both the list request and the cancel request.
     */
    private String house_type = "1";
    @BindView(R.id.cb)
    CheckBox cb;

    @BindView(R.id.ll_concern)
    LinearLayout llConcern;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only once.
     */
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Starts from the first page each time the view is created.
        page = 1;
        loadData();
        // Registered on the activity. onDestroy unregisters it from the same activity.
        getActivity().registerReceiver(mReceiver,new IntentFilter("refresh_check"));
    }

    private void loadData() {
        // Records the page this request was sent for, so the reply can tell whether a newer
        // request has moved page since.
        final int reqPage = page;
        ReqUtil.api_get_concern(house_type, page, new HttpCallBack<ConcernData>() {
            @Override
            public void success(ConcernData result) {
                if (lv == null) {
                    return;
                }
                // The spinners are stopped before the stale-reply check, so a dropped reply still
                // ends the loading animation.
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()) {
                    lv.loadMoreComplete();

                }

                // A reply is dropped when page has changed since the request. For example, a
                // load-more sends page 2, then a refresh sets page to 1 before that reply arrives.
                // The page-2 reply sees 2 != 1 and is ignored, so it cannot append to the
                // refreshed list.
                if (result == null || reqPage != page) return;
                // Page 1 replaces the list, and later pages append to it.
                if (reqPage == 1) {
                    houses.clear();
                }
                List<ConcernData.HouseConcernData> data = result.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        // New items arrive unchecked and with the selection control hidden, even
                        // if selection mode was on for the items already listed.
                        data.get(i).setChecked(false);
                        data.get(i).setShow(false);
                    }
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
                // A failed load-more steps page back so the next load-more asks for the same page
                // again. For example, page 3 fails, page returns to 2, and the next scroll
                // requests 3. The rollback happens only if no newer request has changed page, and
                // never below page 1's request.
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
        adapter = new ConcernAdapter(getActivity(), houses);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConcernAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (houses != null && houses.size() > 0) {
                    // Items without house details are ignored. Otherwise, a Village carrying the
                    // building id and title is passed to the detail page.
                    HouseDetails data = houses.get(position).getHouse();
                    if (data != null) {
                        Village houseData = new Village();
                        houseData.setId(data.getArea_attr_dong_id());
                        houseData.setTitle(data.getDong_title());
                        NavigationHelper.getInstance().goDongDetail(houseData);
                    }
                }
            }

            @Override
            public void onConcern(View v, int position) {
                // Cancels the follow by the item's gid, under the same house type used for the
                // list.
                ReqUtil.api_collect_cancel(house_type, houses.get(position).getGid(), new HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        // After a cancel, the list is reloaded from the first page.
                        page = 1;
                        loadData();
                    }

                    @Override
                    public boolean failure(int state, String msg) {
                        showStatus(state, msg);
                        return super.failure(state, msg);
                    }
                });
            }
        });
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Increments before loading. If the request fails, failure steps the page back.
                page = page + 1;
                loadData();
                // Starting a load-more hides the selection bar that the "refresh_check" broadcast
                // shows.
                llConcern.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (mReceiver!=null)
        getActivity().unregisterReceiver(mReceiver);

    }

    /**
     * Turns on selection mode: it shows the concern bar and sets every listed item to show its
     * selection control. It does not change their checked state.
     */
    private BroadcastReceiver mReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            llConcern.setVisibility(View.VISIBLE);
            if (houses!=null&&houses.size()>0){
                for (int i = 0; i < houses.size(); i++) {
                    houses.get(i).setShow(true);
                }
                adapter.notifyDataSetChanged();
            }

        }
    };


    @OnClick({R.id.cb, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb:
                // Selects all: every listed item is shown and checked. With an empty list, nothing
                // changes.
                if (houses != null && houses.size() > 0) {
                    for (int i = 0; i < houses.size(); i++) {
                        houses.get(i).setShow(true);
                        houses.get(i).setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_cancel:
                break;
        }
    }
}
