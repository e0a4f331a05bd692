/*
 * Shows a paged list of the owner's houses of type "3", with pull-to-refresh and load-more.
 * onViewCreated sets up the list and adapter in initView and then fetches the current page. The
 * refresh and load-more listeners change page and call loadData again. The success callback fills
 * houses1, the list the adapter shares, and refreshes the adapter; the failure callback ends the
 * spinner and reports the status.
 */
package com.bh.babyhouse.module.fragment.house;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.HouseRecord;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.OwnerOnlineAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends CommonFragment {
    @BindView(R.id.lv)
    XRecyclerView lv;
    private List<HouseDetails> houses1;
    private OwnerOnlineAdapter adapter;
    Unbinder unbinder;
    View rootView;
    /**
     * Page number sent with the next request. Page 1 means replace the list, and each load-more
     * adds one before the call.
     */
    private int page=1;
    private String house_type="3";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused if onCreateView runs again, so bindings and screen
        // adaptation are applied again to the same view.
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
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_owner_house(house_type, page, new HttpCallBack<HouseRecord>() {
            @Override
            public void success(HouseRecord result) {
                // The callback can arrive after the views have been unbound; lv is then null and
                // the response is dropped.
                if(lv==null) {
                    return;
                }
                if(lv.isRefreshing()){
                    lv.refreshComplete();
                }
                if(lv.isLoadingMore()){
                    lv.loadMoreComplete();
                }
                if(result==null) {
                    return;
                }

                // Page 1 replaces the list and later pages append to it. An empty later page leaves
                // the list unchanged; an empty page 1 empties it.
                if(page==1) {
                    houses1.clear();
                }
                List<HouseDetails> data = result.getData();

                if(data!=null && data.size()>0) {
                    houses1.addAll(data);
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
                        // A failed load-more steps page back so the next load-more asks for the
                        // same page again. For example, a failed page 3 leaves page at 2. A failed
                        // refresh leaves page at 1.
                        page--;
                    }
                }
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        // houses1 is created here and handed to the adapter. The callbacks must change this same
        // list rather than replace it, or notifyDataSetChanged would not show the new rows.
        houses1=new ArrayList<>();
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        lv.setLayoutManager(mLayoutManager);
        adapter = new OwnerOnlineAdapter(getActivity(), houses1);
        lv.setAdapter(adapter);
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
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
        if(unbinder!=null) {
            unbinder.unbind();
        }
    }
}
