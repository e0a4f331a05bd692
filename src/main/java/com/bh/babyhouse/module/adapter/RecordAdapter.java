/*
 * Shows appointment records as RecyclerView rows inflated from record_item. Each row gives the
 * salesperson, scheduled time, area, building, unit and storey, layout, prices, down payment and
 * the first picture from the house's image list. The constructor keeps the caller's list itself. A
 * tap on a row opens the detail screen of the building the record belongs to, not of the house.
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
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by the constructor argument; a null argument makes getItemCount throw
     * NullPointerException.
     */
    private List<HouseDetails> mRecords = new ArrayList<>();

    /**
     * 构造器初始化数据
     *
     */
    public RecordAdapter(Context context, List<HouseDetails> records) {
        this.context = context;
        this.mRecords = records;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets record_item's layout params apply while
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.record_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position must be below getItemCount, since it indexes mRecords directly.
        final HouseDetails data = mRecords.get(position);

        // The broker name gets a fixed salesperson label; a null name shows as "null" through
        // concatenation.
        TextManager.setText(((ItemViewHolder) holder).userName, "业务员：" + data.getBroker_people_name());
        // The scheduled_time stamp is formatted down to seconds with dots between the date parts.
        TextManager.setText(((ItemViewHolder) holder).tvTime,
                TimeUtil.getTimeStamptoDateMonth(data.getScheduled_time(), "yyyy.MM.dd HH:mm:ss"));
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        // The three parts are joined with no separator, so building "A", unit "2" and storey "5"
        // show as "A25".
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title() + data.getUnit_title() + data.getStorey());
        // Shi 3, ting 2 and wei 1 give "3室2厅1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        // The down payment gets a fixed label prefix, as the broker name does above.
        TextManager.setText(((ItemViewHolder) holder).tv_pay, "首付" + data.getDown_payments());
        // house_img_json is a JSON array of image paths, and only the first is shown. When parsing
        // gives null or an empty array, the default picture is shown.
        String[] imgjson = (String[]) GsonUtil.parseGson(data.getHouse_img_json(), String[].class);
        if (imgjson != null && imgjson.length > 0) {
            // The first path in the array goes through BaseApi.getImageService to become a full
            // image address.
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(imgjson[0]));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Village is built from the record's building id and building title, so the
                // screen opened is the building's detail and not the house's.
                Village houseData = new Village();
                houseData.setId(data.getArea_attr_dong_id());
                houseData.setTitle(data.getDong_title());
                NavigationHelper.getInstance().goDongDetail(houseData);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly.
        return mRecords.size();
    }


    @SuppressWarnings("unchecked")
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView userName;
        TextView tvTime;
        CustomRoundAngleImageView img;
        TextView tvTitle;
        TextView tvTotal;
        TextView tvAddress;
        TextView tvSpace;
        TextView tvShi;
        TextView tvUnitPrice;
        TextView tv_pay;

        // 构造器编写item业务
        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            userName = view.findViewById(R.id.user_name);
            tvTime = view.findViewById(R.id.tv_time);
            img = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTotal = view.findViewById(R.id.tv_total);
            tvAddress = view.findViewById(R.id.tv_address);
            tvSpace = view.findViewById(R.id.tv_space);
            tvShi = view.findViewById(R.id.tv_shi);
            tvUnitPrice = view.findViewById(R.id.tv_unit_price);
            tv_pay = view.findViewById(R.id.tv_pay);
        }
    }
}
