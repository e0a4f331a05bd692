/*
 * Shows a paged list of score or commission records of the kind held in type. initView builds the
 * shared scores list and a ScoreListAdapter that also gets type, and lets refresh and load-more
 * move page. loadData sends type and page through request, which subclasses override to ask
 * another path, and merges the answer's list into scores. The callback reads page as it stands
 * when the answer lands.
 */
package com.bh.babyhouse.module.fragment.score;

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
import com.bh.babyhouse.bean.ScoreData;
import com.bh.babyhouse.bean.ScoreList;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.ScoreListAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "收入明细" of AgentBrokerageActivity: the agent's commission income (type "1"), paged.
 * PayFragment, ScoreIncomeFragment, ScorePayFragment, TeamCenterIncomeFragment and
 * TeamCenterPayFragment show the same list for another type or path.
 */
public class IncomeFragment extends CommonFragment {

    @BindView(R.id.lv)
    XRecyclerView lv;
    private List<ScoreList> scores;
    private ScoreListAdapter adapter;
    Unbinder unbinder;
    View rootView;
    private int page = 1;
    protected String type = "1";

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
        loadData();
    }

    private void loadData() {
        request(type, page, new HttpCallBack<ScoreData>() {
            @Override
            public void success(ScoreData result) {
                // unbind clears lv after onDestroy, so a late answer stops here.
                if (lv == null) {
                    return;
                }
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()) {
                    lv.loadMoreComplete();
                }
                // The rows sit one level down, in getList().getData(); a missing result or list
                // leaves the rows as they were.
                if (result == null || result.getList() == null) {
                    return;
                }
                // Page 1 replaces the rows, later pages are appended.
                if (page == 1) {
                    scores.clear();
                }
                List<ScoreList> data = result.getList().getData();
                if (data != null && data.size() > 0) {
                    scores.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                if (lv != null) {
                    if (lv.isRefreshing()) {
                        lv.refreshComplete();
                    }
                    // Only a failed load-more steps page back: page 2 fails, page returns to 1,
                    // and the next load-more asks for 2 again.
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

    /** Asks for one page of the list; the points and team lists ask their own path. */
    protected void request(String type, int page, HttpCallBack<ScoreData> callBack) {
        // Commission records for this type and page.
        ReqUtil.api_agent_brokerage(type, page, callBack);
    }

    private void initView() {
        scores = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        // type is given to the adapter too, so a subclass must set type in its constructor, before
        // onViewCreated, for both the request and the rows to see it.
        adapter = new ScoreListAdapter(getActivity(), scores, type);
        lv.setAdapter(adapter);
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so the answer is appended rather than
                // replacing the rows.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
