/*
 * Binds house listings to RecyclerView rows, formatting each HouseData into title, location,
 * layout, price and area text and choosing one cover image. The row click listener is attached
 * once per holder, in its constructor, and reports the holder's current adapter position to the
 * listener. All text and image work happens again on each bind, so recycled rows are fully
 * overwritten.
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
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.ArrayList;
import java.util.List;

public class AgentHouseAdapter extends RecyclerView.Adapter {
    /**
     * One listener per instance: the new-house and second-hand tabs each list their own houses.
     */
    private OnItemClickListener mListener;
    private Context mContext;
    private List<HouseData> mList = new ArrayList<>();

    public AgentHouseAdapter(Context context, List<HouseData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_house_item, parent, false);
        // Runs once per created row, so recycled rows are bound without being processed again.
        ScreenAdapterTools.getInstance().loadView(itemView);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HouseData data = mList.get(position);
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        // Joins building, unit and floor with no separator, so the stored values must already
        // carry any labels.
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title() + data.getUnit_title() + data.getStorey());
        // Builds the room layout text; for example shi 3, ting 2 and wei 1 give "3室2厅1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        TextManager.setText(((ItemViewHolder) holder).tv_pay, "首付"+data.getReference_price());
        // Clears the image first, so a recycled row never shows the previous house's picture when
        // this house has none.
        ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        // house_img_json is parsed as a JSON string array; if parsing yields null or an empty
        // array, the cleared image stays.
        String[] imgjson = GsonUtil.parseGson(data.getHouse_img_json(), String[].class);
        if (imgjson != null && imgjson.length > 0) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img,  BaseApi.getImageService(imgjson[0]));
        }
        // This runs last, so a non-empty pic overrides the first JSON image: with both present,
        // two loads are started and pic is the final one.
        if (!TextUtils.isEmpty(data.getPic())) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(data.getPic()));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAddress;
        TextView tvShi;
        TextView tvTotal;
        TextView tvSpace;
        TextView tvUnitPrice;
        TextView tv_pay;
        CustomRoundAngleImageView img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvSpace = itemView.findViewById(R.id.tv_space);
            tvShi = itemView.findViewById(R.id.tv_shi);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // getAdapterPosition gives the row's current index, which can be
                        // RecyclerView.NO_POSITION (-1) while adapter updates are pending or the
                        // row is being removed.
                        mListener.onItemClick(itemView, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; with null, row taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
