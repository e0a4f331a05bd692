/*
 * Shows the company's agents as a paged list with pull-to-refresh and load-more, and opens an
 * agent's detail page or a private chat. The page field is shared by the loading listener and the
 * request callback. Refresh resets it to 1, load-more raises it before requesting, and a failed
 * load-more lowers it again. The token is read from preferences in onCreate before initView and
 * loadData run, and every request sends it with the current page.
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

/**
 * 公司经纪人
 */

public class CompanyAgentActivity extends CommonActivity {
    @BindView(R.id.rv)
    XRecyclerView rv;
    private MyAgentAdapter adapter;
    private List<AgentData> mAgents;
    private String token = "";
    /**
     * Page numbers start at 1. Page 1 is the one that clears the list before its results are
     * added.
     */
    private int page = 1;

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
        getTitleDelegate().setTitle("经纪人", R.color.color_1A1A1A);
        token = PreferencesHelper.find("token", "");
        initView();
        loadData();
    }


    private void loadData() {
        ReqUtil.api_get_company_agent(token, page, new HttpCallBack<MyAgentData>() {
            @Override
            public void success(MyAgentData result) {
                // Both indicators are stopped before the null check, so the spinner stops even
                // when the result is null.
                if (rv.isRefreshing()) rv.refreshComplete();//下拉刷新
                if (rv.isLoadingMore()) rv.loadMoreComplete();//滚动刷新
                if (result == null) return;
                // Clearing only on page 1 lets later pages append. With 10 agents shown, a
                // load-more that returns 10 more shows 20, and a refresh goes back to the first
                // 10.
                if (page == 1) {
                    mAgents.clear();//刷新或者切换界面是将原始数据清除
                    adapter.notifyDataSetChanged();
                }
                // An empty later page adds nothing and triggers no redraw, so the list stays as it was.
                if (result.getData() != null && result.getData().size() > 0) {
                    mAgents.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }

            }


            @Override
            public boolean failure(int state, String msg) {
                if (rv.isRefreshing()) rv.refreshComplete();//下拉刷新
                // Only a failed load-more rolls the page back. For example, if page 3 fails, page
                // drops to 2, so the next load-more asks for 3 again. A failed refresh keeps page
                // at 1 and keeps the old rows.
                if (rv.isLoadingMore()) {
                    rv.loadMoreComplete();//滚动刷新
                    page--;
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
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, which is why the failure path has to undo
                // it.
                ++page;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new MyAgentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mAgents != null && mAgents.size() > 0) {
                    AgentData data = mAgents.get(position);
                    // This writes the broker uid into user_id on the list item itself, so the
                    // detail screen gets the data under user_id.
                    data.setUser_id(data.getBroker_people_uid());
                    NavigationHelper.getInstance().goMyAgentDetail(data);
                }
            }

            @Override
            public void onMessageClick(View view, int position) {
                if (mAgents != null && mAgents.size() > 0) {
                    AgentData data = mAgents.get(position);
                    data.setUser_id(data.getBroker_people_uid());
                    // The private chat is keyed by the broker uid, with the agent's nickname as
                    // the conversation title.
                    RongIM.getInstance().startConversation(CompanyAgentActivity.this, Conversation.ConversationType.PRIVATE, data.getBroker_people_uid(), data.getNickname());

                }
            }
        });
    }


}
