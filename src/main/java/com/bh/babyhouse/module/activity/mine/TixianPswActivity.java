/*
 * Sets a withdrawal password. The screen shows the phone number passed in the "phone" intent extra
 * and can send a verification code. On save it checks the form locally, then submits the code and
 * password. On success it shows the server's message and closes.
 */
package com.bh.babyhouse.module.activity.mine;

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

/**
 * 类描述：设置提现密码
 */
public class TixianPswActivity extends CommonActivity {


    @BindView(R.id.tv_phone)
    MediumTextView tvPhone;
    @BindView(R.id.input_verify_code)
    ClearEditText inputVerifyCode;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.input_pwd)
    ClearEditText inputPwd;
    @BindView(R.id.input_sure_pwd)
    ClearEditText inputSurePwd;


    /**
     * Read once from the intent in initView and used only for display.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_psw);
        ButterKnife.bind(this);

        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("设置提现密码", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called after ButterKnife.bind so that tvPhone is already assigned.
        initView();
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phone");
        //展示电话号码
        TextManager.setText(tvPhone, phone);
    }

    @OnClick({R.id.send_code, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code: //发送验证码
                // The displayed phone view and the send button go to VerifyCodeUtils, along with
                // the Dict.SEND_VERIFY_CODE_BACK constant as given.
                VerifyCodeUtils.sendVerifyCode(tvPhone, sendCode, Dict.SEND_VERIFY_CODE_BACK);
                break;
            case R.id.btn_save://保存数据
                saveData();
                break;
        }
    }

    /**
     * 添加提现密码
     */
    private void saveData() {
        // Checks run in order: code, password, confirmation, then match. The first one that fails
        // shows a toast and stops before any request is made.
        String code = inputVerifyCode.getText().toString();
        String psw = inputPwd.getText().toString();
        String sure = inputSurePwd.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            showToast("请输入提现密码");
            return;
        }
        if (TextUtils.isEmpty(sure)) {
            showToast("请确认提现密码");
            return;
        }
        // Plain equals with no trimming, so "1234" against "1234 " fails here. Empty values never
        // reach this check.
        if (!psw.equals(sure)) {
            showToast("提现密码与确认提现密码不一致");
            return;
        }

        // Only the code and password are sent; the phone number and the confirmation stay on the
        // device.
        ReqUtil.api_setting_tixian_psw(code, psw, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // The server's success string is shown as the toast, then the screen closes.
                showToast(result);
                finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });

    }
}
