/*
 * Fills a RecyclerView with one group_item row per UserInfoData record, showing the nickname,
 * registration time, phone, upline name and avatar. The adapter keeps the caller's list by
 * reference and reads it only in onBindViewHolder and getItemCount, so the caller must call a
 * notify method after changing it. Every holder comes from onCreateViewHolder as an
 * ItemViewHolder, which is why the casts in onBindViewHolder hold.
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
import com.bh.babyhouse.bean.ParentData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.StringTestUtils;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SInviteAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor replaces this with its argument, which must be non-null because getItemCount
     * calls size() on it.
     */
    private List<UserInfoData> records = new ArrayList<>();

    public SInviteAdapter(Context context, List<UserInfoData> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the house adapters, this adapter does not pass the inflated row through
        // ScreenAdapterTools.
        View view = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserInfoData data = records.get(position);
        TextManager.setText(((ItemViewHolder) holder).tvParentName, data.getNickname());
        // The registration time goes through TimeUtil with a pattern that runs from the year down
        // to the second.
        TextManager.setText(((ItemViewHolder) holder).tvTime, TimeUtil.getTimeStamptoDateMonth(data.getReg_time(), "yyyy-MM-dd HH:mm:ss"));
        // The stored phone is passed through StringTestUtils.Phone before it is shown, rather than
        // set as it is.
        TextManager.setText(((ItemViewHolder) holder).tvParentPhone, StringTestUtils.Phone(data.getPhone()));
        // The upline label is filled only when the user has a parent record, and cleared otherwise.
        ParentData parentData = data.getParent();
        if (parentData != null) {
            TextManager.setText(((ItemViewHolder) holder).tvParent, "上级：" + parentData.getNickname());
        } else {
            ((ItemViewHolder) holder).tvParent.setText("");
        }

        // The avatar path always goes through BaseApi.getImageService, with no empty check like
        // the one the house pictures get.
        ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).userHeader, BaseApi.getImageService(data.getAvatars()));

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up the five row views once, when the holder is created, so that each bind only sets
     * their values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userHeader;
        TextView tvParentName, tvTime, tvParentPhone, tvParent;

        public ItemViewHolder(View view) {
            super(view);
            userHeader = view.findViewById(R.id.user_header);
            tvParentName = view.findViewById(R.id.tv_parent_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvParentPhone = view.findViewById(R.id.tv_parent_phone);
            tvParent = view.findViewById(R.id.tv_parent);
        }
    }
}
