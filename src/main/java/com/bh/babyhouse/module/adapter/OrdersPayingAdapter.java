package com.bh.babyhouse.module.adapter;

import android.content.Context;

import com.bh.babyhouse.bean.UserOrderData;

import java.util.List;

/**
 * Hotel orders awaiting payment: the rows of OrdersDoingAdapter with the status "待付款".
 */
public class OrdersPayingAdapter extends OrdersDoingAdapter {

    public OrdersPayingAdapter(Context context, List<UserOrderData.OrdersData> list) {
        super(context, list, "待付款");
    }
}
