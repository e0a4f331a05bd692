/*
 * Lets the user search villages by keyword and returns the chosen one to the caller. The keyboard
 * search action in the title bar's search box calls loadData, which replaces the contents of
 * companys, the list the adapter displays. Tapping a row finishes with RESULT_OK and that
 * VillageData under the "data" extra. initView must run before the first loadData, because the
 * success callback notifies the adapter it creates.
 */
package com.bh.babyhouse.module.activity.mine;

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
import com.bh.babyhouse.bean.VillageData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.VillageAdpater;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 小区列表
 */
public class VillagesActivity extends CommonActivity {

    @BindView(R.id.lv)
    ListView lv;
    private EditText et;
    private VillageAdpater adapter;
    /**
     * The same list the adapter is built with, so it is cleared and refilled in place rather than
     * reassigned.
     */
    private List<VillageData> companys = new ArrayList<>();
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companys);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onSearch("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et = getTitleDelegate().getSearch();
        et.setVisibility(View.VISIBLE);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, using the trimmed text; returning true
                // consumes it, and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = v.getText().toString().trim();
                    loadData(s);
                    return true;
                }
                return false;
            }
        });
        initView();
        // The first load uses keyword, which starts empty and is never changed here.
        loadData(keyword);
    }

    /**
     * 获取列表数据
     */
    private void loadData(String s) {
        ReqUtil.api_get_villages(s, new HttpCallBack<List<VillageData>>() {
            @Override
            public void success(List<VillageData> result) {
                // A null result keeps the current rows.
                if (result == null) return;
                companys.clear();
                companys.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int status, String msg) {
                showStatus(status, msg);
                return super.failure(status, msg);
            }
        });
    }

    @Override
    public void initView() {
        adapter = new VillageAdpater(this, companys);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                // The cast needs VillageData to be Serializable at runtime, or it throws
                // ClassCastException; position indexes companys, the adapter's backing list.
                intent.putExtra("data", (Serializable) companys.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
