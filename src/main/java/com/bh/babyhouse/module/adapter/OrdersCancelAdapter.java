package com.bh.babyhouse.module.adapter;

import android.content.Context;

import com.bh.babyhouse.bean.UserOrderData;

import java.util.List;

/**
 * Cancelled hotel orders: the rows of OrdersDoingAdapter with the status "已取消".
 */
public class OrdersCancelAdapter extends OrdersDoingAdapter {

    public OrdersCancelAdapter(Context context, List<UserOrderData.OrdersData> list) {
        super(context, list, "已取消");
    }
}
