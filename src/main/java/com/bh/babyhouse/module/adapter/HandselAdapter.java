/*
 * Shows HouseDetails records as cards in a RecyclerView, one trade_item layout per record.
 * onCreateViewHolder inflates a card and ItemViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the record at the given position and wires the
 * detail link and the whole-card click. The constructor keeps the caller's list by reference, so
 * getItemCount and binding read that same list, and the caller must notify the adapter after
 * changing it. The optional item listener is read only at click time, so it can be set before or
 * after the adapter is attached.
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

public class HandselAdapter extends RecyclerView.Adapter {

    private OnItemClickListener mListener;
    private Context context;
    /**
     * Replaced by the constructor argument, so a null list passed in would make getItemCount
     * throw.
     */
    private List<HouseDetails> mTrade = new ArrayList<>();

    public HandselAdapter(Context context, List<HouseDetails> trade) {
        this.context = context;
        mTrade = trade;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click handlers below capture the record bound here; a recycled
        // holder gets fresh handlers on its next bind.
        final HouseDetails data = mTrade.get(position);
        TextManager.setText(((ItemViewHolder) holder).tv_status, data.getStatus_name());
        TextManager.setText(((ItemViewHolder) holder).tvTime, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy.MM.dd HH:mm:ss"));
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        // The three parts are joined with no separator, e.g. titles "A" and "B" with storey "3"
        // give "AB3".
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title() + data.getUnit_title() + data.getStorey());
        // The room counts form one label, e.g. shi 3, ting 2 and wei 1 give "3室2厅1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        // Units are appended as text, e.g. space 89 shows "89㎡", and a square-metre price of 12000
        // shows "12000/㎡" on the next line.
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        TextManager.setText(((ItemViewHolder) holder).tv_pay, "首付" + data.getDown_payments());
        // TextUtils.isEmpty treats null and "" alike, so getImageService only receives a non-empty
        // path; the else branch still calls display, so every bind sets the image view.
        if (!TextUtils.isEmpty(data.getPic())) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(data.getPic()));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goHandselDetail(data);
            }
        });
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen first, then also reports the position captured at bind
                // time to the listener, if one is set.
                NavigationHelper.getInstance().goHandselDetail(data);
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTrade.size();
    }

    /**
     * Accepts null; every click path checks for null before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_status;
        TextView tvTime;
        CustomRoundAngleImageView img;
        TextView tvTitle;
        TextView tvTotal;
        TextView tvAddress;
        TextView tvSpace;
        TextView tvShi;
        TextView tvUnitPrice;
        TextView tv_pay;
        TextView tv_detail;
        /**
         * The row's root view, kept so onBindViewHolder can attach the whole-card click handler.
         */
        View mView;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            img = (CustomRoundAngleImageView) view.findViewById(R.id.img);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTotal = (TextView) view.findViewById(R.id.tv_total);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvSpace = (TextView) view.findViewById(R.id.tv_space);
            tvShi = (TextView) view.findViewById(R.id.tv_shi);
            tvUnitPrice = (TextView) view.findViewById(R.id.tv_unit_price);
            tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            // mView is this same view, so the listener set in onBindViewHolder replaces this one
            // each time a row is bound.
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
