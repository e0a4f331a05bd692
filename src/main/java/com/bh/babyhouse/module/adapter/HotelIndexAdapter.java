/*
 * Binds hotel list records to item_hotel_index rows showing picture, name, address and a starting
 * price. ItemViewHolder finds the views once; onBindViewHolder fills them and sets a row click
 * that passes the bound position to the shared OnItemClickListener from setOnItemClickListener.
 * The list is held by reference, so additions by the caller show only after the adapter is
 * notified.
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
import com.bh.babyhouse.bean.HotelData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * Hotel rows: picture, name, address and price. Tapping a row reports its index in the list.
 */
public class HotelIndexAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<HotelData.HotelList.HotelListData> mList;
    /**
     * The app-wide listener interface from com.bh.babyhouse.listener, not one nested in this
     * class.
     */
    private OnItemClickListener mListener;

    public HotelIndexAdapter(Context context, List<HotelData.HotelList.HotelListData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_index, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HotelData.HotelList.HotelListData data = mList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TextManager.setText(itemHolder.tvTitle, data.getName());
        TextManager.setText(itemHolder.tvAddress, data.getAddress());
        // The price is shown as a starting price, with ￥ before it and 起 after: 199 becomes
        // "￥199起".
        TextManager.setText(itemHolder.tvPrice, "￥" + data.getPrice() + "起");
        // A null or empty pic skips getImageService and gives the view "" as its address.
        if (!TextUtils.isEmpty(data.getPic())) {
            ImageHelper.getInstance().display(itemHolder.img, BaseApi.getImageService(data.getPic()));
        } else {
            ImageHelper.getInstance().display(itemHolder.img, "");
        }
        // The position captured at bind time is the index in mList, so the caller can look the
        // hotel up directly.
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

    /**
     * Replaces any earlier listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        ImageView img;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvPrice;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            img = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvAddress = view.findViewById(R.id.tv_address);
            tvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
