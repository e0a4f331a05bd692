/*
 * Builds the home tab: a title bar with the current city and a search entry, a grid of shortcut
 * icons, an image carousel, a flipping ticker of article titles, a grid of articles, and a pager
 * of two child fragments. onViewCreated runs initView to wire views and adapters, then loadData
 * fetches the home payload, whose success path showUI fills the carousel, article grid and ticker.
 * showUI and initView share articleList and appList, which are changed in place under the
 * adapters. A receiver re-runs initView on "refresh_location1", and an area picked in AreaActivity
 * returns through onActivityResult, which stores it and broadcasts "refresh_index_house".
 */
package com.bh.babyhouse.module.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.Abs;
import com.bh.babyhouse.bean.Article;
import com.bh.babyhouse.bean.Carousel;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.bean.IconItemData;
import com.bh.babyhouse.bean.IndexTopData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.base.AreaActivity;
import com.bh.babyhouse.module.adapter.ArticleItemAdapter;
import com.bh.babyhouse.module.adapter.IconItemAdapter;
import com.bh.babyhouse.module.fragment.base.CommonFragment;
import com.bh.babyhouse.weiget.ExpandableGridView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends CommonFragment {

    @BindView(R.id.gv)
    ExpandableGridView gv;
    @BindView(R.id.vf)
    ViewFlipper vf;
    @BindView(R.id.vp_advert)
    BGABanner vpAdvert;
    @BindView(R.id.gv1)
    ExpandableGridView gv1;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Kept across view recreations: onCreateView inflates only while this is null, but binds the
     * views again on every call.
     */
    private View rootView;
    private Unbinder unbinder;
    private IconItemAdapter appAdapter;
    private List<IconItemData> appList = new ArrayList<>();
    /**
     * Icon resources in the same order as R.array.index_labels and as the click switch in
     * initView; the label array must be no longer than this one, or appIcon[i] throws.
     */
    private int[] appIcon = {
            R.mipmap.icon_new_house, R.mipmap.icon_second_house, R.mipmap.icon_crowdfunding,
            R.mipmap.icon_sale, R.mipmap.icon_hotel, R.mipmap.icon_notice,
            R.mipmap.icon_concern, R.mipmap.icon_machine
    };
    /**
     * Title text when nothing is stored; initView overwrites it with the city from the stored
     * location.
     */
    private String city = "";
    /**
     * Area last returned by AreaActivity; onActivityResult saves it and broadcasts it.
     */
    private String location;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_index, container, false);
        }
        ScreenAdapterTools.getInstance().loadView(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableTitleDelegate();

        initView();
        loadData();

        // Registered after initView has run, so a later broadcast re-runs initView on views that
        // already exist; onDestroy unregisters it.
        getActivity().registerReceiver(mReceiver, new IntentFilter("refresh_location1"));
    }

    /**
     * 加载首页所有数据
     */
    private void loadData() {
        ReqUtil.api_index_top(new HttpCallBack<IndexTopData>() {
            @Override
            public void success(IndexTopData result) {
                // A null vpAdvert means onDestroy already cleared the bindings before the response
                // came back, so nothing is drawn.
                if (result == null || vpAdvert == null) return;
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                // The status is shown first; the base callback's return value then decides the
                // result.
                return super.failure(state, msg);
            }
        });
    }

    /**
     * @param data IndexTopData
     */
    private void showUI(IndexTopData data){
        /**** 轮播图 *****/
        List<Carousel> advert = data.getCarousel();
        // A missing or empty carousel leaves the banner showing whatever it had before.
        if (advert != null && advert.size() > 0) {
            List<String> paths = new ArrayList();
            List<String> paths1 = new ArrayList();
            for (int i = 0; i < advert.size(); i++) {
                paths.add(advert.get(i).getPic());
                // One empty tip per picture keeps the tip list the same length as the picture
                // list.
                paths1.add("");
            }
            vpAdvert.setData(R.layout.index_advert, paths, paths1);
        }

        /**** 新婴啦 ***/
        List<Abs> abs = data.getAbs();
        if (abs != null && abs.size() > 0) {
            // The list the adapter already holds is refilled rather than replaced, so the adapter
            // built in initView sees the new items.
            articleList.clear();
            articleList.addAll(abs);
            articleAdapter.notifyDataSetChanged();
        }

        /** 官方咨询 ***/
        List<Article> official = data.getArticle();
        if (official != null && official.size() > 0) {
            // Old pages are removed so that a repeated load does not append duplicates.
            vf.removeAllViews();
            // At most four titles are used, which gives at most two pages.
            int p = official.size() <= 4 ? official.size() : 4;
            // each flipper item shows two titles
            for (int i = 0; i < p; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item, null);
                TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                TextView tv2 = (TextView) view.findViewById(R.id.tv2);
                tv1.setText(official.get(i).getTitle());
                // This extra increment pairs the titles: with four, the pages hold titles 0 and 1,
                // then 2 and 3; with three, the second page holds title 2 and tv2 stays empty,
                // because i becomes 3, which is not below p.
                i++;
                if (i < p) {
                    tv2.setText(official.get(i).getTitle());
                }
                vf.addView(view);
            }
        }

        // 上下左右进出
        vf.setInAnimation(getActivity(), R.anim.in_animation);
        // 上下左右进出
        vf.setOutAnimation(getActivity(), R.anim.out_animation);
        // 设置 View 翻转的时间间隔
        vf.setFlipInterval(2000);
        // 设置程序自动开始播放，调用 startFlipping() 函数
        vf.setAutoStart(true);
        // 判断当前 View 是否在“轮播”状态
        vf.isAutoStart();
        // A tap anywhere on the ticker opens the full article list, whichever page is showing.
        vf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().goArticleList();
            }
        });
    }

    /**
     * 初始化VIEW
     */
    private void initView() {
        // Falls back to a new, empty CurrentLocation when nothing is stored under "location".
        CurrentLocation location = (CurrentLocation) PreferencesHelper.find("location", new CurrentLocation());
        if (location != null) city = location.getCity();

        getTitleDelegate().setBarColor(R.color.colorTrans1);
        // The left title control shows the city and starts AreaActivity with request code 1011,
        // the code onActivityResult checks for.
        getTitleDelegate().onBack(city, R.color.colorWhite, R.mipmap.icon_down_white, Dict.ICON_LOCATION_RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AreaActivity.class);
                startActivityForResult(i, 1011);
            }
        });
        // Made unfocusable so that a tap reaches the click listener and opens the search screen
        // instead of focusing the field.
        getTitleDelegate().getSearch().setFocusable(false);
        getTitleDelegate().getSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goHouseSearch();
            }
        });

        getTitleDelegate().onSearch("", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().goHouseSearch();
            }
        });

        String[] appLabels = getResources().getStringArray(R.array.index_labels);
        // Cleared first because the receiver calls initView again; without this the shortcuts
        // would repeat.
        appList.clear();
        for (int i = 0; i < appLabels.length; i++) {
            IconItemData item = new IconItemData();
            item.setTitle(appLabels[i]);
            item.setRes(appIcon[i]);
            appList.add(item);
        }

        appAdapter = new IconItemAdapter(getActivity(), appList);
        gv.setAdapter(appAdapter);
        gv.setExpanded(true);
        appAdapter.setOnItemClickListener(new IconItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Positions follow the order of appIcon; position 4 casts the host to MainActivity
                // and switches it to tab 1 instead of opening a screen, and position 7 opens a web
                // page through goWeb.
                switch (i) {
                    case 0:// 新房
                        NavigationHelper.getInstance().goNewHouse();
                        break;
                    case 1:// 二手房
                        NavigationHelper.getInstance().goSecondHouse();
                        break;
                    case 2:// 众筹出售
                        NavigationHelper.getInstance().goCrowdFunding();
                        break;
                    case 3:// 我要卖房
                        NavigationHelper.getInstance().goSendHouse();
                        break;
                    case 4:// 婴加乐园
                        ((MainActivity)getActivity()).onTabSelected(1);
                        break;
                    case 5:// 官方通知
                        NavigationHelper.getInstance().goOfficerMessage();
                        break;
                    case 6:// 我的关注
                        NavigationHelper.getInstance().goConcern();
                        break;
                    case 7:// 房贷计算器
                        NavigationHelper.getInstance().goWeb("房贷计算器", "http://www.fangdaijisuanqi.net/", "NORMAL", "");
                        break;
                }
            }
        });

        // Each banner model is a picture path set in showUI, and fillBannerItem draws it through
        // ImageHelper.
        vpAdvert.setAutoPlayAble(true);
        vpAdvert.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageHelper.getInstance().displayAdvert(itemView, model);
            }
        });
        vpAdvert.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // A tap previews only the tapped picture, as index 0 of a one-item list.
                if (model != null) {
                    ArrayList<String> urls = new ArrayList();
                    urls.add((String) model);
                    NavigationHelper.getInstance().goImagePreview(urls, 0);
                }
            }
        });

        // articleList is not cleared here, so when initView runs again the new adapter starts with
        // the articles already loaded.
        articleAdapter = new ArticleItemAdapter(getActivity(), articleList);
        gv1.setAdapter(articleAdapter);
        gv1.setExpanded(true);
        articleAdapter.setOnItemClickListener(new ArticleItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
            }
        });

        // The child fragment manager makes both pages belong to this fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add("精选新房", NewHouseFragment.class)
                .add("精选二手房", SecondHouseFragment.class)
                .create());
        vp.setAdapter(adapter);
        smartTabLayout.setViewPager(vp);

        // Tab 0 is styled as selected from the start, because the pager opens on page 0 before any
        // selection callback has fired.
        TextView view = (TextView) smartTabLayout.getTabAt(0);
        view.setTextSize(17);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_000000));
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // The selected tab gets 17sp bold black text and the others 14sp plain grey;
                // onPageSelected applies the same styling after swipes.
                vp.setCurrentItem(position);
                for (int i = 0; i < smartTabLayout.getChildCount() + 1; i++) {
                    TextView view = (TextView) smartTabLayout.getTabAt(i);
                    if (i == position) {
                        view.setTextSize(17);
                        view.setTypeface(Typeface.DEFAULT_BOLD);
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_000000));
                    } else {
                        view.setTextSize(14);
                        view.setTypeface(Typeface.DEFAULT);
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BCBCBC));
                    }
                }
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes restyle the tabs here, because the tab click listener only handles taps.
                for (int i = 0; i < smartTabLayout.getChildCount() + 1; i++) {
                    TextView view = (TextView) smartTabLayout.getTabAt(i);
                    if (i == position) {
                        view.setTextSize(17);
                        view.setTypeface(Typeface.DEFAULT_BOLD);
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_000000));
                    } else {
                        view.setTextSize(14);
                        view.setTypeface(Typeface.DEFAULT);
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BCBCBC));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area picker's request code is accepted; the result code is not checked, only
        // that data is present.
        if (requestCode == 1011 && data != null) {
            location = data.getStringExtra("data");
            // Saved under the key "city", shown in the title, and sent as the "location" extra to
            // listeners of "refresh_index_house".
            PreferencesHelper.save("city", location);
            getTitleDelegate().onBack(location);

            Intent intent = new Intent("refresh_index_house");
            intent.putExtra("location", location);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // vf is null after unbind; the isFlipping check avoids restarting a flip that is already
        // running.
        if (vf != null && !vf.isFlipping()) {
            vf.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the flipping while the fragment is not visible; onResume starts it again.
        if (vf != null && vf.isFlipping()) {
            vf.stopFlipping();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the bound views is what lets the null checks in the loadData callback, onResume
        // and onStop detect a destroyed view.
        if (unbinder != null) unbinder.unbind();
        if (mReceiver != null) {
            // Pairs with the registration in onViewCreated on the same activity.
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    // 刷新数据
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the title, shortcut grid, banner, adapters and tabs from scratch, picking
            // up the newly stored city; it does not fetch the home data again.
            initView();
        }
    };

    /**
     * Created anew by each initView run, while showUI refills articleList in place.
     */
    private ArticleItemAdapter articleAdapter;
    private List<Abs> articleList = new ArrayList<>();
}
