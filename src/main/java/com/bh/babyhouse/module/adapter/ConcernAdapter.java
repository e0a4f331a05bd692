/*
 * Shows records that each wrap an optional HouseDetails as view_house_item rows, with a tvConcern
 * control and a check box. Each bind fills text and picture from the nested house and wires two
 * callbacks, a whole-row tap and a tvConcern tap, to the OnItemClickListener interface declared
 * here, passing the bound position. When a record has no house, every field and both handlers are
 * reset. The check box state and visibility come from each record's isChecked and isShow flags, so
 * a caller changes those flags and notifies the adapter to update them. The constructor keeps the
 * caller's list by reference.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class ConcernAdapter extends RecyclerView.Adapter {

    private List<ConcernData.HouseConcernData> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Each ConcernAdapter instance keeps its own listener, set by setOnItemClickListener.
     */
    private OnItemClickListener mListener;

    public ConcernAdapter(Context context, List<ConcernData.HouseConcernData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(mContext).inflate(R.layout.view_house_item, parent, false);
        // loadView runs on each freshly inflated row before the holder looks up its child views.
        ScreenAdapterTools.getInstance().loadView(view);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ConcernData.HouseConcernData data = mList.get(position);
        HouseDetails house = data.getHouse() ;
        // Text, image and both click handlers are set from the house, and cleared when the record has none.
        if (null!=house) {
            TextManager.setText(((ItemViewHolder) holder).tvTitle, house.getArea_title(), house.getStorey());
            TextManager.setText(((ItemViewHolder) holder).tvAddress, house.getHouse_title());
            TextManager.setText(((ItemViewHolder) holder).tvShi, house.getShi() + "室", house.getTing() + "厅" , house.getWei() + "卫");
            TextManager.setText(((ItemViewHolder) holder).tvTotal, house.getTotal_price());
            TextManager.setText(((ItemViewHolder) holder).tvSpace, house.getSpace() + "㎡");
            TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, house.getSquare_metre_price() + "/㎡");
            // tv_pay shows the same total price as tvTotal.
            TextManager.setText(((ItemViewHolder) holder).tv_pay, house.getTotal_price());

            // An empty or null picture path still calls display with "", so the image request for
            // this row is replaced on every bind.
            if (!TextUtils.isEmpty(house.getPic())) {
                ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(house.getPic()));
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
        } else {
            // Holders are recycled, so without this reset a record with no house would show the
            // previous record's text and picture and still fire that record's clicks.
            ItemViewHolder h = (ItemViewHolder) holder;
            h.tvTitle.setText("");
            h.tvAddress.setText("");
            h.tvShi.setText("");
            h.tvTotal.setText("");
            h.tvSpace.setText("");
            h.tvUnitPrice.setText("");
            h.tv_pay.setText("");
            ImageHelper.getInstance().display(h.img, "");
            h.mView.setOnClickListener(null);
            h.tvConcern.setOnClickListener(null);
        }

        // The check box is set in both branches for the same recycling reason: a reused row would
        // otherwise keep the last record's tick.
        if (data.isChecked()){
            ((ItemViewHolder) holder).cb.setChecked(true);
        }else {
            ((ItemViewHolder) holder).cb.setChecked(false);
        }
        // GONE also removes the check box's space, so rows lay out without it when isShow is
        // false.
        if (data.isShow()){
            ((ItemViewHolder) holder).cb.setVisibility(View.VISIBLE);
        }else {
            ((ItemViewHolder) holder).cb.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 监听器接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row root (mView) and the position captured at bind time.
         */
        void onItemClick(View view, int position);
        /**
         * Receives the tvConcern view and the same captured position, so the caller can tell the
         * two taps apart.
         */
        void onConcern(View view, int position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds every view the bind touches, looked up once per inflated row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_pay;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvShi;
        TextView tvTotal;
        TextView tvSpace;
        TextView tvUnitPrice;

        TextView tvConcern;
        LinearLayout ll_concern;

        CustomRoundAngleImageView img;
        CheckBox cb;
        View mView;
        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            img = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTotal = view.findViewById(R.id.tv_total);
            tvAddress = view.findViewById(R.id.tv_address);
            tvSpace = view.findViewById(R.id.tv_space);
            tvShi = view.findViewById(R.id.tv_shi);
            tvUnitPrice = view.findViewById(R.id.tv_unit_price);
            tv_pay = view.findViewById(R.id.tv_pay);
            cb = view.findViewById(R.id.cb);
            tvConcern = view.findViewById(R.id.tv_concern);
            ll_concern=view.findViewById(R.id.ll_concern);
            // ll_concern is made visible when the holder is created, and nothing in this adapter
            // hides it again.
            ll_concern.setVisibility(View.VISIBLE);
        }
    }
}
