/*
 * Searches housing estates by keyword one page at a time, and opens an estate's detail when a row
 * is tapped. A keyboard search resets page to 1 and bumps searchSeq; scrolling to the last row
 * loads page + 1. Both paths go through loadData, which captures page and searchSeq so its
 * callbacks can tell a new search from a later page and drop replies from an older search.
 * isLoading and isEnd gate the scroll trigger, so only one page is requested at a time and paging
 * stops after an empty or failed page.
 */
package com.bh.babyhouse.module.activity.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.VillageData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.adapter.VillageAdpater;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索楼盘：按关键词搜索，点击打开楼盘详情
 */
public class HouseSearchActivity extends CommonActivity {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.no_data)
    TextView noData;

    private EditText et;
    private VillageAdpater adapter;
    private List<VillageData> villages = new ArrayList<>();
    private String keyword = "";
    private int page = 1;
    /**
     * The last page came back empty, so scrolling to the end asks for no more.
     */
    private boolean isEnd;
    /**
     * Set while a request is out, so that repeated onScroll calls near the end do not ask for the
     * same page twice.
     */
    private boolean isLoading;
    /**
     * Counts keyword searches. A reply whose captured value differs belongs to an earlier search
     * and is ignored: for example, a slow page 2 of the old keyword that arrives after searchSeq
     * went from 0 to 1.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_search);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getTitleDelegate().onSearch("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        et = getTitleDelegate().getSearch();
        et.setVisibility(View.VISIBLE);
        et.requestFocus();
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString().trim();
                    // isEnd is not reset here; the page 1 reply overwrites it. A new search still
                    // loads even when isEnd is true, because this path does not check it.
                    page = 1;
                    searchSeq++;
                    loadData();
                    return true;
                }
                return false;
            }
        });
        initView();
        loadData();
    }

    @Override
    public void initView() {
        adapter = new VillageAdpater(this, villages);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The estate detail is opened by its id.
                HouseData houseData = new HouseData();
                houseData.setArea_attr_id(villages.get(position).getId());
                houseData.setArea_title(villages.get(position).getArea_title());
                NavigationHelper.getInstance().goVillageDetail(houseData);
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last row comes into view.
                if (!isLoading && !isEnd && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // page is advanced before the request and loadData captures it, so each reply
                    // is applied to the page it asked for.
                    page++;
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        isLoading = true;
        // Captured copies, because the fields may change before the reply arrives.
        final int requestPage = page;
        final int requestSeq = searchSeq;
        ReqUtil.api_house_search(keyword, requestPage, new HttpCallBack<List<VillageData>>() {
            @Override
            public void success(List<VillageData> result) {
                // A stale reply returns without touching isLoading, which the newer request has
                // already set to true.
                if (requestSeq != searchSeq) {
                    return;
                }
                isLoading = false;
                // Page 1 replaces the list, later pages append to it.
                if (requestPage == 1) {
                    villages.clear();
                }
                // An empty page ends paging; a non-empty page leaves isEnd false, so the next
                // scroll to the end asks again.
                isEnd = result == null || result.isEmpty();
                if (result != null) {
                    villages.addAll(result);
                }
                adapter.notifyDataSetChanged();
                noData.setVisibility(villages.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean failure(int state, String msg) {
                if (requestSeq != searchSeq) {
                    // A stale failure skips the list and the status display but still goes to the
                    // base handling.
                    return super.failure(state, msg);
                }
                isLoading = false;
                // A failure also stops paging. Only a later successful reply clears isEnd, for
                // example after a new keyword search.
                isEnd = true;
                // An empty reply arrives here too: a new search then shows no rows.
                if (requestPage == 1) {
                    villages.clear();
                    adapter.notifyDataSetChanged();
                    noData.setVisibility(View.VISIBLE);
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
