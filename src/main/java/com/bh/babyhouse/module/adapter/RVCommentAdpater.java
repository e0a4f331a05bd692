/*
 * Shows comments as RecyclerView rows inflated from comment_item, each with an avatar, nickname,
 * date and text. The constructor keeps the caller's list itself, so the row count and bound data
 * follow that list. Item ids are simply positions. Rows have no click handling.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.utils.ViewHolderUtil;
import com.bh.babyhouse.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 */
public class RVCommentAdpater extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor argument; a null argument makes getItemCount throw
     * NullPointerException.
     */
    private List<HouseDetails.CommentData> comments = new ArrayList<>();
    private Context context;

    /**
     * 构造器初始化数据
     *
     */
    public RVCommentAdpater(Context context, List<HouseDetails.CommentData> comments) {
        this.comments = comments;
        this.context = context;
    }

    /**
     * The id equals the position, so an id names a slot in the list rather than a particular
     * comment, and it points at a different comment once the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        //这个位置看你是不是真的需要这个id，还是只是一个索引标识
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets RecyclerView add the row itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HouseDetails.CommentData data = comments.get(position);

        // With an empty avatar path the default avatar is shown.
        if (!TextUtils.isEmpty(data.getAvatars())) {
            // A non-empty avatar is a path that BaseApi.getImageService turns into a full image
            // address.
            ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).user_header, BaseApi.getImageService(data.getAvatars()));
        } else {
            ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).user_header, "");
        }
        TextManager.setText(((ItemViewHolder) holder).user_name, data.getNickname());
        // The add_time stamp is turned into a year-month-day string by TimeUtil with the pattern
        // shown.
        TextManager.setText(((ItemViewHolder) holder).tv_time,
                TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy-MM-dd"));
        TextManager.setText(((ItemViewHolder) holder).tv_content, data.getContent());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @SuppressWarnings("unchecked")
    class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_header;
        TextView user_name, tv_time, tv_content;

        // 构造器编写item业务
        public ItemViewHolder(View convertView) {
            super(convertView);
            // ViewHolderUtil.get returns a View that is cast here, so a layout element of a
            // different type under that id would throw ClassCastException.
            user_header = (CircleImageView) ViewHolderUtil.get(convertView, R.id.user_header);
            user_name = (TextView) ViewHolderUtil.get(convertView, R.id.user_name);
            tv_time = (TextView) ViewHolderUtil.get(convertView, R.id.tv_time);
            tv_content = (TextView) ViewHolderUtil.get(convertView, R.id.tv_content);
        }
    }
}
