/*
 * Shows the user's clients in three swipeable tabs, one fragment per stage (reported, viewed,
 * closed deal), with the tab strip bound to the pager.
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
import com.bh.babyhouse.module.fragment.client.ClientDealFragment;
import com.bh.babyhouse.module.fragment.client.ClientLookFragment;
import com.bh.babyhouse.module.fragment.client.ClientReportFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ClientsActivity extends CommonActivity {
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clients);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("客户", R.color.color_000000);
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
        // Tabs appear in the order they are added, and the adapter creates each fragment from its
        // class through the support fragment manager. A stage is added or reordered by editing
        // this chain.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("已报备", ClientReportFragment.class)
                        .add("已带看", ClientLookFragment.class)
                        .add("已成交", ClientDealFragment.class)
                        .create());
        vp.setAdapter(adapter);
        // SmartTabLayout builds its tabs from the pager's adapter, so this call must come after
        // vp.setAdapter.
        smartTabLayout.setViewPager(vp);
    }
}
