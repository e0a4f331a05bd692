/*
 * Lists the agents for the house whose id arrives in the "house_id" extra, and hands the tapped
 * agent back to the caller as a result. onCreate sets up the title bar, then initView builds one
 * list that both the activity and the adapter hold, and only then does loadData fetch. That order
 * matters because the request callback fills the list and notifies the adapter, so both must exist
 * first. A tap ends the screen with RESULT_OK and the agent under "data".
 */
package com.bh.babyhouse.module.activity.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.AgentAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseAgentActivity extends CommonActivity {

    @BindView(R.id.rv)
    XRecyclerView rv;


    /**
     * The adapter holds this same list instance, so loadData clears and refills it in place
     * instead of assigning a new list.
     */
    private List<AgentData> mAgents;
    private AgentAdapter mAgentAdapter;
    /**
     * Null when the launching intent has no "house_id" extra; it is passed to the request
     * unchanged.
     */
    private String house_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_agent);
        ButterKnife.bind(this);
        enableTitleDelegate();
        house_id = getIntent().getStringExtra("house_id");
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("经纪人", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_agent(house_id, new HttpCallBack<List<AgentData>>() {
            @Override
            public void success(List<AgentData> result) {

                // A null result leaves whatever is already shown untouched.
                if (result == null) {
                    return;
                }
                mAgents.clear();
                mAgents.addAll(result);
                mAgentAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                // The status is shown first, and the parent callback still decides what failure
                // returns.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {
        LinearLayoutManager mAgentManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mAgentManager);
        mAgents = new ArrayList<>();
        mAgentAdapter = new AgentAdapter(this, mAgents);
        rv.setAdapter(mAgentAdapter);
        mAgentAdapter.setOnItemClickListener(new AgentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The agent must be Serializable or this cast throws; the caller reads it back
                // under "data".
                intent.putExtra("data", (Serializable) mAgents.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            // Message taps do nothing on this screen.
            @Override
            public void onMsgClick(View view, int position) {
            }

        });
    }
}
