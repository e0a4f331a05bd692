/*
 * Shows the house-viewing records in two swipeable tabs, one for new homes and one for second-hand
 * homes, each backed by its own fragment class.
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
import com.bh.babyhouse.module.fragment.newhouse.NewRecordFragment;
import com.bh.babyhouse.module.fragment.secondhouse.SecondRecordFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class RecordsActivity extends CommonActivity {

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        ButterKnife.bind(this);

        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("看房记录",R.color.color_000000);
        getTitleDelegate().onBack("",0,R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {

        // Titles and fragment classes are listed in tab order, and the adapter creates each
        // fragment from its class through the support fragment manager.
        FragmentPagerItemAdapter adapterTab1 = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(RecordsActivity.this)
                        .add("新房", NewRecordFragment.class)
                        .add("二手房", SecondRecordFragment.class)
                        .create());
        vp.setAdapter(adapterTab1);
        // Must follow setAdapter, because SmartTabLayout builds its tab strip from the pager's
        // adapter and page titles at this call.
        smartTabLayout.setViewPager(vp);
    }


}
