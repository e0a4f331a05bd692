/*
 * Shows the house details of one group-buy project fetched by the intent's id. The intent's
 * join_crowd_funding_id is copied into the loaded bean, and the whole bean is passed to the
 * front-money payment screen when btn_confirm is tapped. The static instance is set in onCreate
 * and cleared in onDestroy only if it still points to this screen.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.SubjectDetail;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

/**
 * Describe：项目详情
 */
public class SubjectDetailActivity extends CommonActivity {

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
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_front_money)
    TextView mTvFrontMoney;
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;

    /**
     * Stays null until a load succeeds, which keeps onViewClicked from starting the payment screen
     * early.
     */
    private SubjectDetail data;

    public static SubjectDetailActivity instance = null;
    private int id;
    private int join_crowd_funding_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail);
        ButterKnife.bind(this);
        instance = this;
        enableTitleDelegate();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("项目详情", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras default to 0 when they are absent.
        id = getIntent().getIntExtra("id", 0);
        join_crowd_funding_id = getIntent().getIntExtra("join_crowd_funding_id", 0);

        loadSujectDetail();
    }

    /**
     * Fetches the project by id; a null result leaves the layout hidden and data null.
     */
    private void loadSujectDetail() {
        ReqUtil.getCrowdFundProjectDetail("" + id, new HttpCallBack<SubjectDetail>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(SubjectDetail result) {
                if (result != null) {
                    data = result;
                    // Put into the bean here so the payment screen receives it inside "data", not
                    // as a separate extra.
                    data.setJoin_crowd_funding_id(join_crowd_funding_id);
                    // The picture is requested only for a non-empty path, which is resolved
                    // through BaseApi.getImageService; otherwise the view keeps the image from its
                    // layout.
                    if (!TextUtils.isEmpty(result.getPic())) {
                        ImageHelper.getInstance().display(mIvPic, BaseApi.getImageService(result.getPic()));
                    }
                    mTvHouseName.setText(result.getArea_title());
                    mTvDownPay.setText("首付" + result.getDown_payments());
                    // The three parts are joined with no separator between them.
                    mTvStorey.setText(result.getDong_title() + result.getUnit_title() + result.getStorey());
                    mTvPrice.setText(result.getTotal_price());
                    mTvSpace.setText(result.getSpace() + "m²");
                    mTvHouseTitle.setText(result.getShi() + "室" + result.getTing() + "厅" + result.getWei() + "卫");
                    mTvSquareMetrePrice.setText(result.getSquare_metre_price() + "/m²");
                    mTvInfo.setText(result.getCrowd_funding_info());
                    // The amount field repeats the down payment, without the "首付" prefix used
                    // above.
                    mTvAmount.setText(result.getDown_payments());
                    mTvFrontMoney.setText("¥ " + result.getEarnest_money());
                    // The panel is revealed only after every field has been set.
                    mLlItem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * Passes the loaded detail, including join_crowd_funding_id, to the front-money payment
     * screen. Does nothing until the detail has loaded.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if (data == null) return;
        Intent intent = new Intent(this, CrowdFundingFrontMoneyPayActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }
}
