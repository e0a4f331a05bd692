/*
 * Shows the owner's HouseDetails records as cards in a RecyclerView, using the owner_item layout.
 * onBindViewHolder fills each card with the status, broker name, area title, storey, room counts
 * and prices, and hides the down-payment field. The detail link opens the owner detail screen for
 * the full record. A tap on the card builds a HouseData carrying only the id and area title, then
 * opens the second-house detail screen. The list is kept by reference from the constructor.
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
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class OwnerAplyAdapter extends RecyclerView.Adapter {
    private OnItemClickListener mListener;
    private Context context;
    /**
     * Overwritten by the constructor argument, so a null list would make getItemCount throw.
     */
    private List<HouseDetails> mTrade = new ArrayList<>();


    public OwnerAplyAdapter(Context context, List<HouseDetails> trade) {
        this.context = context;
        mTrade = trade;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.owner_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HouseDetails data = mTrade.get(position);
        TextManager.setText(((ItemViewHolder) holder).tv_status, data.getStatus_name());
        // The time slot holds the broker's name with a fixed label, e.g. a broker "Li" shows
        // "经纪人：Li".
        TextManager.setText(((ItemViewHolder) holder).tvTime, "经纪人：" + data.getBroker_people_name());
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        // Only the storey is shown here, with no building or unit titles in front.
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getStorey());
        // e.g. shi 2, ting 1 and wei 1 give "2室1厅1卫"; the next line shows the total price as
        // given.
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        ((ItemViewHolder) holder).tv_pay.setVisibility(View.GONE);
        // TextUtils.isEmpty covers both null and "", so getImageService only gets a non-empty
        // path; the else branch still calls display so every bind sets the image.
        if (!TextUtils.isEmpty(data.getPic())) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(data.getPic()));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().goOwnerSHDetail(data);
            }
        });
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id and area title are copied; any other HouseData field stays at its
                // default when the detail screen opens.
                HouseData houseData = new HouseData();
                houseData.setId(data.getId());
                houseData.setArea_title(data.getArea_title());
                NavigationHelper.getInstance().goSecondHouseDetail(houseData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTrade.size();
    }

    /**
     * The stored listener is only used by the holder's own root-view click handler.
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
         * Root view of the card, kept so onBindViewHolder can attach the card click.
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
