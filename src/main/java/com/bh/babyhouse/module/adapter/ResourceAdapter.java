/*
 * Shows house listings as RecyclerView rows inflated from resource_item, with area, building, unit
 * and storey, layout, prices, down payment and the first picture from the house's image list. The
 * constructor keeps the caller's list itself. Each row has a report button whose visibility and
 * click result both depend on the is_record value of the row's HouseDetails.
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

public class ResourceAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by the constructor argument; a null argument makes getItemCount throw
     * NullPointerException.
     */
    private List<HouseDetails> mRecords = new ArrayList<>();
    private OnItemClickListener mListener;

    /**
     * 构造器初始化数据
     *
     */
    public ResourceAdapter(Context context, List<HouseDetails> records) {
        this.context = context;
        this.mRecords = records;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets resource_item's layout params apply
        // while RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.resource_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position must be below getItemCount, since it indexes mRecords directly.
        final HouseDetails data = mRecords.get(position);

        ((ItemViewHolder) holder).userName.setVisibility(View.GONE);
        // The nickname is still written even though the view was just hidden, so it would appear
        // if the view were made visible again.
        TextManager.setText(((ItemViewHolder) holder).userName, data.getNickname());
        TextManager.setText(((ItemViewHolder) holder).tvTitle, data.getArea_title());
        // Building, unit and storey are joined with no separator, so "A", "2" and "5" show as
        // "A25".
        TextManager.setText(((ItemViewHolder) holder).tvAddress, data.getDong_title() + data.getUnit_title() + data.getStorey());
        // Shi 3, ting 2 and wei 1 give "3室2厅1卫".
        TextManager.setText(((ItemViewHolder) holder).tvShi, data.getShi() + "室" + data.getTing() + "厅" + data.getWei() + "卫");
        TextManager.setText(((ItemViewHolder) holder).tvTotal, data.getTotal_price());
        TextManager.setText(((ItemViewHolder) holder).tvSpace, data.getSpace() + "㎡");
        TextManager.setText(((ItemViewHolder) holder).tvUnitPrice, data.getSquare_metre_price() + "/㎡");
        // A down payment of 60 shows as "首付60".
        TextManager.setText(((ItemViewHolder) holder).tv_pay, "首付" + data.getDown_payments());
        // house_img_json is a JSON array of image paths, and only the first is shown. When parsing
        // gives null or an empty array, the default picture is shown.
        String[] imgjson = (String[]) GsonUtil.parseGson(data.getHouse_img_json(), String[].class);
        if (imgjson != null && imgjson.length > 0) {
            // Only the first path is loaded, after BaseApi.getImageService turns it into a full
            // image address.
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, BaseApi.getImageService(imgjson[0]));
        } else {
            ImageHelper.getInstance().display(((ItemViewHolder) holder).img, "");
        }
        // The is_record string is compared with "0": that value hides the report button, and any
        // other value shows it. The visibility is set on every bind because recycled rows keep the
        // previous row's state.
        if (data.getIs_record().equals("0") ) {
            ((ItemViewHolder) holder).tv_baobei.setVisibility(View.GONE);
        } else {
            ((ItemViewHolder) holder).tv_baobei.setVisibility(View.VISIBLE);
        }
        ((ItemViewHolder) holder).tv_baobei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same check runs again at click time, with a toast for "0" and the report
                // detail screen for other values.
                if(data.getIs_record().equals("0")){
                    AppUtil.showToast("已报备，无需重复");
                }else{
                    // The whole HouseDetails captured at bind time is handed to the report detail
                    // screen.
                    NavigationHelper.getInstance().goBaobeiDetail(data);
                }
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
        TextView userName;
        TextView tv_baobei;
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
            userName = view.findViewById(R.id.user_name);
            tv_baobei = view.findViewById(R.id.tv_baobei);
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
