/*
 * Shows one reservation order. The house summary from the "data" extra supplies the id and the
 * detail is requested by it. showUI then fills the house fields from the response's nested
 * house_info and the order fields from the response itself. The client status picks one of four
 * layouts; until a response arrives, the rows keep their layout-file visibility. Proof images from
 * the response fill the grid. Navigation clicks read the passed-in data, while cancelling and the
 * complete button use the loaded mResult. A "close_trans" broadcast finishes the screen; the
 * receiver is registered in onCreate and unregistered in onDestroy.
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
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.TradeDetails;
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.SelectImageAdapter;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约详情
 */


public class TradeDetailActivity extends CommonActivity {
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
     * Comes from the caller and is never reloaded. Its id drives the request, its storey replaces
     * the loaded one, and its house fields drive navigation.
     */
    private HouseDetails data;//页面传入的房源数据
    private TradeDetails mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("预约详情", R.color.color_000000);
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
        // Placeholder until the detail arrives. cancelPay does nothing and goUpdateLicense gets
        // the empty placeholder before any response.
        mResult = new TradeDetails();
        data = (HouseDetails) getIntent().getSerializableExtra("data");
        // Without the extra, no request is sent and no layout method runs, so every row keeps its
        // layout-file visibility.
        if(data!=null){
            loadData(data.getId());
        }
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
        ReqUtil.api_get_trade_detail(id, new HttpCallBack<TradeDetails>() {
            @Override
            public void success(TradeDetails result) {
                // A null result leaves the screen as inflated.
                if (result == null) {
                    return;
                }
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(TradeDetails result) {
        mResult = result;

        String status = result.getCliente_status();

        // Status mapping: "2" is not paid, "1" or "3" is complete, "4" or "6" is pay, and "5" or
        // "7" is cancel. Any other value changes no visibility. For example, "6" shows the deposit
        // and complete rows and hides the pay row, leaving the other two rows as they were.
        if (status.equals("2")) {
            showNotPay();
        } else if (status.equals("3") || status.equals("1")) {
            showComplete();
        } else if (status.equals("6") || status.equals("4")) {
            showPay();
        } else if (status.equals("7") || status.equals("5")) {
            showCancel();
        }
        HouseDetails houseInfo = result.getHouse_info();
        // The storey shown comes from the passed-in data, overwriting the one in the loaded
        // house_info before the address is built.
        houseInfo.setStorey(data.getStorey());
        if (!TextUtils.isEmpty(houseInfo.getPic())) {//房产详情图片
            ImageHelper.getInstance().display(img, BaseApi.getImageService(houseInfo.getPic()));
        }
        TextManager.setText(tvTitle, houseInfo.getArea_title());
        // Building, unit and storey are joined with no separator, so "A", "B" and "12" give
        // "AB12".
        TextManager.setText(tvAddress, houseInfo.getDong_title() + houseInfo.getUnit_title() + houseInfo.getStorey());
        TextManager.setText(tvShi, houseInfo.getShi() + "室" + houseInfo.getTing() + "厅" + houseInfo.getWei() + "卫");
        TextManager.setText(tvTotal, houseInfo.getTotal_price());
        TextManager.setText(tvSpace, houseInfo.getSpace() + "㎡");
        TextManager.setText(tvUnitPrice, houseInfo.getSquare_metre_price() + "/㎡");

        TextManager.setText(tvNumber, result.getOrder_sn());
        TextManager.setText(tvPrice, "￥ " + result.getEarnest_money_price());
        // Pay time comes from house_info, while the complete time comes from the order's update
        // time. Both use the same date pattern.
        TextManager.setText(tvPayTime, TimeUtil.getTimeStamptoDateMonth(houseInfo.getPay_time(), "yyyy.MM.dd HH:mm:ss"));

        TextManager.setText(tvCompleteTime, TimeUtil.getTimeStamptoDateMonth(result.getUpdate_time(), "yyyy.MM.dd HH:mm:ss"));

        //有效凭证
        List<String> imgjson = result.getCustomer_submission_pay_img();
        // The grid only gets an adapter when at least one image is listed. With a null or empty
        // list it keeps whatever adapter it had, which is none on the first load.
        if (imgjson != null && imgjson.size() > 0) {
            // Copies the paths into a new list, so the adapter holds its own list rather than the
            // response's.
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < imgjson.size(); i++) {
                paths.add(imgjson.get(i));
            }
            SelectImageAdapter adapter = new SelectImageAdapter(TradeDetailActivity.this, paths);
            gv.setAdapter(adapter);
        }
        // Keeps the loaded deposit amount on data, which the pay button hands to the pay screen.
        data.setDingjin(result.getEarnest_money_price());
    }

    /**
     * Sets all five rows: the deposit and complete-button rows are shown and the rest are hidden.
     */
    private void showComplete() {
        llDingji.setVisibility(View.VISIBLE);
        llComplete.setVisibility(View.GONE);
        llPayBtn.setVisibility(View.GONE);
        llCompleteBtn.setVisibility(View.VISIBLE);
        llCancel.setVisibility(View.GONE);
    }

    /**
     * Sets all five rows: the deposit and cancel rows are shown and the rest are hidden.
     */
    private void showCancel() {
        llDingji.setVisibility(View.VISIBLE);
        llComplete.setVisibility(View.GONE);
        llPayBtn.setVisibility(View.GONE);
        llCompleteBtn.setVisibility(View.GONE);
        llCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Touches only three rows; the complete-button and cancel rows keep their previous visibility.
     */
    private void showPay() {
        llDingji.setVisibility(View.VISIBLE);
        llComplete.setVisibility(View.VISIBLE);
        llPayBtn.setVisibility(View.GONE);
    }

    /**
     * Also touches only three rows, leaving the complete-button and cancel rows unchanged.
     */
    private void showNotPay() {
        llDingji.setVisibility(View.GONE);
        llComplete.setVisibility(View.GONE);
        llPayBtn.setVisibility(View.VISIBLE);
    }


    /**
     * One handler for five view ids; both cancel ids run cancelPay.
     */
    @OnClick({R.id.tv_cancel_pay, R.id.tv_complete, R.id.btn_pay, R.id.tv_cancel_complete, R.id.ll_house_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_house_click:
                //查看房产详情
                if(data.getHouse_type().equals("2")){
                    HouseData secondHouse = new HouseData();
                    secondHouse.setId(data.getHouse_id());
                    secondHouse.setArea_title(data.getArea_title());
                    NavigationHelper.getInstance().goSecondHouseDetail(secondHouse);
                    break;
                }
                Village houseData = new Village();
                houseData.setId(data.getArea_attr_dong_id());
                houseData.setTitle(data.getDong_title());
                NavigationHelper.getInstance().goDongDetail(houseData);
                break;
            case R.id.btn_pay:
                // Once the detail has loaded, data carries the deposit amount set in showUI.
                NavigationHelper.getInstance().goPayHandsel(data, data.getHouse_id());
                break;
            case R.id.tv_cancel_pay:
                cancelPay();
                break;
            case R.id.tv_cancel_complete:
                cancelPay();
                break;
            case R.id.tv_complete:
                // Passes the whole loaded detail, not just its order number.
                NavigationHelper.getInstance().goUpdateLicense(mResult);
                break;
        }
    }



    /**
     * Cancels by the loaded order number, and does nothing before the detail has loaded. On
     * success it only shows the returned text and does not change the layout.
     */
    private void cancelPay() {
        if (mResult.getOrder_sn() == null) return;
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
