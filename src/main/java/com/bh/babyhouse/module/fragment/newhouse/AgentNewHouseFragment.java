/*
 * Shows in one unpaged list the houses an agent handles, of the kind held in type. onViewCreated
 * reads the agent from the arguments, wires the list in initView, then calls loadData, which asks
 * ReqUtil for the agent's houses by type and the agent's uid and replaces the shared houses list
 * that the adapter draws. Pull-to-refresh calls loadData again, and loading more is switched off.
 * A tap hands the house to openHouse, which subclasses override to open another detail page.
 */
package com.bh.babyhouse.module.fragment.newhouse;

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
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.bean.AgentHouses;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.adapter.AgentHouseAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "新房" of MyAgentDetailActivity: the new houses the agent handles (type "1").
 * AgentSecondHouseFragment shows the agent's second-hand houses the same way.
 */
public class AgentNewHouseFragment extends CommonFragment {

    @BindView(R.id.lv)
    XRecyclerView lv;
    private List<HouseData> houses;
    private AgentHouseAdapter adapter;
    Unbinder unbinder;
    View rootView;
    protected String type = "1";
    /**
     * The agent handed over by MyAgentDetailActivity under "data".
     */
    private AgentData data;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and kept in rootView, so when the fragment's view is
        // recreated the same tree comes back with its adapter and rows and is only rebound.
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
        // The arguments must carry an AgentData under "data": loadData reads its uid on each call,
        // so a missing entry fails there.
        data = (AgentData) getArguments().getSerializable("data");
        initView();
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_my_agent_detail(type, data.getBroker_people_uid(), new HttpCallBack<AgentHouses>() {
            @Override
            public void success(AgentHouses result) {
                // ButterKnife's unbind clears lv, so an answer that arrives after onDestroy is
                // dropped before anything touches the view.
                if (lv == null) {
                    return;
                }
                // The header's spinner is stopped on every answer, even one with no result, so a
                // refresh never stays spinning.
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (result == null || result.getResult() == null) {
                    return;
                }
                // The agent's houses come in one answer, so each load replaces the rows.
                houses.clear();
                List<HouseData> list = result.getResult().getData();
                if (list != null && list.size() > 0) {
                    houses.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                // Failure also ends the spinner, then shows the state and message and returns
                // whatever the base callback decides.
                if (lv != null) {
                    if (lv.isRefreshing()) {
                        lv.refreshComplete();
                    }
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        // houses is created before the adapter takes it and stays the same object, so loadData's
        // clear and addAll show up in the adapter.
        houses = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        adapter = new AgentHouseAdapter(getActivity(), houses);
        lv.setAdapter(adapter);
        // All houses come in one answer, so the footer never asks for more and onLoadMore stays
        // empty.
        lv.setLoadingMoreEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter reports the row's position in the list with its refresh header, so
                // position 1 is houses.get(0).
                if (houses != null && houses.size() > 0) {
                    openHouse(houses.get(position - 1));
                }
            }
        });
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /** Opens a tapped house; AgentSecondHouseFragment opens a second-hand house's page. */
    protected void openHouse(HouseData house) {
        // Houses of type "1" open the house's village page.
        NavigationHelper.getInstance().goVillageDetail(house);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
