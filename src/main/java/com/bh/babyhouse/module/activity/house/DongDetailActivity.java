/*
 * Shows one building as tabbed pages, with one HouseFragment per unit. onCreate reads the Village
 * passed in the intent and the saved token, sets up the title bar, and has initView build an empty
 * pager adapter. loadData then fetches the building's units and adds a tab for each one, and each
 * tab's fragment receives the unit id under "data". The "unit_id" preference holds the id of the
 * last tab built, and later of whichever tab is tapped. Sharing reads the static url, title and
 * decript fields and does nothing while url is empty.
 */
package com.bh.babyhouse.module.activity.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.NewHouseData;
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.house.HouseFragment;
import com.bh.babyhouse.utils.DialogUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class DongDetailActivity extends CommonActivity{
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    private Village data;
    private FragmentPagerItems.Creator pages;
    private FragmentStatePagerItemAdapter adapter;
    private String token;
    private List<NewHouseData.Cate> cate;

    /**
     * These fields are static, so they are shared across instances and can be set from outside
     * this class; the share button reads them only when clicked.
     */
    public static String url;
    public static String decript;
    public static String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dong_detail);
        ButterKnife.bind(this);
        enableTitleDelegate();
        // Callers must pass a Village under "data"; its title and id are read straight away.
        data = (Village) getIntent().getSerializableExtra("data");
        token = PreferencesHelper.find("token", "");

        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle(data.getTitle(), R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTitleDelegate().onMore("",0,R.mipmap.icon_share, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)){
                    DialogUtils.showChooseDialog(DongDetailActivity.this,url,title,decript);
                }
            }
        });

        initView();
        loadData();
    }

    private void loadData(){
        // Fetches the units for the building id passed in, sending the saved token with the
        // request.
        ReqUtil.api_new_house_detail(data.getId(), token, new HttpCallBack<NewHouseData>() {
            @Override
            public void success(NewHouseData result) {
                if (result == null) {
                    return;
                }
                cate = result.getCate();
                if (cate != null && cate.size() > 0) {
                    for (int i = 0; i < cate.size(); i++) {
                        // The id is saved on every pass, so after the loop the preference holds
                        // the last unit's id; units A, B and C leave C stored until a tab is
                        // tapped.
                        PreferencesHelper.save("unit_id",cate.get(i).getUnit_id());
                        Bundle bundle = new Bundle();
                        bundle.putString("data", cate.get(i).getUnit_id());
                        pages.add(cate.get(i).getUnit_title(), HouseFragment.class,bundle);
                    }
                    // Refreshes the pager and then binds the tab strip to it, which only happens
                    // when at least one unit came back.
                    adapter.notifyDataSetChanged();
                    smartTabLayout.setViewPager(vp);
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                // Any failed request reports the status and then closes the screen.
                finish();
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {
        pages = FragmentPagerItems.with(this);
        adapter =  new FragmentStatePagerItemAdapter(getSupportFragmentManager(),pages.create());
        vp.setAdapter(adapter);
        // Starts empty so the tab-click guard works before data arrives; a successful response
        // replaces it with the server's list.
        cate = new ArrayList<>();

        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (cate != null && cate.size() > 0) {
                    // The tab position indexes cate directly because the pages were added in the
                    // same order as the list.
                    PreferencesHelper.save("unit_id", cate.get(position).getUnit_id());
                }
            }
        });
    }
}
