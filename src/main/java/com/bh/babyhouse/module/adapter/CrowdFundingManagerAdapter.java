package com.bh.babyhouse.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CrowdFundingManagerModel;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.module.activity.crowdfund.CrowdFundingManagerDetailAcitivity;
import com.bh.babyhouse.utils.TextManager;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * The user's group-buys of one tab. Each card shows the house and its order state; tapping it opens
 * the manager detail with the int extras "id", "status" (this tab) and "order_status".
 */
public class CrowdFundingManagerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CrowdFundingManagerModel> mList;
    private int status;

    public CrowdFundingManagerAdapter(Context context, List<CrowdFundingManagerModel> list, int status) {
        this.mContext = context;
        this.mList = list;
        this.status = status;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crowd_funding_manager, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CrowdFundingManagerModel item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTvHouseName.setText(item.getArea_title());
        viewHolder.mTvDownPay.setText("首付" + item.getDown_payments());
        viewHolder.mTvStorey.setText(item.getDong_title() + item.getUnit_title() + item.getStorey());
        viewHolder.mTvPrice.setText(item.getTotal_price());
        viewHolder.mTvSpace.setText(item.getSpace() + "m²");
        viewHolder.mTvHouseTitle.setText(item.getShi() + "室" + item.getTing() + "厅" + item.getWei() + "卫");
        viewHolder.mTvSquareMetrePrice.setText(item.getSquare_metre_price() + "/m²");
        TextManager.setTextStatus(viewHolder.mTvStatus, item.getOrder_status());
        if (!TextUtils.isEmpty(item.getPic())) {
            ImageHelper.getInstance().display(viewHolder.mIvPic, BaseApi.getImageService(item.getPic()));
        }
        viewHolder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CrowdFundingManagerDetailAcitivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("status", status);
                intent.putExtra("order_status", item.getOrder_status());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPic;
        TextView mTvHouseName;
        TextView mTvDownPay;
        TextView mTvStorey;
        TextView mTvPrice;
        TextView mTvSpace;
        TextView mTvHouseTitle;
        TextView mTvSquareMetrePrice;
        TextView mTvStatus;
        LinearLayout mLlItem;

        ViewHolder(View view) {
            super(view);
            mIvPic = view.findViewById(R.id.iv_pic);
            mTvHouseName = view.findViewById(R.id.tv_house_name);
            mTvDownPay = view.findViewById(R.id.tv_down_pay);
            mTvStorey = view.findViewById(R.id.tv_storey);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvSpace = view.findViewById(R.id.tv_space);
            mTvHouseTitle = view.findViewById(R.id.tv_house_title);
            mTvSquareMetrePrice = view.findViewById(R.id.tv_square_metre_price);
            mTvStatus = view.findViewById(R.id.tv_status);
            mLlItem = view.findViewById(R.id.ll_item);
        }
    }
}
