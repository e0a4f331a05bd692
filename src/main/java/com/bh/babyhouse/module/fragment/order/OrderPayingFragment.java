/*
 * Shows orders for type "0", ten per page, fetched with ReqUtil.api_get_hotel_order into an
 * XRecyclerView that offers pull-to-refresh and load-more. loadData sends the current page and, on
 * reply, stops the loading indicators. It then either replaces the list (page 1) or appends to it,
 * unless a newer request has moved page on. Tapping a row passes its order to
 * NavigationHelper.goOrderDetail.
 */
package com.bh.babyhouse.module.fragment.order;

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
import com.bh.babyhouse.bean.UserOrderData;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.adapter.OrdersPayingAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderPayingFragment extends CommonFragment {

    /**
     * Reused across onCreateView calls so the layout is inflated once per instance.
     */
    View rootView;
    @BindView(R.id.lv)
    XRecyclerView lv;
    private OrdersPayingAdapter adapter;
    /**
     * Same list instance the adapter displays; changes are followed by notifyDataSetChanged.
     */
    private List<UserOrderData.OrdersData> houses;

    Unbinder unbinder;

    private int page = 1;
    /**
     * Filter value sent with every request, alongside page and size.
     */
    private String type = "0";
    private int size = 10;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_house, container,false);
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
        page = 1;
        loadData();
    }

    private void loadData() {
        final int reqPage = page;
        ReqUtil.api_get_hotel_order(type,page,size,new HttpCallBack<UserOrderData>() {
            @Override
            public void success(UserOrderData result) {
                // Bound views are cleared when the Unbinder is released, so a late reply returns
                // here.
                if (lv == null){
                    return;
                }
                if (lv.isRefreshing()){
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()){
                    lv.loadMoreComplete();
                }
                // reqPage differs from page when a refresh or another load-more started after this
                // request, e.g. reqPage 2 while page is now 1.
                if (result == null || reqPage != page){
                    return;
                }
                // Clearing on page 1 keeps a refresh from stacking its rows on top of the old
                // ones.
                if (reqPage==1){
                    houses.clear();
                    adapter.notifyDataSetChanged();
                }
                List<UserOrderData.OrdersData> data = result.getData();
                if (data!=null && data.size()>0){
                    houses.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                if (lv != null){
                    if (lv.isRefreshing()){
                        lv.refreshComplete();
                    }
                    if (lv.isLoadingMore()){
                        lv.loadMoreComplete();
                    }
                }
                // Rolls back the load-more increment so the failed page is requested again; page 1
                // failures leave page at 1.
                if (reqPage > 1 && reqPage == page){
                    page--;
                }
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {

        houses = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        // The adapter holds houses, so initView must run before loadData fills it.
        adapter = new OrdersPayingAdapter(this.getActivity(), houses);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (houses !=null && houses.size() >0){
                    NavigationHelper.getInstance().goOrderDetail(houses.get(position-1));
                }
            }
        });


        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh sets page to 1; its reply then replaces the list.
                page=1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the ButterKnife binding; unbinder is null if no view was ever created.
        if (unbinder!=null){
            unbinder.unbind();
        }

    }

}
