/*
 * Lets a user log in or register on one screen by switching between two panels, and also starts QQ
 * and WeChat sign-in. onCreate picks the panel from the "show" extra, and the tab clicks then swap
 * panels through loginUIShow and registerUIShow. Phone login and registration check the form
 * locally, then call ReqUtil. A successful login stores the user, token and share URL in
 * PreferencesHelper, connects IM when a Rong token is present, opens the main screen and finishes.
 * Registration sends any QQ or WeChat open ids saved in preferences and logs in straight after,
 * while QQ results come back through onActivityResult to the shared mListener.
 */
package com.bh.babyhouse.module.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.app.BaseApp;
import com.bh.babyhouse.bean.QQData;
import com.bh.babyhouse.bean.UserData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.bean.WXData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.config.Settings;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.login_listener.BaseUiListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.SpanStringUtils;
import com.bh.babyhouse.utils.StringTestUtils;
import com.bh.babyhouse.utils.VerifyCodeUtils;
import com.bh.babyhouse.utils.rongc_utils.ManagerIMUtils;
import com.bh.babyhouse.weiget.text_view.ClearEditText;
import com.bh.babyhouse.weiget.text_view.MediumTextView;
import com.bh.babyhouse.weiget.text_view.RegularTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 登录界面
 */
public class LoginActivity extends CommonActivity {
    /**
     * Static, so every instance shares it and each onCreate overwrites it from the "show" extra; a
     * null or empty extra counts as login.
     */
    public static String def_show = "login";//"login" 表示默认显示登录  其他值表示显示注册
    @BindView(R.id.input_login_mobile)
    ClearEditText   inputLoginMobile;
    @BindView(R.id.input_login_pwd)
    ClearEditText   inputLoginPwd;
    @BindView(R.id.wechat_login)
    MediumTextView  wechatLogin;
    @BindView(R.id.qq_login)
    MediumTextView  qqLogin;
    @BindView(R.id.tab_login)
    MediumTextView  tabLogin;
    @BindView(R.id.tab_reg)
    MediumTextView  tabReg;
    @BindView(R.id.area_login)
    LinearLayout    areaLogin;
    @BindView(R.id.input_reg_mobile)
    ClearEditText   inputRegMobile;
    @BindView(R.id.input_reg_checkcode)
    ClearEditText   inputRegCheckcode;
    @BindView(R.id.input_reg_password)
    ClearEditText   inputRegPassword;
    @BindView(R.id.send_code)
    TextView        sendCode;
    @BindView(R.id.invi_id)
    TextView        inviId;
    @BindView(R.id.rl_invi)
    LinearLayout    rlInvi;
    @BindView(R.id.tv_private)
    MediumTextView  tvPrivate;
    @BindView(R.id.agree_checkbox)
    CheckBox        agreeCheckbox;
    @BindView(R.id.area_reg)
    LinearLayout    areaReg;
    @BindView(R.id.login_btn)
    ImageView       loginBtn;
    @BindView(R.id.top_img)
    ImageView       topImg;
    @BindView(R.id.top_nav)
    LinearLayout    topNav;
    @BindView(R.id.btn_forgot_pwd)
    RegularTextView  btnForgotPwd;
    @BindView(R.id.ll_phone_login)
    LinearLayout    llPhoneLogin;

