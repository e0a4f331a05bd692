/*
 * Lists trade records as trade_item rows in a RecyclerView. Each bind fills status, add time,
 * estate, address, layout, prices, area and a single picture from the pic field, and hides the pay
 * label. Both the detail button and the whole row open the trade detail screen with the record.
 * ItemViewHolder's constructor also attaches a row listener that calls the OnItemClickListener set
 * through setOnItemClickListener. Because mView is the row root, the listener set during bind
 * replaces that one once the row is bound.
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

public class SecondTradeAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<HouseDetails> mTrade = new ArrayList<>();
    /**
     * Read only by the holder-level row listener; when null, that listener does nothing.
     */
    private OnItemClickListener mListener;

    public SecondTradeAdapter(Context context, List<HouseDetails> trade) {
        this.context = context;
        mTrade = trade;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HouseDetails data = mTrade.get(position);
        TextManager.setText(((ItemViewHolder) holder).tv_status, data.getStatus_name());
        TextManager.setText(((ItemViewHolder) holder).tvTime, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy.MM.dd HH:mm:ss"));
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        // Building, unit and storey go to TextManager as separate arguments, so TextManager
        // decides how they are joined.
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title(), data.getUnit_title(), data.getStorey());
        // Each part carries its own unit, e.g. "3室", "2厅", "1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室", data.getTing() + "厅", data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        ((ItemViewHolder) holder).tv_pay.setVisibility(View.GONE);
        // pic is a single image path. TextUtils.isEmpty treats both null and "" as empty, and in
        // that case display gets an empty path.
        if (!TextUtils.isEmpty(data.getPic())) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(data.getPic()));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goTradeDetail(data);
            }
        });
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goTradeDetail(data);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mTrade.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_status, tvTime, tvTitle, tvAddress, tvShi, tvSpace, tvTotal, tvUnitPrice, tv_pay, tv_detail;
        CustomRoundAngleImageView img;
        View mView;

        public ItemViewHolder(View view) {
            super(view);
            this.mView = view;
            this.tv_status = view.findViewById(R.id.tv_status);
            this.tvTime = view.findViewById(R.id.tv_time);
            this.img = view.findViewById(R.id.img);
            this.tvTitle = view.findViewById(R.id.tv_title);
            this.tvTotal = view.findViewById(R.id.tv_total);
            this.tvAddress = view.findViewById(R.id.tv_address);
            this.tvSpace = view.findViewById(R.id.tv_space);
            this.tvShi = view.findViewById(R.id.tv_shi);
            this.tvUnitPrice = view.findViewById(R.id.tv_unit_price);
            this.tv_pay = view.findViewById(R.id.tv_pay);
            this.tv_detail = view.findViewById(R.id.tv_detail);
            // This listener is in effect only until the holder's first bind. It reports the
            // adapter position minus one, e.g. adapter position 3 arrives as 2.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, ItemViewHolder.this.getAdapterPosition() - 1);
                    }
                }
            });
        }


    }

    /**
     * Stores the listener read by the holder's constructor-time row click.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
