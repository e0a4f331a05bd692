/*
 * Shows the user's listings in two swipeable tabs, new homes and second-hand homes, with each page
 * supplied as a fragment class. onCreate binds the views and styles the title bar with a back
 * button that closes the screen. initView then wires the pager to the tab strip.
 */
package com.bh.babyhouse.module.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.newhouse.NewResourceFragment;
import com.bh.babyhouse.module.fragment.secondhouse.SecondResourceFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HouseResourceActivity extends CommonActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_resource);
        ButterKnife.bind(this);
        enableTitleDelegate();
        // Title bar styling must follow enableTitleDelegate, which supplies the delegate used
        // here.
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("我的房源", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        // Pages appear in the order added, and the adapter creates each fragment from its class.
        FragmentPagerItemAdapter mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("新房", NewResourceFragment.class)
                .add("二手房", SecondResourceFragment.class)
                .create());
        vp.setAdapter(mAdapter);
        // Follows setAdapter so the tab strip can take its titles from the adapter.
        smartTabLayout.setViewPager(vp);
    }
}