    private IWXAPI  api;//微信的实例
    private BaseUiListener mListener;//qq回调实例
    /**
     * Sent as the role on every login call; nothing in this class changes it from "0".
     */
    private String  role_type ="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        ButterKnife.bind(this);
        // The WeChat API object is created and registered with the same app id here, before
        // loginByWechat sends any auth request through it.
        api = WXAPIFactory.createWXAPI(this, Settings.WX_APPID, false);
        api.registerApp(Settings.WX_APPID);
        // One listener is built here and shared by loginByQQ and onActivityResult, so the QQ login
        // call and its result reach the same object.
        mListener=new BaseUiListener(this,BaseApp.mTencent);
        def_show = getStringExtra("show");
        // Any non-empty value other than "login", for example "reg", opens the registration panel.
        if (!TextUtils.isEmpty(def_show) && !def_show.equals("login") ){//如果是其他页面传过来的注册页面 直接显示注册
            areaLogin.setVisibility(View.GONE);
            areaReg.setVisibility(View.VISIBLE);
            registerUIShow();
        }else{
            areaLogin.setVisibility(View.VISIBLE);
            areaReg.setVisibility(View.GONE);
            loginUIShow();
        }
    }


    /**
     * One handler serves every listed view; an id with no case falls to default and does nothing.
     */
    @OnClick({R.id.wechat_login, R.id.qq_login, R.id.tab_login, R.id.tab_reg, R.id.send_code, R.id.login_btn,R.id.btn_forgot_pwd,R.id.tv_already, R.id.reg_btn,R.id.btn_gyg, 2131296348})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_login://微信登录
                loginByWechat();
                break;
            case R.id.qq_login://Qq登录
                loginByQQ();
                break;
            case R.id.tab_login://登录tab
                loginUIShow();
                break;
            case R.id.tab_reg://注册tab
                registerUIShow();
                break;
            case R.id.send_code://发验证码
                // Requests a registration code for the number in the register mobile field, and
                // passes sendCode along with that field.
                VerifyCodeUtils.sendVerifyCode(inputRegMobile,sendCode, Dict.SEND_VERIFY_CODE_REGISTER);
                break;
            case R.id.login_btn://登录
                loginByPhone();
                break;
            case R.id.reg_btn://注册
                register();
                break;
            case R.id.tv_already://去登录
                loginUIShow();
                break;
            case R.id.btn_forgot_pwd://忘记密码
                NavigationHelper.getInstance().forgetPassword("forget");
                break;
            // Leaves without logging in by opening the main screen and finishing this one.
            case R.id.btn_gyg:
                NavigationHelper.getInstance().goMainActivity();
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * 注册操作
     */
    private void register() {
        // The checks run in a fixed order and stop at the first failure with a toast: empty phone,
        // phone format, empty code, empty password, password format, agreement box, then invite
        // id.
        String phone = inputRegMobile.getText().toString();
        String verifyCode = inputRegCheckcode.getText().toString();
        String password = inputRegPassword.getText().toString();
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
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码！", 17);
            return;
        }
        if (!StringTestUtils.isPassword(password)) {
            showToast("密码限制6~18位字母和数字", 17);
            return;
        }

        if(!agreeCheckbox.isChecked()){
            showToast("请同意注册协议！", 17);
            return;
        }

        // Exactly 6 digits such as "123456" pass. An empty field blocks registration.
        String inviteId=inviId.getText().toString();
        if (inviteId.length()<6|| inviteId.length()>6 || !TextUtils.isDigitsOnly(inviteId)){
            showToast("推荐人ID必须6位数字");
            return;
        }

        // Open ids saved in preferences, or empty strings when absent, go with the registration
        // and again with the follow-up login.
        String app_qq_openid=PreferencesHelper.find("qq_openid","");
        String app_wx_openid=PreferencesHelper.find("wx_openid","");
        String app_wx_unionid=PreferencesHelper.find("wx_unionid","");
        // The stored profile may hold either a QQData or a WXData; the avatar URL comes from
        // whichever type is found and stays empty for anything else.
        Object qqData= PreferencesHelper.find("qqData",new QQData());
        String avatar="";
        if (qqData!=null && qqData instanceof QQData ){
            avatar= ((QQData)qqData).getFigureurl_qq();
        }else if (qqData!=null && qqData instanceof WXData ){
            avatar= ((WXData)qqData).getHeadimgurl();
        }
        ReqUtil.api_Register(phone, verifyCode, password, inviteId,app_qq_openid,app_wx_openid,avatar, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // The returned string is saved as the token first; the login that follows with the
                // same phone and password then saves the token from its own result over it.
                PreferencesHelper.save("token",result);
                loginByPhone(phone,password,app_qq_openid,app_wx_openid,app_wx_unionid);
            }

            @Override
            public boolean failure(int state, String msg) {
                showToast(msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * 使用手机号和密码登录
     */
    private void loginByPhone(String phone,String password,String app_qq_openid,String app_wx_openid,String app_wx_unionid) {
        // Unlike the no-argument overload, this one forwards the stored QQ and WeChat open ids and
        // the WeChat union id instead of empty strings.
        ReqUtil.api_Login(phone,password,
                app_qq_openid,app_wx_openid,this.role_type,"",app_wx_unionid,
                new HttpCallBack<UserData>() {
                    @Override
                    public void success(UserData result) {
                        // userId, token, share_url and the user object are all saved before
                        // navigating, so the main screen starts with the new session in
                        // preferences.
                        UserInfoData data=result.getUser();
                        PreferencesHelper.save("userId",data.getId());
                        PreferencesHelper.save("token",result.getToken());
                        PreferencesHelper.save("share_url",result.getShare_url());
                        PreferencesHelper.save("user",data);
                        // The IM connection is made only when the user record carries a non-empty
                        // Rong token; otherwise login still completes.
                        if (!TextUtils.isEmpty(data.getRong_token())){
                            ManagerIMUtils.getInstance().connectRong(LoginActivity.this,data.getRong_token());
                        }

                        // finish() comes after the navigation call so this screen leaves the back
                        // stack and Back does not return to it.
                        NavigationHelper.getInstance().goMainActivity();
                        finish();
                    }

                    @Override
                    public boolean failure(int state, String msg) {
                        showToast(msg);
                        return super.failure(state, msg);
                    }
                });
    }

    /**
     * 使用手机号和密码登录
     */
    private void loginByPhone() {
        String phone = inputLoginMobile.getText().toString();
        String password = inputLoginPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号！", 17);
            return;
        }
        if (!StringTestUtils.isMobileNO(phone)) {
            showToast("请输入正确手机号！", 17);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码！", 17);
            return;
        }
        if (!StringTestUtils.isPassword(password)) {
            showToast("密码限制6~18位字母和数字", 17);
            return;
        }
        // Plain phone login sends empty open ids and union id, and its success handling matches
        // the five-argument overload step for step.
        ReqUtil.api_Login(phone,password,
                "","",this.role_type,"","",
                new HttpCallBack<UserData>() {
            @Override
            public void success(UserData result) {
                UserInfoData data=result.getUser();
                PreferencesHelper.save("userId",data.getId());
                PreferencesHelper.save("token",result.getToken());
                PreferencesHelper.save("share_url",result.getShare_url());
                PreferencesHelper.save("user",data);
                if (!TextUtils.isEmpty(data.getRong_token())){
                    ManagerIMUtils.getInstance().connectRong(LoginActivity.this,data.getRong_token());
                }

                NavigationHelper.getInstance().goMainActivity();
                finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                showToast(msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * qq登录
     */
    private void loginByQQ() {
        // A still-valid QQ session is ended first, so that login runs and hands the open id to
        // mListener.
        if (BaseApp.mTencent.isSessionValid()) {
            BaseApp.mTencent.logout(this);
        }
        BaseApp.mTencent.login(this, "all", mListener);
    }

    /**
     * wx登录
     */
    private void loginByWechat() {
        //判断是否安装微信客户端
        if (!api.isWXAppInstalled()) {
            // Without the client installed, no request is sent and only this toast appears.
            showToast("您的设备未安装微信客户端");
        } else {
            // The request asks for the snsapi_userinfo scope and carries a fixed state string;
            // only the request is sent here, and no handler for its response is in this class.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope     = "snsapi_userinfo";
            req.state     = "com.bh.babyhouse";
            api.sendReq(req);
        }
    }

    /**
     * 注册UI显示
     */
    private void registerUIShow() {

        areaLogin.setVisibility(View.GONE);
        areaReg.setVisibility(View.VISIBLE);

        //TextSize

        tabReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25 );
        // The active tab is drawn at 25sp in color_000000 and the other at 15sp in color_656565;
        // loginUIShow mirrors this for the login tab.
        tabReg.setTextColor(getResources().getColor(R.color.color_000000));
        tabLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 );
        tabLogin.setTextColor(getResources().getColor(R.color.color_656565));

        String privateStr="注册/登录即代表同意《房宝贝隐私政策》和《房宝贝服务协议》";
        // Read as start-inclusive, end-exclusive indexes, the pairs 10–19 and 20–29 cover exactly
        // the two titles in 《》 in privateStr, so editing the text means moving these numbers.
        tvPrivate.setText(SpanStringUtils.spannableString(this,privateStr,10,19,20,29));
        // A link movement method is needed for clickable spans in the text to react to taps.
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * 登录UI显示
     */
    private void loginUIShow() {

        areaLogin.setVisibility(View.VISIBLE);
        areaReg.setVisibility(View.GONE);

        //TextSize
        tabLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25 );
        tabLogin.setTextColor(getResources().getColor(R.color.color_000000));
        tabReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 );
        tabReg.setTextColor(getResources().getColor(R.color.color_656565));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // QQ sign-in returns with this request code, and Tencent.onActivityResultData hands its
        // data to mListener; super still runs for every request.
        if (requestCode == 11101) {//QQ登录请求码
            Tencent.onActivityResultData(requestCode,resultCode,data,mListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
