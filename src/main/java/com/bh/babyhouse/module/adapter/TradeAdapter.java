/*
 * Lists trade records as trade_item rows in a RecyclerView, with the down payment shown.
 * onBindViewHolder fills status, add time, estate, address, layout, prices, area, down payment and
 * the pic image. It makes the detail button open the trade detail screen. A whole-row tap goes to
 * the OnItemClickListener set by setOnItemClickListener with the bound position, or opens the
 * trade detail when no listener is set. ItemViewHolder's constructor puts a listener on that same
 * root view, so the bind-time listener replaces it.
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

public class TradeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HouseDetails> mTrade = new ArrayList<>();
    /**
     * When null, a row tap falls back to opening the trade detail.
     */
    private OnItemClickListener mListener;

    public TradeAdapter(Context context, List<HouseDetails> trade) {
        this.context = context;
        mTrade = trade;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_item, parent, false);
        RecyclerView.ViewHolder viewHolder=new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      HouseDetails data=mTrade.get(position);
        TextManager.setText(((ItemViewHolder)holder).tv_status,data.getStatus_name());
        TextManager.setText(((ItemViewHolder)holder).tvTime,TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(),"yyyy.MM.dd HH:mm:ss"));
        TextManager.setText(((ItemViewHolder)holder).tvTitle,data.getArea_title());
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title() + data.getUnit_title() + data.getStorey());
        // Builds the layout text, e.g. shi 3, ting 2, wei 2 gives "3室2厅2卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        // Here the pay label stays visible and reads "首付" (down payment) followed by the value,
        // e.g. a value of 30 gives "首付30".
        TextManager.setText(((ItemViewHolder)holder).tv_pay,"首付"+data.getDown_payments());
        // TextUtils.isEmpty treats both null and "" as no picture, and in that case display gets
        // an empty path.
        if(!TextUtils.isEmpty(data.getPic())){
            ImageHelper.getInstance().display(((TradeAdapter.ItemViewHolder)holder).img,BaseApi.getImageService(data.getPic()));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder)holder).img, "");
        }
        ((ItemViewHolder)holder).tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goTradeDetail(data);
            }
        });
        ((ItemViewHolder)holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                } else {
                    NavigationHelper.getInstance().goTradeDetail(data);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mTrade.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_status, tvTime, tvTitle, tvAddress, tvShi, tvSpace, tvTotal, tvUnitPrice,tv_pay,tv_detail;
        CustomRoundAngleImageView img;
        View mView;
        public ItemViewHolder(View view) {
            super(view);
            this.mView=view;
            this.tv_status=view.findViewById(R.id.tv_status);
            this.tvTime=view.findViewById(R.id.tv_time);
            this.img=view.findViewById(R.id.img);
            this.tvTitle=view.findViewById(R.id.tv_title);
            this.tvTotal=view.findViewById(R.id.tv_total);
            this.tvAddress=view.findViewById(R.id.tv_address);
            this.tvSpace=view.findViewById(R.id.tv_space);
            this.tvShi=view.findViewById(R.id.tv_shi);
            this.tvUnitPrice=view.findViewById(R.id.tv_unit_price);
            this.tv_pay=view.findViewById(R.id.tv_pay);
            this.tv_detail=view.findViewById(R.id.tv_detail);
            // mView is this same view, so onBindViewHolder replaces this listener on every bind.
            // It runs only for a holder not yet bound and passes the adapter position minus one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, ItemViewHolder.this.getAdapterPosition()-1);
                    }
                }
            });
        }


    }

    /**
     * mListener is read at tap time, so setting it after rows are bound still affects their row
     * taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
