/*
 * Binds each member record of a group-buy to one item_crowd_funding_user row. onCreateViewHolder
 * inflates the row and ViewHolder looks up its five views once; onBindViewHolder then fills them
 * from the record at that position each time the row is shown. The list is held by reference, not
 * copied, so the caller must notify the adapter after changing it; getItemCount reads its size on
 * every call. Rows take no clicks.
 */
package com.bh.babyhouse.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CrowdFundingInsert;
import com.bh.babyhouse.utils.ImageUtils;
import com.bh.babyhouse.utils.TimeUtil;

import java.util.List;

/**
 * The members of a group-buy: avatar, nickname, the amount paid and when they joined. The member
 * who opened the group is marked.
 */
public class CrowdFundingUserAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The caller's list itself; this adapter never adds to or removes from it.
     */
    private List<CrowdFundingInsert> mList;

    public CrowdFundingUserAdapter(Context context, List<CrowdFundingInsert> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it gets the
        // RecyclerView's layout params but is left for the RecyclerView to add.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crowd_funding_user, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CrowdFundingInsert item = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The avatar address goes as-is to ImageUtils.loadCirleImage, which draws it into the
        // circular avatar view.
        ImageUtils.loadCirleImage(viewHolder.mIvAvatar, item.getAvatars());
        viewHolder.mTvName.setText(item.getNickname());
        // The amount is appended after the yuan sign in its plain string form, with no rounding or
        // grouping, so a price of 12.5 shows as ￥12.5.
        viewHolder.mTvPrice.setText("￥" + item.getCrowd_funding_price());
        // Concatenating with "" turns add_time into its string form, which is what timeStampToDate
        // takes here. Only the day is kept, as yyyy-MM-dd.
        viewHolder.mTvTime.setText(TimeUtil.timeStampToDate("" + item.getAdd_time(), "yyyy-MM-dd"));
        // is_originator 1 marks the member who opened the group.
        viewHolder.mTvOriginator.setVisibility(item.getIs_originator() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvPrice;
        TextView mTvTime;
        TextView mTvOriginator;

        ViewHolder(View view) {
            super(view);
            mIvAvatar = view.findViewById(R.id.iv_avatar);
            mTvName = view.findViewById(R.id.tv_name);
            mTvPrice = view.findViewById(R.id.tv_price);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvOriginator = view.findViewById(R.id.tv_originator);
        }
    }
}
