/*
 * Shows HouseDetails listings as resource_item rows in a RecyclerView, each with a report button.
 * Binding fills estate, address, layout, prices, area and first picture, and hides the name and
 * pay labels. The record's is_record flag decides whether the report button is shown. Tapping the
 * button shows a toast or opens the report detail screen for that listing through
 * NavigationHelper.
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
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.AppUtil;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class SecondResourceAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list reference; getItemCount needs it to be
     * non-null.
     */
    private List<HouseDetails> mRecords = new ArrayList<>();
    private OnItemClickListener mListener;

    public SecondResourceAdapter(Context context, List<HouseDetails> records) {
        this.context = context;
        mRecords = records;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.resource_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HouseDetails data = mRecords.get(position);
        ((ItemViewHolder) holder).userName.setVisibility(View.GONE);
        TextManager.setText(((ItemViewHolder) holder).userName, data.getNickname());
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title() + data.getUnit_title() + data.getStorey());
        // Builds the layout text, e.g. shi 2, ting 1, wei 1 gives "2室1厅1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        ((ItemViewHolder) holder).tv_pay.setVisibility(View.GONE);
        // Only the first path in the parsed JSON array is used as the cover. A null or empty
        // result makes display get an empty path.
        String[] imgjson = GsonUtil.parseGson(data.getHouse_img_json(), String[].class);
        if (imgjson != null && imgjson.length > 0) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(imgjson[0]));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        // An is_record of "0" hides the report button, and any other value shows it. The flag must
        // not be null, since equals is called on it.
        if (data.getIs_record().equals("0")) {
            ((ItemViewHolder) holder).tv_baobei.setVisibility(View.GONE);
        } else {
            ((ItemViewHolder) holder).tv_baobei.setVisibility(View.VISIBLE);
        }
        ((ItemViewHolder) holder).tv_baobei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getIs_record().equals("0")) {
                    AppUtil.showToast("已报备，无需重复");
                } else {
                    NavigationHelper.getInstance().goBaobeiDetail(data);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }


    /**
     * Caches the row's child views, including the report button, when the row is inflated.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView userName, tvTitle, tvAddress, tvShi, tvSpace, tvTotal, tvUnitPrice, tv_baobei,tv_pay;
        CustomRoundAngleImageView img;

        public ItemViewHolder(View view) {
            super(view);
            this.userName = view.findViewById(R.id.user_name);
            this.img = view.findViewById(R.id.img);
            this.tvTitle = view.findViewById(R.id.tv_title);
            this.tvTotal = view.findViewById(R.id.tv_total);
            this.tvAddress = view.findViewById(R.id.tv_address);
            this.tvSpace = view.findViewById(R.id.tv_space);
            this.tvShi = view.findViewById(R.id.tv_shi);
            this.tvUnitPrice = view.findViewById(R.id.tv_unit_price);
            this.tv_baobei = view.findViewById(R.id.tv_baobei);
            this.tv_pay=view.findViewById(R.id.tv_pay);
        }

    }

    /**
     * Stores the given listener in mListener, replacing any earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
