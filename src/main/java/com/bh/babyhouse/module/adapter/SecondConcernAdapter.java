/*
 * Lists followed houses by unwrapping each ConcernData.HouseConcernData to its HouseDetails. Each
 * one is shown in the same view_house_item row as the plain house lists, with the concern row
 * switched on. Two kinds of tap are reported through the nested OnItemClickListener: a tap on the
 * row goes to onItemClick, and a tap on the concern label goes to onConcern, both with the bound
 * position. The caller's list is held by reference and read in onBindViewHolder and getItemCount,
 * so edits to it need a notify call before they show.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class SecondConcernAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Typed to the nested interface below: one listener per adapter instance, replaced on every
     * setOnItemClickListener call.
     */
    private OnItemClickListener mListener;
    /**
     * The constructor overwrites this list, and a null list would make getItemCount fail on
     * size().
     */
    private List<ConcernData.HouseConcernData> mList = new ArrayList<>();

    public SecondConcernAdapter(Context context, List<ConcernData.HouseConcernData> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_house_item, parent, false);
        // Screen adaptation is applied to the row before the holder looks up its views inside it.
        ScreenAdapterTools.getInstance().loadView(view);

        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ConcernData.HouseConcernData concernData = mList.get(position);
        // Each record must carry a house, because its fields are read below with no null check.
        HouseDetails houseDetails = concernData.getHouse();


        // Here the title line shows the storey, where the plain house adapters show an area title.
        TextManager.setText(((ItemViewHolder) holder).tvTitle, houseDetails.getStorey());
        TextManager.setText(((ItemViewHolder) holder).tvAddress, houseDetails.getHouse_title());
        // The three pieces go to TextManager.setText as separate arguments; with 3, 2 and 1 they
        // are "3室", "2厅" and "1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, houseDetails.getShi() + "室", houseDetails.getTing() + "厅", houseDetails.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, houseDetails.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, houseDetails.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, houseDetails.getSquare_metre_price() + "/㎡");
        // As in the plain house rows, the price goes to both views and tvTotal is hidden, so only
        // tv_pay shows it. The hide runs on every bind, so recycled rows match.
        TextManager.setText(((ItemViewHolder) holder).tv_pay, houseDetails.getTotal_price());
        ((ItemViewHolder) holder).tvTotal.setVisibility(View.GONE);
        // Only a non-empty pic is passed through BaseApi.getImageService; otherwise an empty
        // string goes to the image loader.
        if (!TextUtils.isEmpty(houseDetails.getPic())) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(houseDetails.getPic()));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });

        ((ItemViewHolder) holder).tvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConcern(v, position);
                }
            }
        });
    }

    /**
     * One listener is held at a time, so each call replaces it, and null turns both callbacks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Both callbacks receive the tapped view and the adapter position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onConcern(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        CustomRoundAngleImageView img; //图像
        TextView tvTitle; //标题
        TextView tvTotal; //总价
        TextView tvAddress, tvSpace; // 副标题
        TextView tvShi, tv_pay;
        TextView tvUnitPrice;
        TextView tvConcern;
        View mView;
        LinearLayout ll_concern;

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
            tvConcern = (TextView) itemView.findViewById(R.id.tv_concern);
            ll_concern = (LinearLayout) itemView.findViewById(R.id.ll_concern);
            // The concern row is made visible when the holder is created, while the other adapters
            // that inflate view_house_item leave it untouched.
            ll_concern.setVisibility(View.VISIBLE);
        }
    }

}
