/*
 * Binds new-house records to view_house_item rows. onCreateViewHolder inflates and screen-scales
 * each row, and ItemViewHolder finds its views. onBindViewHolder builds the display strings from
 * the record's fields. It fills title, address, layout, size, unit price and reference price, and
 * hides the total price. A row tap passes the bound position to the listener set with
 * setOnItemClickListener. The list is held by reference, and NewHouseAdapter inherits all of this
 * unchanged.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * New-house rows of the home page list (view_house_item). Tapping a row reports its index in the
 * list.
 * NewHouseAdapter shows the same rows in the new-house search results.
 */
public class HouseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnItemClickListener mListener;
    /**
     * The initial empty list is replaced in the constructor by the caller's list.
     */
    private List<HouseData> mList = new ArrayList<>();

    public HouseAdapter(Context context, List<HouseData> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_house_item, parent, false);
        // Scales the row to the screen before ItemViewHolder reads its views, as
        // HotalConcernAdapter does with the same layout.
        ScreenAdapterTools.getInstance().loadView(view);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HouseData houseData = mList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The title line shows the record's area_title, and the address line below it shows
        // address.
        TextManager.setText(itemHolder.tvTitle, houseData.getArea_title());
        TextManager.setText(itemHolder.tvAddress, houseData.getAddress());
        // Rooms, halls and bathrooms are joined with their unit characters: shi 3, ting 2 and wei
        // 1 give "3室2厅1卫".
        TextManager.setText(itemHolder.tvShi, houseData.getShi() + "室" + houseData.getTing() + "厅" + houseData.getWei() + "卫");
        TextManager.setText(itemHolder.tvSpace, houseData.getSpace() + "㎡");
        // The per-square-metre price gets "/㎡" appended, so 12000 shows as "12000/㎡".
        TextManager.setText(itemHolder.tvUnitPrice, houseData.getSquare_metre_price() + "/㎡");
        // A new house is priced by the estate's reference price per square metre.
        TextManager.setText(itemHolder.tv_pay, "参考均价" + houseData.getReference_price() + "/㎡");
        // The total field is hidden on every bind, so a reused row never shows one; only the
        // reference price is used for new houses.
        itemHolder.tvTotal.setVisibility(View.GONE);
        // A null or empty pic skips getImageService and hands the view "" instead.
        if (!TextUtils.isEmpty(houseData.getPic())) {
            ImageHelper.getInstance().display(itemHolder.img, BaseApi.getImageService(houseData.getPic()));
        } else {
            ImageHelper.getInstance().display(itemHolder.img, "");
        }
        // The listener receives the position captured at this bind, which is the index in mList.
        itemHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvTitle;
        TextView tvTotal;
        TextView tvAddress, tvSpace;
        TextView tvShi, tv_pay;
        TextView tvUnitPrice;
        View mView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            img = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvSpace = itemView.findViewById(R.id.tv_space);
            tvShi = itemView.findViewById(R.id.tv_shi);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tv_pay = itemView.findViewById(R.id.tv_pay);
        }
    }
}
