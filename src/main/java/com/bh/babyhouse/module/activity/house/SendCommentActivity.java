/*
 * Collects a text comment for one listing and posts it. The "house_id" extra names the listing,
 * and input is capped at 99 characters. A successful post broadcasts "refresh_house_detail" before
 * the screen closes.
 */
package com.bh.babyhouse.module.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.weiget.editext.LimitScrollEditText;

public class SendCommentActivity extends CommonActivity {
    @BindView(R.id.et_comment)
    LimitScrollEditText etComment;
    private String house_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("发表点评", R.color.color_000000);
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
        // Read once here; when the extra is missing or empty, submit returns without any message
        // or request.
        house_id=getIntent().getStringExtra("house_id");
        etComment.setMaxLength(99);
        etComment.setHint("请输入点评内容");
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Empty text shows a toast and sends nothing. Text containing only spaces is not empty, so
        // it is sent.
        String content=etComment.getContent().getText().toString();
        if (TextUtils.isEmpty(house_id)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入点评内容");
            return;
        }
        ReqUtil.api_send_comment(house_id, content, new HttpCallBack<String>() {
            @Override
            public void success(String result){
                // The broadcast lets any registered screen reload before this one closes. On
                // failure, the screen stays open with the typed text kept.
                sendBroadcast(new Intent("refresh_house_detail"));
                finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }
}
