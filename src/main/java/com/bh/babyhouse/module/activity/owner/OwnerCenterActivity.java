/*
 * Shows the landlord's houses under three tabs. The applied and completed tabs share one paged
 * XRecyclerView backed by the single houses list. The online tab instead shows an OnlineFragment
 * in fl_online. showTab recolours the labels, picks the adapter and status code, clears the list
 * and loads page 1. Pull-to-refresh resets page to 1 and load-more advances it, and both go
 * through loadData. loadData snapshots status and page so that a late reply can be checked against
 * the current tab and page before it changes the list.
 */
package com.bh.babyhouse.module.activity.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.HouseRecord;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.OwnerAplyAdapter;
import com.bh.babyhouse.module.adapter.OwnerCompleteAdapter;
import com.bh.babyhouse.module.fragment.house.OnlineFragment;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房东中心：我的房屋，分申请中、已上线、已成交三栏；右上角发布房源
 */
public class OwnerCenterActivity extends CommonActivity {

    @BindView(R.id.tv_aply)
    TextView tvAply;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.fl_online)
    FrameLayout flOnline;

    /**
     * Both adapters wrap this one list, and whichever adapter is attached to rv shows it. That is
     * why showTab empties it on every switch between the two list tabs.
     */
    private List<HouseDetails> houses = new ArrayList<>();
    private OwnerAplyAdapter aplyAdapter;
    private OwnerCompleteAdapter completeAdapter;
    /**
     * api_get_owner_house status of the shown list: "1" applied, "6" completed; the online list
     * ("3") is OnlineFragment's own.
     */
    private String status = "1";
    /**
     * This is the 1-based number of the most recently requested page. Load-more raises it before
     * asking, and a failed later page lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_center);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("我的房屋", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleDelegate().onMore("发布房源", R.color.color_000000, 0, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goSendHouseSource();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        aplyAdapter = new OwnerAplyAdapter(this, houses);
        // Both adapters are built once here and reused on every tab switch, and they are never
        // rebuilt.
        completeAdapter = new OwnerCompleteAdapter(this, houses);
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
        // Starting on tab 0 sets status to "1" and issues the first load.
        showTab(0);
    }

    @OnClick({R.id.tv_aply, R.id.tv_online, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_aply:
                showTab(0);
                break;
            case R.id.tv_online:
                showTab(1);
                break;
            case R.id.tv_complete:
                showTab(2);
                break;
        }
    }

    /**
     * 0 申请中，1 已上线（OnlineFragment），2 已成交
     */
    private void showTab(int index) {
        TextView[] tabs = {tvAply, tvOnline, tvComplete};
        for (int i = 0; i < tabs.length; i++) {
            // The chosen label turns black and the other two grey. For example, index 2 darkens
            // only tvComplete.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.color_000000 : R.color.color_BCBCBC));
        }
        // The online tab returns early without loading. The hidden rv keeps its rows, and status
        // and page keep their values.
        if (index == 1) {
            rv.setVisibility(View.GONE);
            flOnline.setVisibility(View.VISIBLE);
            // The online list is added once and keeps its own state.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_online) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_online, new OnlineFragment()).commitAllowingStateLoss();
            }
            return;
        }
        flOnline.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        // Any index other than 0 that reaches this line is tab 2, so it maps to status "6".
        status = index == 0 ? "1" : "6";
        RecyclerView.Adapter adapter = index == 0 ? aplyAdapter : completeAdapter;
        // The list is emptied before the adapter swap, so the incoming adapter never draws the
        // other tab's rows while page 1 loads.
        houses.clear();
        rv.setAdapter(adapter);
        page = 1;
        loadData();
    }

    private void loadData() {
        // These values are captured at request time. The callbacks compare them with the live
        // fields to tell a stale reply from a current one.
        final String requestStatus = status;
        final int requestPage = page;
        ReqUtil.api_get_owner_house(requestStatus, page, new HttpCallBack<HouseRecord>() {
            @Override
            public void success(HouseRecord result) {
                // Both spinners are stopped on every reply, including replies that are dropped
                // just below.
                rv.refreshComplete();
                rv.loadMoreComplete();
                // A reply for a tab or page that is no longer current is dropped.
                if (result == null || !requestStatus.equals(status) || requestPage != page) return;
                // Page 1 replaces the list, later pages append to it.
                if (requestPage == 1) houses.clear();
                if (result.getData() != null) {
                    houses.addAll(result.getData());
                }
                // The live status selects the adapter to notify, matching the choice made in
                // showTab.
                if (status.equals("1")) {
                    aplyAdapter.notifyDataSetChanged();
                } else {
                    completeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                rv.refreshComplete();
                rv.loadMoreComplete();
                // Only a failed load-more that is still current rolls the page back. For example,
                // page 3 failing on the same tab sets page to 2, so the next load-more asks for 3
                // again. Page 1 is never lowered.
                if (requestPage > 1 && page == requestPage && requestStatus.equals(status)) page--;
                showStatus(state, msg);
                // The return value is left to the base callback, after the error has been shown.
                return super.failure(state, msg);
            }
        });
    }
}
