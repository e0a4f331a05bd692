/*
 * RecyclerView adapter that draws crowd-funding house cards from a list of CrowdFunding or any of
 * its subtypes. The public constructor fixes the layout to item_crowd_fund, while subclasses use
 * the protected constructor to choose their own layout. Subclasses can also override detailIntent
 * to change where a tap leads. Each inflated card is scaled by ScreenAdapterTools before its views
 * are cached. Binding then fills the text fields from the item and loads the picture through
 * BaseApi's image service.
 */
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
import com.bh.babyhouse.bean.CrowdFunding;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.module.activity.crowdfund.CrowdFundingDetailAcitivity;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * Open group-buys, drawn like the crowd-funding house cards. Tapping a card opens the group-buy
 * detail with the int extra "id". CrowdFundingManagerAdapter draws the user's group-buys the same way.
 */
public class CrowdFundingAdapter extends RecyclerView.Adapter {

    /**
     * It is protected so that subclasses can use it when building intents in detailIntent.
     */
    protected Context mContext;
    /**
     * The wildcard type lets subclasses pass lists of CrowdFunding subtypes. The adapter only
     * reads from this list and never adds to it.
     */
    private List<? extends CrowdFunding> mList;
    /**
     * This layout is inflated for every card. Any layout given must contain every id that the
     * ViewHolder looks up, because binding calls setText on those views without null checks.
     */
    private int mLayout;

    public CrowdFundingAdapter(Context context, List<CrowdFunding> list) {
        this(context, list, R.layout.item_crowd_fund);
    }

    protected CrowdFundingAdapter(Context context, List<? extends CrowdFunding> list, int layout) {
        this.mContext = context;
        this.mList = list;
        this.mLayout = layout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        // The freshly inflated card is scaled once, before the holder caches its child views.
        ScreenAdapterTools.getInstance().loadView(view);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Declared final so that the click listener below can capture it.
        final CrowdFunding item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTvHouseName.setText(item.getArea_title());
        // The down payment is prefixed with 首付. The storey line joins dong_title, unit_title and
        // storey with no separators, so 3栋, 2单元 and 501 become 3栋2单元501.
        viewHolder.mTvDownPay.setText("首付" + item.getDown_payments());
        viewHolder.mTvStorey.setText(item.getDong_title() + item.getUnit_title() + item.getStorey());
        viewHolder.mTvPrice.setText(item.getTotal_price());
        // Space gets m² appended, the room line reads like 3室2厅1卫, and the unit price gets /m²
        // appended.
        viewHolder.mTvSpace.setText(item.getSpace() + "m²");
        viewHolder.mTvHouseTitle.setText(item.getShi() + "室" + item.getTing() + "厅" + item.getWei() + "卫");
        viewHolder.mTvSquareMetrePrice.setText(item.getSquare_metre_price() + "/m²");
        // Both branches call display, so every bind sets the picture view one way or the other.
        if (!TextUtils.isEmpty(item.getPic())) {
            ImageHelper.getInstance().display(viewHolder.mIvPic, BaseApi.getImageService(item.getPic()));
        } else {
            ImageHelper.getInstance().display(viewHolder.mIvPic, "");
        }
        // The click listener sits on ll_item rather than the whole itemView, and it uses the item
        // captured at bind time.
        viewHolder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(detailIntent(item));
            }
        });
    }

    /** The page a tapped card opens. */
    protected Intent detailIntent(CrowdFunding item) {
        // The base version targets CrowdFundingDetailAcitivity. A subclass overrides this method
        // to send taps elsewhere while keeping the same card drawing.
        Intent intent = new Intent(mContext, CrowdFundingDetailAcitivity.class);
        intent.putExtra("id", item.getId());
        return intent;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * All card fields are cached once per inflate, so binding reads them without any lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPic;
        TextView mTvHouseName;
        TextView mTvDownPay;
        TextView mTvStorey;
        TextView mTvPrice;
        TextView mTvSpace;
        TextView mTvHouseTitle;
        TextView mTvSquareMetrePrice;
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
            mLlItem = view.findViewById(R.id.ll_item);
        }
    }
}
