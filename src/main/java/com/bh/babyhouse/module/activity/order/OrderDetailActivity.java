/*
 * Shows one hotel order and the actions its status allows. The order first arrives as a serialized
 * "data" intent extra and is drawn at once by showUi. loadData then fetches the same order by its
 * id and draws it again from the server's copy, which also replaces the stored record that later
 * clicks use. Click handlers cancel the order, open payment, open the verification QR screen or
 * open the room detail. A receiver for "order_close", registered in onCreate and unregistered in
 * onDestroy, closes this screen when the QR screen reports completion.
 */
package com.bh.babyhouse.module.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.RoomUpdate;
import com.bh.babyhouse.bean.UserOrderData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

public class OrderDetailActivity extends CommonActivity
{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.img)
    CustomRoundAngleImageView img;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_cancel_time_title)
    TextView tvCancelTimeTitle;
    @BindView(R.id.ll_cancel_time)
    LinearLayout llCancelTime;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.et_remark)
    TextView etRemark;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_hexiao)
    LinearLayout llHexiao;

    /**
     * Current order record, set from the intent in initView and replaced on each successful fetch;
     * loadData and every click handler read it.
     */
    private UserOrderData.OrdersData data;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("订单详情", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // initView has to run before loadData, because loadData reads the order id from the record
        // that initView stores.
        initView();
        loadData();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mReceiver, new IntentFilter("order_close"));
    }

    private void loadData()
    {
        ReqUtil.api_get_hotel_order_detail(data.getId(), new HttpCallBack<UserOrderData.OrdersData>()
        {
            @Override
            public void success(UserOrderData.OrdersData result)
            {
                // A null body leaves the order from the intent on screen unchanged.
                if (result == null)
                    return;
                showUi(result);
            }

            @Override
            public boolean failure(int state, String msg)
            {
                // Shows the error state, then returns whatever the base callback decides.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView()
    {
        data = (UserOrderData.OrdersData) getIntent().getSerializableExtra("data");
        if (data != null)
            showUi(data);
    }

    /**
     * The status string picks which rows are visible. An empty status, or one outside "0", "1",
     * "2", "3" and "-1", changes no visibility and leaves the rows as they were, while the text
     * fields below are still filled.
     */
    private void showUi(UserOrderData.OrdersData data)
    {
        if (data == null)
            return;
        // The parameter shadows the field; storing it keeps later clicks and payment on the latest
        // record.
        this.data = data;

        String state = data.getStatus();
        if (!TextUtils.isEmpty(state))
        {
            switch (state)
            {
                case "3":
                {//已完成
                    llPayTime.setVisibility(View.VISIBLE);
                    llCancelTime.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.GONE);
                    // For a completed order the time row is titled as the verification time and
                    // filled from in_time; the cancelled case reuses the same row with a
                    // cancel-time title and cancel_time.
                    tvCancelTimeTitle.setText("核销时间");
                    llHexiao.setVisibility(View.GONE);
                    TextManager.setText(tvPayTime, TimeUtil.getTimeStamptoDateMonth(data.getPay_time(), "yyyy-MM-dd"));
                    TextManager.setText(tvCancelTime, TimeUtil.getTimeStamptoDateMonth(data.getIn_time(), "yyyy-MM-dd"));
                    break;
                }
                case "-1":
                {//已取消
                    llPayTime.setVisibility(View.GONE);
                    llCancelTime.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.GONE);
                    llHexiao.setVisibility(View.GONE);
                    tvCancelTimeTitle.setText("取消时间");
                    // The pay time is filled here, but its row stays hidden for a cancelled order.
                    TextManager.setText(tvPayTime, TimeUtil.getTimeStamptoDateMonth(data.getPay_time(), "yyyy-MM-dd"));
                    TextManager.setText(tvCancelTime, TimeUtil.getTimeStamptoDateMonth(data.getCancel_time(), "yyyy-MM-dd"));
                    break;
                }
                case "2":
                {//核销
                    // Statuses "2" and "1" show the same rows: the pay time and the verification
                    // action, with payment hidden.
                    llPayTime.setVisibility(View.VISIBLE);
                    llCancelTime.setVisibility(View.GONE);
                    llPay.setVisibility(View.GONE);
                    llHexiao.setVisibility(View.VISIBLE);
                    TextManager.setText(tvPayTime, TimeUtil.getTimeStamptoDateMonth(data.getPay_time(), "yyyy-MM-dd"));
                    break;
                }
                case "1":
                {//已支付
                    llPayTime.setVisibility(View.VISIBLE);
                    llCancelTime.setVisibility(View.GONE);
                    llPay.setVisibility(View.GONE);
                    llHexiao.setVisibility(View.VISIBLE);
                    TextManager.setText(tvPayTime, TimeUtil.getTimeStamptoDateMonth(data.getPay_time(), "yyyy-MM-dd"));
                    break;
                }
                case "0":
                {//待支付
                    // An order awaiting payment shows only the pay row, and no times are written.
                    llPayTime.setVisibility(View.GONE);
                    llCancelTime.setVisibility(View.GONE);
                    llPay.setVisibility(View.VISIBLE);
                    llHexiao.setVisibility(View.GONE);
                    break;
                }

            }
        }
        TextManager.setText(tvTitle, data.getHotel_name());
        TextManager.setText(tvNumber, data.getRoom_name());

        // Both stay timestamps are formatted as yyyy-MM-dd and joined with a tilde into one range.
        TextManager.setText(tvDate, TimeUtil.getTimeStamptoDateMonth(data.getStart_time(), "yyyy-MM-dd") + "~" + TimeUtil.getTimeStamptoDateMonth(data.getEnd_time(), "yyyy-MM-dd"));
        TextManager.setText(tvOrderNum, "订单编号:" + data.getOrder_sn());

        // Only the first path in the images array is displayed; a null or empty result leaves the
        // image view as it was.
        String[] imgjson = GsonUtil.parseGson(data.getImages(), String[].class);
        if (imgjson != null && imgjson.length > 0)
        {
            ImageHelper.getInstance().display(img, BaseApi.getImageService(imgjson[0]));
        }
        TextManager.setText(etName, data.getName());
        TextManager.setText(etPhone, data.getPhone());
        TextManager.setText(etRemark, data.getRemark());
        TextManager.setText(tvPrice, data.getAmount());
    }

    /**
     * Finishes this screen when the verification screen broadcasts "order_close" after its
     * complete button is pressed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            finish();
        }
    };


    @OnClick({R.id.btn_order_cancel, R.id.ll, R.id.tv_pay, R.id.tv_cancel, R.id.tv_hexiao})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Both cancel controls send the same cancel request.
            case R.id.btn_order_cancel:
            case R.id.tv_cancel:
            { //取消订单
                cancelOrder();
                break;
            }
            case R.id.tv_pay:
            {//去支付
                pay();
                break;
            }
            case R.id.tv_hexiao:
            {//核销

                // Passes the current record, so the QR screen encodes this order's number.
                NavigationHelper.getInstance().goHexiao(data);

                break;
            }
            case R.id.ll:
            {
                // The room detail screen gets a new record that holds only the room id.
                HotelHouseData hotel = new HotelHouseData();
                hotel.setId(data.getRoom_id());
                NavigationHelper.getInstance().goHotelHouseDetail(hotel);
                break;
            }
        }
    }

    /**
     * Copies the order into the request and room objects that the payment screen takes. order_from
     * carries the order number, and the price is read from the price text view, which showUi
     * filled from the order amount.
     */
    private void pay()
    {
        RoomUpdate roomPay = new RoomUpdate();
        roomPay.setFull(data.getName());
        roomPay.setPhone(data.getPhone());
        roomPay.setPrice(tvPrice.getText().toString());
        roomPay.setStart_time(TimeUtil.getTimeStamptoDateMonth(data.getStart_time(), "yyyy-MM-dd"));
        roomPay.setEnd_time(TimeUtil.getTimeStamptoDateMonth(data.getEnd_time(), "yyyy-MM-dd"));
        roomPay.setRemark(data.getRemark());
        roomPay.setOrder_from(data.getOrder_sn());

        HotelHouseData hotel = new HotelHouseData();
        hotel.setPrice(data.getAmount());
        hotel.setHotel_name(data.getHotel_name());
        hotel.setWindow(data.getWindow());
        hotel.setCancellation_rule(data.getCancel_time_info());
        hotel.setBed_type(data.getBed_type());
        hotel.setImages(data.getImages());
        hotel.setId(data.getRoom_id());
        hotel.setLink_phone(data.getLink_phone());
        hotel.setAddress(data.getAddress());
        roomPay.setData(hotel);
        NavigationHelper.getInstance().goPayHotel(roomPay);
    }

    /**
     * Cancels by order number. On success the server's message is shown as a toast and the screen
     * closes; on failure the screen stays open and shows the error.
     */
    private void cancelOrder()
    {
        ReqUtil.api_cancel_pay(data.getOrder_sn(), new HttpCallBack<String>()
        {
            @Override
            public void success(String result)
            {
                showToast(result);
                finish();
            }

            @Override
            public boolean failure(int state, String msg)
            {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mReceiver != null)
        {
            // Pairs with the registration in onCreate; unregistering a receiver that was never
            // registered would throw.
            unregisterReceiver(mReceiver);
        }
    }
}
