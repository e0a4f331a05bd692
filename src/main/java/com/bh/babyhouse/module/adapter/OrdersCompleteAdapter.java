package com.bh.babyhouse.module.adapter;

import android.content.Context;

import com.bh.babyhouse.bean.UserOrderData;

import java.util.List;

/**
 * Completed hotel orders: the rows of OrdersDoingAdapter with the status "已完成".
 */
public class OrdersCompleteAdapter extends OrdersDoingAdapter {

    public OrdersCompleteAdapter(Context context, List<UserOrderData.OrdersData> list) {
        super(context, list, "已完成");
    }
}
