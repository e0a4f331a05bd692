/*
 * Shows one deposit order. The house summary passed in as the "data" extra supplies the order id,
 * the detail is requested by that id, and showUI fills the house and order fields from the
 * response. The screen starts in the not-paid layout. showUI switches to the complete layout when
 * the order status is "1" or "2", and otherwise keeps not-paid. Navigation clicks read the
 * passed-in data, while cancelling reads the order number held in mResult. A "close_trans"
 * broadcast finishes the screen; the receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.bh.babyhouse.module.activity.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HandselDetails;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

public class HandselDetailActivity extends CommonActivity {
    @BindView(R.id.img)
    CustomRoundAngleImageView img;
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
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.tv_cancel_pay)
    TextView tvCancelPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_complete_btn)
    LinearLayout llCompleteBtn;
    @BindView(R.id.ll_dingji)
    LinearLayout llDingji;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.ll_pay_btn)
    LinearLayout llPayBtn;
    @BindView(R.id.gv)
    GridView gv;//截图有效凭证
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;

    /**
     * Comes from the caller and is never reloaded. Its id drives the request and its house fields
     * drive navigation.
     */
    private HouseDetails data;//页面传入的房源数据
    /**
     * Empty until the detail loads, then holds the server result. cancelPay takes the order number
     * from it.
     */
    private HandselDetails mResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handsel_detail);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout, and initView and showNotPay already touch them.
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("定金详情", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();
        registerReceiver(mReceiver,new IntentFilter("close_trans"));
    }

    @Override
    public void initView() {
        // Placeholder so that a cancel before the response works on an empty object rather than
        // null.
        mResult = new HandselDetails();
        data = (HouseDetails) getIntent().getSerializableExtra("data");
        // Without the extra, no request is sent and the screen stays in the not-paid layout with
        // empty fields.
        if(data!=null){//获取订单数据
            loadData(data.getId());
        }

        // Sets the starting layout: the pay row is shown and the deposit and complete rows are
        // hidden. showUI replaces it once a non-null response arrives.
        showNotPay();
    }

    /**
     * 收到 close_trans 广播后关闭页面
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void loadData(String id) {
        ReqUtil.api_get_handsel_detail(id, new HttpCallBack<HandselDetails>() {
            @Override
            public void success(HandselDetails result) {
                // A null result leaves the starting layout and the empty fields in place.
                if (result == null) {
                    return;
                }
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                // Shows the failure through the base class, then keeps the base callback's return
                // value.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(HandselDetails result) {
        mResult = result;

        String status = result.getStatus();
        String house_status = result.getHouse_status();
        // Statuses "1" and "2" both lead to showComplete with the house status. Anything else,
        // empty or missing included, leads to showNotPay. For example, status "2" with house
        // status "4" shows the deposit row and hides the complete-button row.
        if (!TextUtils.isEmpty(status) && status.equals("1")) {
            showComplete(house_status);
        } else if (!TextUtils.isEmpty(status) && status.equals("2")) {
            showComplete(house_status);
        } else {
            showNotPay();
        }

        if (!TextUtils.isEmpty(result.getPic())) {//房产详情图片
            ImageHelper.getInstance().display(img, BaseApi.getImageService(result.getPic()));
        }
        TextManager.setText(tvTitle, result.getArea_title());
        // Parts are joined with no separator, so building "A", unit "B" and storey "12" display as
        // "AB12".
        TextManager.setText(tvAddress, result.getDong_title() + result.getUnit_title() + result.getStorey());
        // Counts become one room string; for example 3, 2 and 1 give "3室2厅1卫".
        TextManager.setText(tvShi, result.getShi() + "室" + result.getTing() + "厅" + result.getWei() + "卫");
        TextManager.setText(tvTotal, result.getTotal_price());
        TextManager.setText(tvSpace, result.getSpace() + "㎡");
        TextManager.setText(tvUnitPrice, result.getSquare_metre_price() + "/㎡");

        TextManager.setText(tvNumber, result.getOrder_sn());
        TextManager.setText(tvPrice, "￥ " + result.getAmount());
        // The order's create time fills the pay-time field, formatted as yyyy.MM.dd HH:mm:ss.
        TextManager.setText(tvPayTime, TimeUtil.getTimeStamptoDateMonth(result.getCreate_time(),"yyyy.MM.dd HH:mm:ss"));
        // Keeps the loaded amount on data, which the pay button passes on to the pay screen.
        data.setDingjin(result.getAmount());
    }

    /**
     * The deposit row is shown, and the complete, pay-button and cancel rows are hidden. The
     * complete-button row is hidden only when the house status is "4"; for any other value it is
     * shown.
     */
    private void showComplete(String status) {
        llDingji.setVisibility(View.VISIBLE);
        llComplete.setVisibility(View.GONE);
        llPayBtn.setVisibility(View.GONE);
        llCancel.setVisibility(View.GONE);
        if(status.equals("4")){
            llCompleteBtn.setVisibility(View.GONE);
        }else{
            llCompleteBtn.setVisibility(View.VISIBLE);
        }
    }

    private void showCancel() {
        llDingji.setVisibility(View.VISIBLE);
        llComplete.setVisibility(View.GONE);
        llPayBtn.setVisibility(View.GONE);
        llCompleteBtn.setVisibility(View.GONE);
        llCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Touches only three rows, so the complete-button and cancel rows keep whatever visibility
     * they had before.
     */
    private void showPay() {
        llDingji.setVisibility(View.VISIBLE);
        llComplete.setVisibility(View.VISIBLE);
        llPayBtn.setVisibility(View.GONE);
    }

    private void showNotPay() {
        llDingji.setVisibility(View.GONE);
        llComplete.setVisibility(View.GONE);
        llPayBtn.setVisibility(View.VISIBLE);
        // The cancel option inside the pay row is hidden here, and nothing else in this screen
        // shows it again.
        tvCancelPay.setVisibility(View.GONE);
    }


    /**
     * One handler for five view ids; both cancel ids run the same cancelPay.
     */
    @OnClick({R.id.tv_cancel_pay, R.id.tv_complete, R.id.btn_pay, R.id.tv_cancel_complete, R.id.ll_house_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_house_click:
                //查看房源详情
                if(data.getHouse_type().equals("2")){
                    HouseData houseData = new HouseData();
                    houseData.setId(data.getHouse_id());
                    houseData.setArea_title(data.getArea_title());
                    NavigationHelper.getInstance().goSecondHouseDetail(houseData);
                }else{
                    Village houseData = new Village();
                    houseData.setId(data.getArea_attr_dong_id());
                    houseData.setTitle(data.getDong_title());
                    NavigationHelper.getInstance().goDongDetail(houseData);
                }

                break;
            case R.id.btn_pay:
                NavigationHelper.getInstance().goPayHandsel(data, data.getHouse_id());//继续定金
                break;
            case R.id.tv_cancel_pay:
                cancelPay();//取消定金
                break;
            case R.id.tv_cancel_complete:
                cancelPay();//取消定金
                break;
            case R.id.tv_complete:
                // Opens the order screen with only the house id.
                NavigationHelper.getInstance().goHouseOrder(data.getHouse_id());//下单
                break;
        }
    }



    /**
     * Sends whatever order number mResult holds. On success only the returned text is shown; the
     * layout is not changed and the detail is not reloaded.
     */
    private void cancelPay() {
        ReqUtil.api_cancel_pay(mResult.getOrder_sn(), new HttpCallBack<String>() {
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

    }
}
