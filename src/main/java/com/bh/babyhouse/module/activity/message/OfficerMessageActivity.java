/*
 * Shows a paged list of notices fetched with ReqUtil.api_get_officer_msg using type "0", in an
 * XRecyclerView backed by OfficeMsgAdapter. onCreate sets up the title bar, then initView builds
 * the list and wires pull-to-refresh and load-more, and then loadData asks for the first page.
 * Refresh resets page to 1 and load-more raises it before each request. The reply callback then
 * either replaces or extends mList, which the adapter shares by reference. The page field is read
 * again only when the reply arrives, so its value at that moment decides whether the list is
 * cleared.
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
 * Describe: 官方公告
 */
public class OfficerMessageActivity extends CommonActivity {

    @BindView(R.id.rv)
    XRecyclerView rv;
    /**
     * Page numbers start at 1, and only page 1 makes a successful reply replace the list instead
     * of extending it.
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
        setContentView(R.layout.activity_officer_message);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("官方公告", R.color.color_000000);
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
        // The adapter is handed mList itself, so the screen is updated by calling clear/addAll on
        // mList and then notifyDataSetChanged. Assigning a new list to mList would leave the
        // adapter showing the old one.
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
        ReqUtil.api_get_officer_msg("0", page, size, new HttpCallBack<MessageData>() {
            @Override
            public void success(MessageData result) {
                // Both indicators are stopped whichever gesture started the request, so neither
                // stays spinning after any reply, including a null one.
                rv.refreshComplete();
                rv.loadMoreComplete();
                if (result == null) {
                    return;
                }
                List<OfficeMsg> data = result.getData();
                // A null or empty page leaves the list as it was, so a refresh that returns
                // nothing keeps the old rows on screen.
                if (data != null && data.size() > 0) {
                    if (page == 1) {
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
                // Undoes the increment made by onLoadMore so the next scroll asks for the same
                // page again. For example, if page 3 fails, page drops back to 2 and the next
                // load-more requests 3 again. Page 1 is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                // The error is shown through showStatus before the base callback's result is
                // returned.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
