/*
 * RecyclerView adapter that binds AllCitysData names into item_city_name cells. The list passed in
 * is kept by reference, so after changing it the caller must notify this adapter.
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
import com.bh.babyhouse.bean.AllCitysData;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * City name cells (hot cities and the cities under a letter). Tapping a cell reports its index in
 * the list.
 */
public class CityAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<AllCitysData> mList;
    private OnItemClickListener mListener;

    public CityAdapter(Context context, List<AllCitysData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_name, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextManager.setText(((ItemViewHolder) holder).tvName, mList.get(position).getName());
        // A new listener is set on every bind and captures the position at bind time. With no
        // listener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
     * There is only one listener per adapter, and a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Holds only the name view, looked up once for each inflated cell.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ItemViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
