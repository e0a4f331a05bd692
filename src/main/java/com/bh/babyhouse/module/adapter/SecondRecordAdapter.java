/*
 * Binds a list of HouseDetails records into record_item rows for a RecyclerView.
 * onCreateViewHolder inflates a row and caches its child views in ItemViewHolder. onBindViewHolder
 * then fills them from the record at that position: salesperson name, scheduled time, estate
 * title, address, layout, prices, area and first picture. It also hides the pay label and makes a
 * row tap open the second-hand house detail screen. The list is read directly on every bind and
 * count, so it must not be null.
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
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class SecondRecordAdapter extends RecyclerView.Adapter {


    private Context context;
    /**
     * The constructor replaces this with the caller's own list, not a copy, so edits the caller
     * makes appear after a notify call.
     */
    private List<HouseDetails> mRecords = new ArrayList<>();

    public SecondRecordAdapter(Context context, List<HouseDetails> records) {
        this.context = context;
        mRecords = records;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout root's params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.record_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HouseDetails data = mRecords.get(position);
        // Puts a "salesperson:" label in front of the broker's name.
        TextManager.setText(((ItemViewHolder) holder).userName, "业务员：" + data.getBroker_people_name());
        TextManager.setText(((ItemViewHolder) holder).tvTime, TimeUtil.getTimeStamptoDateMonth(data.getScheduled_time(), "yyyy.MM.dd HH:mm:ss"));
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title() + data.getUnit_title() + data.getStorey());
        // Builds the layout text, e.g. shi 3, ting 2, wei 1 gives "3室2厅1卫" (rooms, halls, baths).
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        ((ItemViewHolder) holder).tv_pay.setVisibility(View.GONE);
        // house_img_json holds a JSON array of image paths, and only the first one becomes the
        // cover through BaseApi.getImageService. If the parse gives null or an empty array,
        // display gets an empty path instead.
        String[] imgjson = GsonUtil.parseGson(data.getHouse_img_json(), String[].class);
        if (imgjson != null && imgjson.length > 0) {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(imgjson[0]));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        ((ItemViewHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseData houseData = new HouseData();
                houseData.setId(data.getId());
                houseData.setArea_title(data.getArea_title());
                NavigationHelper.getInstance().goSecondHouseDetail(houseData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }

    /**
     * Looks up the row's child views once at inflation so each bind reuses them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView userName, tvTime, tvTitle, tvAddress, tvShi, tvSpace, tvTotal, tvUnitPrice,tv_pay;
        CustomRoundAngleImageView img;
        View mView;

        public ItemViewHolder(View view) {
            super(view);
            // The row root, used as the whole-row click target.
            this.mView = view;
            this.userName = view.findViewById(R.id.user_name);
            this.tvTime = view.findViewById(R.id.tv_time);
            this.img = view.findViewById(R.id.img);
            this.tvTitle = view.findViewById(R.id.tv_title);
            this.tvTotal = view.findViewById(R.id.tv_total);
            this.tvAddress = view.findViewById(R.id.tv_address);
            this.tvSpace = view.findViewById(R.id.tv_space);
            this.tvShi = view.findViewById(R.id.tv_shi);
            this.tvUnitPrice = view.findViewById(R.id.tv_unit_price);
            this.tv_pay=view.findViewById(R.id.tv_pay);
        }
    }
}
