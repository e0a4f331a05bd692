package com.bh.babyhouse.module.adapter;

import android.content.Context;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.IconItemData;

import java.util.List;

/**
 * Icon cells (icon over title) of the home page function grid: FunctionAdapter's cells in the
 * item_icon layout. Tapping a cell reports its index in the list.
 */
public class IconItemAdapter extends FunctionAdapter {

    public IconItemAdapter(Context context, List<IconItemData> list) {
        super(context, list, R.layout.item_icon);
    }
}
