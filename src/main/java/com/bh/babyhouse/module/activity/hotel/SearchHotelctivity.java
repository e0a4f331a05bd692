/*
 * Searchable, filterable hotel list. Filters come from the title search box (seeded with the
 * "keyword" extra), a three-level province/city/area menu, a sort menu and a hotel/homestay
 * chooser. Each filter change stores its value in a field and reloads page 1 with every current
 * filter, while pull-to-refresh and load-more page through the same query. The region and sort
 * tabs are built only after the top-level city list (id "0") arrives, and that callback triggers
 * another page-1 load. A sequence counter lets only the newest search write into the shared list,
 * so a slow earlier response cannot overwrite a later one.
 */
package com.bh.babyhouse.module.activity.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.listener.OnShowTextListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.HotelIndexAdapter;
import com.bh.babyhouse.utils.DialogUtils;
import com.obvavio.expandtab.CityPopViewAdapter;
import com.obvavio.expandtab.CityValueBean;
import com.obvavio.expandtab.ExpandPopTabView;
import com.obvavio.expandtab.KeyValueBean;
import com.obvavio.expandtab.PopCityListView;
import com.obvavio.expandtab.PopOneListView;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchHotelctivity extends CommonActivity {

    @BindView(R.id.tv_shaixuan)
    TextView tvShaixuan;
    @BindView(R.id.expandtab_view)
    ExpandPopTabView expandtabView;
    @BindView(R.id.rv)
    XRecyclerView rv;
    private HotelIndexAdapter adapter;
    /**
     * Shared with the adapter, which renders this same list, so clearing or appending and then
     * calling notifyDataSetChanged updates the screen; item clicks index into it too.
     */
    private List<HotelData.HotelList.HotelListData> dataList;
    private String token;
    private EditText edit;
    /**
     * For these filters, an empty string means no filter. The keyword is the hot word handed in
     * ("keyword"), else null until the first search action.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String type = "";
    private String keyword;
    private String sort = "";
    /**
     * Last page requested. Load-more increments it before the request, and a failed load-more may
     * step it back.
     */
    private int page = 1;
    /**
     * Bumped for every page-1 load; each request captures the value it started with, and responses
     * whose value no longer matches are ignored. For example, search A runs as 1 and then B as 2,
     * so A's late reply (1 ≠ 2) is dropped. Load-more requests reuse the current value, so they
     * are also dropped once a newer search has started.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The click does nothing; searches run from the keyboard's search action set below.
        getTitleDelegate().onSearch("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        edit = getTitleDelegate().getSearch();
        edit.setVisibility(View.VISIBLE);
        keyword = getIntent().getStringExtra("keyword");
        edit.setText(keyword);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is consumed (true); other actions return false and
                // keep their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = textView.getText().toString().trim();
                    // Writing page = 1 both resets the field and passes 1, so a later load-more
                    // continues from page 2; every filter change below does the same.
                    loadData(province, city, area, sort, type, keyword, page = 1);
                    return true;
                }
                return false;
            }
        });
        initView();
        // Initial load with the passed-in keyword. When the city list arrives it loads page 1
        // again, which bumps the sequence, so this first reply is dropped if it comes back later.
        loadData(province, city, area, sort, type, keyword, page = 1);
    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        // Id "0" asks for the top-level list. With isGetCity false and no adapter, the reply
        // builds the region and sort tabs instead of filling a column.
        loadCityData("0", null, false, expandtabView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        dataList = new ArrayList<>();
        adapter = new HotelIndexAdapter(this, dataList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NavigationHelper.getInstance().goHotelDetial(dataList.get(position));
            }
        });
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the reply replaces the list instead of appending.
                page = 1;
                loadData(province, city, area, sort, type, keyword, page);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData(province, city, area, sort, type, keyword, page);
            }
        });
    }


    /**
     * Single-choice tab preselected by the given value; a choice stores its key as sort
     * ("highest_price" or "floor_price" from the list built in loadCityData) and reloads page 1.
     */
    public void addItem(final ExpandPopTabView expandTabView, List<KeyValueBean> lists, String defaultSelect, final String defaultShowText) {
        PopOneListView popOneListView = new PopOneListView(this);
        popOneListView.setDefaultSelectByValue(defaultSelect);
        popOneListView.setCallBackAndData(lists, expandTabView, new PopOneListView.OnSelectListener() {
            @Override
            public void getValue(String key, String showText) {
                Log.e("tag", "key :" + key + " ,value :" + showText);
                sort = key;
                loadData(province, city, area, sort, type, keyword, page = 1);
            }
        });
        expandTabView.addItemToExpandTab(defaultShowText, popOneListView);
    }

    /**
     * Cascading region tab with one listener per column: province, city, area. Choosing a level
     * clears every level below it. A row with an empty name (the "不限" row) clears that level and
     * calls onExpandPopView; any other row stores the name and fetches its children into the
     * adapter given as the first argument.
     */
    public void addItem(final ExpandPopTabView expandTabView, List<CityValueBean> parentLists, String defaultShowText) {
        PopCityListView popCityListView = new PopCityListView(this);
        popCityListView.setCallBackAndData(expandTabView, parentLists, new PopCityListView.OnSelectListener() {
            @Override
            public void onItemClick(CityPopViewAdapter mcadapter, CityPopViewAdapter madapter, int position) {
                CityValueBean valueBean = (CityValueBean) madapter.getItem(position);
                city = "";
                area = "";
                if (TextUtils.isEmpty(valueBean.getName())) {
                    province = "";
                    expandTabView.onExpandPopView();
                } else {
                    // Stored names are the titles copied in loadCityData, since each row's name is
                    // set from its title.
                    province = valueBean.getName();
                    loadCityData(valueBean.getId(), mcadapter, true, expandTabView);
                }
                loadData(province, city, area, sort, type, keyword, page = 1);
            }
        }, new PopCityListView.OnSelectListener() {
            @Override
            public void onItemClick(CityPopViewAdapter mcadapter, CityPopViewAdapter cadapter, int position) {
                CityValueBean valueBean = (CityValueBean) cadapter.getItem(position);
                area = "";
                if (TextUtils.isEmpty(valueBean.getName())) {
                    city = "";
                    expandTabView.onExpandPopView();
                } else {
                    city = valueBean.getName();
                    loadCityData(valueBean.getId(), mcadapter, true, expandTabView);
                }
                loadData(province, city, area, sort, type, keyword, page = 1);
            }
        }, new PopCityListView.OnSelectListener() {
            @Override
            public void onItemClick(CityPopViewAdapter cadapter, CityPopViewAdapter adapter, int position) {
                CityValueBean valueBean = (CityValueBean) adapter.getItem(position);
                // No branch is needed here: the "不限" row's empty name sets area to "", which means
                // no area filter.
                area = valueBean.getName();
                loadData(province, city, area, sort, type, keyword, page = 1);
            }
        });
        expandTabView.addItemToExpandTab(defaultShowText, popCityListView);
    }

    /**
     * A non-empty id fetches its child regions; an empty id makes no request and only dismisses
     * the popup.
     */
    private void loadCityData(String id, final CityPopViewAdapter adapter, final boolean isGetCity, final ExpandPopTabView expandTabView) {
        if (!TextUtils.isEmpty(id))
            ReqUtil.api_get_citys(id, token, new HttpCallBack<List<CityValueBean>>() {
                @Override
                public void success(List<CityValueBean> result) {
                    // A null or empty reply changes nothing, so on the first call the region and
                    // sort tabs are never added.
                    if (result != null && result.size() > 0) {
                        List<CityValueBean> mList = new ArrayList<>();
                        // Each built list starts with a "不限" row whose id, pid and name are empty;
                        // its empty name is how the listeners recognise "no filter".
                        CityValueBean bean = new CityValueBean();
                        bean.setId("");
                        bean.setPid("");
                        bean.setTitle("不限");
                        bean.setName("");
                        mList.add(bean);
                        for (int i = 0; i < result.size(); i++) {
                            CityValueBean bean1 = new CityValueBean();
                            bean1.setId(result.get(i).getId());
                            bean1.setPid(result.get(i).getPid());
                            bean1.setTitle(result.get(i).getTitle());
                            bean1.setName(result.get(i).getTitle());
                            mList.add(bean1);
                        }
                        // The first call builds the region tab and then the sort tab, in that tab
                        // order, and reloads page 1; later calls only replace the rows of the
                        // column being expanded.
                        if (!isGetCity) {
                            addItem(expandtabView, mList, "位置区域");
                            List<KeyValueBean> mSort = new ArrayList<>();
                            mSort.add(new KeyValueBean("highest_price", "按照最高排序"));
                            mSort.add(new KeyValueBean("floor_price", "按照最低排序"));
                            addItem(expandtabView, mSort, "按照最高排序", "排序");
                            loadData(province, city, area, sort, type, keyword, page = 1);
                        } else {
                            adapter.setList(mList);

                        }

                    }

                }

                @Override
                public boolean failure(int state, String errMsg) {
                    showStatus(state, errMsg);
                    return super.failure(state, errMsg);
                }
            });
        else {
            expandTabView.onDismiss();
        }
    }


    private void loadData(String province, String city, String area, String sort, String type, String keyword, final int page) {
        // Only page 1 starts a new search generation; load-more pages belong to the current one.
        if (page == 1) searchSeq++;
        final int requestSeq = searchSeq;
        ReqUtil.api_search_hotel(province, city, area, sort, type, keyword, page, new HttpCallBack<HotelData.HotelList>() {
            @Override
            public void success(HotelData.HotelList result) {
                // Both indicators are stopped before the null check so the spinner ends even when
                // no result arrives (and on failure below).
                rv.refreshComplete();
                rv.loadMoreComplete();
                if (result == null || requestSeq != searchSeq) return;
                // Page 1 replaces the list and later pages append. For example, 10 rows plus a
                // page-2 reply of 10 gives 20.
                if (page == 1) dataList.clear();
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String errMsg) {
                rv.refreshComplete();
                rv.loadMoreComplete();
                // On a failed load-more, the page steps back only if the field still holds this
                // request's page and no newer search began. For example, page 3 fails and the
                // field returns to 2, so the next load-more asks for 3 again. If a search reset it
                // to 1 meanwhile, it stays 1.
                if (page > 1 && SearchHotelctivity.this.page == page && requestSeq == searchSeq) SearchHotelctivity.this.page--;
                showStatus(state, errMsg);
                return super.failure(state, errMsg);
            }
        });
    }

    @OnClick(R.id.tv_shaixuan)
    public void onViewClicked() {
        DialogUtils.showChooseDialog(tvShaixuan, "", new String[]{"酒店", "民宿"}, new OnShowTextListener() {
            @Override
            public void onShowText(String text) {
                // "酒店" sets type "1" and any other choice, i.e. "民宿", sets "2"; the choice then
                // reloads page 1.
                if (text.equals("酒店")) {
                    type = "1";
                } else {
                    type = "2";
                }
                loadData(province, city, area, sort, type, keyword, page = 1);
            }
        });
    }
}
