/*
 * Lists AgentData records with an avatar, name, company and message and phone icons, using the
 * agent_item layout. onBindViewHolder fills each row and wires three taps: the avatar opens an
 * image preview, the message icon reports to the nested listener, and the phone icon asks for
 * confirmation before opening the dialer. The phone and toast paths cast the constructor's Context
 * to CommonActivity, so the adapter must be created with such an activity. The list is held by
 * reference, and the listener is read only when a tap happens.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.bh.babyhouse.listener.DialogButtonClickListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyAgentAdapter extends RecyclerView.Adapter {

    /**
     * Uses the nested interface declared at the bottom of this class, not the shared listener
     * package type.
     */
    private OnItemClickListener mListener;
    private Context mContext;
    private List<AgentData> mList;

    public MyAgentAdapter(Context context, List<AgentData> agentData) {
        mContext = context;
        mList = agentData;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.agent_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final AgentData item = mList.get(position);
        // An empty or null portrait still calls displayAvatar, so a recycled row never keeps the
        // previous agent's avatar binding.
        if (!TextUtils.isEmpty(item.getHead_portrait()))
            ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).userHeader, BaseApi.getImageService(item.getHead_portrait()));
        else
            ImageHelper.getInstance().displayAvatar(((ItemViewHolder) holder).userHeader, "");
        TextManager.setText(((ItemViewHolder) holder).userName, item.getNickname());
        TextManager.setText(((ItemViewHolder) holder).tvCompany, item.getCompany_name());
        ((ItemViewHolder) holder).userHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is only opened when a portrait path exists; it is given a
                // one-element list and starts at index 0.
                String model = item.getHead_portrait();
                if (!TextUtils.isEmpty(model)) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(model);
                    NavigationHelper.getInstance().goImagePreview(urls, 0);
                }

            }
        });
        ((ItemViewHolder) holder).imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMessageClick(v, position);
                }
            }
        });
        ((ItemViewHolder) holder).imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a number present, a confirm dialog is shown; without one, a toast is shown
                // and no dialog appears.
                if (!TextUtils.isEmpty(item.getExternal_number())) {
                    ((CommonActivity) mContext).showDialog(mContext, "确定拨打电话:" + item.getExternal_number(), new DialogButtonClickListener() {
                        @Override
                        public void sure() {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call by itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + item.getExternal_number());
                            intent.setData(data);
                            ((CommonActivity) mContext).startActivity(intent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    ((CommonActivity) mContext).showToast("该经纪人手机号为空");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView userHeader;
        TextView userName;
        TextView tvCompany;
        ImageView imgMessage, imgPhone;

        public ItemViewHolder(View view) {
            super(view);
            userHeader = (CircleImageView) view.findViewById(R.id.user_header);
            userName = (TextView) view.findViewById(R.id.user_name);
            tvCompany = (TextView) view.findViewById(R.id.tv_company);
            imgMessage = (ImageView) view.findViewById(R.id.img_message);
            imgPhone = (ImageView) view.findViewById(R.id.img_phone);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // mListener is read at click time, so a listener set after the holder was
                        // created is still used.
                        mListener.onItemClick(v, getAdapterPosition() - 1);
                    }
                }
            });
        }
    }

    /**
     * Implementers must handle both callbacks: onItemClick from a whole-row tap and onMessageClick
     * from the message icon.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onMessageClick(View view, int position);
    }

}
