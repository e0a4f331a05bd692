/*
 * Binds followed-room records to view_house_item rows. onCreateViewHolder inflates each row and
 * scales it with ScreenAdapterTools; ItemViewHolder looks up the views and makes the follow area
 * visible. onBindViewHolder fills title, area and price from the record's house, or blanks them
 * when it has none. It then wires two taps, on the row and on the follow button, to the one
 * listener from setOnItemClickListener. The list is held by reference, so the caller changes it
 * and then notifies the adapter.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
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
import com.bh.babyhouse.bean.ConcernData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.TextManager;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Followed hotel rooms (view_house_item with its follow button shown). A row tap and a tap on the
 * follow button each report the row's index in the list.
 */
public class HotalConcernAdapter extends RecyclerView.Adapter {

    /**
     * The empty ArrayList is replaced by the constructor's list, so the list shown is always the
     * caller's.
     */
    private List<ConcernData.HouseConcernData> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mListener;

    public HotalConcernAdapter(Context context, List<ConcernData.HouseConcernData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_house_item, parent, false);
        // Scales the inflated row's sizes to the current screen before the holder reads its views.
        ScreenAdapterTools.getInstance().loadView(view);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ConcernData.HouseConcernData data = mList.get(position);
        HouseDetails house = data.getHouse();
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // A record may arrive without its house. The else branch clears every field so that a
        // recycled row does not keep the text and picture of the record it showed before.
        if (null != house) {
            TextManager.setText(itemHolder.tvTitle, house.getHouse_title());
            TextManager.setText(itemHolder.tvAddress, house.getArea_title());
            // The pay field shows the house's total price as given, with no currency sign added.
            TextManager.setText(itemHolder.tv_pay, house.getTotal_price());
            // An empty or null pic is not sent through getImageService; the picture view is given
            // "" instead.
            if (!TextUtils.isEmpty(house.getPic())) {
                ImageHelper.getInstance().display(itemHolder.img, BaseApi.getImageService(house.getPic()));
            } else {
                ImageHelper.getInstance().display(itemHolder.img, "");
            }
        } else {
            itemHolder.tvTitle.setText("");
            itemHolder.tvAddress.setText("");
            itemHolder.tv_pay.setText("");
            ImageHelper.getInstance().display(itemHolder.img, "");
        }
        // Both listeners capture the position passed to this bind, so a tap reports the index the
        // row had when it was last bound.
        itemHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        // A tap on the follow text goes to onConcern instead of onItemClick, so the caller can
        // tell the two apart for the same index.
        itemHolder.tvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConcern(v, position);
                }
            }
        });
    }

    /**
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        /**
         * Called with the index of the row whose follow button was tapped.
         */
        void onConcern(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_pay;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvConcern;
        LinearLayout ll_concern;
        ImageView img;
        View mView;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            img = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvAddress = view.findViewById(R.id.tv_address);
            tv_pay = view.findViewById(R.id.tv_pay);
            tvConcern = view.findViewById(R.id.tv_concern);
            ll_concern = view.findViewById(R.id.ll_concern);
            // The follow area is shown on every row of this list.
            ll_concern.setVisibility(View.VISIBLE);
        }
    }
}
