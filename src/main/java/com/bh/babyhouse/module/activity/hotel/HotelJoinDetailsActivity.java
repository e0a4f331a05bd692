/*
 * Shows the hotel join details screen, whose two buttons either copy a fixed web address to the
 * clipboard or open an app download page through NavigationHelper.goHtml.
 */
package com.bh.babyhouse.module.activity.hotel;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.AppUtil;

public class HotelJoinDetailsActivity extends CommonActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_join_details);
        ButterKnife.bind(this);
    }

    /**
     * These clicks are bound by ButterKnife.bind in onCreate, which has to run after
     * setContentView so the two views exist.
     */
    @OnClick({R.id.tv_copy_link, R.id.tv_download_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_link:
                AppUtil.copyToClipboard("http://www.joinhost.example/Madmin/Index");
                break;
            case R.id.tv_download_app:
                NavigationHelper.getInstance().goHtml("https://www.pgyer.com/YOUR_APP_KEY?sig=YOUR_SIGNATURE");
                break;
        }
    }
}
