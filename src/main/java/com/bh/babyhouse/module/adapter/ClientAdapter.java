/*
 * Binds a list of HouseDetails records into client_item rows, each showing the client name,
 * scheduled time, area, address, room layout, prices, picture and a status label. The constructor
 * keeps the caller's list reference, and getItemCount and onBindViewHolder read that list
 * directly, so the caller must notify the adapter after changing it. Each row is filled in
 * onBindViewHolder from its record and the record's nested house. A tap on the status label opens
 * the report detail for that record through NavigationHelper.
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
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClientAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The empty default is replaced by the constructor argument, so a null list passed in makes
     * getItemCount throw.
     */
    private List<HouseDetails> mRecords = new ArrayList<>();
    private OnItemClickListener mListener;

    public ClientAdapter(Context context, List<HouseDetails> mItems) {
        this.context = context;
        this.mRecords = mItems;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while the parent's
        // layout params still apply to the inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.client_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // data.getHouse() is read several times below with no null check, so every record must
        // carry a house or binding throws.
        HouseDetails data = mRecords.get(position);
        TextManager.setText(((ItemViewHolder) holder).userName, data.getCliente_name());
        // The scheduled time is formatted by TimeUtil with the pattern "yyyy.MM.dd HH:mm:ss" and
        // placed after a fixed label.
        TextManager.setText(((ItemViewHolder) holder).tvTime, "成交时间: " + TimeUtil.getTimeStamptoDateMonth(data.getScheduled_time(), "yyyy.MM.dd HH:mm:ss"));
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        // Building, unit and storey go to one view as separate arguments, and TextManager combines
        // them.
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title(), data.getUnit_title(), data.getStorey());
        // Each count gets its unit suffix before it is passed on: shi 3, ting 2, wei 1 become the
        // pieces "3室", "2厅", "1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getHouse().getShi() + "室" , data.getHouse().getTing() + "厅" ,  data.getHouse().getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getHouse().getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getHouse().getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getHouse().getSquare_metre_price() + "/㎡");
        TextManager.setText(((ItemViewHolder) holder).tv_baobei, data.getStatus_name());

        // Both branches call display, so every bind issues an image request for this row. A
        // non-empty path goes through BaseApi.getImageService first, and an empty or null one is
        // sent as "".
        String imgjson = data.getHouse().getPic();
        if (!TextUtils.isEmpty(imgjson)) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(imgjson));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).tv_baobei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NavigationHelper.getInstance().goReportDetail(data) ;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Looks up the row's views once per inflated row, so later binds only set values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_pay;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvShi;
        TextView tvTotal;
        TextView tvSpace;
        TextView tvUnitPrice;

        TextView userName;
        TextView tvTime;
        TextView tv_baobei;

        CustomRoundAngleImageView img;

        public ItemViewHolder(View view) {
            super(view);

            userName = view.findViewById(R.id.user_name);
            tvTime = view.findViewById(R.id.tv_time);
            img = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTotal = view.findViewById(R.id.tv_total);
            tvAddress = view.findViewById(R.id.tv_address);
            tvSpace = view.findViewById(R.id.tv_space);
            tvShi = view.findViewById(R.id.tv_shi);
            tvUnitPrice = view.findViewById(R.id.tv_unit_price);

            //付款
            tv_pay = view.findViewById(R.id.tv_pay);
            tv_baobei = view.findViewById(R.id.tv_baobei);

            // tv_pay is hidden when the holder is created, and nothing in this adapter shows it
            // again.
            tv_pay.setVisibility(View.GONE);
        }

    }
}
