/*
 * Shows a paged list of new-home listings that the user narrows by keyword, by a
 * province/city/area tab, by an average-price tab and by a filter popup. All these controls write
 * into one shared HouseSearchWhere. Each change resets page to 1 and calls loadHouseData, which
 * sends the current filters with the page number. The location tab is built when the top-level
 * region list arrives, and only then are the price tab and filter options fetched, so the tabs
 * appear in that order. A sequence counter drops responses from searches that a newer search has
 * replaced.
 */
package com.bh.babyhouse.module.activity.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseSearchWhere;
import com.bh.babyhouse.bean.Houses;
import com.bh.babyhouse.bean.SearchTypeData;
import com.bh.babyhouse.bean.SearchWhere;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.NewHouseAdapter;
import com.bh.babyhouse.module.adapter.SearchEpAdapter;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.weiget.menu.ViewLeft;
import com.obvavio.expandtab.CityPopViewAdapter;
import com.obvavio.expandtab.CityValueBean;
import com.obvavio.expandtab.DropDownEpAdapter;
import com.obvavio.expandtab.ExpandPopTabView;
import com.obvavio.expandtab.KeyValueBean;
import com.obvavio.expandtab.PopCityListView;
import com.obvavio.expandtab.PopOneListView;
import com.obvavio.expandtab.PopTwoListView;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房
 */
public class NewHouseActivity extends CommonActivity {

    private String TAG = NewHouseActivity.class.getName();

    @BindView(R.id.expandtab_view)
    ExpandPopTabView expandtabView;
    @BindView(R.id.rv)
    XRecyclerView rv;
    @BindView(R.id.tv_shaixuan)
    TextView tvShaixuan;
    private NewHouseAdapter adapter;

    /**
     * Backing list shared by reference with the adapter, so it is always changed in place
     * (clear/addAll) and never reassigned after initView.
     */
    private List<HouseData> mList;
    /**
     * Holds only the ViewLeft created in initView.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ViewLeft viewLeft;
    private List<KeyValueBean> mPriceLists;
    private List<KeyValueBean> mFavorLists = new ArrayList<>();
    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<ArrayList<KeyValueBean>>();
    /**
     * Filter state that is mutated by every selection callback and sent whole with each search;
     * created in initView, so nothing may call loadHouseData before initView runs.
     */
    HouseSearchWhere data;

    //字段选择
    private List<SearchTypeData> typeDataList = new ArrayList<>();

