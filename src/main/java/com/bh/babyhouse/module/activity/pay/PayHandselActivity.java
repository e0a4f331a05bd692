/*
 * Pays a deposit by Alipay or WeChat for the item in the "data" extra (a HouseDetails, used only
 * for display) and the "id" extra (sent to the server). initView fills in the title, address,
 * layout, prices and first image, then creates payBc. onCreate then registers payBc for
 * PAY_ACTION, so initView must run first. payNow requests parameters from ReqUtil.api_pay_dingjin.
 * Alipay results reach onUIHandleMessage through the UI handler, and a WeChat payment ends in
 * payBc. Both success paths open the deposit manager screen and finish this one.
 */
package com.bh.babyhouse.module.activity.pay;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.PayData;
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
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.PayBc;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.WXPayHelper;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHandselActivity extends CommonActivity {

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

    private String token;
    /**
     * Identifier from the "id" extra; it is the third argument of api_pay_dingjin.
     */
    private String id;
    /**
     * Used only to fill the views; the pay request does not read it.
     */
    private HouseDetails data;
    /**
     * Same action string as PayActivity.PAY_ACTION.
     */
    public static final String PAY_ACTION = "com.mp.bh.broadcast.PayBc";
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_handsel);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("支付定金", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Has to come before the registration below, because payBc is assigned inside initView;
        // registering earlier would pass null.
        initView();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(PayHandselActivity.PAY_ACTION);
        PayBc.registerNotExported(this, payBc, filter);
    }

    /**
     * Stays null until initView assigns it.
     */
    private BroadcastReceiver payBc;

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        id = getIntent().getStringExtra("id");
        data = (HouseDetails) getIntent().getSerializableExtra("data");
        if (data != null) {
            // The title comes from the nested area object if there is one, otherwise from the flat
            // area_title; with neither, the view is left unchanged.
            if (data.getArea() != null) {
                TextManager.setText(tvTitle, data.getArea().getArea_title());
            } else if (!TextUtils.isEmpty(data.getArea_title())) {
                TextManager.setText(tvTitle, data.getArea_title());
            }
            TextManager.setText(tvAddress, data.getDong_title(), data.getUnit_title(), data.getStorey());
            // Builds the room layout; for example shi 3, ting 2, wei 1 gives "3室2厅1卫".
            TextManager.setText(tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
            TextManager.setText(tvTotal, data.getTotal_price());
            // The unit is appended: a space of 89 shows "89㎡" and a unit price of 12000 shows
            // "12000/㎡".
            TextManager.setText(tvSpace, data.getSpace() + "㎡");
            TextManager.setText(tvUnitPrice, data.getSquare_metre_price() + "/㎡");
            //图片
            if (!TextUtils.isEmpty(data.getHouse_img_json())) {
                String[] imgjson = (String[]) GsonUtil.parseGson(data.getHouse_img_json(), String[].class);
                if (imgjson != null && imgjson.length > 0) {
                    ImageHelper.getInstance().display(img, BaseApi.getImageService(imgjson[0]));
                }
            } else if (!TextUtils.isEmpty(data.getPic())) {
                ImageHelper.getInstance().display(img, BaseApi.getImageService(data.getPic()));
            }
            //定金价
            TextManager.setText(tvPrice, data.getDingjin());
        }
        // On the broadcast it opens the deposit manager screen and closes this one; unlike
        // PayActivity, it closes no other screens.
        payBc = new PayBc(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                System.out.println("###########收到微信支付广播");
                //跳转支付成功
                NavigationHelper.getInstance().goHandselManager();
                PayHandselActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never assigned the receiver.
        if (payBc != null) {
            unregisterReceiver(payBc);
        }
    }

    /**
     * As in PayActivity, the radio buttons are kept exclusive by hand and payType follows the last
     * one clicked.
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
                payAlipay.setChecked(false);
                payWechat.setChecked(false);
                break;
            case R.id.btn_confirm:
                payNow();
                break;
            case R.id.tv_agreement:
                NavigationHelper.getInstance().goWeb("房宝贝定金协议", "http://www.house.example/apiv1/JoinPlatform/guarantee_agreement", "NORMAL", "");
                break;
        }
    }

    /**
     * Defaults to "Wechat", so a confirm with no selection pays by WeChat.
     */
    private String payType = "Wechat";

    /**
     * Refuses to start until the deposit agreement is ticked. Only "Alipay" and "Wechat" send a
     * request.
     */
    private void payNow() {
        if(!cb.isChecked()){
            showToast("请同意定金协议");
            return;
        }
        if (!TextUtils.isEmpty(payType) && payType.equals("Alipay")) {
            showToast("支付宝支付");
            // The id sits third here, ahead of the fixed "3" and "App"; no order type is sent.
            ReqUtil.api_pay_dingjin(token, payType, id, "3", "App", new HttpCallBack<PayData>() {
                @Override
                public void success(PayData data) {
                    GFLog.getInstance().i("alipay1=");
                    aliPayNow(data.getAlipay());
                }

                @Override
                public boolean failure(int code, String msg) {
                    showStatus(code, msg);
                    return super.failure(code, msg);
                }
            });
        } else if (!TextUtils.isEmpty(payType) && payType.equals("Wechat")) {
            showToast("微信支付");
            ReqUtil.api_pay_dingjin(token, payType, id, "3", "App", new HttpCallBack<PayData>() {
                @Override
                public void success(PayData data) {
                    GFLog.getInstance().i("wechat1=" + data);
                    try {
                        // Copies the JSON keys into the model as in PayActivity: missing keys
                        // become "" or 0, and a JSONException is only printed.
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
                        // The outcome of this call arrives later through payBc.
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
            // This option sends no request; the user is asked to choose another method.
            showToast("银联支付未开通，请选择其他支付");
        }
    }

    /**
     * 支付宝支付
     *
     * @param signStr
     */
    private void aliPayNow(final String signStr) {
        // Runs the blocking payV2 call on its own thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayHandselActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(signStr, true);
                GFLog.getInstance().i("msp", result.toString());
                // Delivers the result map to onUIHandleMessage on the main thread with what = 1.
                sendHandler(getUIHandler(), 1, result);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        // msg.obj is cast to a map without checking msg.what; the Alipay result is the only
        // message posted to this handler.
        AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // Only "9000" leads to the success branch; any other status, null included, shows the
        // failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            showToast("支付成功");
            //跳转支付成功
            NavigationHelper.getInstance().goHandselManager();
            finish();
        } else {
            showToast("支付失败");
        }
    }
}
