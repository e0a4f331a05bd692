/*
 * Hosts deposit management as two swipeable tabs, new homes and second-hand, each page backed by
 * its own fragment class. The title bar's back button finishes the screen. initView builds the
 * pager adapter from the support fragment manager and then hands the pager to SmartTabLayout,
 * which draws the tab strip.
 */
package com.bh.babyhouse.module.activity.trade;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.trade.NewHandselFragment;
import com.bh.babyhouse.module.fragment.trade.SecondHandselFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 定金管理
 */


public class HandselManagerActivity extends CommonActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as TradeManagerActivity. It must contain the smartTabLayout and vp views
        // bound above.
        setContentView(R.layout.activity_records);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("定金管理", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
    }

    @Override
    public void initView() {
        // Page order follows add order: index 0 is NewHandselFragment and index 1 is
        // SecondHandselFragment, each titled by its label.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),FragmentPagerItems.with(this)
                .add("新房", NewHandselFragment.class)
                .add("二手房", SecondHandselFragment.class)
                .create()
        );

        vp.setAdapter(adapter);
        // Must come after setAdapter, since the tab strip is built from the pager's adapter when
        // the pager is set.
        smartTabLayout.setViewPager(vp);
    }
}
