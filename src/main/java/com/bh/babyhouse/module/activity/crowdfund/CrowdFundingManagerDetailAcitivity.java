/*
 * Shows the detail of one group-buy order and lets its originator ask for a refund or open the
 * update screen. The intent supplies id, status and order_status; loadDetail fetches the detail by
 * id and fills the house fields, the participant list and the button states. A "refresh_crowd"
 * broadcast reruns loadDetail, and the receiver registered in onCreate is unregistered in
 * onDestroy. The refund path runs from the confirm button, through a dialog, to requestRefund,
 * which closes the screen once the refund succeeds.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CrowdFundingDetail;
import com.bh.babyhouse.bean.CrowdFundingInsert;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.CrowdFundingUserAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：拼团管理
 */

public class CrowdFundingManagerDetailAcitivity extends CommonActivity {

    @BindView(R.id.tv_house_name)
    TextView mTvHouseName;
    @BindView(R.id.tv_down_pay)
    TextView mTvDownPay;
    @BindView(R.id.tv_storey)
    TextView mTvStorey;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_square_metre_price)
    TextView mTvSquareMetrePrice;
    @BindView(R.id.tv_space)
    TextView mTvSpace;
    @BindView(R.id.tv_house_title)
    TextView mTvHouseTitle;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.tv_status)
    TextView mTvStatus;

    /**
     * Static pointer to the live screen, set in onCreate. onDestroy clears it only if it still
     * points to this object, so destroying an older copy cannot wipe out a newer one.
     */
    public static CrowdFundingManagerDetailAcitivity instance = null;
    /**
     * Stays null until the first successful load; onViewClicked ignores taps while it is null.
     */
    private CrowdFundingDetail data;
    /**
     * The adapter holds this same list, so loadDetail refills it in place instead of replacing it.
     */
    private List<CrowdFundingInsert> mList = new ArrayList<>();
    private int id;
    /**
     * Read from the intent; when it is 11, mTvStatus is shown after a load.
     */
    private int status;
    private int order_status;

    private CrowdFundingUserAdapter mAdapter;

    /**
     * ButterKnife binds the views before initView uses them. The receiver is registered last, so a
     * broadcast cannot start a load before the adapter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_manager_detail);
        ButterKnife.bind(this);
        instance = this;
        enableTitleDelegate();
        initView();
        registerReceiver(mReceiver, new IntentFilter("refresh_crowd"));
    }

    @Override
    public void initView() {
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("拼团详情", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置布局管理器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CrowdFundingUserAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        // A missing extra gives 0, and that is still requested, as "0".
        id = getIntent().getIntExtra("id", 0);
        status = getIntent().getIntExtra("status", 0);
        order_status = getIntent().getIntExtra("order_status", 0);
        loadDetail();
    }


    /**
     * Called once from initView and again on each refresh broadcast; each successful response
     * overwrites data and every shown field.
     */
    private void loadDetail() {
        // The int id becomes a string by concatenation, e.g. 25 becomes "25".
        ReqUtil.getCrowdFundingDetail("" + id, new HttpCallBack<CrowdFundingDetail>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void success(CrowdFundingDetail result) {
                // A null result leaves the screen as it was; on the first load ll_item then stays
                // hidden.
                if (result != null) {
                    data = result;
                    mTvHouseName.setText(result.getHouse().getArea_title());
                    mTvDownPay.setText("首付" + result.getHouse().getDown_payments());
                    mTvStorey.setText(result.getHouse().getDong_title() + result.getHouse().getUnit_title());
                    mTvPrice.setText(result.getHouse().getTotal_price());
                    mTvSpace.setText(result.getHouse().getSpace() + "m²");
                    mTvHouseTitle.setText(result.getHouse().getShi() + "室" + result.getHouse().getTing() + "厅" + result.getHouse().getWei() + "卫");
                    mTvSquareMetrePrice.setText(result.getHouse().getSquare_metre_price() + "/m²");
                    // Shows the participant count over a fixed 6, e.g. 3 entries gives
                    // "参与人数（3/6）".
                    mTvCount.setText("参与人数（" + result.getList().size() + "/6）");
                    // Clearing before adding means a reload replaces the participants rather than
                    // appending a second copy.
                    mList.clear();
                    if (!result.getList().isEmpty()) {
                        mList.addAll(result.getList());
                    }
                    mAdapter.notifyDataSetChanged();
                    // The panel is revealed only after every field has been filled.
                    mLlItem.setVisibility(View.VISIBLE);
                    if (status == 10 || status == 11) {
                        // Of the two values let through, only 11 shows mTvStatus; nothing here
                        // hides it again.
                        if (status == 11) {
                            mTvStatus.setVisibility(View.VISIBLE);
                        }
                    }
                    // An order status of 4 relabels the confirm button and greys it; onViewClicked
                    // checks the same value and ignores taps.
                    if (data.getOrder().getStatus() == 4) {
                        mBtnConfirm.setText("已退款");
                        mBtnConfirm.setBackground(getResources().getDrawable(R.drawable.bg_round_gray));
                    }
                    // Only an is_order_originator value of 1 shows the confirm button. INVISIBLE
                    // keeps the button's space in the layout.
                    if (result.getIs_order_originator() == 1) {
                        mBtnConfirm.setVisibility(View.VISIBLE);
                    } else {
                        mBtnConfirm.setVisibility(View.INVISIBLE);
                    }
                    // The update button appears only when is_post_status is 0.
                    if (result.getIs_post_status() == 0) {
                        btnUpdate.setVisibility(View.VISIBLE);
                    } else {
                        btnUpdate.setVisibility(View.INVISIBLE);
                    }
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
     * One handler serves both buttons and dispatches on the view id. Both read data, so taps do
     * nothing until the detail has loaded.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_update})
    public void onViewClicked(View view) {
        if (data == null) return;
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The refund has already been marked with status 4, so the tap is dropped without
                // a dialog.
                if (data.getOrder().getStatus() == 4) {
                    return;
                }
                AlertDialog dialogs = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定申请退款吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The refund request is sent only from the dialog's positive
                                // button; the negative button just dismisses the dialog.
                                requestRefund();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialogs.show();
                break;
            case R.id.btn_update:
                Intent intent = new Intent(this, VertifyCommitActivty.class);
                // The order's house_id is passed as the "id" extra of the next screen.
                intent.putExtra("id", data.getOrder().getHouse_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * Cancels payment using the order's order_sn. On success it shows the server's message string
     * as a toast and closes this screen.
     */
    private void requestRefund() {
        ReqUtil.api_cancel_pay(data.getOrder().getOrder_sn(), new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                showToast(result);
                finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * Any "refresh_crowd" broadcast reloads the detail; the intent's content is not read.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDetail();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Pairs with the registerReceiver call in onCreate.
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

}
