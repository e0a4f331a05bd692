/*
 * Reuses VillageAdapter's cells and adds a click on the whole row. The click reports the row's
 * position to an optional listener.
 */
package com.bh.babyhouse.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bh.babyhouse.bean.VillageData;
import com.bh.babyhouse.listener.OnItemClickListener;

import java.util.List;

/**
 * Estates found by the search: VillageAdapter's name and address cells. Tapping a row reports its
 * index in the list.
 */
public class VillageAdpater extends VillageAdapter {

    private OnItemClickListener mListener;

    public VillageAdpater(Context context, List<VillageData> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent inflates or reuses the view and fills in the name and address. This class
        // only adds the click handling.
        convertView = super.getView(position, convertView, parent);
        // The click is replaced on each getView, so a recycled row reports its current position,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
