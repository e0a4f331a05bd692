/*
 * Resets a forgotten password: the user requests a verification code for a phone number, enters it
 * with a new password, and the form goes to ReqUtil.api_resetting_password. onCreate sets up a
 * title bar whose back icon finishes the screen, and the two click targets either request the code
 * or submit. A successful reset shows the server's message and closes the screen.
 */
package com.bh.babyhouse.module.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.StringTestUtils;
import com.bh.babyhouse.utils.VerifyCodeUtils;
import com.bh.babyhouse.weiget.text_view.ClearEditText;

/**
 * 密码管理
 */
public class PasswordManagerActivity extends CommonActivity {
    @BindView(R.id.top_img)
    ImageView   topImg;
    @BindView(R.id.input_mobile)
    ClearEditText inputMobile;
    @BindView(R.id.input_verify_code)
    ClearEditText inputVerifyCode;
    @BindView(R.id.input_pwd)
    ClearEditText inputPwd;
    @BindView(R.id.btn)
    ImageView   btn;
    @BindView(R.id.send_code)
    TextView    sendCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_manager);
        ButterKnife.bind(this);
        enableTitleDelegate();
        // The left-side back icon only finishes this activity, and the title text is empty.
        getTitleDelegate().onBack("", R.color.color_000000, R.mipmap.icon_back,
                Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @OnClick({R.id.send_code, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                // Requests a code of type SEND_VERIFY_CODE_BACK, not the registration type, for
                // the number in inputMobile.
                VerifyCodeUtils.sendVerifyCode(inputMobile,sendCode,Dict.SEND_VERIFY_CODE_BACK);
                break;
            case R.id.btn:
                reSetting();
                break;
            default:
                break;
        }
    }

    /**
     * 重新设置密码
     */
    private void reSetting() {
        // The checks stop at the first failure with a toast: empty phone, phone format, empty
        // code, empty password, then password format.
        String phone = inputMobile.getText().toString();
        String pwd = inputPwd.getText().toString();
        String verifyCode = inputVerifyCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号！", 17);
            return;
        }
        if (!StringTestUtils.isMobileNO(phone)) {
            showToast("请输入正确手机号！", 17);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码！", 17);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码！", 17);
            return;
        }
        if (!StringTestUtils.isPassword(pwd)) {
            showToast("密码限制6~18位字母和数字", 17);
            return;
        }
        // The arguments go as phone, new password, then code, an order that differs from the
        // registration call's phone, code, password.
        ReqUtil.api_resetting_password(phone, pwd, verifyCode, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // The success string from the server is shown as the toast, then the screen
                // closes.
                showToast(result);
                finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                // A failure is shown through showStatus with its state and message rather than a
                // plain toast, and then the default handling still runs.
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }
}
