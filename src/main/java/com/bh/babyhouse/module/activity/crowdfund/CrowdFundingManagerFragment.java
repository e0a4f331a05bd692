/*
 * Shows one page-loaded list of the user's group-buy orders for the status passed to newInstance.
 * onViewCreated reads that status, builds the adapter around a shared list and loads page 1.
 * Pull-to-refresh resets pageIndex to 1, and load-more bumps it before calling loadData. A
 * response for page 1 replaces the list and later pages append to it, while a failure rolls
 * pageIndex back.
 */
package com.bh.babyhouse.module.activity.crowdfund;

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
import com.bh.babyhouse.bean.CrowdFundingManagerList;
import com.bh.babyhouse.bean.CrowdFundingManagerModel;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.CrowdFundingManagerAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：拼单管理
 */
public class CrowdFundingManagerFragment extends CommonFragment {

    @BindView(R.id.recyclerview)
    XRecyclerView mRecyclerview;

    /**
     * A 1-based page counter shared by the listeners and the callbacks. It is read when the
     * response arrives, not when the request is made.
     */
    private int pageIndex = 1;
    private List<CrowdFundingManagerModel> mList = new ArrayList<>();

    private CrowdFundingManagerAdapter mAdapter;

    Unbinder unbinder;
    private int status;
    private View rootView;

    /**
     * Stores status in the arguments, so the value survives when the system recreates the
     * fragment; onViewCreated reads it back.
     */
    public static CrowdFundingManagerFragment newInstance(int status) {
        Bundle args = new Bundle();
        CrowdFundingManagerFragment fragment = new CrowdFundingManagerFragment();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, though
        // ButterKnife binds it again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_crowd_funding_manager, container, false);
        }
        ScreenAdapterTools.getInstance().loadView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before initView, because the adapter is built with it.
        status = getArguments().getInt("status", 0);
        //初始化view
        initView();
        // Reset because the same fragment object may create its view again after paging forward.
        pageIndex = 1;
        loadData();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(manager);
        mAdapter = new CrowdFundingManagerAdapter(getActivity(), mList, status);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; the failure callback undoes it.
                pageIndex++;
                loadData();
            }
        });
    }

    private void loadData() {
        ReqUtil.getUserCenterCrowdFund(status, pageIndex, new HttpCallBack<CrowdFundingManagerList>() {
            @Override
            public void success(CrowdFundingManagerList result) {
                // Bindings may already be cleared by the time the response arrives; in that case
                // the result is dropped.
                if (mRecyclerview == null) {
                    return;
                }
                // Both spinners are stopped whichever action started the request.
                mRecyclerview.refreshComplete();
                mRecyclerview.loadMoreComplete();
                if (result != null) {
                    // Page 1 replaces the list, e.g. a refresh after reaching page 3 clears all
                    // three pages before adding the new one.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    mList.addAll(result.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                if (mRecyclerview != null) {
                    mRecyclerview.refreshComplete();
                    mRecyclerview.loadMoreComplete();
                }
                // A failed load-more from page 2 to 3 drops back to 2, so the next load-more asks
                // for 3 again. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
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
