/*
 * Shows a paged, filterable list of second-hand houses and builds the filter tabs above it. One
 * shared HouseSearchWhere, data, holds every filter. The keyword box, each tab listener,
 * pull-to-refresh and the filter panel write into it, reset page to 1 and call loadHouseData.
 * Startup is a chain: onCreate asks for the regions under id "0", whose success adds the location
 * tab and then calls loadData. loadData adds the price and room-type tabs and fills typeDataList
 * for the panel that tv_shaixuan opens.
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
import com.bh.babyhouse.module.adapter.SearchEpAdapter;
import com.bh.babyhouse.module.adapter.SecondHouseAdapter;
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

//二手房搜索的分类
//二手房列表

public class SecondHouseActivity extends CommonActivity {

    private String TAG = SecondHouseActivity.class.getName();

    @BindView(R.id.expandtab_view)
    ExpandPopTabView expandtabView;

    private ArrayList<View> mViewArray = new ArrayList<>();
    private List<KeyValueBean> mFavorLists = new ArrayList<KeyValueBean>();
    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<ArrayList<KeyValueBean>>();
    /**
     * Filter panel groups in the fixed order orientation, space, renovation, rebuilt by loadData
     * and empty until that request succeeds. addItem1 is always given this same list, so the check
     * flags on its KeyValueBeans carry the panel's selection from one opening to the next.
     */
    private List<SearchTypeData> typeDataList = new ArrayList<>();
    private ViewLeft viewLeft;
    /**
     * Total-price options passed to the price tab.
     */
    private List<KeyValueBean> mPriceLists;

    private EditText et;

    /**
     * 1-based page for the next request; 1 means a fresh search whose result replaces mList,
     * higher values append to it.
     */
    private int page = 1;
    /**
     * Counts fresh searches; it is bumped on each page-1 request so that replies belonging to an
     * older search can be recognised and dropped.
     */
    private int searchSeq;

    private SecondHouseAdapter adapter;
    /**
     * Backing list shared with the list adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned after initView.
     */
    private List<HouseData> mList;

    @BindView(R.id.rv)
    XRecyclerView rv;

    @BindView(R.id.tv_shaixuan)
    TextView tvShaixuan;

    /**
     * Current search conditions; created in initView, so it is null until initView runs.
     */
    HouseSearchWhere data;
    /**
     * Read once in onCreate and sent with every region request.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house);
        ButterKnife.bind(this);

        enableTitleDelegate();

        token = PreferencesHelper.find("token", "");
        // flag false marks the first region load, whose success builds the location tab and then
        // starts loadData.
        loadCityData("0", null, false, expandtabView);
        // initView must run before loadHouseData because it creates data, mList and the adapter
        // that loadHouseData and its callbacks use.
        initView();
        loadHouseData();
    }

    /**
     * Page 1 bumps searchSeq, and its reply replaces mList; later pages append. page and searchSeq
     * are copied into finals so the callback judges each reply by the request that produced it,
     * not by fields that may have changed since.
     */
    private void loadHouseData() {
        // Set on every request, so the listing type is the same whatever other filters say.
        data.setHouse_type("2");
        if(page == 1){
            searchSeq++;
        }
        final int requestPage = page;
        final int requestSeq = searchSeq;
        ReqUtil.api_get_house_search(data,requestPage,new HttpCallBack<Houses>() {
            @Override
            public void success(Houses result) {

                rv.refreshComplete();
                rv.loadMoreComplete();
                // Drops a reply from a superseded search. Example: page 1 for keyword A goes out
                // with seq 3, then keyword B with seq 4; if A's reply arrives last, 3 != 4 and
                // mList keeps B's results. The refresh and load-more indicators are stopped first
                // in every case.
                if(result == null || requestSeq != searchSeq){
                    return;
                }
                if(requestPage == 1){
                    mList.clear();
                }
                mList.addAll(result.getData());
                adapter.notifyDataSetChanged();

            }

            @Override
            public boolean failure(int state, String msg) {
                rv.refreshComplete();
                rv.loadMoreComplete();
                // Undoes the page++ from onLoadMore so the next load-more asks for the same page
                // again; skipped when a newer search has started. Example: page 3 fails, page goes
                // back to 2, and the next onLoadMore requests 3 again.
                if(page > 1 && requestSeq == searchSeq){
                    page --;
                }
                showStatus(state, msg);
                return super.failure(state, msg);
            }

        });

    }

    @Override
    public void initView() {

        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleDelegate().onSearch("", 0,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        et = getTitleDelegate().getSearch();
        et.setVisibility(View.VISIBLE);
        // Only the keyboard's search action runs a query: the trimmed text replaces the keyword
        // and the search restarts at page 1. Other actions return false so they are not consumed.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    data.setKeyword(keyword);
                    page = 1;
                    loadHouseData();
                    return true;
                }
                return false;
            }
        });
        data = new HouseSearchWhere();
        // An empty CurrentLocation is passed as the default; the null check still covers a null
        // return.
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if(location != null){
            data.setProvince(location.getProvince());
            data.setCity(location.getCity());
        }

        GFLog.getInstance().d(TAG,"initValue");
        viewLeft = new ViewLeft(this);
        mViewArray.add(viewLeft);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);

        mList = new ArrayList<>();
        adapter = new SecondHouseAdapter(this,mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GFLog.getInstance().i("ddddddddddddd"+position);
                // Opens the detail screen for the tapped house, and does nothing while mList is
                // empty.
                if(mList != null && mList.size()>0){
                    NavigationHelper.getInstance().goSecondHouseDetail(mList.get(position));
                }
            }
        });
        rv.setAdapter(adapter);
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which also starts a new search sequence.
                page = 1;
                loadHouseData();
            }

            @Override
            public void onLoadMore() {
                // Advances before loading; failure rolls this back if the request fails.
                page ++;
                loadHouseData();
            }
        });
    }


    /**
     * Builds and shows the filter popup for parentLists at full display width and half display
     * height, passing tvShaixuan to showSelectList. parentLists is changed in place: its check
     * flags are what changeSelectPanel reads into data and what cancel clears.
     */
    public void addItem1(List<SearchTypeData> parentLists)
    {
        int width = getWindowManager().getDefaultDisplay().getWidth();

        int height = getWindowManager().getDefaultDisplay().getHeight();

        PopTwoListView popTwoListView = PopTwoListView.getInstance(this, new PopTwoListView.OnListCkickListence() {
            @Override
            public void search(String gender, int area) {

            }


            // Group index maps to a field: 0 is orientation, 1 is space, 2 is renovation. This
            // must match the order loadData builds typeDataList in. If several items in a group
            // are checked, the last one wins. If none is checked, the group sends no filter.
            @Override
            public void changeSelectPanel(DropDownEpAdapter madapter, View item) {
                List<SearchTypeData> item1 = (List<SearchTypeData>) madapter.getItems();
                if(item1 != null && item1.size()>0){
                    for(int i = 0;i<item1.size();i++){
                        List<KeyValueBean> child = item1.get(i).getBeanList();
                        if(i == 0 ){
                            data.setHouse_orientation("");
                            for(int j = 0;j<child.size();j++){
                                if(child.get(j).isCheck()){
                                    data.setHouse_orientation(child.get(j).getKey());
                                }
                            }
                        }else if(i == 1){
                            data.setSpace("");
                            for(int j = 0;j<child.size();j++){
                                if(child.get(j).isCheck()){
                                    data.setSpace(child.get(j).getKey());
                                }
                            }
                        }else if(i == 2){
                            data.setRenovation("");
                            for(int j = 0;j<child.size();j++){
                                if(child.get(j).isCheck()){
                                    data.setRenovation(child.get(j).getKey());
                                }
                            }
                        }
                    }
                    // Reached only when the panel has groups; with none, the filters and the list
                    // stay as they were.
                    page = 1;
                    loadHouseData();
                }
            }
        });
        popTwoListView.setShowShadow(true);
        popTwoListView.setShowName("name");
        popTwoListView.setSelectName("name");


        // This local adapter shadows the list adapter field, so inside this method adapter means
        // the panel's SearchEpAdapter.
        final SearchEpAdapter adapter = new SearchEpAdapter(this);
        adapter.setItems(parentLists);

        // A child tap reloads with the filters data already holds and closes the popup; it reads
        // no check flags itself.
        adapter.setOnChildClickListener(new SearchEpAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPos, int childPos) {
                page = 1;
                loadHouseData();
                popTwoListView.dismiss();
            }
        });

        View contentview = LayoutInflater.from(this).inflate(R.layout.expand_tab_popview2_layout,null);
        View childContent = LayoutInflater.from(this).inflate(R.layout.item_job_type_child,null);
        final ExpandableListView listView = (ExpandableListView) contentview.findViewById(R.id.listview);
        // Applies the filters already in data, restarting at page 1, and closes the popup.
        contentview.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                loadHouseData();
                popTwoListView.dismiss();
            }
        });
        // Clears every check flag in all groups and redraws the list; data is not touched and no
        // reload is made, so the earlier filters stay in force until another change is applied.
        contentview.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < parentLists.size(); i++) {
                    for(int j = 0;j<parentLists.get(i).getBeanList().size();j++) {
                        parentLists.get(i).getBeanList().get(j).setCheck(false);
                    }
                }
                adapter.refreshData(listView, parentLists);
            }
        });

        // Example: on a 1080×1920 display the popup is 1080 wide and 960 high.
        int tabWidth = width;
        int tabHeight = height/2;

        popTwoListView.showSelectList(tabWidth, tabHeight, adapter,contentview,childContent,tvShaixuan, 0, false, listView);
    }

    /**
     * Adds the three-level location tab: province, city, area. Picking a level clears the levels
     * below it in data. The empty-name entry clears that level too and closes the popup, while a
     * named entry also loads its children into cadapter. Every pick restarts the search at page 1.
     */
    public void addItem(ExpandPopTabView expandTabView, List<CityValueBean> parentLists,String defaultShowText)
    {
        PopCityListView popCityListView = new PopCityListView(this);
        popCityListView.setCallBackAndData(expandTabView,parentLists,new PopCityListView.OnSelectListener() {
                @Override
                public void onItemClick(CityPopViewAdapter cadapter, CityPopViewAdapter adapter, int position) {
                    CityValueBean valueBean = (CityValueBean) adapter.getItem(position);
                    data.setCity("");
                    data.setArea("");
                    // An empty name marks the "不限" entry that loadCityData puts first.
                    if(TextUtils.isEmpty(valueBean.getName())){
                        data.setProvince("");
                        expandTabView.onExpandPopView();
                    }else {
                        data.setProvince(valueBean.getName());
                        loadCityData(valueBean.getId(),cadapter,true,expandTabView);
                    }
                    page = 1;
                    loadHouseData();
                }
            }, new PopCityListView.OnSelectListener() {
                @Override
                public void onItemClick(CityPopViewAdapter cadapter, CityPopViewAdapter adapter, int position) {
                    CityValueBean valueBean = (CityValueBean) adapter.getItem(position);
                    data.setArea("");
                    if(TextUtils.isEmpty(valueBean.getName())){
                        data.setCity("");
                        expandTabView.onExpandPopView();
                    }else {
                        data.setCity(valueBean.getName());
                        loadCityData(valueBean.getId(),cadapter,true,expandTabView);
                    }
                    page = 1;
                    loadHouseData();
                }
            }, new PopCityListView.OnSelectListener() {
                @Override
                public void onItemClick(CityPopViewAdapter cadapter, CityPopViewAdapter adapter, int position) {
                    CityValueBean valueBean = (CityValueBean) adapter.getItem(position);
                    // The last level loads no children; the "不限" entry sets area to an empty
                    // string.
                    data.setArea(valueBean.getName());
                    page = 1;
                    loadHouseData();
                }
            });
        expandTabView.addItemToExpandTab(defaultShowText, popCityListView);
    }

    /**
     * Fetches the child regions of id and puts a "不限" entry with empty id and name before them.
     * With flag false (the first load) it builds the location tab and then starts loadData; with
     * flag true it refills cadapter. An empty id skips the request and only calls onDismiss.
     */
    private void loadCityData(String id,CityPopViewAdapter cadapter,boolean flag,ExpandPopTabView popTabView) {
        if(!TextUtils.isEmpty(id)){
            ReqUtil.api_get_citys(id, token, new HttpCallBack<List<CityValueBean>>() {
                @Override
                public void success(List<CityValueBean> result) {

                    // A null or empty result changes nothing. On the first load this means no tabs
                    // are added and loadData never runs.
                    if(result != null && result.size()>0){

                        List<CityValueBean> valueBeans = new ArrayList<>();
                        CityValueBean bean = new CityValueBean();
                        bean.setId("");
                        bean.setPid("");
                        bean.setTitle("不限");
                        bean.setName("");
                        valueBeans.add(bean);
                        for(int i =0;i<result.size();i++){
                            CityValueBean bean1 = new CityValueBean();
                            bean1.setId(result.get(i).getId());
                            bean1.setPid(result.get(i).getPid());
                            bean1.setTitle(result.get(i).getTitle());
                            // The name copies the title because the selection listeners test and
                            // send the name, so only the "不限" entry has an empty one.
                            bean1.setName(result.get(i).getTitle());
                            valueBeans.add(bean1);
                        }
                        if(flag == false){
                            addItem(expandtabView, valueBeans, "位置区域");
                            loadData();
                        }else {
                            cadapter.setList(valueBeans);
                        }
                    }
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        }else{
            popTabView.onDismiss();
        }
    }

    /**
     * Adds a single-list tab whose initial selection is picked by defaultSelect. The tab text
     * picks the target field: "户型" writes the chosen key to shi, and any other text writes it to
     * total_price.
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> lists,String defaultSelect,String defaultShowText)
    {
        final PopOneListView popOneListView = new PopOneListView(this);
        popOneListView.setDefaultSelectByValue(defaultSelect);
        popOneListView.setCallBackAndData(lists, expandTabView, new PopOneListView.OnSelectListener() {

            @Override
            public void getValue(String key, String value) {
                Log.e("tag", "key :" + key + " ,value :" + value);
                if ("户型".equals(defaultShowText)) data.setShi(key);
                else data.setTotal_price(key);
                page = 1;
                loadHouseData();

            }
        });
        expandTabView.addItemToExpandTab(defaultShowText, popOneListView);
    }

    /**
     * Fetches the filter options after the first region load. It adds the price tab and then the
     * room-type tab, so the tabs read location, price, room type. It then rebuilds typeDataList
     * from the search_s_labels array.
     */
    private void loadData() {
        ReqUtil.api_get_search_where(new HttpCallBack<SearchWhere>() {
            @Override
            public void success(SearchWhere result) {
                if (result == null) {
                    return;
                }
                mPriceLists = new ArrayList<KeyValueBean>();
                mPriceLists.addAll(result.getHOUSE_TOTAL_PRICE());
                addItem(expandtabView, mPriceLists, "不限", "总价");
                addItem(expandtabView,  result.getHOUSE_SHI(), "不限", "户型");

                typeDataList.clear();
                String[] search_labels = getResources().getStringArray(R.array.search_s_labels);
                // Group i takes label i and the orientation, space or renovation options for i =
                // 0, 1, 2. The loop follows the array length, so the array, this switch and the
                // indices in changeSelectPanel must stay in step; an index above 2 would add a
                // group with no title or options.
                for(int i = 0;i<search_labels.length;i++){
                    SearchTypeData searchTypeData = new SearchTypeData();
                    switch (i){
                        case 0:
                            searchTypeData.setTitle(search_labels[0]);
                            searchTypeData.setBeanList(result.getHOUSE_ORIENTATION());
                            break;
                        case 1:
                            searchTypeData.setTitle(search_labels[1]);
                            searchTypeData.setBeanList( result.getHOUSE_SPACE());
                            break;
                        case 2:
                            searchTypeData.setTitle(search_labels[2]);
                            searchTypeData.setBeanList( result.getHOUSE_RENOVATION());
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
     * Each tap builds and shows a new popup from the shared typeDataList.
     */
    @OnClick(R.id.tv_shaixuan)
    public void onViewClicked() {

        addItem1(typeDataList);

    }
}
