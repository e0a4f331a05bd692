/*
 * Order detail screen for agent, brokerage company, developer or hotel entry orders, chosen by the
 * runtime class of the Serializable "data" extra. initView dispatches to a show method that fills
 * the same views from that type's getters and uses the "isPay" extra to reveal the pay or the
 * cancel button. Pay builds an OrderData from the same object, hands both to
 * NavigationHelper.goPay and closes the screen; cancel sends the order number to api_cancel_pay.
 * mInstance is a static reference to the latest created instance.
 */
package com.bh.babyhouse.module.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentApplyData;
import com.bh.babyhouse.bean.CompanyApplyData;
import com.bh.babyhouse.bean.DeveloperJoinDetail;
import com.bh.babyhouse.bean.HotelJoinDetail;
import com.bh.babyhouse.bean.OrderData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;

public class PayingActivity extends CommonActivity {
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Held as Object because it may be any of the four detail types; cancelPay and goPay test its
     * class again with instanceof, and any other type gives only the 订单不存在 toast or only finish().
     */
    private Object data;
    /**
     * Compared with "1" and "2" only; any other value leaves both buttons at their layout
     * visibility.
     */
    private String isPay;
    /**
     * A newer instance overwrites this; onDestroy clears it only while it still points to the
     * instance being destroyed, so closing an older screen does not erase a newer reference.
     */
    public static PayingActivity mInstance = null;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paying);
        ButterKnife.bind(this);
        mInstance = this;
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("订单详情",R.color.color_000000);
        getTitleDelegate().onBack("", 0,R.mipmap.icon_back,  Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
            data = getIntent().getSerializableExtra("data");
            isPay = getIntent().getStringExtra("isPay");
            // Only the four listed classes are displayed; a null extra or any other class leaves
            // the views as laid out.
            if(data!=null){
                if (data instanceof AgentApplyData) {
                    showAgent((AgentApplyData) data,isPay);
                } else if (data instanceof CompanyApplyData) {
                    showCompany((CompanyApplyData) data,isPay);
                } else if (data instanceof DeveloperJoinDetail) {
                    showDeveloper((DeveloperJoinDetail) data,isPay);
                } else if (data instanceof HotelJoinDetail) {
                    showHotel((HotelJoinDetail) data,isPay);
                }
            }
    }

    private void showDeveloper(DeveloperJoinDetail data, String isPay) {
        TextManager.setText(tvShow, "开发商入驻");
        // add_time is formatted by TimeUtil with the pattern yyyy-MM-dd HH:mm:ss.
        TextManager.setText(tvTime, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        TextManager.setText(tvNumber, "订单编号：" + data.getOrder_sn());
        TextManager.setText(tvCompany, data.getCompany_name());
        TextManager.setText(tvAddress, data.getAddress());
        TextManager.setText(tvName, data.getNickname());
        TextManager.setText(etPhone, data.getPhone());
        TextManager.setText(tvPrice, data.getPrice());
        // isPay is dereferenced here, so the intent must carry "isPay" whenever data is one of the
        // four types; "1" shows the pay button, "2" the cancel button, and any other value
        // neither.
        if(isPay.equals("1")){
            tvPay.setVisibility(View.VISIBLE);
        }else if(isPay.equals("2")){
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    private void showHotel(HotelJoinDetail data,String isPay) {
        TextManager.setText(tvShow, "酒店");
        TextManager.setText(tvTime, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        TextManager.setText(tvNumber, "订单编号：" + data.getOrder_sn());
        TextManager.setText(tvCompany, data.getCompany_name());
        TextManager.setText(tvAddress, data.getAddress());
        TextManager.setText(tvName, data.getNickname());
        TextManager.setText(etPhone, data.getPhone());
        TextManager.setText(tvPrice, data.getPrice());
        if(isPay.equals("1")){
            tvPay.setVisibility(View.VISIBLE);
        }else if(isPay.equals("2")){
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    private void showCompany(CompanyApplyData data,String isPay) {
        TextManager.setText(tvShow, "经纪公司入驻");
        TextManager.setText(tvTime, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        TextManager.setText(tvNumber, "订单编号：" + data.getOrder_sn());
        TextManager.setText(tvCompany, data.getCompany_name());
        TextManager.setText(tvAddress, data.getAddress());
        TextManager.setText(tvName, data.getNickname());
        TextManager.setText(etPhone, data.getPhone());
        TextManager.setText(tvPrice, data.getPrice());
        if(isPay.equals("1")){
            tvPay.setVisibility(View.VISIBLE);
        }else if(isPay.equals("2")){
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other three, the agent view shows the city in the address field, the external
     * number in the phone field and the renewal fee as the price, and goPay also uses the renewal
     * fee as the agent price.
     */
    private void showAgent(AgentApplyData data,String isPay) {
            TextManager.setText(tvShow, "经纪人入驻");
            TextManager.setText(tvTime, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
            TextManager.setText(tvNumber, "订单编号：" + data.getOrder_sn());
            TextManager.setText(tvCompany, data.getCompany_name());
            TextManager.setText(tvAddress,data.getCity());
            TextManager.setText(tvName, data.getNickname());
            TextManager.setText(etPhone, data.getExternal_number());
            TextManager.setText(tvPrice,data.getRenewal_fee());
            if(isPay.equals("1")){
                tvPay.setVisibility(View.VISIBLE);
            }else if(isPay.equals("2")){
                tvCancel.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Both buttons act on the data loaded in initView; which of them can be tapped depends on
     * isPay.
     */
    @OnClick({R.id.tv_pay, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()){
            //取消订单
            case R.id.tv_cancel:
                cancelPay();
                break;
                //去支付
            case R.id.tv_pay:
                goPay();
                break;
        }
    }
    //取消订单
    private void cancelPay() {
        // Starts empty so that an unknown type and a missing order number both end in the 订单不存在
        // toast instead of a request.
        String orderno="";
        if (data instanceof AgentApplyData) {
            orderno= ((AgentApplyData) data).getOrder_sn();
        } else if (data instanceof CompanyApplyData) {
            orderno= ((CompanyApplyData) data).getOrder_sn();
        } else if (data instanceof DeveloperJoinDetail) {
            orderno= ((DeveloperJoinDetail) data).getOrder_sn();
        } else if (data instanceof HotelJoinDetail) {
            orderno= ((HotelJoinDetail) data).getOrder_sn();
        }
        if(!TextUtils.isEmpty(orderno)){
            // On success the server's reply string is shown as a toast; the screen stays open and
            // its buttons are not changed.
            ReqUtil.api_cancel_pay(orderno,new HttpCallBack<String>() {
                @Override
                public void success(String result) {
                    showToast(result);
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        }else{
            showToast("订单不存在");
        }

    }
    //去支付
    private void goPay() {
        // Each branch copies id, order number and price into an OrderData and tags it with the
        // type string for that class before opening the payment screen with the original object.
        if (data instanceof AgentApplyData) {
            OrderData orderData =  new OrderData();
            orderData.setId(((AgentApplyData) data).getId());
            orderData.setOrder_sn(((AgentApplyData) data).getOrder_sn());
            orderData.setPrice(((AgentApplyData) data).getRenewal_fee());
            orderData.setType("broker_people");
            NavigationHelper.getInstance().goPay((AgentApplyData) data,orderData);
        } else if (data instanceof CompanyApplyData) {
            OrderData orderData =  new OrderData();
            orderData.setId(((CompanyApplyData) data).getId());
            orderData.setOrder_sn(((CompanyApplyData) data).getOrder_sn());
            orderData.setPrice(((CompanyApplyData) data).getPrice());
            orderData.setType("brokerage_company");
            NavigationHelper.getInstance().goPay((CompanyApplyData) data,orderData);
        } else if (data instanceof DeveloperJoinDetail) {
            OrderData orderData =  new OrderData();
            orderData.setId(((DeveloperJoinDetail) data).getId());
            orderData.setOrder_sn(((DeveloperJoinDetail) data).getOrder_sn());
            orderData.setPrice(((DeveloperJoinDetail) data).getPrice());
            orderData.setType("developers");
            NavigationHelper.getInstance().goPay((DeveloperJoinDetail) data,orderData);
        } else if (data instanceof HotelJoinDetail) {
            OrderData orderData =  new OrderData();
            orderData.setId(((HotelJoinDetail) data).getId());
            orderData.setOrder_sn(((HotelJoinDetail) data).getOrder_sn());
            orderData.setPrice(((HotelJoinDetail) data).getPrice());
            orderData.setType("hotel");
            NavigationHelper.getInstance().goPay((HotelJoinDetail) data,orderData);
        }
        // The screen closes after any tap on pay, even when data matched none of the four types
        // and no payment screen was opened.
        finish();
    }
}
