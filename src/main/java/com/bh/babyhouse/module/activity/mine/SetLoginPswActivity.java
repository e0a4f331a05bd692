/*
 * Lets the user change the login password. onCreate binds three input fields and sets up the title
 * bar. The save handler checks the fields locally, then sends the old and new password to the
 * server. On success it shows the server's reply and calls exit(). On failure it reports the state
 * and keeps the page open, so the user can try again.
 */
package com.bh.babyhouse.module.activity.mine;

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
import com.bh.babyhouse.weiget.text_view.ClearEditText;

public class SetLoginPswActivity extends CommonActivity {
    @BindView(R.id.input_init)
    ClearEditText inputInit;
    @BindView(R.id.input_new)
    ClearEditText inputNew;
    @BindView(R.id.input_new_sure)
    ClearEditText inputNewSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_psw);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("设置登录密码", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_save)
    public void onClick() {
        String init_psw = inputInit.getText().toString();
        String input_new = inputNew.getText().toString();
        String input_new_sure = inputNewSure.getText().toString();
        // Checks run in field order and stop at the first problem, so each tap shows only one
        // toast; e.g. an empty old password hides a mismatch further down.
        if (TextUtils.isEmpty(init_psw)) {
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(input_new)) {
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(input_new_sure)) {
            showToast("请确认新密码");
            return;
        }
        // The comparison is exact and case-sensitive, with no trimming, so a trailing space in
        // only one field fails it.
        if (!input_new.equals(input_new_sure)) {
            showToast("新密码与确认新密码不一致");
            return;
        }
        // The confirmation copy is sent as the new password; after the equality check it is the
        // same string as input_new.
        ReqUtil.api_change_login_psw(init_psw, input_new_sure, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // The server's reply text serves as the confirmation message.
                showToast(result);
                exit();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });


    }
}
