/*
 * Lists CrowdFund items as item_crowd_fund cards. Each bind gives the first and last rows top and
 * bottom shape backgrounds and the middle rows plain white. It then fills house name, down
 * payment, storey, price, area, layout and unit price, and loads the picture. A tap on the card
 * opens SubjectDetailActivity with the item's id and join_crowd_funding_id. The view fields are
 * bound by ButterKnife in ViewHolder.
 */
package com.bh.babyhouse.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CrowdFund;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.module.activity.crowdfund.SubjectDetailActivity;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class CrowdFundAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference from the constructor, with no default, so a null list makes getItemCount
     * throw.
     */
    private List<CrowdFund> mList;

    public CrowdFundAdapter(Context context, List<CrowdFund> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crowd_fund, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CrowdFund item = mList.get(position);
        // A null entry skips binding entirely, so that row keeps whatever its holder showed
        // before.
        if (null != item) {
            // The first check wins: with one item, position 0 is also the last but gets the top
            // shape. With three items, 0 takes the top shape, 2 the bottom one, and 1 white.
            if (position == 0) {
                ((ViewHolder) holder).mLlItem.setBackground(mContext.getResources().getDrawable(R.drawable.shape_item_top_white_5));
            }
            else if (position == mList.size() - 1) {
                ((ViewHolder) holder).mLlItem.setBackground(mContext.getResources().getDrawable(R.drawable.shape_item_bottom_white_5));
            }
            else {
                ((ViewHolder) holder).mLlItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            ((ViewHolder) holder).mTvHouseName.setText(item.getArea_title());
            ((ViewHolder) holder).mTvDownPay.setText("首付" + item.getDown_payments());
            ((ViewHolder) holder).mTvStorey.setText(item.getDong_title() + item.getUnit_title() + item.getStorey());
            ((ViewHolder) holder).mTvPrice.setText(item.getTotal_price());
            ((ViewHolder) holder).mTvSpace.setText(item.getSpace() + "m²");
            ((ViewHolder) holder).mTvHouseTitle.setText(item.getShi() + "室" + item.getTing() + "厅" + item.getWei() + "卫");
            ((ViewHolder) holder).mTvSquareMetrePrice.setText(item.getSquare_metre_price() + "/m²");
            // An empty or null picture path still calls display with "", so a reused card's image
            // request is replaced.
            if (!TextUtils.isEmpty(item.getPic())) {
                ImageHelper.getInstance().display(((ViewHolder) holder).mIvPic, BaseApi.getImageService(item.getPic()));
            } else {
                ImageHelper.getInstance().display(((ViewHolder) holder).mIvPic, "");
            }
            ((ViewHolder) holder).mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                    // These extra names are what the opened activity must read, so renaming one
                    // here changes what it receives.
                    intent.putExtra("id", item.getId());
                    intent.putExtra("join_crowd_funding_id", item.getJoin_crowd_funding_id());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
