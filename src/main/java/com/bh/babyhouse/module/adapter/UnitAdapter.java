/*
 * Shows a unit's houses as grid cells labelled by storey. onBindViewHolder picks one of three
 * colour schemes from each house's checked flag and status. Each cell passes its position to an
 * OnItemClickListener. The adapter never changes a house's checked flag itself, so the listener's
 * owner must update the data and notify the adapter.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.NewHouseData;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * The houses of a unit as grid cells. The checked house is highlighted, and houses that are not
 * on sale (status other than 3) are greyed. Tapping a cell reports its index in the list.
 */
public class UnitAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<NewHouseData.Cate.Son> mList;
    private OnItemClickListener mListener;

    public UnitAdapter(Context context, List<NewHouseData.Cate.Son> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NewHouseData.Cate.Son data = mList.get(position);
        TextView tvTitle = ((ItemViewHolder) holder).tvTitle;
        TextManager.setText(tvTitle, data.getStorey());
        // The checked flag is tested first, so it wins over the status. A checked house with
        // status 3 is green with white text, an unchecked one with status 3 is white, and status
        // 1, for example, is grey.
        if (data.isChecked()) {
            tvTitle.setBackgroundResource(R.color.color_1AC97A);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else if (data.getStatus() == 3) {
            tvTitle.setBackgroundResource(R.color.colorWhite);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        } else {
            tvTitle.setBackgroundResource(R.color.color_DDDDDD);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        }
        // A new listener is attached on each bind and captures the position as it was then.
        // mListener is read only at click time, so setOnItemClickListener may be called after the
        // cells are bound.
        tvTitle.setOnClickListener(new View.OnClickListener() {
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
        mListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}
