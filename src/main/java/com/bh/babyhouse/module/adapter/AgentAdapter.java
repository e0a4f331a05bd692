/*
 * Lists agents in a RecyclerView, each row showing an avatar, a nickname and a company and
 * offering four tap targets. Tapping the avatar opens a one-image preview of the stored portrait,
 * and tapping the phone icon asks the hosting CommonActivity to call the agent's external number.
 * Message and whole-row taps are only forwarded, with the row position, to the OnItemClickListener
 * the host sets. The list is the caller's own object, read by position and size on each bind.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纪人信息
 */
public class AgentAdapter extends RecyclerView.Adapter {
    private OnItemClickListener mListener;
    private List<AgentData> mList;
    private Context mContext;

    public AgentAdapter(Context context, List<AgentData> agentData) {
        this.mContext = context;
        this.mList = agentData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.agent_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AgentData item = mList.get(position);
        // A non-empty portrait path is turned into a full address by BaseApi.getImageService.
        // Otherwise the empty string is still passed, so a recycled row does not keep the previous
        // agent's avatar.
        if (!TextUtils.isEmpty(item.getHead_portrait())) {
            ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).userHeader, BaseApi.getImageService(item.getHead_portrait()));
        } else {
            ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).userHeader, "");
        }
        TextManager.setText(((ItemViewHolder) holder).userName, item.getNickname());
        TextManager.setText(((ItemViewHolder) holder).tvCompany, item.getCompany_name());
        //头像点击
        ((ItemViewHolder) holder).userHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives the raw stored path, not the address built above; with no
                // portrait the tap does nothing.
                String model = item.getHead_portrait();
                if (!TextUtils.isEmpty(model)) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(model);
                    // Index 0 selects the single image in the one-element list.
                    NavigationHelper.getInstance().goImagePreview(urls, 0);
                }
            }
        });
        //消息点击
        ((ItemViewHolder) holder).imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, message taps are ignored; the position is the one captured
                // when this row was bound.
                if (mListener != null) {
                    mListener.onMsgClick(v, position);
                }
            }
        });

        //整个item
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Uses the same listener as message taps, and the two are told apart by which
                    // callback method is called.
                    mListener.onItemClick(v, position);
                }
            }
        });

        //电话
        ((ItemViewHolder) holder).imgPhone.setOnClickListener(new View.OnClickListener() {
            // The handler casts mContext to CommonActivity, so this adapter must be built with a
            // CommonActivity as its context, or a phone tap throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((CommonActivity) mContext).onCall(item.getExternal_number());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        CircleImageView userHeader;
        TextView userName;
        TextView tvCompany;
        ImageView imgMessage;
        ImageView imgPhone;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Kept so the whole-row click listener can be attached in onBindViewHolder.
            mView = itemView;
            userHeader = itemView.findViewById(R.id.user_header);
            userName = itemView.findViewById(R.id.user_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            imgMessage = itemView.findViewById(R.id.img_message);
            imgPhone = itemView.findViewById(R.id.img_phone);
        }
    }


    //监听回调
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The host implements this to handle row and message taps; avatar and phone taps are handled
     * inside the adapter itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onMsgClick(View v, int position);
    }

}
