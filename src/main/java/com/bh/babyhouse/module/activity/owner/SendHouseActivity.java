/*
 * A fixed page for selling a house. The back arrow simply finishes, and the send button opens the
 * publish-house flow through NavigationHelper and then closes this page.
 */
package com.bh.babyhouse.module.activity.owner;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.module.activity.base.CommonActivity;

/**
 * 我要卖房：说明卖房流程，进入发布房源
 */
public class SendHouseActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_house);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("我要卖房", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        NavigationHelper.getInstance().goSendHouseSource();
        // Finishing after starting the next screen removes this page from the back stack, so
        // backing out of publishing does not return here.
        finish();
    }
}
