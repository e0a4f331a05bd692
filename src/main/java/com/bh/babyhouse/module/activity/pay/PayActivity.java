/*
 * Lets the user pay an order (the OrderData in the "data" extra) by Alipay or WeChat once the
 * agreement box is ticked. initView reads the token, the order and a second payload, mData, from
 * the intent. onClick records the chosen method in payType, and payNow asks ReqUtil.api_pay for
 * payment parameters. On Alipay, PayTask runs on a worker thread and its result map comes back to
 * onUIHandleMessage through the UI handler; on WeChat, the server JSON becomes a
 * WeixinPayResultModel for WXPayHelper, and payBc handles the PAY_ACTION broadcast that ends that
 * path. Both success paths open the paying screen, titled by mData's runtime type, and finish any
 * open join screens and this one.
 */
package com.bh.babyhouse.module.activity.pay;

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
import com.bh.babyhouse.bean.AgentApplyData;
import com.bh.babyhouse.bean.AliPayResult;
import com.bh.babyhouse.bean.CompanyApplyData;
import com.bh.babyhouse.bean.DeveloperJoinDetail;
import com.bh.babyhouse.bean.HotelJoinDetail;
import com.bh.babyhouse.bean.OrderData;
import com.bh.babyhouse.bean.PayData;
import com.bh.babyhouse.bean.WeixinPayResultModel;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.agent.AgentCompanyActivity;
import com.bh.babyhouse.module.activity.agent.AgentIntoActivity;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.activity.developer.DeveloperJoinActivity;
import com.bh.babyhouse.module.activity.hotel.HotelJoinActivity;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.PayBc;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.WXPayHelper;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends CommonActivity {

    @BindView(R.id.pay_wechat_area)
    LinearLayout payWechatArea;
    @BindView(R.id.pay_wechat)
    RadioButton payWechat;
    @BindView(R.id.pay_alipay)
    RadioButton payAlipay;
    @BindView(R.id.pay_yinlian)
    RadioButton payYinlian;
    @BindView(R.id.rg_1)
    RadioGroup rg1;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Login token read from preferences, defaulting to ""; it is the first argument of every pay
     * request.
     */
    private String token;
    /**
     * Order from the "data" extra; it supplies the price shown and the type sent with the pay
     * request.
     */
    private OrderData data;
    /**
     * Payload from the "mData" extra. Its runtime type, one of four apply or join beans, picks the
     * title passed to goPaying; any other type (or null) opens no screen, but the other screens
     * are still closed.
     */
    private Object mData;

    /**
     * Action payBc is registered for; PayHandselActivity uses the same string.
     */
    public static final String PAY_ACTION = "com.mp.bh.broadcast.PayBc";
    /**
     * Agreement checkbox; payNow starts no request unless it is checked.
     */
    @BindView(R.id.cb)
    CheckBox cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the intent extras before any click can reach payNow.
        initView();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayActivity.PAY_ACTION);
        // Registered through PayBc's helper and unregistered in onDestroy, so it lives only as
        // long as this screen.
        PayBc.registerNotExported(this, payBc, filter);
    }

    /**
     * Built in a field initializer, so it already exists when onCreate registers it; handleMessage
     * below is the success path for a WeChat payment.
     */
    private BroadcastReceiver payBc = new PayBc(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("###########收到微信支付广播");
            //跳转支付成功
            if (mData instanceof AgentApplyData) {
                NavigationHelper.getInstance().goPaying(((AgentApplyData) mData), "经纪人入驻", "2");
            } else if (mData instanceof CompanyApplyData) {
                NavigationHelper.getInstance().goPaying(((CompanyApplyData) mData), "经纪公司入驻", "2");
            } else if (mData instanceof DeveloperJoinDetail) {
                NavigationHelper.getInstance().goPaying(((DeveloperJoinDetail) mData), "开发商入驻", "2");
            } else if (mData instanceof HotelJoinDetail) {
                NavigationHelper.getInstance().goPaying(((HotelJoinDetail) mData), "酒店入驻", "2");
            }
            // Closes the screens that led here through their static mInstance references, each
            // null when that screen is not open.
            if (PayingActivity.mInstance != null) PayingActivity.mInstance.finish();
            if (AgentIntoActivity.mInstance != null) {
                AgentIntoActivity.mInstance.finish();
            }
            if (AgentCompanyActivity.mInstance != null) {
                AgentCompanyActivity.mInstance.finish();
            }
            if (HotelJoinActivity.mInstance != null) {
                HotelJoinActivity.mInstance.finish();
            }
            if (DeveloperJoinActivity.mInstance != null) {
                DeveloperJoinActivity.mInstance.finish();
            }
            PayActivity.this.finish();
        }
    });

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        data = (OrderData) getIntent().getSerializableExtra("data");
        mData = getIntent().getSerializableExtra("mData");
        // With no order in the intent, the price text stays as the layout sets it.
        if (data != null) {
            TextManager.setText(tvPrice, data.getPrice());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payBc != null) {
            unregisterReceiver(payBc);
        }
    }

    /**
     * The radio buttons are kept exclusive by hand: each click sets payType and unchecks the other
     * two.
     */
    @OnClick({R.id.pay_wechat, R.id.pay_alipay, R.id.pay_yinlian, R.id.btn_confirm, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_wechat:
                payType = "Wechat";
                payAlipay.setChecked(false);
                payYinlian.setChecked(false);
                break;
            case R.id.pay_alipay:
                payType = "Alipay";
                payWechat.setChecked(false);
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
                // Opens the agreement page in the in-app web screen.
                NavigationHelper.getInstance().goWeb("保证金协议", "http://www.house.example/apiv1/JoinPlatform/guarantee_agreement", "NORMAL", "");
                break;
        }
    }

    /**
     * Declared with "Wechat", so confirming without touching a radio button pays by WeChat.
     */
    private String payType = "Wechat";

    /**
     * Checks the agreement first, then branches on payType. Only "Alipay" and "Wechat" send a
     * request; "yinlian" just shows a toast.
     */
    private void payNow() {
        if(!cb.isChecked()){
            showToast("请同意担保协议");
            return;
        }
        if (!TextUtils.isEmpty(payType) && payType.equals("Alipay")) {
            showToast("支付宝支付");
            // Sends token, method, the fixed "3" and "App", and the order type; on success the
            // signed order string goes to aliPayNow.
            ReqUtil.api_pay(token, payType, "3", "App", data.getType(), new HttpCallBack<PayData>() {
                @Override
                public void success(PayData data) {
                    GFLog.getInstance().i("alipay1=");
                    aliPayNow(data.getAlipay());
                }

                @Override
                public boolean failure(int code, String msg) {
                    // Shows the server code and message, then keeps the base callback's handling.
                    showStatus(code, msg);
                    return super.failure(code, msg);
                }
            });
        } else if (!TextUtils.isEmpty(payType) && payType.equals("Wechat")) {
            showToast("微信支付");
            ReqUtil.api_pay(token, payType, "3", "App", data.getType(), new HttpCallBack<PayData>() {
                @Override
                public void success(PayData data) {
                    GFLog.getInstance().i("wechat1=" + data);
                    try {
                        // The wechat field holds a JSON string whose keys are copied one by one.
                        // optString gives "" and optInt gives 0 for a missing key, and malformed
                        // JSON is only printed, so the user sees nothing.
                        JSONObject json = new JSONObject(data.getWechat());
                        WeixinPayResultModel wModel = new WeixinPayResultModel();
                        wModel.setAppid(json.optString("appid"));
                        wModel.setNoncestr(json.optString("noncestr"));
                        wModel.setPackageX(json.optString("package"));
                        wModel.setPartnerid(json.optString("partnerid"));
                        wModel.setPrepayid(json.optString("prepayid"));
                        wModel.setTimestamp(json.optInt("timestamp"));
                        wModel.setSign(json.optString("sign"));
                        GFLog.getInstance().i("wechat1=" + wModel);
                        // Hands the parameters to WXPayHelper; the outcome comes back later
                        // through payBc, not this callback.
                        WXPayHelper.getInstance().genWXPay(wModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean failure(int code, String msg) {
                    showStatus(code, msg);
                    return super.failure(code, msg);
                }
            });
        } else if (!TextUtils.isEmpty(payType) && payType.equals("yinlian")) {
            showToast("银联支付未开通，请选择其他支付");
        }
    }

    /**
     * 支付宝支付
     *
     * @param signStr
     */
    private void aliPayNow(final String signStr) {
        // payV2 blocks until the payment finishes, so it runs on a new thread rather than the UI
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(signStr, true);
                GFLog.getInstance().i("msp", result.toString());
                // Posts the result map with what = 1 to the UI handler, so onUIHandleMessage
                // handles it on the main thread.
                sendHandler(getUIHandler(), 1, result);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        // Casts msg.obj without checking msg.what. The only message this activity posts to its UI
        // handler is the Alipay result map.
        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // Only status "9000" counts as success. Any other value, including null, which
        // TextUtils.equals accepts, shows the failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            showToast("支付成功");
            // These two broadcasts go out only on the Alipay path; payBc's handler sends neither.
            sendBroadcast(new Intent("close_page"));
            sendBroadcast(new Intent("refresh_mydata"));
            //跳转支付成功
            if (mData instanceof AgentApplyData) {
                NavigationHelper.getInstance().goPaying(((AgentApplyData) mData), "经纪人入驻", "2");
            } else if (mData instanceof CompanyApplyData) {
                NavigationHelper.getInstance().goPaying(((CompanyApplyData) mData), "经纪公司入驻", "2");
            } else if (mData instanceof DeveloperJoinDetail) {
                NavigationHelper.getInstance().goPaying(((DeveloperJoinDetail) mData), "开发商入驻", "2");
            } else if (mData instanceof HotelJoinDetail) {
                NavigationHelper.getInstance().goPaying(((HotelJoinDetail) mData), "酒店入驻", "2");
            }
            if (PayingActivity.mInstance != null) PayingActivity.mInstance.finish();

            if (AgentIntoActivity.mInstance != null) {
                AgentIntoActivity.mInstance.finish();
            }
            if (AgentCompanyActivity.mInstance != null) {
                AgentCompanyActivity.mInstance.finish();
            }
            if (HotelJoinActivity.mInstance != null) {
                HotelJoinActivity.mInstance.finish();
            }
            if (DeveloperJoinActivity.mInstance != null) {
                DeveloperJoinActivity.mInstance.finish();
            }
            // Closes this screen last, after the navigation above has been started.
            PayActivity.this.finish();
        } else {
            showToast("支付失败");
        }
    }
}
