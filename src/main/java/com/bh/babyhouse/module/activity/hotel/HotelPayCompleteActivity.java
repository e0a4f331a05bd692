/*
 * Shows the booking result after a hotel payment. It reads the RoomUpdate passed as the "data"
 * extra and fills four labels with the hotel name, order number, phone and address. It then offers
 * two exits: back to the start screen, or to the order list.
 */
package com.bh.babyhouse.module.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.RoomUpdate;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;

public class HotelPayCompleteActivity extends CommonActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * Whatever initView reads from the intent replaces this instance, including null when the
     * "data" extra is absent.
     */
    private RoomUpdate data=new RoomUpdate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_pay_complete);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("订单详情", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
           // If the extra or its nested hotel data is null, the four labels keep whatever the
           // layout gives them.
           data= (RoomUpdate) getIntent().getSerializableExtra("data");
           if (data!=null){
            HotelHouseData data1=data.getData();
            if (data1!=null){
                TextManager.setText(tvName,"酒店名称：",data1.getHotel_name());
                // The order number is taken from the outer RoomUpdate; the other three values come
                // from the nested HotelHouseData.
                TextManager.setText(tvOrderNum,"订单编号：",data.getOrder_from());
                TextManager.setText(tvPhone,"酒店电话：",data1.getLink_phone());
                TextManager.setText(tvAddress,"酒店地址：",data1.getAddress());
            }
        }
    }

    @OnClick({R.id.tv_back_index, R.id.tv_check_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_index:
                // "back_index" closes the room screen; the screens still below this one close as the
                // start screen is brought back to the top.
                sendBroadcast(new Intent("back_index"));
                // With SINGLE_TOP on top of CLEAR_TOP, an instance of MainActivity already at the
                // top receives the intent through onNewIntent instead of being recreated.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.tv_check_order:
                // The order manager opens with argument 1, and this screen finishes so that Back
                // from there does not return to the receipt.
                NavigationHelper.getInstance().goOrderManager(1);
                finish();
                break;
        }
    }
}
