/*
 * Lists the users this user invited, paged, using ReqUtil.api_get_group with type, page size and
 * page. onViewCreated builds the list and then loads. Refresh sets the page to 1, and load-more
 * increases it. The callback replaces the rows on page 1, appends them otherwise, and rolls page
 * back when a later page fails. createAdapter is the only hook a subclass changes, so the paging
 * logic is the same for every subclass.
 */
package com.bh.babyhouse.module.fragment.group;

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
import com.bh.babyhouse.bean.GroupData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.adapter.InviteAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab "直接推荐" of GroupActivity: the users this user invited directly (type "1"), paged.
 */
public class NewInviteFragment extends CommonFragment {

    @BindView(R.id.lv)
    XRecyclerView lv;
    private List<UserInfoData> users;
    /**
     * This is typed as RecyclerView.Adapter so that createAdapter can return any row adapter.
     */
    private RecyclerView.Adapter adapter;
    Unbinder unbinder;
    View rootView;
    private int page = 1;
    /**
     * Every request asks for 10 rows per page.
     */
    private int pagesize = 10;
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
        // Unlike the client list, page is not reset before this first request.
        loadData();
    }

    private void loadData() {
        final int reqPage = page;
        ReqUtil.api_get_group(type, pagesize, reqPage, new HttpCallBack<GroupData>() {
            @Override
            public void success(GroupData result) {
                // A reply that arrives after the view is unbound finds lv null and is ignored.
                if (lv == null) {
                    return;
                }
                if (lv.isRefreshing()) {
                    lv.refreshComplete();
                }
                if (lv.isLoadingMore()) {
                    lv.loadMoreComplete();
                }
                // The indicators are stopped before the null check, so an empty reply still ends
                // the spinner.
                if (result == null) {
                    return;
                }
                // Page 1 replaces the rows, later pages are appended.
                if (reqPage == 1) {
                    // The list is cleared in place, because the adapter from createAdapter holds
                    // this same list.
                    users.clear();
                }
                List<UserInfoData> data = result.getData();
                if (data != null && data.size() > 0) {
                    users.addAll(data);
                }
                // This runs even when a page is empty, so clearing the list on a refresh still
                // reaches the screen.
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
                // If page 3 fails while page is still 3, page goes back to 2, so the next
                // load-more asks for page 3 again. Page 1 is never decremented.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                }
                showStatus(state, msg);
                // After the cleanup and the message, the base callback gives the result.
                return super.failure(state, msg);
            }
        });
    }

    private void initView() {
        users = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv.setLayoutManager(manager);
        // The adapter is made after users exists, so a subclass's createAdapter gets the same list
        // that loadData fills.
        adapter = createAdapter(users);
        lv.setAdapter(adapter);
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
    }

    /** The rows' adapter; SInviteFragment shows each user with its upline. */
    protected RecyclerView.Adapter createAdapter(List<UserInfoData> users) {
        // The default rows are InviteAdapter rows over the list given here.
        return new InviteAdapter(getActivity(), users);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the ButterKnife binding. After that lv is null, and late replies are
        // ignored.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
