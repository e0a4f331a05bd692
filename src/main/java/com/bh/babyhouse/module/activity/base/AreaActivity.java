/*
 * Lets the user pick a city and hands its name back to the caller as the "data" extra with
 * RESULT_OK, then finishes. onCreate binds the views and sets up the title bar. initView reads the
 * stored location and token, builds the adapters and adds the hot-city header. loadData then
 * fetches all cities and hot cities with that token. The full list is flattened, keyed and sorted
 * by refreshData and shown in a ListView beside a letter SlideBar, while hot cities fill a
 * four-column grid in the list header. The located-city button returns its own text, or opens the
 * location screen when no city is known.
 */
package com.bh.babyhouse.module.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AllCitysData;
import com.bh.babyhouse.bean.CityDatas;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.SlideBarPresenter;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.module.adapter.CityAdapter;
import com.bh.babyhouse.module.adapter.CitysAdapter;
import com.bh.babyhouse.utils.PinyinUtil;
import com.bh.babyhouse.weiget.sortview.IContactView;
import com.bh.babyhouse.weiget.sortview.SlideBar;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.zhouyou.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AreaActivity extends CommonActivity {
    @BindView(R.id.rv)
    ListView rv;
    @BindView(R.id.no_data)
    TextView noData;
    /**
     * Adapter of the sorted city list; initView creates it with no data, so initView must run
     * before loadData's callback uses it.
     */
    private CitysAdapter mAdapter;
    @BindView(R.id.slideBar)
    SlideBar slideBar;
    @BindView(R.id.tvLetter)
    TextView tvLetter;
    @BindView(R.id.btn_local)
    Button btnLocation;
    private EditText et;
    private XRecyclerView rv_hot;
    private String token;
    /**
     * Guards the header inflation in initView, so the hot-city header is added to the list only
     * once per activity instance.
     */
    private boolean firstShow = true;
    /**
     * Flattened, sorted cities shown by mAdapter; a tap on a city row reads its name from here by
     * position.
     */
    List<AllCitysData> cityDatas = new ArrayList<>();
    /**
     * The located city shown on the location button; initView replaces it with the stored location's
     * city, which stays empty until the location screen has found one.
     */
    private String city = "广州市";
    private Set<String> set = new HashSet<>();
    private String id = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // Binds the @BindView fields that initView uses, so it has to come before initView.
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Pressing the keyboard's search action shows the trimmed text as a toast and consumes the
        // event; other actions return false and fall through to default handling.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    showToast(keyword);
                    return true;
                }
                return false;
            }
        });
        // initView reads the token and creates mAdapter and rv_hot, and loadData's request and
        // callbacks need all three.
        initView();
        loadData();
    }


    private void loadData() {
        // Requests all cities and hot cities with the stored token. Each list is shown only when
        // it is non-null and non-empty, so an empty list leaves that part of the screen as it was.
        ReqUtil.api_getAllCitys(token, new HttpCallBack<CityDatas>() {
            @Override
            public void success(CityDatas result) {
                List<AllCitysData> all = result.getCity();
                if (all != null && all.size() > 0) {
                    showAllCity(all);
                }
                List<AllCitysData> hot = result.getHot_city();
                if (hot != null && hot.size() > 0) {
                    showHotCity(hot);
                }
            }
        });
    }

    private void showAllCity(List<AllCitysData> allcity) {
        // Replaces the list contents instead of appending, so a repeated load does not duplicate
        // cities.
        cityDatas.clear();
        cityDatas.addAll(refreshData(allcity));
        mAdapter.setListData(new ArrayList<>());
        mAdapter.setListData(cityDatas);
        mAdapter.notifyDataSetChanged();
        // A tap on a row returns that city's name. The listener is set again on every call and
        // reads cityDatas at tap time.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击城市，返回
                Intent intent = new Intent();
                intent.putExtra("data", cityDatas.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 由原有的citys回去所有的省份城市else修改后最终集合
     */
    private List<AllCitysData> refreshData(List<AllCitysData> listData) {
        // Flattens provinces into cities: an entry with at most one child is kept as itself,
        // otherwise its children replace it, so [P(son x), Q(sons y, z)] becomes [P, y, z]. Each
        // entry is then copied with a key from PinyinUtil.formatAlpha of its name, or "#" when the
        // name is empty, and the copies are sorted by key.
        List<AllCitysData> data = new ArrayList<>();
        List<AllCitysData> flatData = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getSon().size() <= 1) {
                //说明是直辖市
                flatData.add(listData.get(i));
            } else {
                for (AllCitysData citysData : listData.get(i).getSon()) {
                    flatData.add(citysData);
                }
            }
        }
        if (flatData.size() > 0) {
            for (int i = 0; i < flatData.size(); i++) {
                // Copies only the key, id, pid and name; no other field of the source entry is
                // carried over.
                AllCitysData model = new AllCitysData();
                if(!TextUtils.isEmpty(flatData.get(i).getName())){
                    model.setKey(PinyinUtil.formatAlpha(flatData.get(i).getName()));
                }else {
                    model.setKey("#");
                }
                model.setId(flatData.get(i).getId());
                model.setPid(flatData.get(i).getPid());
                model.setName(flatData.get(i).getName());
                data.add(model);
            }
        }
        //对集合进行排序
        Collections.sort(data, new PinyinComparator());
        return data;
    }

    private void showHotCity(final List<AllCitysData> cityhot) {
        // A new CityAdapter is built on each call and set on the grid inside the list header; a
        // tap returns that hot city's name.
        CityAdapter adapter = new CityAdapter(this, cityhot);
        rv_hot.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("data", cityhot.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // A stored location replaces the default city, even when its city name is empty.
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if (location != null) {
            city = location.getCity();
        }
        // Token sent with the city request in loadData; it is empty when none is stored.
        token = PreferencesHelper.find("token", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts with no data; showAllCity or the presenter's callback fills it later.
        mAdapter = new CitysAdapter(this, null);
        rv.setAdapter(mAdapter);
        // With an empty city, the button keeps the text set in its layout.
        if (!TextUtils.isEmpty(city)) {
            btnLocation.setText(city);
        }
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing located yet: the location screen finds the city first (request 1200).
                if (TextUtils.isEmpty(city)) {
                    NavigationHelper.getInstance().goLocation();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", btnLocation.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Inflates the hot-city header once, gives its grid four columns with load-more and
        // pull-to-refresh turned off, and adds it above the city rows.
        if (firstShow) {
            firstShow = false;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View headerView = LayoutInflater.from(this).inflate(R.layout.item_hot_city, null);
            headerView.setLayoutParams(params);
            rv_hot = (XRecyclerView) headerView.findViewById(R.id.rv_hot_city);
            rv_hot.setLayoutParams(params);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_hot.setLayoutManager(gridLayoutManager);
            rv_hot.setLoadingMoreEnabled(false);
            rv_hot.setPullRefreshEnabled(false);
            // Header views take the first positions of the ListView, which is why letter scrolling
            // adds getHeaderViewsCount.
            rv.addHeaderView(headerView);
        }

        // The presenter drives the view through these callbacks: getListContact swaps the
        // adapter's data, showLetter puts the touched letter in the overlay and makes it visible,
        // and hideLetter hides and clears the overlay.
        final SlideBarPresenter presenter = new SlideBarPresenter(this, new IContactView() {
            @Override
            public void getListContact(List<AllCitysData> list) {
                System.out.println(String.format("#########pos:%s", list));
                mAdapter.setListData(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void showLetter(String s) {
                System.out.println(String.format("#########pos:%s", s));
                tvLetter.setText(s);
                if (tvLetter.getVisibility() != View.VISIBLE) {
                    tvLetter.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideLetter() {
                System.out.println(String.format("#########pos:%s", "hiiiii"));
                tvLetter.setVisibility(View.GONE);
                tvLetter.setText("");
            }
        });
        // Loads the presenter's list once, during setup.
        presenter.loadListContact();
        slideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean pressed, String s) {
                // Looks up the adapter's position for the touched letter, shows the letter, then
                // scrolls there, past the hot-city header; a letter without cities scrolls nowhere.
                int pos = mAdapter.getPositionByLetter(s);
                System.out.println(String.format("#########pos:%s", pos));
                presenter.showLetter(s);
                if (pos >= 0) rv.smoothScrollToPosition(pos + rv.getHeaderViewsCount());

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location screen returns the located place under "location".
        if (requestCode == 1200 && resultCode == RESULT_OK && data != null) {
            // Stores the returned city, so later button taps return it instead of opening the
            // location screen.
            city = ((CurrentLocation) data.getSerializableExtra("location")).getCity();
            btnLocation.setText(city);
        }
    }

    /**
     * Orders cities by key with String.compareTo, which follows character codes, so "#" sorts
     * ahead of keys that start with an ASCII letter. An empty key in the first argument sorts
     * first.
     */
    public class PinyinComparator implements Comparator<AllCitysData> {

        /**
         * 根据拼音来排列ListView里面的数据类
         */
        @Override
        public int compare(AllCitysData o1, AllCitysData o2) {
            String str1 = o1.getKey();
            String str2 = o2.getKey();
            if (TextUtils.isEmpty(str1)) {
                return -1;
            }
            if (TextUtils.isEmpty(str2)) {
                return 1;
            }
            return (str1.compareTo(str2));
        }
    }

}
