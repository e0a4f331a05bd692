/*
 * Hosts reservation management as two tabs, new homes and second-hand, each page a separate
 * fragment class. The back button in the title bar finishes the screen. initView wires a fragment
 * pager adapter to the ViewPager and then links SmartTabLayout to that pager.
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
import com.bh.babyhouse.module.fragment.trade.NewTradeFragment;
import com.bh.babyhouse.module.fragment.trade.SecondTradeFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 预约管理
 */


public class TradeManagerActivity extends CommonActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with HandselManagerActivity; only the tab layout and the pager are
        // bound from it.
        setContentView(R.layout.activity_records);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("预约管理", R.color.color_000000);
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
        // Index 0 is NewTradeFragment and index 1 is SecondTradeFragment, in add order. The labels
        // become the tab titles.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),FragmentPagerItems.with(this)
                .add("新房", NewTradeFragment.class)
                .add("二手房", SecondTradeFragment.class)
                .create()
        );

        vp.setAdapter(adapter);
        // Runs after setAdapter because the tab strip reads its tabs from the pager's adapter.
        smartTabLayout.setViewPager(vp);
    }
}
