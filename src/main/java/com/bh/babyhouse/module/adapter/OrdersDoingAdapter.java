/*
 * Binds hotel order records to item_orders rows. Each row shows hotel, room, the stay's start and
 * end dates, amount and first picture, plus a status text fixed for the whole adapter. The public
 * constructor uses "进行中", and the other order tabs pass their own text through the protected
 * constructor. Unlike the other adapters here, the row click is set once in ItemViewHolder's
 * constructor and reads getAdapterPosition at tap time rather than capturing the bound position.
 * The listener comes from setOnItemClickListener and the list is held by reference.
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
import com.bh.babyhouse.bean.UserOrderData;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.listener.OnItemClickListener;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;

import java.util.List;

/**
 * Hotel orders in progress. A tap reports the row's position in the list with its refresh
 * header (the first order is 1).
 * The rows of the other order tabs (OrdersPayingAdapter, OrdersCompleteAdapter,
 * OrdersCancelAdapter) differ only in the status they show.
 */
public class OrdersDoingAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<UserOrderData.OrdersData> mList;
    private OnItemClickListener mListener;
    /**
     * The status text shown on every row; it is set once in the constructor and never changes.
     */
    private String mStatus;

    public OrdersDoingAdapter(Context context, List<UserOrderData.OrdersData> list) {
        // The in-progress tab's status, so callers of this constructor need pass only the context
        // and list.
        this(context, list, "进行中");
    }

    /**
     * Protected so that only subclasses and classes in this package can pick a different status
     * text.
     */
    protected OrdersDoingAdapter(Context context, List<UserOrderData.OrdersData> list, String status) {
        this.mContext = context;
        this.mList = list;
        this.mStatus = status;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orders, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserOrderData.OrdersData data = mList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TextManager.setText(itemHolder.tvHotelName, data.getHotel_name());
        // The status is set directly with setText because it is one fixed string, not a field of
        // the order.
        itemHolder.tvStatus.setText(mStatus);
        TextManager.setText(itemHolder.tvRoomName, data.getRoom_name());
        // Start and end times are each formatted as yyyy-MM-dd and joined with "~" into one range.
        TextManager.setText(itemHolder.tvTime, TimeUtil.getTimeStamptoDateMonth(data.getStart_time(), "yyyy-MM-dd")
                + "~" + TimeUtil.getTimeStamptoDateMonth(data.getEnd_time(), "yyyy-MM-dd"));
        // The amount is appended after the yuan sign in its plain string form.
        TextManager.setText(itemHolder.tvAmount, "￥" + data.getAmount());
        // images is a JSON array of picture paths; the first one is the row's picture.
        String[] imgjson = GsonUtil.parseGson(data.getImages(), String[].class);
        // A null parse result and an empty array are both caught here, so the row gets "" as its
        // picture address instead of reading imgjson[0].
        if (imgjson != null && imgjson.length > 0) {
            ImageHelper.getInstance().display(itemHolder.img, BaseApi.getImageService(imgjson[0]));
        } else {
            ImageHelper.getInstance().display(itemHolder.img, "");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces any earlier listener; each holder reads mListener at tap time, so rows created
     * before this call also use the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvHotelName;
        TextView tvStatus;
        TextView tvRoomName;
        TextView tvTime;
        TextView tvAmount;

        public ItemViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            tvHotelName = view.findViewById(R.id.tv_hotel_name);
            tvStatus = view.findViewById(R.id.tv_status);
            tvRoomName = view.findViewById(R.id.tv_room_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvAmount = view.findViewById(R.id.tv_amount);
            // getAdapterPosition() counts the list's refresh header, so the first order reports 1.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // RecyclerView gives NO_POSITION (-1) when the row has no current place,
                        // such as during its removal, and that value is passed on unchanged.
                        mListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
