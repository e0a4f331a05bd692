/*
 * Shows hot words for hotels that match a keyword, and opens a hotel search for the word that is
 * tapped. onCreate wires the title bar's search box so that the keyboard's search action stores
 * the trimmed text in keyword and reloads. initView runs before the first loadData because both
 * callbacks notify adapter. The list words is shared by the adapter and the callbacks. Every reply
 * clears and refills it, so results never pile up across searches, and noData shows whenever the
 * list ends up empty.
 */
package com.bh.babyhouse.module.activity.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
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
 * 酒店热词：按关键词列出热词，点击进入搜索酒店
 */
public class HotelSearchActivity extends CommonActivity {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.no_data)
    TextView noData;

    private EditText et;
    private VillageAdpater adapter;
    private List<VillageData> words = new ArrayList<>();
    /**
     * Starts empty, so the first load from onCreate asks with an empty keyword.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_keyword);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Searching is driven only by the keyboard action on the returned box, not by this click
        // listener.
        getTitleDelegate().onSearch("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        et = getTitleDelegate().getSearch();
        et.setVisibility(View.VISIBLE);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; any other action returns
                // false, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString().trim();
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
        // The adapter is built on the same list object that loadData refills, so clearing words,
        // adding to it and notifying is enough to redraw; assigning a new list to words would
        // leave the adapter on the old one.
        adapter = new VillageAdpater(this, words);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the tapped row's area title is handed on to the hotel search.
                NavigationHelper.getInstance().goSearchHotel(words.get(position).getArea_title());
            }
        });
    }

    private void loadData() {
        ReqUtil.api_hotel_search(keyword, new HttpCallBack<List<VillageData>>() {
            @Override
            public void success(List<VillageData> result) {
                words.clear();
                if (result != null) {
                    words.addAll(result);
                }
                adapter.notifyDataSetChanged();
                // The visibility follows the list after the refill: a null result or an empty one
                // gives VISIBLE, while 3 rows give GONE.
                noData.setVisibility(words.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean failure(int state, String msg) {
                // An empty reply arrives here too.
                words.clear();
                adapter.notifyDataSetChanged();
                noData.setVisibility(View.VISIBLE);
                // The status is shown before the base handling runs, and the base handling's
                // return value is passed back unchanged.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
