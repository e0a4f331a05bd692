/*
 * Shows a paged list of notices fetched with ReqUtil.api_get_officer_msg using type "1", with the
 * same refresh and load-more wiring as the officer notice screen. Each request captures the page
 * it asks for. Its reply is applied only if page still has that value, so a refresh or another
 * load-more made while a request is in flight makes the older reply a no-op. Failures roll page
 * back only under the same condition.
 */
package com.bh.babyhouse.module.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.MessageData;
import com.bh.babyhouse.bean.OfficeMsg;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.OfficeMsgAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 系统通知
 */
public class SystemMessageActivity extends CommonActivity {

    @BindView(R.id.rv)
    XRecyclerView rv;
    /**
     * The page number is 1-based. A refresh sets it back to 1, and a load-more raises it before
     * asking. Each reply is handled with the page value its request was sent with.
     */
    private int page = 1;
    /**
     * Page size sent unchanged with every request.
     */
    private int size = 20;
    private List<OfficeMsg> mList;
    private OfficeMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the officer message layout, so that layout must contain the XRecyclerView with id
        // rv bound above.
        setContentView(R.layout.activity_officer_message);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("系统通知", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
        loadData();
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        mList = new ArrayList<>();
        adapter = new OfficeMsgAdapter(this, mList);
        rv.setAdapter(adapter);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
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

    private void loadData() {
        // Captures the page this request asks for, so both callbacks can tell whether page has
        // moved on since. For example, load-more sends page 2, then a refresh sets page back to 1
        // and sends again. When page 2's reply arrives, 2 != 1, so it is ignored and cannot be
        // appended after the refreshed list.
        final int reqPage = page;
        ReqUtil.api_get_officer_msg("1", reqPage, size, new HttpCallBack<MessageData>() {
            @Override
            public void success(MessageData result) {
                // Indicators are stopped even for replies that the check below then discards.
                rv.refreshComplete();
                rv.loadMoreComplete();
                if (result == null || reqPage != page) {
                    return;
                }
                List<OfficeMsg> data = result.getData();
                if (data != null && data.size() > 0) {
                    // Deciding on reqPage rather than page ties the clear to the page this reply
                    // actually holds.
                    if (reqPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                rv.refreshComplete();
                rv.loadMoreComplete();
                // Only a failure for the current page rolls page back, so a stale failure cannot
                // lower a newer page. For example, with page 2 and then page 3 requested, a
                // failure of page 2 sees page == 3 and leaves it.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
