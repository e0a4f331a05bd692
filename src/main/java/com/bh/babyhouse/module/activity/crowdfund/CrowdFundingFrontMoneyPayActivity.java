/*
 * Shows a crowd-funding subject passed in as the serializable "data" extra and takes a front-money
 * payment for it. onCreate binds the views, fills them in initView, and registers payBc for
 * PAY_ACTION. Taps on the payment buttons set payType, and the confirm button runs payNow. payNow
 * posts an order to the server, then hands the returned Alipay sign string to a background
 * PayTask, or the WeChat parameters to WXPayHelper. Alipay results return through the UI handler
 * to onUIHandleMessage, and WeChat completion arrives as a broadcast to payBc; either way
 * VertifyCommitActivty opens, then this page and any open SubjectDetailActivity close.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.annotation.SuppressLint;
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
import com.bh.babyhouse.app.GroupVarManager;
import com.bh.babyhouse.bean.AboutData;
import com.bh.babyhouse.bean.AliPayResult;
import com.bh.babyhouse.bean.PayData;
import com.bh.babyhouse.bean.SubjectDetail;
import com.bh.babyhouse.bean.WeixinPayResultModel;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.PayBc;
import com.bh.babyhouse.utils.WXPayHelper;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrowdFundingFrontMoneyPayActivity extends CommonActivity {
    @BindView(R.id.iv_pic)
    CustomRoundAngleImageView mIvPic;
    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.tv_down_pay)
    TextView mTvDownPay;
    @BindView(R.id.tv_storey)
    TextView mTvStorey;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_space)
    TextView mTvSpace;
    @BindView(R.id.tv_house_title)
    TextView mTvHouseTitle;
    @BindView(R.id.tv_square_metre_price)
    TextView mTvSquareMetrePrice;
    @BindView(R.id.pay_wechat)
    RadioButton payWechat;
    @BindView(R.id.pay_wechat_area)
    LinearLayout payWechatArea;
    @BindView(R.id.pay_alipay)
    RadioButton payAlipay;
    @BindView(R.id.rg_1)
    RadioGroup rg1;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.pay_yinlian)
    RadioButton payYinlian;
    @BindView(R.id.tv_front_money)
    TextView mTvFrontMoney;
    /**
     * Set only in initView and may be null; payNow and the Alipay success path read its id and
     * join id.
     */
    private SubjectDetail data;
    /**
     * Action the receiver is registered for in onCreate; only broadcasts with this action reach
     * payBc.
     */
    public static final String PAY_ACTION = "com.mp.bh.broadcast.PayBc";
    /**
     * Static handle on the live page: set in onCreate, and cleared in onDestroy only if it still
     * points to this object, so a newer instance's reference survives an older one's destruction.
     */
    public static CrowdFundingFrontMoneyPayActivity instance = null;
    @SuppressLint("HandlerLeak")
    private BroadcastReceiver payBc = new PayBc(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("###########收到微信支付广播");
            Intent intent = new Intent(CrowdFundingFrontMoneyPayActivity.this, VertifyCommitActivty.class);
            intent.putExtra("id", GroupVarManager.getInstance().mCrowdFundingId);
            startActivity(intent);
            finish();
            if (SubjectDetailActivity.instance != null) SubjectDetailActivity.instance.finish();
        }
    });
    private String token;
    /**
     * Starts on the WeChat branch, so confirm works without tapping a method first. Values must
     * match the exact strings compared in payNow.
     */
    private String payType = "Wechat";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_front_money_pay);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.bind(this);
        instance = this;

        enableTitleDelegate();
        // Sets the page title, a fixed string, in black on a white bar; the left back icon just
        // finishes the page.
        getTitleDelegate().setTitle("定金支付", R.color.color_000000);
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PAY_ACTION);
        // Paired with unregisterReceiver in onDestroy; registration happens on every create.
        PayBc.registerNotExported(this, payBc, filter);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // Empty string when no token is stored; it is sent unchanged with each order request.
        token = PreferencesHelper.find("token", "");
        // With no extra, the views keep their layout defaults.
        data = (SubjectDetail) getIntent().getSerializableExtra("data");
        if (data != null) {
            if (!TextUtils.isEmpty(data.getPic())) {
                ImageHelper.getInstance().display(mIvPic, BaseApi.getImageService(data.getPic()));
            }
            mTvHouseName.setText(data.getArea_title());
            mTvDownPay.setText("首付" + data.getDown_payments());
            mTvStorey.setText(data.getDong_title() + data.getUnit_title());
            mTvPrice.setText(data.getTotal_price());
            // Concatenates raw values, e.g. space "89" gives "89m²" and shi 3, ting 2, wei 1 gives
            // "3室2厅1卫".
            mTvSpace.setText(data.getSpace() + "m²");
            mTvHouseTitle.setText(data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
            mTvSquareMetrePrice.setText(data.getSquare_metre_price() + "/m²");
            mTvFrontMoney.setText(data.getEarnest_money());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (payBc != null) {
            // Matches the registration in onCreate.
            unregisterReceiver(payBc);
        }
    }

    @OnClick({R.id.pay_wechat, R.id.pay_alipay, R.id.pay_yinlian, R.id.tv_agreement, R.id.btn_confirm})
    public void onClick(View view) {
        // Each payment button stores its method string and unchecks the other two by hand, so only
        // the tapped one stays checked.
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
            case R.id.tv_agreement:
                // Fixed agreement id; the content is fetched and shown by about.
                about("526");
                break;
            case R.id.btn_confirm:
                payNow();
                break;
            default:
                break;
        }
    }

    /**
     * 获取协议内容并以网页形式打开
     */
    private void about(String id) {
        // Requests content of type "H5". On success the returned title and HTML content open in a
        // web page; on failure the status is shown before deferring to the base handling.
        ReqUtil.api_get_about(id, "H5", new HttpCallBack<AboutData>() {
            @Override
            public void success(AboutData result) {
                NavigationHelper.getInstance().goWeb(result.getTitle(), "", "HTML", result.getContent());
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void payNow() {
        // No request is sent until the agreement checkbox is ticked.
        if (!cb.isChecked()) {
            showToast("请同意担保协议");
            return;
        }
        if (!TextUtils.isEmpty(payType) && payType.equals("Alipay")) {
            showToast("支付宝支付");
            // The `"" +` prefix turns the ids into strings, e.g. id 12 becomes "12". On success
            // the Alipay sign string goes straight to aliPayNow.
            ReqUtil.postCrowdFundingOrder(token, "" + data.getId(), "" + data.getJoin_crowd_funding_id(), payType, new HttpCallBack<PayData>() {
                @Override
                public void success(PayData result) {
                    GFLog.getInstance().i("alipay1=");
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
            // Stored before the request because payBc later reads the id from here, not from this
            // page.
            GroupVarManager.getInstance().mCrowdFundingId = data.getId();
            ReqUtil.postCrowdFundingOrder(token, "" + data.getId(), "" + data.getJoin_crowd_funding_id(), payType, new HttpCallBack<PayData>() {
                @Override
                public void success(PayData result) {
                    GFLog.getInstance().i("wechat1=" + result);
                    //把返回数据重新拼接成一个WeixinPayResultModel对象
                    try {
                        // The wechat field is itself a JSON string whose keys are copied into the
                        // model. A missing key yields "" from optString, or 0 for timestamp. Text
                        // that is not a JSON object throws, is only printed, and then no payment
                        // starts.
                        JSONObject result2 =
                                new JSONObject(result.getWechat());
                        WeixinPayResultModel model = new WeixinPayResultModel();

                        model.setAppid(result2.optString("appid"));
                        model.setNoncestr(result2.optString("noncestr"));
                        model.setPackageX(result2.optString("package"));
                        model.setPartnerid(result2.optString("partnerid"));
                        model.setPrepayid(result2.optString("prepayid"));
                        model.setTimestamp(result2.optInt("timestamp"));
                        model.setSign(result2.optString("sign"));

                        GFLog.getInstance().i("wechat1=" + model);
                        // The outcome does not come back here; it arrives later as a PAY_ACTION
                        // broadcast to payBc.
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
        } else if (!TextUtils.isEmpty(payType) && payType.equals("yinlian")) {
            // This branch sends no request and only shows a message.
            showToast("银联支付未开通，请选择其他支付");
        }
    }

    private void aliPayNow(String signStr) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted to the UI handler with what = 1 and read in onUIHandleMessage.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CrowdFundingFrontMoneyPayActivity.this);
                Map<String, String> result = alipay.payV2(signStr, true);
                GFLog.getInstance().i("msp", result.toString());

                sendHandler(getUIHandler(), 1, result);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            showToast("支付成功");
            // Sent as plain broadcasts with these two actions before this page navigates away.
            sendBroadcast(new Intent("close_page"));
            sendBroadcast(new Intent("refresh_mydata"));
            Intent intent = new Intent(this, VertifyCommitActivty.class);
            // Uses data's id here, whereas the WeChat path reads it from GroupVarManager.
            intent.putExtra("id", data.getId());
            startActivity(intent);
            finish();
            if (SubjectDetailActivity.instance != null) SubjectDetailActivity.instance.finish();
        } else {
            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
            showToast("支付失败");
        }
    }
}
