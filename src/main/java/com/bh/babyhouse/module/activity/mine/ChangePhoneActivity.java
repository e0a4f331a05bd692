/*
 * Rebinds the account to a new phone number. The current number arrives as the "phone" intent
 * extra, and the user asks for a code on the current number and on the new one. save then posts
 * both numbers with both codes, and on success the screen closes and sends a "refresh_user_info"
 * broadcast so that listening screens can reload the user.
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.VerifyCodeUtils;
import com.bh.babyhouse.weiget.text_view.ClearEditText;
import com.bh.babyhouse.weiget.text_view.MediumTextView;

public class ChangePhoneActivity extends CommonActivity {
    @BindView(R.id.tv_phone)
    MediumTextView tvPhone;
    @BindView(R.id.input_verify_code)
    ClearEditText inputVerifyCode;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.input_verify_code_new)
    ClearEditText inputVerifyCodeNew;
    @BindView(R.id.send_code_new)
    TextView sendCodeNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTitleDelegate().setTitle("修改手机", R.color.color_000000);


        initView();
    }

    @Override
    public void initView() {
        String phone = getIntent().getStringExtra("phone");
        // The current number is shown read-only here and later read back from this view by both
        // the send-code button and save.
        TextManager.setText(tvPhone, phone);
    }

    @OnClick({R.id.send_code_new, R.id.send_code, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code://修改原有手机验证码
                // The first argument supplies the number and the second is the tapped send button.
                VerifyCodeUtils.sendVerifyCode(tvPhone, sendCode, Dict.SEND_VERIFY_CODE_BACK);
                break;
            case R.id.send_code_new://修改新手机验证码
                // Uses the number typed in etPhone and a different purpose constant from the
                // request for the current number.
                VerifyCodeUtils.sendVerifyCode(etPhone, sendCodeNew, Dict.SEND_VERIFY_CODE_CHANGE);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        String oriPhone = tvPhone.getText().toString();
        String oriCode = inputVerifyCode.getText().toString();
        String phone = etPhone.getText().toString();
        String code = inputVerifyCodeNew.getText().toString();
        // Fields are checked in screen order and only the first empty one is reported. The request
        // goes out only when all four are non-empty, with no format check on numbers or codes
        // here.
        if (TextUtils.isEmpty(oriPhone)) {
            showToast("当前手机不能为空");
            return;
        }
        if (TextUtils.isEmpty(oriCode)) {
            showToast("输入原手机接收到的验证码");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("输入换绑手机");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("输入换绑手机接收到的验证码");
            return;
        }

        ReqUtil.api_post_phone(oriPhone, oriCode, phone, code, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // finish only schedules the close, so the broadcast on the next line is still
                // sent.
                finish();
                sendBroadcast(new Intent("refresh_user_info"));
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
