/*
 * Binds a list of HouseData listings into view_house_item rows, showing the area title, house
 * title, room counts, area, unit price, price and picture. Each row is inflated, scaled by
 * ScreenAdapterTools and wrapped in an ItemViewHolder, then filled from the list entry at its
 * position when bound. A tap on a row reaches the OnItemClickListener given to
 * setOnItemClickListener, along with that position. The caller's list is kept by reference, so the
 * caller must notify the adapter after changing it.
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
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class SecondHouseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held per adapter instance; each setOnItemClickListener call replaces it for this list.
     */
    private OnItemClickListener mListener;
    private List<HouseData> mList = new ArrayList<>();

    public SecondHouseAdapter(Context context, List<HouseData> mList) {
        this.mContext = context;
        // This replaces the starting empty list, and it must be non-null because getItemCount
        // calls size() on it.
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_house_item, parent, false);
        // The row is scaled for the screen before its child views are looked up.
        ScreenAdapterTools.getInstance().loadView(view);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every holder here is an ItemViewHolder, which is what makes the casts below hold.
        final HouseData houseData = mList.get(position);
        TextManager.setText(((ItemViewHolder) holder).tvTitle, houseData.getArea_title());
        TextManager.setText(((ItemViewHolder) holder).tvAddress, houseData.getHouse_title());
        // Counts of 2, 1 and 1 are joined into the single string "2室1厅1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, houseData.getShi() + "室" + houseData.getTing() + "厅" + houseData.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, houseData.getTotal_price());
        // A space of 120 and a unit price of 9800 come out as "120㎡" and "9800/㎡".
        TextManager.setText(((ItemViewHolder) holder).tvSpace, houseData.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, houseData.getSquare_metre_price() + "/㎡");
        // The total is set in both tvTotal and tv_pay, and then tvTotal is hidden, so tv_pay alone
        // shows the price. Hiding it on each bind keeps recycled rows consistent.
        TextManager.setText(((ItemViewHolder) holder).tv_pay, houseData.getTotal_price());
        ((ItemViewHolder) holder).tvTotal.setVisibility(View.GONE);
        // With an empty pic the default picture is shown.
        if (!TextUtils.isEmpty(houseData.getPic())) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(houseData.getPic()));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener exists are dropped. The reported index is the
                // position captured at this bind.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A single listener is stored, so each call overwrites it, and null disables row taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * mView keeps the row root so that onBindViewHolder can make the whole row clickable.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        CustomRoundAngleImageView img; //图像
        TextView tvTitle; //标题
        TextView tvTotal; //总价
        TextView tvAddress, tvSpace; // 副标题
        TextView tvShi, tv_pay;
        TextView tvUnitPrice;
        View mView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            img = (CustomRoundAngleImageView) itemView.findViewById(R.id.img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvSpace = (TextView) itemView.findViewById(R.id.tv_space);
            tvShi = (TextView) itemView.findViewById(R.id.tv_shi);
            tvUnitPrice = (TextView) itemView.findViewById(R.id.tv_unit_price);
            tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);

        }
    }
}