    /**
     * One-based page of the next request: set to 1 for a fresh search and incremented by
     * load-more.
     */
    private int page = 1;
    /**
     * Counts fresh searches; a response whose captured value differs from the current one belongs
     * to a replaced search.
     */
    private int searchSeq;
    private EditText et;

    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house);
        ButterKnife.bind(this);
        enableTitleDelegate();
        // Read before loadCityData, whose region request sends this token.
        token = PreferencesHelper.find("token", "");

        // Region id "0" asks for the top level; isDrillDown false makes the response build the
        // location tab and then trigger loadData.
        loadCityData("0", null, false, expandtabView);
        initView();

        // Must follow initView, which creates data, mList and adapter used here.
        loadHouseData();

    }

    /**
     * Fetches one page for the current filters; page 1 replaces the list, later pages append.
     */
    private void loadHouseData() {
        data.setHouse_type("1");
        if (page == 1) {
            // Only a fresh search starts a new sequence; load-more keeps it so its pages still
            // match the search that began the list.
            searchSeq++;
        }
        // Captured so callbacks compare against the values this request was sent with, not the
        // fields as later callbacks left them.
        final int requestPage = page;
        final int requestSeq = searchSeq;
        ReqUtil.api_get_house_search(data, requestPage, new HttpCallBack<Houses>() {
            @Override
            public void success(Houses result) {
                // The spinners are stopped before the staleness check so a dropped response still
                // ends the refresh or load-more animation.
                if (rv.isRefreshing()) {
                    rv.refreshComplete();
                }
                if (rv.isLoadingMore()) {
                    rv.loadMoreComplete();
                }
                // Example: search A sends seq 1, the user searches B (seq 2), then A's reply
                // arrives; 1 != 2, so A's items are discarded.
                if (result == null || requestSeq != searchSeq) {
                    return;
                }
                if (requestPage == 1) {
                    mList.clear();
                }
                mList.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean failure(int state, String msg) {
                if (rv.isRefreshing()) {
                    rv.refreshComplete();
                }
                if (rv.isLoadingMore()) {
                    rv.loadMoreComplete();
                    // Undoes the increment from onLoadMore so the next load-more retries the same
                    // page; skipped when a newer search has already reset page.
                    if (page > 1 && requestSeq == searchSeq) {
                        page--;
                    }
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }

        });
    }


    @Override
    public void initView() {
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate()
                .onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        getTitleDelegate()
                .onSearch("", 0, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                    }
                });
        // The title bar's search box; searching happens from the keyboard's search action below.
        et = getTitleDelegate().getSearch();
        et.setVisibility(View.VISIBLE);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard search sets the keyword and starts again from page 1; returning true
                // marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    data.setKeyword(keyword);
                    page = 1;
                    loadHouseData();
                    //请求网络查询
                    return true;
                } else {
                    return false;
                }

            }
        });

        data = new HouseSearchWhere();
        // Starts the location filter from the stored location when one is saved; otherwise the
        // province and city stay unset.
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if (location != null) {
            data.setProvince(location.getProvince());
            data.setCity(location.getCity());
        }
        GFLog.getInstance().d(TAG, "initValue");
        viewLeft = new ViewLeft(this);
        mViewArray.add(viewLeft);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        rv.setLayoutManager(manager);
        mList = new ArrayList<>();
        adapter = new NewHouseAdapter(this, mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GFLog.getInstance().i("ddddddddddddd" + position);
                // Guards against a click arriving while the list is empty, e.g. after a refresh
                // cleared it; position indexes mList directly.
                if (mList != null && mList.size() > 0) {
                    NavigationHelper.getInstance().goVillageDetail(mList.get(position));
                }
            }

        });

        rv.setAdapter(adapter);


        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which bumps searchSeq and clears the list on
                // success.
                page = 1;
                loadHouseData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadHouseData();
            }
        });


    }


    /**
     * Opens the filter popup over the given groups and applies the checked options when the panel
     * selection changes.
     */
    public void addItem1(final List<SearchTypeData> parentLists) {

        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        final PopTwoListView popTwoListView = PopTwoListView.getInstance(this, new PopTwoListView.OnListCkickListence() {

            @Override
            public void search(String code, int type) {
            }

            @Override
            public void changeSelectPanel(DropDownEpAdapter dropDownAdapter, View view) {
                // The adapter's items are the same SearchTypeData objects passed in, so their
                // check flags reflect what the user ticked.
                List<SearchTypeData> item = (List<SearchTypeData>) dropDownAdapter.getItems();
                if (item != null && item.size() > 0) {
                    for (int i = 0; i < item.size(); i++) {
                        List<KeyValueBean> child = ((List<KeyValueBean>) item.get(i).getBeanList());
                        // Group 0 is HOUSE_SPACE and group 1 is HOUSE_PURPOSE, matching the order
                        // loadData builds typeDataList in. If several children are checked, the
                        // last one wins. If none is checked, the group sends no filter.
                        if (i == 0) {
                            data.setSpace("");
                            for (int j = 0; j < child.size(); j++) {
                                if (child.get(j).isCheck()) {
                                    data.setSpace(child.get(j).getKey());
                                }
                            }
                        } else if (i == 1) {
                            data.setHouse_purpose("");
                            for (int j = 0; j < child.size(); j++) {
                                if (child.get(j).isCheck()) {
                                    data.setHouse_purpose(child.get(j).getKey());
                                }
                            }
                        }

                    }

                    // Only reached when the adapter has at least one group; filters are then
                    // rebuilt from scratch and the first page reloaded.
                    page = 1;
                    loadHouseData();
                }
            }
        });
        popTwoListView.setShowShadow(true);
        popTwoListView.setShowName("name");
        popTwoListView.setSelectName("name");
        final SearchEpAdapter searchAdapter = new SearchEpAdapter(this);
        searchAdapter.setItems(parentLists);
        searchAdapter.setOnChildClickListener(new SearchEpAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View v, int groupPosition, int childPosition) {
                // Reloads with whatever filters data already holds and closes the popup; it does
                // not read the check flags itself.
                page = 1;
                loadHouseData();
                popTwoListView.dismiss();
            }
        });

        View popView = LayoutInflater.from(this).inflate(R.layout.expand_tab_popview2_layout, null);
        View childView = LayoutInflater.from(this).inflate(R.layout.item_job_type_child, null);
        final ExpandableListView expandableList = popView.findViewById(R.id.listview);
        // Clears every check flag in all groups and redraws the list; data keeps its values until
        // changeSelectPanel reads the cleared flags.
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < parentLists.size(); i++) {
                    for (int j = 0; j < parentLists.get(i).getBeanList().size(); j++) {
                        parentLists.get(i).getBeanList().get(j).setCheck(false);
                    }
                }
                searchAdapter.refreshData(expandableList, parentLists);
            }
        });

        // The popup takes half the screen height, e.g. 1920 px tall gives 960.
        int halfHeight = (int) height / 2;
        popTwoListView.showSelectList(width, halfHeight, searchAdapter,
                popView, childView, tvShaixuan, 0, false, expandableList);
    }

    /**
     * Builds the three-level location tab; each level's listener narrows the filter and loads the
     * next level into the child list.
     */
    public void addItem(final ExpandPopTabView expandTabView, final List<CityValueBean> parentLists, String
            defaultShowText) {
        PopCityListView popCityListView = new PopCityListView(this);
        popCityListView.setCallBackAndData(expandTabView, parentLists, new PopCityListView.OnSelectListener() {
            @Override
            public void onItemClick(CityPopViewAdapter childAdapter, CityPopViewAdapter cityAdapter, int postion) {
                CityValueBean valueBean = (CityValueBean) cityAdapter.getItem(postion);
                // Choosing a province invalidates any city and area picked under the previous one.
                data.setCity("");
                data.setArea("");
                // The unrestricted first entry has an empty name, so picking it removes the
                // province filter and closes the tab instead of drilling down.
                if (TextUtils.isEmpty(valueBean.getName())) {
                    data.setProvince("");
                    expandTabView.onExpandPopView();
                } else {
                    data.setProvince(valueBean.getName());
                    loadCityData(valueBean.getId(), childAdapter, true, expandTabView);
                }

                page = 1;
                loadHouseData();

            }
        }, new PopCityListView.OnSelectListener() {
            @Override
            public void onItemClick(CityPopViewAdapter childAdapter, CityPopViewAdapter cityAdapter, int postion) {
                CityValueBean valueBean = (CityValueBean) cityAdapter.getItem(postion);
                // A new city invalidates the area but keeps the province; the empty-name entry
                // removes the city filter instead of loading areas.
                data.setArea("");
                if (TextUtils.isEmpty(valueBean.getName())) {
                    data.setCity("");
                    expandTabView.onExpandPopView();
                } else {
                    data.setCity(valueBean.getName());
                    loadCityData(valueBean.getId(), childAdapter, true, expandTabView);
                }
                page = 1;
                loadHouseData();
            }
        }, new PopCityListView.OnSelectListener() {
            @Override
            public void onItemClick(CityPopViewAdapter childAdapter, CityPopViewAdapter cityAdapter, int postion) {
                CityValueBean valueBean = (CityValueBean) cityAdapter.getItem(postion);
                // The area is the deepest level, so it only sets the filter; the unrestricted
                // entry's empty name clears it.
                data.setArea(valueBean.getName());
                page = 1;
                loadHouseData();
            }
        });
        expandTabView.addItemToExpandTab(defaultShowText, popCityListView);

    }

    /**
     * Fetches child regions of id; an empty id, which only the unrestricted entry carries, means
     * there is nothing below it, so the tab is dismissed.
     */
    private void loadCityData(String id, final CityPopViewAdapter childAdapter, final boolean isDrillDown, ExpandPopTabView
            popTabView) {
        if (!TextUtils.isEmpty(id)) {
            ReqUtil.api_get_citys(id, token, new HttpCallBack<List<CityValueBean>>() {
                @Override
                public void success(List<CityValueBean> result) {
                    if (result == null || result.size() <= 0) {
                        return;
                    }


                    // A fresh list is built: one unrestricted entry with empty id and name comes
                    // first, then each server region with its title copied into name, which the
                    // location listeners read.
                    List<CityValueBean> valueBeans = new ArrayList<>();
                    //第一条数据不限，或者全国
                    CityValueBean bean = new CityValueBean();
                    bean.setId("");
                    bean.setPid("");
                    bean.setTitle("不限");
                    bean.setName("");
                    valueBeans.add(bean);

                    for (int i = 0; i < result.size(); i++) {
                        CityValueBean cityBean = new CityValueBean();
                        cityBean.setId(result.get(i).getId());
                        cityBean.setPid(result.get(i).getPid());
                        cityBean.setTitle(result.get(i).getTitle());
                        cityBean.setName(result.get(i).getTitle());
                        valueBeans.add(cityBean);
                    }

                    // The initial load builds the location tab and then fetches price and filter
                    // options; drill-downs only replace the child column.
                    if (!isDrillDown) {
                        addItem(expandtabView, valueBeans, "位置区域");
                        loadData();
                    } else {
                        childAdapter.setList(valueBeans);
                    }


                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        } else {
            popTabView.onDismiss();
        }
    }

    /**
     * Builds the average-price tab; the chosen key becomes the price filter and reloads page 1.
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> lists, String defaultSelect,
            String defaultShowText) {
        PopOneListView popOneListView = new PopOneListView(this);
        popOneListView.setDefaultSelectByValue(defaultSelect);
        popOneListView.setCallBackAndData(lists, expandTabView, new PopOneListView.OnSelectListener() {
            @Override
            public void getValue(String key, String value) {
                Log.e("tag", "key :" + key + " ,value :" + value);
                data.setReference_price(key);
                page = 1;
                loadHouseData();
            }
        });
        expandTabView.addItemToExpandTab(defaultShowText, popOneListView);
    }

    /**
     * Loads price and filter options once the location tab exists, so the price tab is added
     * second.
     */
    private void loadData() {
        ReqUtil.api_get_search_where(new HttpCallBack<SearchWhere>() {
            @Override
            public void success(SearchWhere result) {
                if (result == null) {
                    return;
                }

                mPriceLists = new ArrayList<>();

                mPriceLists.addAll(result.getHOUSE_REFERENCE_PRICE());
                addItem(expandtabView, mPriceLists, "不限", "小区均价");


                // Cleared first so a repeated load does not duplicate groups; the filter button
                // shows an empty popup until this has run.
                typeDataList.clear();
                String[] search_labels = getResources().getStringArray(R.array.new_search_labels);
                for (int i = 0; i < search_labels.length; i++) {
                    SearchTypeData searchTypeData = new SearchTypeData();
                    // Only the first two labels get a title and option list, in the order
                    // changeSelectPanel reads them: space, then purpose.
                    switch (i) {
                        case 0:
                            searchTypeData.setTitle(search_labels[0]);
                            searchTypeData.setBeanList(result.getHOUSE_SPACE());
                            break;
                        case 1:
                            searchTypeData.setTitle(search_labels[1]);
                            searchTypeData.setBeanList(result.getHOUSE_PURPOSE());
                            break;
                    }
                    typeDataList.add(searchTypeData);
                }

            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }


    /**
     * Opens the popup on the shared typeDataList, so checks made earlier are still shown on
     * reopening.
     */
    @OnClick(R.id.tv_shaixuan)
    public void onViewClicked() {
        addItem1(typeDataList);
    }
}
