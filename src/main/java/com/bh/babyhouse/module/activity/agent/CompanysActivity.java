/*
 * Searches brokerage companies and returns the one the user picks. The title bar's search field
 * runs loadData when the keyboard's search action is pressed. onCreate also runs one search with
 * an empty keyword when the screen opens. Each successful response replaces the whole list. A tap
 * puts the chosen CompanyData into the result under "data" with RESULT_OK and closes the screen.
 */
package com.bh.babyhouse.module.activity.agent;

import android.content.Intent;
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
import com.bh.babyhouse.bean.CompanyData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.CompanyAdpater;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 经纪公司搜索
 */

public class CompanysActivity extends CommonActivity {
    @BindView(R.id.lv)
    ListView lv;
    private CompanyAdpater adapter;
    /**
     * Created with the field rather than in initView, so it already exists when the adapter is
     * built and when any callback arrives.
     */
    private List<CompanyData> companys = new ArrayList<>();
    private String keyword = "";
    private EditText et;
    /**
     * Every request sends the same page size of 10, and no later page is ever requested, so only
     * the first page of results is shown.
     */
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companys);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onSearch("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et = getTitleDelegate().getSearch();
        et.setVisibility(View.VISIBLE);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning true consumes it, and
                // any other action returns false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a field holding only spaces searches with "", the
                    // same keyword as the first load.
                    keyword = v.getText().toString().trim();
                    loadData(keyword);
                    return true;
                }
                return false;
            }
        });
        initView();
        loadData(keyword);
    }

    private void loadData(String keyword) {
        ReqUtil.api_get_companys(keyword, pagesize, new HttpCallBack<List<CompanyData>>() {
            @Override
            public void success(List<CompanyData> result) {
                if (result == null) {
                    return;
                }
                // Results replace the list instead of adding to it, so each search shows only its
                // own matches. A null result leaves the previous matches showing.
                companys.clear();
                companys.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }


    @Override
    public void initView() {
        adapter = new CompanyAdpater(this, companys);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    // The cast needs CompanyData to implement Serializable, or it throws
                    // ClassCastException on tap.
                    intent.putExtra("data", (Serializable) companys.get(position));
                    setResult(RESULT_OK, intent);
                    finish();

            }
        });
    }
}
