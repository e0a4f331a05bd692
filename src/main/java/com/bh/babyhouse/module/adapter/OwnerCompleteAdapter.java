/*
 * Binds a list of HouseDetails to RecyclerView rows inflated from owner_item, one row per entry,
 * showing status, broker, area title, storey, layout, prices and floor area. The constructor keeps
 * the caller's list itself, so getItemCount and onBindViewHolder read whatever that list holds
 * when RecyclerView asks. Each bind attaches two click handlers. The detail button opens the owner
 * detail screen with the row's HouseDetails. A tap on the row goes to the listener from
 * setOnItemClickListener when one is set, and otherwise opens the second-hand house detail screen.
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

public class OwnerCompleteAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, so a null argument makes
     * getItemCount throw NullPointerException.
     */
    private List<HouseDetails> mTrade = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; while null, row taps use the default
     * navigation in onBindViewHolder.
     */
    private OnItemClickListener mListener;

    /**
     * 构造器初始化数据
     *
     */
    public OwnerCompleteAdapter(Context context, List<HouseDetails> trade) {
        this.context = context;
        this.mTrade = trade;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets owner_item's layout params resolve against
        // the RecyclerView while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.owner_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into mTrade, so it must be below the size reported by
        // getItemCount.
        final HouseDetails data = mTrade.get(position);

        TextManager.setText(((ItemViewHolder) holder).tv_status, data.getStatus_name());
        // The broker name gets a fixed label in front; a null name comes out as "null" through
        // string concatenation.
        TextManager.setText(((ItemViewHolder) holder).tvTime, "经纪人：" + data.getBroker_people_name());
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getStorey());
        // The counts are joined with fixed unit characters, so shi 3, ting 2 and wei 1 give
        // "3室2厅1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        // A space of 89 shows as "89㎡", and a unit price of 25000 below shows as "25000/㎡".
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        ((ItemViewHolder) holder).tv_pay.setVisibility(View.GONE);
        // With an empty pic the default picture is shown.
        if (!TextUtils.isEmpty(data.getPic())) {
            // A non-empty pic is a path that BaseApi.getImageService turns into a full image
            // address before loading.
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(data.getPic()));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole HouseDetails captured at bind time is handed to the detail screen.
                NavigationHelper.getInstance().goOwnerSHDetail(data);
            }
        });

        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener gets the position this row was bound with, and the return skips
                    // the default navigation.
                    mListener.onItemClick(v, position);
                    return;
                }
                // Only the id and area title are copied into a new HouseData for the second-hand
                // detail screen.
                HouseData houseData = new HouseData();
                houseData.setId(data.getId());
                houseData.setArea_title(data.getArea_title());
                NavigationHelper.getInstance().goSecondHouseDetail(houseData);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly.
        return mTrade.size();
    }


    @SuppressWarnings("unchecked")
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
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

        // 构造器编写item业务
        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tv_status = view.findViewById(R.id.tv_status);
            tvTime = view.findViewById(R.id.tv_time);
            img = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTotal = view.findViewById(R.id.tv_total);
            tvAddress = view.findViewById(R.id.tv_address);
            tvSpace = view.findViewById(R.id.tv_space);
            tvShi = view.findViewById(R.id.tv_shi);
            tvUnitPrice = view.findViewById(R.id.tv_unit_price);
            tv_pay = view.findViewById(R.id.tv_pay);
            tv_detail = view.findViewById(R.id.tv_detail);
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

    /**
     * The row click handler reads mListener at click time, so a listener set after binding still
     * takes effect for rows already on screen.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
