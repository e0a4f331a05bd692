/*
 * Hotel order payment screen: it fills its views from a RoomUpdate passed in the intent, lets the
 * user pick one of three payment buttons, and on confirm asks the server to make or reuse the
 * order for that payment type. For Alipay the returned order string goes to the Alipay SDK on a
 * worker thread, and the result comes back through the UI handler to onUIHandleMessage. For WeChat
 * the returned JSON becomes a WeixinPayResultModel passed to WXPayHelper, and success arrives
 * later as a PAY_ACTION broadcast caught by payBc. Both success paths open the hotel pay-complete
 * page with data and finish. data and houseData are set once by initView and read by every later
 * step.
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AboutData;
import com.bh.babyhouse.bean.AliPayResult;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.PayData;
import com.bh.babyhouse.bean.RoomUpdate;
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
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.utils.WXPayHelper;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//酒店订单支付页面
public class PayHotelActivity extends CommonActivity {
    /**
     * Action that payBc is registered for in onCreate; its arrival is what ends a WeChat payment
     * on this screen.
     */
    public static final String PAY_ACTION = "com.mp.bh.broadcast.PayBc";
    @BindView(R.id.img)
    CustomRoundAngleImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.pay_wechat)
    RadioButton payWechat;
    @BindView(R.id.pay_alipay)
    RadioButton payAlipay;
    @BindView(R.id.pay_yinlian)
    RadioButton payYinlian;
    @BindView(R.id.tv_window)
    TextView tvWindow;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.cb)
    CheckBox cb;
    private String token;
    private RoomUpdate data;
    /**
     * The handler itself does not look at the message: any message PayBc delivers opens the
     * completion page with the current data, including an order number stored by payNow, and
     * closes the screen.
     */
    private BroadcastReceiver payBc = new PayBc(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("###########收到微信支付广播");
            NavigationHelper.getInstance().goHotelPayComplete(data);
            finish();
        }
    });

    /**
     * 支付方式 Wechat Alipay yinlian
     **/
    private String payType = "Wechat";
    /**
     * Starts as an empty object; initView replaces it with data.getData() when data exists, which
     * can also set it to null.
     */
    private HotelHouseData houseData = new HotelHouseData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_hotel);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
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

        // Registered only after initView has loaded data, because the receiver's handler passes
        // data on to the completion page; it is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_ACTION);
        PayBc.registerNotExported(this, payBc, intentFilter);
    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        // The launching screen puts a Serializable RoomUpdate under "data"; if it is absent
        // nothing below runs and the views keep their layout contents.
        data = (RoomUpdate) getIntent().getSerializableExtra("data");
        if (data != null) {
            houseData = data.getData();
            if (houseData != null) {
                TextManager.setText(tvPrice, data.getPrice());
                TextManager.setText(tvName, houseData.getHotel_name());
                TextManager.setText(tvWindow, houseData.getWindow());
                TextManager.setText(tvCancel, houseData.getCancellation_rule());
                TextManager.setText(tvType, houseData.getBed_type());
                // images holds a JSON array of strings; only the first entry is shown, turned into
                // a full image address by BaseApi.getImageService, and a null or empty array
                // leaves the image view untouched.
                String[] imgjson = GsonUtil.parseGson(houseData.getImages(), String[].class);
                if (imgjson != null && imgjson.length > 0)
                    ImageHelper.getInstance().display(img, BaseApi.getImageService(imgjson[0]));
            }
            // Each date is followed by its weekday in parentheses, and the two are joined by 至, so
            // start S and end E show as "S(weekday of S)至E(weekday of E)".
            String start = data.getStart_time() + "("+ TimeUtil.getWeek(data.getStart_time())+")";
            String end = data.getEnd_time()+ "("+ TimeUtil.getWeek(data.getEnd_time())+")";
            TextManager.setText(tvTime, start + "至" + end);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payBc != null)
            unregisterReceiver(payBc);
    }

    /**
     * Each payment button sets payType and unchecks the other two, which keeps the single checked
     * button in step with payType; confirm starts payment and the agreement link loads about
     * content.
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
                about("525");
                break;
        }
    }

    /**
     * Fetches the about content for the given id in H5 form and on success opens it in the web
     * page as HTML under its title; failures are shown by showStatus before the default failure
     * handling.
     */
    private void about(String model_id) {
        ReqUtil.api_get_about(model_id, "H5", new HttpCallBack<AboutData>() {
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

    /**
     * Nothing is sent until the agreement box is ticked. Alipay and WeChat send the same
     * api_pay_hotel request and differ only in payType and in how the PayData reply is used;
     * yinlian only shows a toast.
     */
    private void payNow() {
        if(!cb.isChecked()){
            showToast("请同意担保协议");
            return;
        }
        // 房源id、支付方式
        if (!TextUtils.isEmpty(payType) && payType.equals("Alipay")) {
            showToast("支付宝支付");
            // The request carries the house id, payment type, orderFrom(), the fixed source "App"
            // and the guest and stay fields of data.
            ReqUtil.api_pay_hotel(houseData.getId(), payType, orderFrom(), "App", data.getFull(), data.getPhone(), data.getStart_time(), data.getEnd_time(), data.getRemark(), new HttpCallBack<PayData>() {
                @Override
                public void success(PayData result) {
                    GFLog.getInstance().i("alipay1=" );
                    aliPayNow(result.getAlipay());
                    // Keeping the returned order number in order_from makes a later confirm on
                    // this screen pay that order through orderFrom instead of making a new one.
                    data.setOrder_from(result.getOrder_sn());
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });

        } else if (!TextUtils.isEmpty(payType) && payType.equals("Wechat")) {
            showToast("微信支付");
            ReqUtil.api_pay_hotel(houseData.getId(), payType, orderFrom(), "App", data.getFull(), data.getPhone(), data.getStart_time(), data.getEnd_time(), data.getRemark(), new HttpCallBack<PayData>() {
                @Override
                public void success(PayData result) {
                    GFLog.getInstance().i("wechat1=" + result);
                    try {
                        // getWechat() holds a JSON object of the WeChat payment fields, copied by
                        // key into the model. optString and optInt give "" or 0 for a missing key.
                        // A reply that is not valid JSON goes to the catch, with no payment
                        // started and no order number stored.
                        JSONObject json = new JSONObject(result.getWechat());
                        WeixinPayResultModel model = new WeixinPayResultModel();
                        model.setAppid(json.optString("appid"));
                        model.setNoncestr(json.optString("noncestr"));
                        model.setPackageX(json.optString("package"));
                        model.setPartnerid(json.optString("partnerid"));
                        model.setPrepayid(json.optString("prepayid"));
                        model.setTimestamp(json.optInt("timestamp"));
                        model.setSign(json.optString("sign"));
                        GFLog.getInstance().i("wechat1=" + model);
                        WXPayHelper.getInstance().genWXPay(model);
                        // The order number is stored only after genWXPay returns without an
                        // exception.
                        data.setOrder_from(result.getOrder_sn());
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
        }else if(!TextUtils.isEmpty(payType) && payType.equals("yinlian")){
            showToast("银联支付未开通，请选择其他支付");
        }
    }

    /**
     * An order already made (OrderDetailActivity, or a payment tried before) is paid as that order
     * by its order number; otherwise "3" (the app) makes a new order.
     */
    private String orderFrom() {
        return TextUtils.isEmpty(data.getOrder_from()) ? "3" : data.getOrder_from();
    }

    //支付宝支付
    private void aliPayNow(String aliInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
        // is sent to the UI handler with what value 1, which leads to onUIHandleMessage.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayHotelActivity.this);
            Map<String, String> result = alipay.payV2(aliInfo, true);
            GFLog.getInstance().i("msp", result.toString());
            sendHandler(getUIHandler(), 1, result);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onUIHandleMessage(Message msg) {
        super.onUIHandleMessage(msg);
        // The message object is read as the Alipay result map. Only resultStatus equal to "9000"
        // takes the success branch; any other value, including an empty one, shows the failure
        // toast and keeps the screen open so the user can confirm again.
        AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
        result.getResult();
        if (TextUtils.equals(result.getResultStatus(), "9000")) {       //支付成功
            showToast("支付成功");
            // close_page and refresh_mydata are broadcast to any receivers registered for those
            // actions before the completion page opens.
            sendBroadcast(new Intent("close_page"));
            sendBroadcast(new Intent("refresh_mydata"));
            NavigationHelper.getInstance().goHotelPayComplete(data);
            finish();
        } else {        //支付失败
            showToast("支付失败");
        }
    }

}
