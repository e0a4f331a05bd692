/*
 * Shows the signed-in user's agents a page at a time, with pull-to-refresh and load-more on the
 * list. The page field is shared state: refresh sets it to 1, load-more raises it before the
 * request, and a failed load-more lowers it again so the same page is asked for next time. A
 * page-1 success replaces the list and later pages add to it. Both item taps copy the broker uid
 * into user_id, then either open the detail screen or start a private chat with that broker.
 */
package com.bh.babyhouse.module.activity.agent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.bean.MyAgentData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.MyAgentAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyAgentActivity extends CommonActivity {
    @BindView(R.id.rv)
    XRecyclerView rv;


    private List<AgentData> mAgents;
    /**
     * One-based page sent with the next request. For example, after the first load it is 1,
     * load-more makes it 2, and a failed load-more puts it back to 1, so the next attempt again
     * asks for page 2.
     */
    private int page = 1;
    /**
     * Read once in onCreate from stored preferences; it is an empty string when no token is saved.
     */
    private String token = "";
    private MyAgentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agent);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("我的经纪人", R.color.color_1A1A1A);
        token = PreferencesHelper.find("token", "");
        initView();
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_my_agent(token, page, new HttpCallBack<MyAgentData>() {
            @Override
            public void success(MyAgentData result) {
                // Both loading indicators are stopped before the null check, so they also stop
                // when the result is null.
                if (rv.isRefreshing()) {
                    rv.refreshComplete();
                }

                if (rv.isLoadingMore()) {
                    rv.loadMoreComplete();
                }

                // On a null result even page 1 keeps the old entries, because the clear below is
                // never reached.
                if (result == null) {
                    return;
                }
                // Page 1 clears the list and later pages append to it. An empty or null page adds
                // nothing, and the adapter is notified either way.
                if (page == 1) mAgents.clear();
                if (result.getData() != null && result.getData().size() > 0) {
                    mAgents.addAll(result.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                // A failed refresh keeps page at 1 and leaves the current list on screen.
                if (rv.isRefreshing()) {
                    rv.refreshComplete();
                }
                if (rv.isLoadingMore()) {
                    // Undoes the increment made in onLoadMore, so the failed page is not skipped.
                    page--;
                    rv.loadMoreComplete();
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        mAgents = new ArrayList<>();
        adapter = new MyAgentAdapter(this, mAgents);
        rv.setAdapter(adapter);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success path clear the list before adding the fresh
                // results.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new MyAgentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Returns when no agents have been loaded yet.
                if (mAgents == null || mAgents.size() <= 0) {
                    return;
                }
                AgentData data = mAgents.get(position);
                // This changes the shared list entry itself. A screen that chats through
                // getUser_id(), as MyAgentDetailActivity does, then reaches the broker.
                data.setUser_id(data.getBroker_people_uid());
                NavigationHelper.getInstance().goMyAgentDetail(data);
            }

            @Override
            public void onMessageClick(View view, int position) {
                if (mAgents == null || mAgents.size() <= 0) {
                    return;
                }
                AgentData data = mAgents.get(position);
                // The same copy is made here so the entry matches the one the item-tap path
                // produces, although the chat below passes the broker uid directly.
                data.setUser_id(data.getBroker_people_uid());
                RongIM.getInstance().startConversation(MyAgentActivity.this, Conversation.ConversationType.PRIVATE,
                        data.getBroker_people_uid(), data.getNickname());
            }


        });
    }

}
