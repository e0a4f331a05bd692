/*
 * Supplies comment rows to a list-style AdapterView from a list of HouseDetails.CommentData,
 * showing avatar, nickname, date and text. getView reuses the convertView the list hands back and
 * inflates comment_item only when there is none. It then fetches the four views through
 * ViewHolderUtil and fills them from the comment at that position. getCount and getItem read the
 * caller's list directly.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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

public class CommentAdpater extends BaseAdapter{
    private List<HouseDetails.CommentData> comments = new ArrayList<>();
    private Context context;


    public CommentAdpater(Context context, List<HouseDetails.CommentData> comments){
        this.comments = comments;
        this.context = context;
    }
    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a slot and not a comment once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A non-null convertView already holds a comment_item layout from an earlier row, so it is
        // filled again instead of being inflated anew.
        if (convertView == null){

            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null) ;
        }

        CircleImageView user_header = ViewHolderUtil.get(convertView, R.id.user_header) ;
        TextView user_name = ViewHolderUtil.get(convertView, R.id.user_name)  ;
        TextView tv_time = ViewHolderUtil.get(convertView, R.id.tv_time) ;
        TextView tv_content = ViewHolderUtil.get(convertView,R.id.tv_content)  ;

        HouseDetails.CommentData data = comments.get(position) ;

        // An empty or null avatar path still calls displayAvatar with "", so a reused row does not
        // skip the image call.
        if (!TextUtils.isEmpty(data.getAvatars())){

            ImageHelper.getInstance().displayAvatar(user_header, BaseApi.getImageService(data.getAvatars())) ;
        } else {
            ImageHelper.getInstance().displayAvatar(user_header, "");
        }
        TextManager.setText(user_name, data.getNickname());
        // Only the date part of add_time is shown, with the pattern "yyyy-MM-dd".
        TextManager.setText(tv_time, TimeUtil.getTimeStamptoDateMonth(data.getAdd_time(), "yyyy-MM-dd"));
        TextManager.setText(tv_content, data.getContent());
        return convertView;
    }
}
