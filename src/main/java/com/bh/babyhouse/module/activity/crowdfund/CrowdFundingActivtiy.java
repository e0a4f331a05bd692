/*
 * Lists crowd-funding entries one page at a time, with pull-to-refresh and load-more. initView
 * wires an adapter to a shared list, registers the loading listener and fetches page 1. The
 * response handler compares the page it asked for with the current page, so answers for a page
 * that was left behind are thrown away, while a failed load-more puts the page counter back. On
 * resume, a global flag set after joining a crowd funding triggers a reload from page 1 and is
 * reset.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.app.GroupVarManager;
import com.bh.babyhouse.bean.CrowdFunding;
import com.bh.babyhouse.bean.CrowdFundingList;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.CrowdFundingAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CrowdFundingActivtiy extends CommonActivity {


    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    /**
     * The adapter holds this same list; it is only cleared or extended in place before
     * notifyDataSetChanged.
     */
    private List<CrowdFunding> mList;
    private CrowdFundingAdapter mAdapter;
    /**
     * Current 1-based page, reset to 1 on refresh or resume and raised by 1 on each load-more.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding);
        ButterKnife.bind(this);
        enableTitleDelegate();
        initView();
    }

    @Override
    public void initView() {
        mList = new ArrayList<>();

        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("拼团", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrowdFundingActivtiy.this.finish();
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CrowdFundingAdapter(this, mList);
        mRecyclerview.setAdapter(mAdapter);
        initListener();
        loadCrowdFundingList();
    }

    private void loadCrowdFundingList() {
        // Captured so the callbacks can tell whether pageIndex changed while waiting: page 2 in
        // flight followed by a refresh to page 1 means the page-2 answer is skipped.
        final int reqPage = pageIndex;
        ReqUtil.getCrowdFundingList(reqPage, new HttpCallBack<CrowdFundingList>() {
            @Override
            public void success(CrowdFundingList result) {
                // Ending both refresh and load-more here covers either gesture, because only one
                // request path exists.
                mRecyclerview.refreshComplete();
                mRecyclerview.loadMoreComplete();
                if (result != null && reqPage == pageIndex) {
                    // A first page starts the list over; pages 2 and up extend it.
                    if (reqPage == 1) {
                        mList.clear();
                    }
                    // Assumes getData returns a list; a null here would throw inside the callback.
                    mList.addAll(result.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                mRecyclerview.refreshComplete();
                mRecyclerview.loadMoreComplete();
                // Only rolls back a load-more still current: a failed page 4 sets pageIndex to 3,
                // so the next scroll asks for page 4 again.
                if (reqPage > 1 && reqPage == pageIndex) {
                    pageIndex--;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
    }


    private void initListener() {
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadCrowdFundingList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadCrowdFundingList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*判断是否参与拼团成功，刷新数据*/
        if (GroupVarManager.getInstance().isJoinCrowdFundingSucceed == 1) {
            GroupVarManager.getInstance().isJoinCrowdFundingSucceed = 0;
            pageIndex = 1;
            loadCrowdFundingList();
        }
    }
}
