/*
 * Shows one room's detail. initView reads the room passed in the intent, sets an early title and
 * configures the banner. loadData then fetches the full record by id, and showUI fills the banner,
 * the reserve checkbox, the label grid, the text fields and the cancellation policy. The reserve
 * button passes the current room to the reservation screen. The checkbox adds or removes a
 * collection entry and puts itself back when the request fails. A receiver registered in onCreate
 * closes the screen on a "back_index" broadcast and is unregistered in onDestroy.
 */
package com.bh.babyhouse.module.activity.hotel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.VillageText;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.VillageTextAdapter;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.ScrollGrid;

import java.util.ArrayList;
import java.util.List;

public class HotelHouseDetailActivity extends CommonActivity {


    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.img_collect)
    CheckBox imgCollect;
    @BindView(R.id.gv)
    ScrollGrid gv;
    @BindView(R.id.tv_facilities)
    TextView tvFacilities;
    @BindView(R.id.tv_technology)
    TextView tvTechnology;
    @BindView(R.id.tv_bathroom)
    TextView tvBathroom;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.vp_advert)
    BGABanner vpAdvert;
    @BindView(R.id.tv_cancel_type)
    TextView tvCancelType;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Starts as the intent object and is replaced by the server reply in showUI, so reserve and
     * collect after loading use the fetched copy.
     */
    private HotelHouseData data;

    private ArrayList<VillageText> mString;
    private VillageTextAdapter houseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_house_detail);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        loadData();
        // Any broadcast with the "back_index" action finishes this screen while it is alive.
        registerReceiver(mReceiver, new IntentFilter("back_index"));
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mReceiver is set when the field is initialized, so this check always passes after
        // onCreate registered it.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void loadData() {
        ReqUtil.api_get_hotel_house_detail(data.getId(), new HttpCallBack<HotelHouseData>() {
            @Override
            public void success(HotelHouseData result) {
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

    private void showUI(HotelHouseData result) {
        data = result;

        // images is a JSON array of strings. The banner takes a second list of captions of the
        // same length, so paths1 gets one empty string per image.
        String[] imgjson = (String[]) GsonUtil.parseGson(result.getImages(), String[].class);
        if (imgjson != null && imgjson.length > 0) {
            List<String> mPics = new ArrayList<>();
            List<String> paths1 = new ArrayList<>();
            for (int i = 0; i < imgjson.length; i++) {
                mPics.add(imgjson[i]);
                paths1.add("");
            }
            vpAdvert.setData(com.bh.babyhouse.R.layout.index_advert, mPics, paths1);
        }

        // Only the exact value "1" checks the box; null, empty or any other value leaves it
        // unchecked.
        if (!TextUtils.isEmpty(result.getIs_preoccupazioni()) && result.getIs_preoccupazioni().equals("1")) {
            imgCollect.setChecked(true);
        } else {
            imgCollect.setChecked(false);
        }

        // Each label from room_labels is paired with TextManager.getRoomData for the same index,
        // so label order and value order must match.
        String[] strings = getResources().getStringArray(R.array.room_labels);
        mString = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            VillageText text = new VillageText();
            text.setData(strings[i]);
            text.setTitle(TextManager.getRoomData(i, result));
            mString.add(text);
        }
        houseAdapter = new VillageTextAdapter(this, mString);
        gv.setAdapter(houseAdapter);

        TextManager.setText(tvFacilities, result.getFacilities());
        TextManager.setText(tvTechnology, result.getTechnology());
        TextManager.setText(tvBathroom, result.getBathroom());
        TextManager.setText(tvFood, result.getFood());
        TextManager.setText(tvTime, result.getAvailable_time());

        // A rules value of 0 means free cancellation with its time info; any other value shows
        // non-cancellable with the rule text.
        if (result.getRules() == 0) {
            TextManager.setText(tvCancel, "免费取消");
            TextManager.setText(tvCancelType, result.getCancel_time_info());
        } else {
            TextManager.setText(tvCancel, "不可取消");
            TextManager.setText(tvCancelType, result.getCancellation_rule());
        }

        TextManager.setText(tvName, result.getHotel_name());
        getTitleDelegate().setTitle(result.getHotel_name(), R.color.colorWhite);
        TextManager.setText(tvPrice, "￥" + result.getPrice());
    }

    @Override
    public void initView() {
        // The intent must carry a HotelHouseData under "data"; its id drives loadData.
        data = (HotelHouseData) getIntent().getSerializableExtra("data");

        // The title comes from the intent data, so it shows before the detail request returns
        // (showUI sets it again: a room opened by id only has no name here).
        getTitleDelegate().setTitle(data.getHotel_name(), R.color.colorWhite);
        vpAdvert.setAutoPlayAble(true);
        vpAdvert.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each banner page loads its image address through ImageHelper.
                ImageHelper.getInstance().displayAdvert(itemView, model);
            }
        });
        vpAdvert.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Opens a preview holding just the tapped image, at index 0.
                if (model != null) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add((String) model);
                    NavigationHelper.getInstance().goImagePreview(urls, 0);
                }
            }
        });
    }

    @OnClick({R.id.img_collect, R.id.tv_reserve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reserve:
                NavigationHelper.getInstance().goReserveRoom(data);
                break;
            case R.id.img_collect:
                collectData();
                break;
        }
    }

    private void collectData() {
        // A CheckBox toggles before its click listener runs, so isChecked here is the new state:
        // unchecked means the user is removing the entry.
        if (!imgCollect.isChecked()) {
            ReqUtil.api_collect_cancel("3", data.getId(), new HttpCallBack<String>() {
                @Override
                public void success(String result) {
                }

                @Override
                public boolean failure(int state, String msg) {
                    // The box was already toggled, so failure restores the previous checked state
                    // and shows the error.
                    imgCollect.setChecked(true);
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        } else {
            ReqUtil.api_collect_house("3", data.getId(), new HttpCallBack<String>() {
                @Override
                public void success(String result) {

                }

                @Override
                public boolean failure(int state, String msg) {
                    // Likewise, a failed add unchecks the box again.
                    imgCollect.setChecked(false);
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        }
    }
}
