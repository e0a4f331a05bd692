/*
 * Hosts the order list tabs: a pager with four fragments in a fixed order (awaiting payment, in
 * progress, completed, cancelled), bound to a tab strip. The "position" intent extra picks the tab
 * shown first and defaults to the first tab.
 */
package com.bh.babyhouse.module.activity.order;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.fragment.order.OrderCancelFragment;
import com.bh.babyhouse.module.fragment.order.OrderCompleteFragment;
import com.bh.babyhouse.module.fragment.order.OrderDoingFragment;
import com.bh.babyhouse.module.fragment.order.OrderPayingFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class OrderManagerActivity extends CommonActivity
{

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("订单管理", R.color.color_000000);
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        initView();
    }

    @Override
    public void initView()
    {
        // Index into the four tabs in the order they are added; for example, 2 opens the
        // OrderCompleteFragment tab.
        position=  getIntent().getIntExtra("position",0);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("待付款", OrderPayingFragment.class)
                .add("待进行", OrderDoingFragment.class)
                .add("已完成", OrderCompleteFragment.class)
                .add("已取消", OrderCancelFragment.class)
                .create());

        vp.setAdapter(adapter);
        // The tab strip is bound after the adapter is set, because it builds its tabs from the
        // pager's adapter.
        smartTabLayout.setViewPager(vp);

        // Selecting the page after the strip is bound lets the strip's page listener move its
        // indicator to the chosen tab.
        vp.setCurrentItem(position);


    }
}
