/*
 * Shows two tabs of the same crowdfunding list fragment, one for each value in status, with the
 * title from titles at the same index. initView gives the ViewPager a FragmentPagerAdapter that
 * builds each page with CrowdFundingManagerFragment.newInstance(status[position]), and then
 * attaches the tab strip to the pager.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 拼单管理：进行中（status 10）与已完成（status 11）两个列表
 */
public class CrowdFundingManagerActivity extends CommonActivity {

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * The status values CrowdFundingManagerDetailAcitivity tells apart, with their tab titles.
     */
    private final int[] status = {10, 11};
    /**
     * Must be the same length as status: getCount uses status.length while getPageTitle indexes
     * titles, so a shorter titles array would throw for the last tab.
     */
    private final String[] titles = {"进行中", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_manager);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("拼单管理", R.color.color_000000);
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
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
        // state; neighbouring pages the pager keeps built stay merely started.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager holds no fragment for this page yet, so
                // the pager reuses a single fragment for each status value.
                return CrowdFundingManagerFragment.newInstance(status[position]);
            }

            @Override
            public int getCount() {
                return status.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tab strip builds its tabs from the pager's adapter, so setAdapter must come first.
        smartTabLayout.setViewPager(vp);
    }
}
