/*
 * Shows a paged crowd-fund list with pull-to-refresh and load-more. onCreate inflates the layout
 * and calls initView, which builds the adapter over a shared list, installs the loading listener
 * and requests page 1. Each request remembers the page it asked for, so a late answer for an
 * abandoned page is dropped, and a failed load-more moves the page counter back. onResume reloads
 * from page 1 when a global flag shows that a post passed review, and clears that flag.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.app.GroupVarManager;
import com.bh.babyhouse.bean.CrowdFund;
import com.bh.babyhouse.bean.CrowdFundList;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.CrowdFundAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团列表
 */
public class CrowdFundActivtiy extends CommonActivity {


    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    /**
     * Owned by the adapter as well; it is changed in place and then notifyDataSetChanged is
     * called, so assigning a new list would leave the adapter showing the old one.
     */
    private List<CrowdFund> mList;
    private CrowdFundAdapter mAdapter;
    /**
     * 1-based page of the newest request: refresh and onResume set it to 1, load-more adds 1.
     */
    private int pageIndex = 1;
    /**
     * Read from the "id" extra (0 when absent) and written onto every loaded entry as its
     * join_crowd_funding_id.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_fund);
        ButterKnife.bind(this);
        enableTitleDelegate();
        initView();
    }

    @Override
    public void initView() {
        mList=new ArrayList<>();
        id=getIntent().getIntExtra("id",0);

        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("拼团列表", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrowdFundActivtiy.this.finish();
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CrowdFundAdapter(this, mList);
        mRecyclerview.setAdapter(mAdapter);
        initListener();
        loadCrowdFundList();
    }

    private void loadCrowdFundList() {
        // Snapshot of the page for this request: if load-more asks for page 3 and a refresh sets
        // pageIndex to 1 before page 3 answers, reqPage 3 no longer matches and that result is
        // ignored.
        final int reqPage = pageIndex;
        ReqUtil.getCrowdFundList(reqPage, new HttpCallBack<CrowdFundList>() {
            @Override
            public void success(CrowdFundList result) {
                // Both indicators are stopped whichever gesture started the request, and this
                // happens even for an ignored result.
                mRecyclerview.refreshComplete();
                mRecyclerview.loadMoreComplete();
                if (result != null && reqPage == pageIndex) {
                    // Page 1 replaces the list; any later page is appended to it.
                    if(reqPage==1){
                        mList.clear();
                    }
                    List<CrowdFund> list=result.getData();
                    // getData is expected to be non-null here; each entry gets the id before it is
                    // shown.
                    for(int i=0;i<list.size();i++){
                        list.get(i).setJoin_crowd_funding_id(id);
                    }
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                mRecyclerview.refreshComplete();
                mRecyclerview.loadMoreComplete();
                // A failed load-more of page 3 lowers pageIndex to 2, so the next load-more asks
                // for page 3 again; a failed page 1 leaves the index at 1.
                if (reqPage > 1 && reqPage == pageIndex) {
                    pageIndex--;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }


    private void initListener() {
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadCrowdFundList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadCrowdFundList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*判断是否发布审核成功，刷新数据*/
        if(GroupVarManager.getInstance().isPostAuditSucceed==1){
            GroupVarManager.getInstance().isPostAuditSucceed=0;
            pageIndex=1;
            loadCrowdFundList();
        }
    }
}
