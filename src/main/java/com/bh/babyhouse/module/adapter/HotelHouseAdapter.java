/*
 * Binds hotel room records to item_hotel_house rows. onBindViewHolder writes name,
 * bed/window/area, the cancellation rule and price into the views found once by ItemViewHolder. It
 * parses the record's images JSON to pick the first picture. A row tap goes to the listener set
 * through setOnItemClickListener, carrying the position the row was bound at. The room list is
 * held by reference and read on every bind and count.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;

import java.util.List;

/**
 * The rooms of a hotel: first picture, name, bed/window/area, cancellation rule and price. Tapping
 * a row reports its index in the room list (the list header is not counted).
 */
public class HotelHouseAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<HotelHouseData> mList;
    /**
     * Null until setOnItemClickListener is called; taps before that are dropped.
     */
    private OnItemClickListener mListener;

    public HotelHouseAdapter(Context context, List<HotelHouseData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_house, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HotelHouseData data = mList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TextManager.setText(itemHolder.tvTitle, data.getName());
        // Bed type, window and area are passed to TextManager.setText together, with the
        // square-metre sign appended to the area: an area of 25 goes in as "25㎡".
        TextManager.setText(itemHolder.tvInfo, data.getBed_type(), data.getWindow(), data.getArea() + "㎡");
        // rules is turned into its string form with String.valueOf before setTextRules, which
        // shows the cancellation rule for that value.
        TextManager.setTextRules(itemHolder.tvRules, String.valueOf(data.getRules()));
        TextManager.setText(itemHolder.tvPrice, "￥" + data.getPrice());
        // images is a JSON array of picture paths; the first one is the row's picture.
        String[] imgjson = GsonUtil.parseGson(data.getImages(), String[].class);
        // Both checks are needed: a null parse result and an empty array such as "[]" each leave
        // the picture address empty instead of reading imgjson[0].
        if (imgjson != null && imgjson.length > 0) {
            ImageHelper.getInstance().display(itemHolder.img, BaseApi.getImageService(imgjson[0]));
        } else {
            ImageHelper.getInstance().display(itemHolder.img, "");
        }
        // The captured position is the index in mList, so the caller can read the room with
        // mList.get(position).
        itemHolder.mView.setOnClickListener(new View.OnClickListener() {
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
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        ImageView img;
        TextView tvTitle;
        TextView tvInfo;
        TextView tvRules;
        TextView tvPrice;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            img = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvInfo = view.findViewById(R.id.tv_info);
            tvRules = view.findViewById(R.id.tv_rules);
            tvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
