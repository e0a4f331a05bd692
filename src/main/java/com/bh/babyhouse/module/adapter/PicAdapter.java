/*
 * Turns a list of stored picture paths into gallery cards, one image per path. Each card is
 * created from item_pic. On bind, the path at that position is turned into an image address by
 * BaseApi.getImageService, and ImageHelper loads it into the card.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;

import java.util.List;

/**
 * Picture cards of a horizontal gallery, one stored picture path per card.
 */
public class PicAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mList;

    /**
     * The caller's list is kept as given, so the caller can change it and notify the adapter
     * without handing over a new list.
     */
    public PicAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pic, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every bind loads the image again into the holder's view, so a recycled card shows the
        // new position's picture rather than the old one.
        ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(mList.get(position)));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ItemViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }
}
