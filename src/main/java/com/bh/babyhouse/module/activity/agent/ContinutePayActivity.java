/*
 * Renewal payment screen. It shows the price passed in the intent and lets the user choose WeChat,
 * Alipay or UnionPay. After the agreement checkbox is ticked, it requests a payment order from the
 * server and hands it to the chosen SDK. A WeChat result comes back as a broadcast with
 * PAY_ACTION: the PayBc receiver registered in onCreate passes it to a Handler that closes the
 * screen, and onDestroy unregisters the receiver. An Alipay result comes back from a background
 * thread as a UI handler message. onUIHandleMessage checks it and, on success, broadcasts
 * close_page and refresh_mydata before finishing.
 */
package com.bh.babyhouse.module.activity.agent;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AliPayResult;
import com.bh.babyhouse.bean.PayData;
import com.bh.babyhouse.bean.WeixinPayResultModel;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.PayBc;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.WXPayHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 续费支付
 */

public class ContinutePayActivity extends CommonActivity {
    /**
     * The receiver only reacts to broadcasts sent with exactly this action string.
     */
    public static final String PAY_ACTION = "com.mp.bh.broadcast.PayBc";
    @BindView(R.id.rg_1)
    RadioGroup rg1;
    @BindView(R.id.pay_wechat)
    RadioButton payWechat;
    @BindView(R.id.pay_alipay)
    RadioButton payAlipay;
    @BindView(R.id.pay_yinlian)
    RadioButton payYinlian;
    @BindView(R.id.pay_wechat_area)
    LinearLayout payWechatArea;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.cb)
    CheckBox cb;
    private String token;
    private String price;
    /**
     * The handler ignores what the message contains, so any message passed on by PayBc closes the
     * screen.
     */
    private BroadcastReceiver payBc = new PayBc(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("###########收到微信支付广播");
            finish();
        }
    });
    /**
     * This string goes to the server unchanged as the pay type. The click handler sets one of
     * three values: "Wechat", "Alipay" or "yinlian".
     */
    private String payType = "Wechat";//默认微信支付
    private String renew_type = "broker_people";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continute_pay);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PAY_ACTION);
        PayBc.registerNotExported(this, payBc, filter);
    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        // getStringExtra returns null when the extra is absent, which replaces the default
        // "broker_people" with null.
        renew_type = getIntent().getStringExtra("renew_type");
        price = getIntent().getStringExtra("price");
        TextManager.setText(tvPrice1, price);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payBc != null) {
            unregisterReceiver(payBc);
        }
    }

    @OnClick({R.id.tv_agreement, R.id.pay_alipay, R.id.pay_wechat, R.id.pay_yinlian, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each payment case sets payType and unchecks the other two buttons, so payType always
            // matches the only checked button.
            case R.id.pay_alipay:
                payType = "Alipay";
                payWechat.setChecked(false);
                payYinlian.setChecked(false);
                break;
            case R.id.pay_wechat:
                payType = "Wechat";
                payAlipay.setChecked(false);
                payYinlian.setChecked(false);
                break;
            case R.id.pay_yinlian:
                payType = "yinlian";
                payWechat.setChecked(false);
                payAlipay.setChecked(false);
                break;
            case R.id.btn_confirm:
                payNow();
                break;
            case R.id.tv_agreement:
                NavigationHelper.getInstance().goWeb("保证金协议", "http://www.agency-portal.example/apiv1/JoinPlatform/guarantee_agreement","NORMAL","");
                break;
        }
    }

    private void payNow() {
        // Nothing is requested until the agreement box is ticked.
        if (!cb.isChecked()) {
            showToast("请同意担保协议");
            return;
        }

        if (!TextUtils.isEmpty(payType) && payType.equals("Alipay")) { //支付宝
            showToast("支付宝支付");
            // The Alipay and WeChat requests are identical except for payType. The server returns
            // an order for that channel.
            ReqUtil.api_pay_continute(token, payType, "3", "App", renew_type, new HttpCallBack<PayData>() {
                @Override
                public void success(PayData result) {
                    GFLog.getInstance().i("alipay1=");
                    // The Alipay field holds the order string that aliPayNow passes to the SDK. A
                    // null result would throw here.
                    aliPayNow(result.getAlipay());
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });

        } else if (!TextUtils.isEmpty(payType) && payType.equals("Wechat")) {
            showToast("微信支付");
            ReqUtil.api_pay_continute(token, payType, "3", "App", renew_type, new HttpCallBack<PayData>() {
                @Override
                public void success(PayData result) {
                    GFLog.getInstance().i("wechat1=" + result);
                    JSONObject json;
                    try {
                        // The WeChat field is itself a JSON string. optString gives "" and optInt
                        // gives 0 for missing keys, so a missing field reaches the SDK empty
                        // instead of failing here.
                        json = new JSONObject(result.getWechat());
                        WeixinPayResultModel model = new WeixinPayResultModel();
                        model.setAppid(json.optString("appid"));
                        model.setNoncestr(json.optString("noncestr"));
                        model.setPackageX(json.optString("package"));
                        model.setPartnerid(json.optString("partnerid"));
                        model.setPrepayid(json.optString("prepayid"));
                        model.setTimestamp(json.optInt("timestamp"));
                        model.setSign(json.optString("sign"));
                        GFLog.getInstance().i("wechat1=" + model);
                        // After this call the screen waits for the PAY_ACTION broadcast. A parse
                        // error only prints a stack trace, and no payment starts.
                        WXPayHelper.getInstance().genWXPay(model);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        } else if (!TextUtils.isEmpty(payType) && payType.equals("yinlian")) { //银联
            // The UnionPay choice sends no request.
            showToast("银联支付未开通，请选择其他支付");
        }

    }

    /**
     * payV2 blocks until the user finishes in Alipay, so it runs on a new thread. The result map
     * is sent to the UI handler with what set to 1.
     */
    private void aliPayNow(final String signStr) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ContinutePayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(signStr, true);
                GFLog.getInstance().i("msp", result.toString());
                sendHandler(getUIHandler(), 1, result);
            }
        };

        // 开启一个新线程进行支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        // msg.obj is read as the Alipay result map without checking msg.what, so every message on
        // this UI handler is treated as a payment result.
        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
        payResult.getResult();
        // Only result status "9000" counts as success. Any other status shows a failure toast and
        // leaves the screen open so the user can retry.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            showToast("支付成功");
            // These two broadcasts tell the other screens listening for close_page and
            // refresh_mydata to close or reload before this screen finishes.
            sendBroadcast(new Intent("close_page"));
            sendBroadcast(new Intent("refresh_mydata"));
            finish();
        } else {
            showToast("支付失败");
        }
    }
}
