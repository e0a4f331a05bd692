/*
 * Binds notice records to item_office_msg rows showing title, text and the time each was sent.
 * ItemViewHolder finds the three text views once, and onBindViewHolder fills them from the record
 * at that position. The list is held by reference and the rows take no taps.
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
import com.bh.babyhouse.bean.OfficeMsg;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;

import java.util.List;

/**
 * Notices: title, text and the time they were sent.
 */
public class OfficeMsgAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The caller's list, read at each bind and each item count, so changes to it need a notify
     * call.
     */
    private List<OfficeMsg> mList;

    public OfficeMsgAdapter(Context context, List<OfficeMsg> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_office_msg, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OfficeMsg data = mList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TextManager.setText(itemHolder.tvTitle, data.getTitle());
        TextManager.setText(itemHolder.tvContent, data.getContent());
        // The send time is formatted down to the minute, as yyyy-MM-dd HH:mm, by
        // TimeUtil.getTimeStamptoDateMonth.
        TextManager.setText(itemHolder.tvTime, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        public ItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
