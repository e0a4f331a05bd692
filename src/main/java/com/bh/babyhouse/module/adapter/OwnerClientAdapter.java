/*
 * Lists ClientData records with an avatar, client name and scheduled viewing date, using the
 * owner_client_item layout. onBindViewHolder fills each row and shows a complete button only when
 * the client status is 4. A tap on that button is passed to the shared OnItemClickListener with
 * the row's position. The list from the constructor is kept by reference, and the listener is read
 * only when a tap happens.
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
import com.bh.babyhouse.bean.ClientData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CircleImageView;

import java.util.List;

public class OwnerClientAdapter extends RecyclerView.Adapter {

    private OnItemClickListener mListener;
    private Context mContext;
    private List<ClientData> mList;

    public OwnerClientAdapter(Context context, List<ClientData> agentData) {
        mContext = context;
        mList = agentData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.owner_client_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ClientData item = mList.get(position);
        // TextUtils.isEmpty covers null and "", so getImageService only receives a real path; the
        // else branch still calls displayAvatar so the avatar is always rebound.
        if (!TextUtils.isEmpty(item.getAvatars()))
            ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).userHeader, BaseApi.getImageService(item.getAvatars()));
        else
            ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).userHeader, "");
        TextManager.setText(((ItemViewHolder) holder).userName, item.getCliente_name());
        // Only the date part of the scheduled time is formatted, with a dotted year.month.day
        // pattern after a fixed label.
        TextManager.setText(((ItemViewHolder) holder).tvCompany, "看房时间：" + TimeUtil.getTimeStamptoDateMonth(item.getScheduled_time(), "yyyy.MM.dd"));
        // Visibility is set in both branches, so a recycled row that showed the button hides it
        // again for any status other than 4.
        if (item.getCliente_status() == 4) {
            ((ItemViewHolder) holder).tv_complete.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder) holder).tv_complete.setVisibility(View.GONE);
        }
        ((ItemViewHolder) holder).tv_complete.setOnClickListener(new View.OnClickListener() {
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
     * Accepts null; the button handler checks for null before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    /**
     * Caches the four views this adapter binds; the row itself gets no click handler.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userHeader;
        TextView userName;
        TextView tvCompany;
        TextView tv_complete;

        public ItemViewHolder(View view) {
            super(view);
            userHeader = (CircleImageView) view.findViewById(R.id.user_header);
            userName = (TextView) view.findViewById(R.id.user_name);
            tvCompany = (TextView) view.findViewById(R.id.tv_company);
            tv_complete = (TextView) view.findViewById(R.id.tv_complete);
        }
    }
}
