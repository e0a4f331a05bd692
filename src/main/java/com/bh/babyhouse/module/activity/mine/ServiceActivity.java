/*
 * Shows a fixed customer-service layout; it binds no views, sets no title bar and loads no data.
 */
package com.bh.babyhouse.module.activity.mine;

import android.os.Bundle;

import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.base.CommonActivity;

/**
 * 功能描述: 客服页面
 */
public class ServiceActivity extends CommonActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
    }
}
