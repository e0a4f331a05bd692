/*
 * Shows Village records as dong_item rows with a picture and a title, and reports row taps to an
 * OnItemClickListener. The tap handler is attached once when each holder is created and reads the
 * listener and getAdapterPosition at tap time. So it reports the row's current position rather
 * than the one at bind, and a listener set later still applies. The list passed in is held by
 * reference.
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
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.List;

public class DongAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Village> mVillages;

    private OnItemClickListener mListener;


    public DongAdapter(Context context, List<Village> villages) {
        this.mContext = context;
        this.mVillages = villages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dong_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Village data  = mVillages.get(position);
        // The picture value is passed to display unchanged, and an empty or null one is sent as
        // "", so every bind replaces the row's image request.
        if (!TextUtils.isEmpty(data.getPic())) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).imageView, data.getPic());
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).imageView, "");
        }
        TextManager.setText(((ItemViewHolder) holder).textView, data.getTitle());
    }

    @Override
    public int getItemCount() {
        return mVillages.size();
    }




    /**
     * Can be called after rows exist, because each tap reads mListener at the moment it happens.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

         CustomRoundAngleImageView imageView;
         TextView textView;
        public ItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            textView = view.findViewById(R.id.tv_title);
            
            // Attached once per holder instead of on each bind, so rebinding does not create new
            // listeners.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's
                        // position is pending an update, and that value is passed on to the
                        // listener unchanged.
                        mListener.onItemClick(v, ItemViewHolder.this.getAdapterPosition());
                    }
                }
            });
            
        }
        
    }
}
