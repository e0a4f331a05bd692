package com.bh.babyhouse.module.adapter;

import android.content.Context;

import com.bh.babyhouse.bean.HouseData;

import java.util.List;

/**
 * New-house rows of the new-house search results: HouseAdapter's rows (view_house_item). Tapping
 * a row reports its index in the list.
 */
public class NewHouseAdapter extends HouseAdapter {

    public NewHouseAdapter(Context context, List<HouseData> mList) {
        super(context, mList);
    }
}
