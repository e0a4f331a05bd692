/*
 * Shows second-hand house trades and bookings, one trade_item row per HouseDetails, with status,
 * time added, area title, building location, rooms, area, unit price, total and picture. Tapping
 * the detail label opens the handsel detail page for that house through NavigationHelper. Tapping
 * the row first tells the OnItemClickListener, if one is set, and then opens the same page. The
 * list is kept by reference and read only when binding and counting, so the caller must notify
 * after changing it.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/***
 * 二手房交易、预定
 *
 */

public class SecondHandselAdapter extends RecyclerView.Adapter {

    private OnItemClickListener mListener;
    private Context context;
    /**
     * The constructor replaces this with its argument, which must be non-null because getItemCount
     * calls size() on it.
     */
    private List<HouseDetails> mTrade = new ArrayList<>();

    public SecondHandselAdapter(Context context, List<HouseDetails> trade) {
        this.context = context;
        this.mTrade = trade;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the view_house_item adapters, this row is not run through ScreenAdapterTools.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is final so the click listeners below can capture the record and open its detail.
        final HouseDetails houseDetails = mTrade.get(position);
        TextManager.setText(((ItemViewHolder) holder).tv_status, houseDetails.getStatus_name());
        // The add time is formatted with dots between the date parts, followed by the full time
        // down to seconds.
        TextManager.setText(((ItemViewHolder) holder).tvTime, TimeUtil.getTimeStamptoDateMonth(houseDetails.getAdd_time(), "yyyy.MM.dd HH:mm:ss"));
        TextManager.setText(((ItemViewHolder) holder).tvTitle, houseDetails.getArea_title());
        // The building, unit and storey go to TextManager.setText as three separate pieces, in the
        // same way the room counts do on the next line.
        TextManager.setText(((ItemViewHolder) holder).tvAddress, houseDetails.getDong_title(), houseDetails.getUnit_title(), houseDetails.getStorey());
        TextManager.setText(((ItemViewHolder) holder).tvShi, houseDetails.getShi() + "室", houseDetails.getTing() + "厅", houseDetails.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, houseDetails.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, houseDetails.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, houseDetails.getSquare_metre_price() + "/㎡");
        ((ItemViewHolder) holder).tv_pay.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(houseDetails.getPic())) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(houseDetails.getPic()));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }

        ((ItemViewHolder) holder).tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the detail page without notifying mListener, unlike a tap on the row.
                NavigationHelper.getInstance().goHandselDetail(houseDetails);
            }
        });
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener runs before navigation and gets the position captured at bind
                    // time. Navigation follows whether or not a listener is set.
                    mListener.onItemClick(v, position);
                }
                NavigationHelper.getInstance().goHandselDetail(houseDetails);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTrade.size();
    }

    /**
     * One listener is kept per adapter, so a later call replaces it, and null leaves only the
     * navigation on row taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_status, tvTime;
        CustomRoundAngleImageView img; //图像
        TextView tvTitle; //标题
        TextView tvTotal; //总价
        TextView tvAddress, tvSpace; // 副标题
        TextView tvShi, tv_pay, tv_detail;
        TextView tvUnitPrice;
        View mView;

        /**
         * Finds the row views once through itemView, which super(view) has set to the same view as
         * mView.
         */
        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            img = (CustomRoundAngleImageView) itemView.findViewById(R.id.img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvSpace = (TextView) itemView.findViewById(R.id.tv_space);
            tvShi = (TextView) itemView.findViewById(R.id.tv_shi);
            tvUnitPrice = (TextView) itemView.findViewById(R.id.tv_unit_price);
            tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, getAdapterPosition() - 1);
                    }
                }
            });
        }
    }
}
