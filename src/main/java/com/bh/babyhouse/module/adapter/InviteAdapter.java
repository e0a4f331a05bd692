/*
 * Lists UserInfoData records in a RecyclerView using the group_item layout. ItemViewHolder looks
 * up the avatar and text views once per inflated row, and onBindViewHolder fills them from the
 * record at each position. The list passed to the constructor is kept by reference, so the caller
 * must notify the adapter after changing it. Rows have no click handling.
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
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Overwritten by the constructor argument; a null list would make getItemCount throw.
     */
    private List<UserInfoData> records = new ArrayList<>();

    public InviteAdapter(Context context, List<UserInfoData> records) {
        this.context = context;
        this.records = records;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final UserInfoData item = records.get(position);
        TextManager.setText(((ItemViewHolder) holder).tvParentName, item.getNickname());
        // The registration timestamp is handed to TimeUtil with a dash-separated date pattern,
        // unlike the dotted pattern in the trade list.
        TextManager.setText(((ItemViewHolder) holder).tvTime, TimeUtil.getTimeStamptoDateMonth(item.getReg_time(), "yyyy-MM-dd HH:mm:ss"));
        TextManager.setText(((ItemViewHolder) holder).tvParentPhone, item.getPhone());
        // The avatar path always goes through BaseApi.getImageService before it reaches
        // ImageHelper's avatar display.
        ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).userHeader, BaseApi.getImageService(item.getAvatars()));
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list directly, so it changes only when the caller edits
        // that list.
        return records.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userHeader;
        TextView tvParentName;
        TextView tvTime;
        TextView tvParentPhone;
        TextView tvParent;


        public ItemViewHolder(View view) {
            super(view);
            userHeader = (CircleImageView) view.findViewById(R.id.user_header);
            tvParentName = (TextView) view.findViewById(R.id.tv_parent_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvParentPhone = (TextView) view.findViewById(R.id.tv_parent_phone);
            tvParent = (TextView) view.findViewById(R.id.tv_parent);
        }
    }
}
