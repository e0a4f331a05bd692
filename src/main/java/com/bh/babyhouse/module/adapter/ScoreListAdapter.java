/*
 * Fills statement rows with a title, a formatted time and a signed amount. The sign is chosen once
 * for the whole adapter by the type passed to the constructor, not by each row's data. Rows are
 * bound straight from the list kept by reference.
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
import com.bh.babyhouse.bean.ScoreList;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;

import java.util.List;

/**
 * Rows of a points/commission statement: what it was for, when, and the amount. Type "1" lists
 * income (shown with "+"), any other type lists money going out (shown with "-").
 */
public class ScoreListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ScoreList> mList;
    /**
     * This is fixed when the adapter is built and applies to every row. Showing both income and
     * expense rows needs two adapters.
     */
    private String type;

    public ScoreListAdapter(Context context, List<ScoreList> list, String type) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_score_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScoreList data = mList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TextManager.setText(itemHolder.tvTitle, data.getTitle());
        // add_time is handed to TimeUtil with the pattern yyyy-MM-dd HH:mm:ss, so the time text
        // depends on how TimeUtil reads that stamp.
        TextManager.setText(itemHolder.tvTime, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        // The sign is just put in front of the score. Type "1" with score 20 gives "+20", and type
        // "2" gives "-20". A null type also gives "-20", because "1".equals(null) is false.
        TextManager.setText(itemHolder.tvScore, ("1".equals(type) ? "+" : "-") + data.getScore());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvScore;

        public ItemViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvScore = view.findViewById(R.id.tv_score);
        }
    }
}
